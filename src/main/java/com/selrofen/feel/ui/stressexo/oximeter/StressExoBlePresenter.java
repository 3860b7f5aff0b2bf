/*
 * Drives one timed breathing exercise from oximeter data. attachView reads the session settings
 * from the view's intent, registers for service callbacks and asks for the current status.
 * onConnected starts a 100 ms timer that counts down six seconds, then starts AlgoStress and the
 * looping sound, and pushes bpm and consistency to the view on every tick until the chosen
 * duration has passed. onDataReceived runs on service callbacks and feeds RR intervals to
 * AlgoStress while the exercise runs; it stops on a missing finger, repeated zero bpm, a -1 or -2
 * bpm, or disconnection. Both paths share the flags below. A finished run builds a
 * StressCoachSession, and saveSession writes it off the main thread.
 */
package com.selrofen.feel.ui.stressexo.oximeter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.selrofen.feel.constants.Constants;
import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.data.service.PoService;
import com.selrofen.feel.injection.ApplicationContext;
import com.selrofen.feel.ui.base.BasePresenter;
import com.selrofen.feel.utils.player.PlayerAudioEnum;
import com.selrofen.feel.utils.player.PlayerAudioService;
import com.selrofen.feel.zen.AlgoStress;
import com.selrofen.feel.zen.models.ActivityResult;
import com.selrofen.feel.zen.models.Consistency;
import com.selrofen.feel.zen.models.FrequencyResult;
import com.selrofen.oxymeterble.BleMessageService;
import com.selrofen.oxymeterble.BleServiceContract;
import com.selrofen.oxymeterble.poservice.PoConfig;
import com.selrofen.oxymeterble.poservice.PoResult;
import com.selrofen.oxymeterble.utils.ServiceErrorType;

import java.util.Date;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class StressExoBlePresenter extends BasePresenter<StressExoBleView> implements BleServiceContract.Output {
	
	// Session Values
	private int mGoalsId;
	private int mLevelId;
	private int mLevel;
	/**
	 * Exercise length in milliseconds: the chosen minutes times 60000. The timer stops once
	 * mTimeCounter goes past it.
	 */
	private int mDuration;
	private double mBreathCycles;
	private float mInhalePercent;
	private String mSonority;
	private int mReason;
	private int mMode;
	private int mSessionContext;
	
	private StressCoachSession mSession;
	private Subscription mSubscription;
	
	// Logic Values
	private int mBpm = 60;
	private boolean mIsExerciseAborted = false;
	private boolean mIsOnPause = false;
	/**
	 * True while data goes to AlgoStress and sounds may play; false during the countdown, while
	 * paused and after a stop.
	 */
	private boolean mIsExoRunning = false;
	/**
	 * True from runExercice until stopExercice; outside that span pause changes are ignored and
	 * the no-finger check is skipped.
	 */
	private boolean mIsTimerRunning = false;
	/**
	 * Counts zero bpm readings only until the first nonzero one clears mIsBpmNull; after that,
	 * zeros no longer count.
	 */
	private int mZeroBpmCounter = 0;
	private boolean mIsBpmNull = true;
	/**
	 * Last consistency from AlgoStress; it stays null until the first reading of a run.
	 */
	private Consistency mConsistency;
	// Timer Values
	private Timer mTimer;
	/**
	 * Milliseconds left in the countdown, then elapsed exercise milliseconds, then milliseconds
	 * since the last refresh tick.
	 */
	private int mTimeCountDown;
	private int mTimeCounter;
	private int mTimeCounterDataRefresh;
	private Date startTime;
	private Date endTime;
	// Audio Values
	private PlayerAudioService mPlayerAudio;
	
	private final PoConfig mPoConfig = PoService.getBasicPoConfig();
	private PoService.State currentBleServiceState = PoService.State.NOT_INITIALISED;
	
	private Messenger mServiceMessenger;
	
	private final Context mContext;
	private final DataManager mDataManager;
	
	private final PoService poService;
	
	@Inject
	public StressExoBlePresenter(@ApplicationContext Context context, DataManager dataManager, PoService poService) {
		
		this.mContext = context;
		this.mDataManager = dataManager;
		
		// Sounds are played with the application context, not the activity.
		this.mPlayerAudio = new PlayerAudioService();
		this.mPlayerAudio.setContext(mContext);
		
		this.poService = poService;
	}
	
	
	
	@Override
	public void attachView(StressExoBleView mvpView) {
		super.attachView(mvpView);
		
		// Settings are read before registering for callbacks, so that mDuration and mSonority are
		// set when a connection arrives.
		initSessionParameters();
		
		poService.registerHandlersListener(this);
		// The reply comes back through the Output callbacks below.
		poService.sendMessageToService(BleMessageService.Input.GET_CURRENT_STATUS, null);
	}
	
	@Override
	public void detachView() {
		super.detachView();
		// Keeps a save still in flight from calling sessionSaved on a detached view.
		if (mSubscription != null) mSubscription.unsubscribe();
		poService.unregisterHandlersListener(this);
	}
	
	public void bindService() {
	}
	
	public void startNotification() {
		poService.sendMessageToService(BleMessageService.Input.START_GETTING_DATA, null);
	}
	
	public void stopNotification() {
		poService.sendMessageToService(BleMessageService.Input.STOP_GETTING_DATA, null);
	}
	
	public void saveSession() {
		checkViewAttached();
		// The write runs on the io scheduler and the result is delivered on the main thread, so
		// sessionSaved can start an activity. onNext passes even a null session to the view, while
		// onError only logs.
		mSubscription = mDataManager.saveStressCoachSession(mSession)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Subscriber<StressCoachSession>() {
					@Override
					public void onCompleted() { }
					
					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						Timber.e(e.toString());
					}
					
					@Override
					public void onNext(StressCoachSession stressCoachSession) {
						if (stressCoachSession == null){
							Timber.d("null");
						} else {
							Timber.d("%s", stressCoachSession.getId());
						}
						getMvpView().sessionSaved(stressCoachSession);
					}
				});
	}
	
	private void runExercice() {
		
		mIsBpmNull = true;
		mZeroBpmCounter = 0;
		mIsExoRunning = false;
		mIsTimerRunning = true;
		
		// Trace: ticks 1 to 60 send 6000 down to 100. Tick 61 starts the exercise and, because the
		// refresh counter starts at 1000, sends isRefresh true. The refresh counter then climbs
		// 100 to 1000, so every tenth tick, once a second, is a refresh.
		mTimeCountDown = 6000;
		mTimeCounter = 0;
		mTimeCounterDataRefresh = 1000;
		
		mTimer = new Timer();
		mTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// Example: with a 1-minute run, the update at 60000 still happens, the counter
				// moves to 60100, and the next tick stops and saves. While paused, ticks keep
				// firing but nothing advances.
				if (mTimeCounter > mDuration) {
					stopExercice(true);
				} else if (!mIsOnPause) {
					if (mTimeCountDown > 0) {
						//Update UI counter
						getMvpView().sendCountDown(mTimeCountDown);
						mTimeCountDown -= 100;
					} else {
						if (!mIsExoRunning && mIsTimerRunning) {//exercice launch
							// First tick after the countdown; mIsExoRunning then keeps this from
							// repeating.
							startExo();
						}
						
						if (mTimeCounterDataRefresh >= 1000) {
							//Update UI data
							getMvpView().updateUI(mBpm, mConsistency, mTimeCounter, true);
							mTimeCounterDataRefresh = 100;
						} else {
							//Update UI data
							getMvpView().updateUI(mBpm, mConsistency, mTimeCounter, false);
							mTimeCounterDataRefresh += 100;
						}
						
						mTimeCounter += 100;
					}
				}
			}
		}, 0L, 100L);
	}
	
	
	private void startExo() {
		// Set before initSonority, so the callback given to playInLoop, which starts playback only
		// while running, lets the sound start.
		mIsExoRunning = true;
		AlgoStress.beginActivity();
		// The start time is taken when the countdown ends, not when the device connects.
		startTime = new Date();
		initSonority();
	}
	
	public void stopExercice(boolean finished) {
		
		endTime = new Date();
		// Both flags are cleared first, so later ticks and data callbacks stop feeding AlgoStress
		// and cannot call startExo.
		mIsTimerRunning = false;
		mIsExoRunning = false;
		
		stopSound();
		getMvpView().endAnimation();

		if (finished) {
			// The session is built before the view is told, so the view's save choice finds
			// mSession ready.
			getResultSession();
			getMvpView().onExerciseFinished();
		}
		AlgoStress.endActivity();
		// Stops further ticks; this may be called from inside the timer's own tick.
		if (mTimer != null) mTimer.cancel();
	}
	
	public void restartExercice() {
		getMvpView().resetScene();
		resetConsistency();
		AlgoStress.beginActivity();
		runExercice();
	}
	
	private void resetConsistency(){
		// Each band goes back to 1.0 before the new run.
		mConsistency.setLowConsistency(1.0);
		mConsistency.setMediumConsistency(1.0);
		mConsistency.setHighConsistency(1.0);
	}
	
	private void getResultSession(){
		
		StressCoachSession stressCoachSession = new StressCoachSession();
		
		ActivityResult activity = AlgoStress.getActivityResult();
		// Without a result, mSession is a new session with none of these fields set.
		if (activity != null) {
			activity.getBpm();
			FrequencyResult frequencyResult = new FrequencyResult();
			activity.getPercentages();
			activity.getConsistency();
			AlgoStress.sampleBpm();
			AlgoStress.fourierTransform();
			frequencyResult.getFrequency();
			
			stressCoachSession.setStressCoachId(getMvpView().getCoachId());
			stressCoachSession.setStressGoalsId(mGoalsId);
			stressCoachSession.setReasonId(mReason);
			stressCoachSession.setContextId(mSessionContext);
			stressCoachSession.setBreathCycle(mBreathCycles);
			stressCoachSession.setExerciceLevelId(mLevelId);
			stressCoachSession.setStressLvl(mLevel);
			stressCoachSession.setStartTime(startTime);
			stressCoachSession.setEndTime(endTime);
			// Whole seconds: 60100 ms gives 60, then becomes 60.0.
			stressCoachSession.setDuration((float) (mTimeCounter / 1000));
			stressCoachSession.setConsistency(activity.getAverageConsistency());
			// Percentages are rounded to the nearest int: 33.5 gives 34.
			stressCoachSession.setLowConsistency((int) Math.round(activity.getPercentages().getLowConsistency()));
			stressCoachSession.setMidConsistency((int) Math.round(activity.getPercentages().getMediumConsistency()));
			stressCoachSession.setHighConsistency((int) Math.round(activity.getPercentages().getHighConsistency()));
			stressCoachSession.setConsistencyEvolution(activity.serializedBpm());
			stressCoachSession.setConsistencyData(activity.serializedConsistency());
			stressCoachSession.setFrequencyData(frequencyResult.serializedFrequency());
		}
		
		mSession = stressCoachSession;
	}
	
	/**
	 * Sends the message to the service;<br>
	 * does nothing if the messenger isn't set
	 *
	 * @param message
	 * @param data
	 */
	private void sendMessageToService(int message, Bundle data) {
		if (mServiceMessenger == null) {
			Log.getStackTraceString(new Exception());
			return;
		}
		
		Message msg = Message.obtain(null, message, 0, 0);
		
		if (data != null) {
			msg.setData(data);
		}
		try {
			mServiceMessenger.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	private void checkBLEBpm(int bpm) {
		// Example: readings 0, 0, 72 reset the count and clear mIsBpmNull, so zeros after that
		// never trigger this stop.
		if ((bpm == 0) && mIsBpmNull) {
			mZeroBpmCounter++;
		} else {
			mZeroBpmCounter = 0;
			mIsBpmNull = false;
		}

		// A bpm of -1 stops the run at once and raises the connection alert.
		if (((mZeroBpmCounter >= Constants.ZEN_ZERO_BPM_ATTEMPTS_MAX) && mIsBpmNull) || (bpm == -1)) {
			stopExercice(false);
			getMvpView().handleNoConnection();
		}

		// A bpm of -2 stops the run and raises the battery alert instead.
		if (bpm == -2) {
			stopExercice(false);
			getMvpView().handleNoBattery();
		}
	}
	
	public boolean isExerciseAborted() {
		return mIsExerciseAborted;
	}
	
	public void setIsExerciseAborted(boolean isExerciseAborted) {
		mIsExerciseAborted = isExerciseAborted;
	}
	
	public void setIsOnPause(boolean onPause) {
		// The pause and resume act on the "relax" sound that playInLoop stored.
		if (mIsTimerRunning) {
			if (onPause) {
				mPlayerAudio.pause("relax");
			} else {
				mPlayerAudio.resume("relax");
			}
			mIsOnPause = onPause;
			// While paused, data is not passed to AlgoStress and the guide sound is not played. A
			// resume in the countdown (no tick counted yet) leaves the start to startExo.
			mIsExoRunning = !onPause && mTimeCounter > 0;
		}
	}
	
	public void notifyOnPause() {
		// Only the first call reaches the view, until a resume clears the flag.
		if (!mIsOnPause) {
			mIsOnPause = true;
			getMvpView().setViewOnPause();
		}
	}
	
	public void initSonority() {
		// Only the two relaxing sonorities start the looping background sound.
		if (mSonority.equals("sonority_relaxing") ||
				mSonority.equals("sonority_relaxing_guided")) {
			playInLoop(PlayerAudioEnum.relaxing);
		}
	}
	
	public void notifyGong() {
		if (mPlayerAudio != null) {
			// The guide sound plays at each animation end, only while the exercise runs and only
			// for the two guided sonorities.
			if (mIsExoRunning &&
					(mSonority.equals("sonority_guided") ||
							mSonority.equals("sonority_relaxing_guided"))) {
				mPlayerAudio.play(PlayerAudioEnum.guide);
			}
		}
	}
	
	private void playInLoop(PlayerAudioEnum soundId) {
		// Stored under the "relax" key, which pause, resume and stopSound use.
		mPlayerAudio.playAndStore(soundId, "relax", mp -> {
			if (mIsExoRunning) {
				mp.start();
			}
		});
	}
	
	private void stopSound() {
		mPlayerAudio.stop("relax");
	}
	
	
	public boolean exoIsRunning() {
		return mIsExoRunning;
	}
	
	
	private void initSessionParameters() {
		Intent intent = getMvpView().getViewIntent();
		// A missing extra defaults to 0, which selects the first entry of each table below.
		mLevel = intent.getIntExtra("level", 0);
		mMode = intent.getIntExtra("mode", 0);
		mReason = intent.getIntExtra("reason", 0);
		mSessionContext = intent.getIntExtra("context", 0);
		mGoalsId = intent.getIntExtra("session_goals_id", 0);
		mLevelId = intent.getIntExtra("exercice_level_id", 0);
		mSonority = intent.getStringExtra("exercice_sonority");
		int cyclesSelection = intent.getIntExtra("cyclesSelection", 0);
		mBreathCycles = Constants.breathCycles[cyclesSelection];
		int inhalePercentSelection = intent.getIntExtra("inhalePercent", 0);
		Float[] inhalePercentTabPercent = new Float[Constants.inhalePercents.size()];
		int cpt = 0;
		// Selections are indexes into the map's iteration order; the values are copied into an
		// array so they can be indexed.
		for (Float percent : Constants.inhalePercents.values()) {
			inhalePercentTabPercent[cpt++] = percent;
		}
		mInhalePercent = inhalePercentTabPercent[inhalePercentSelection];
		// Stored as a percent: 0.4 gives 40.
		mInhalePercent = mInhalePercent * 100;
		int durationSelection = intent.getIntExtra("durationSelection", 0);
		Set<Integer> key = Constants.duration.keySet();
		Integer[] tabKey = key.toArray(new Integer[Constants.duration.size()]);
		mDuration = tabKey[durationSelection];
		// Example: a key of 5 minutes gives 300000.
		mDuration = mDuration * 60 * 1000; //Convert minutes to milliseconds
		
		// Ends with the view's setup, so the view has its cycles, inhale percent and level before
		// building the scene.
		setParametersToView();
	}
	
	private void setParametersToView() {
		getMvpView().setBreathCycle(mBreathCycles);
		getMvpView().setInhalePercent(mInhalePercent);
		getMvpView().setLevelID(mLevelId);
		getMvpView().viewReadyToSetup();
	}
	
	
	@Override
	public void onNotInitialised() {
	
	}
	
	@Override
	public void onBleNotAvailable() {
	
	}
	
	@Override
	public void onBleNotEnabled() {
	
	}
	
	@Override
	public void onLocationServicesNotEnabled() {
	
	}
	
	@Override
	public void onLocationPermissionNotGranted() {
	
	}
	
	@Override
	public void onBleReadyToStart() {
	
	}
	
	@Override
	public void onBleScanStarted() {
	
	}
	
	@Override
	public void onBleScanStopped() {
	
	}
	
	@Override
	public void onError(ServiceErrorType error) {
	
	}
	
	@Override
	public void onDeviceFound(String name, String address) {
	
	}
	
	
	@Override
	public void onConnected() {
		// The view asks the service to start sending data, and then the countdown timer starts.
		getMvpView().onConnectionEstablished();
		runExercice();
	}
	
	
	@Override
	public void onDisconnected() {
		// Data is stopped and the run ends without saving before the alert is shown.
		this.stopNotification();
		this.stopExercice(false);
		getMvpView().handleNoConnection();
	}
	
	@Override
	public void onBleStrength(int bleStrength) {
	
	}
	
	@Override
	public void onServiceReady() {
	
	}
	
	@Override
	public void onDataAcquisitionStarted() {
	
	}
	
	@Override
	public void onDataAcquisitionStopped() {
	
	}
	
	@Override
	public void onDataReceived(PoResult poResult) {
		if (poResult == null) return;
		
		// Checked during the countdown too; stopExercice clears mIsTimerRunning, so further
		// no-finger packets do not alert again.
		if (poResult.getMNoFinger() && mIsTimerRunning){
			Timber.d("No finger");
			this.stopExercice(false);
			getMvpView().handleNoFinger();
		}
		
		// The single RR interval is wrapped in a one-element array for AlgoStress.
		int[] rr = {poResult.getMRRInterval()};
		// Data received during the countdown, a pause or after a stop is dropped.
		if (mIsExoRunning) {
			mBpm = AlgoStress.getBpmBerry(rr);
			mConsistency = AlgoStress.getConsistency();
			
			this.checkBLEBpm(mBpm);
		}
	}
	
}
