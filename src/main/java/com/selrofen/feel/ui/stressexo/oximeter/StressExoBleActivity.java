/*
 * Runs the screen for a timed stress exercise fed by a Bluetooth oximeter. It injects a presenter,
 * attaches to it in onCreate, and passes start, stop, pause, resume and animation-end events to
 * it. The presenter calls back from its timer and service threads, so the callbacks that touch
 * widgets post their work with runOnUiThread. mIsEndExercise is set when the exercise ends or the
 * finger alert appears, and from then on the connection and battery alerts are skipped until a
 * retry clears it. The first updateUI tick starts a fixed-rate ball animation timer, which
 * onDestroy cancels.
 */
package com.selrofen.feel.ui.stressexo.oximeter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.selrofen.feel.R;
import com.selrofen.feel.constants.Constants;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.ui.stressexo.base.StressExoBaseActivity;
import com.selrofen.feel.ui.stressexo.checklist.StressExoChecklistActivity;
import com.selrofen.feel.zen.AlgoStress;
import com.selrofen.feel.zen.models.Consistency;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import timber.log.Timber;

public class StressExoBleActivity extends StressExoBaseActivity implements StressExoBleView {
	
	@Inject StressExoBlePresenter mPresenter;
	
	/**
	 * Same object as this; it is the Context for the connection and battery dialogs and their help
	 * intents.
	 */
	private Activity activity;
	private Timer mAnimationTimer;
	
	/**
	 * Set when the first data tick starts the animation, and cleared on retry so the next run
	 * starts it again.
	 */
	private boolean mIsAnimationStart = false;
	private boolean mIsEndExercise = false;
	private Integer zeroBpmCounter = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before attachView, because mPresenter stays null until the component fills it.
		getActivityComponent().inject(this);
		// attachView reads this activity's intent for the session settings and ends by calling
		// viewReadyToSetup, so the scene is built during onCreate.
		mPresenter.attachView(this);
		activity = this;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		mPresenter.bindService();
	}
	
	@Override
	protected void onDestroy() {
		// Stops the animation thread; the presenter's own tick timer is cancelled only by its
		// stopExercice.
		if (mAnimationTimer != null) mAnimationTimer.cancel();
		mPresenter.detachView();
		super.onDestroy();
	}
	
	@Override
	public void onExerciseFinished() {
		// Called from the presenter's timer thread when the time is up. The dialog cannot be
		// dismissed, so the user must either retry or save, and saving leads to sessionSaved and
		// the detail screen.
		this.runOnUiThread(() -> {
			mIsEndExercise = true;
			Timber.d("Exo finished -- onExerciseFinished");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.end_activity_dont_forget_to_put_off)
					.setMessage(R.string.do_you_want_to_show_detail)
					.setCancelable(false)
					.setNegativeButton(R.string.retry, (di, i) -> {
						// Cleared so the first tick of the new run starts a fresh animation timer;
						// restartExercice resets the scene and runs a new countdown.
						mIsAnimationStart = false;
						mPresenter.restartExercice();
						mIsEndExercise = false;
					})
					.setPositiveButton(R.string.display_detail, (di, i) -> mPresenter.saveSession())
					.create()
					.show();
		});
	}
	
	@Override
	public Integer getCoachId() {
		// The id of the device stored under the finger coach key; the presenter writes it into the
		// saved session.
		return global.deviceManager.get(Constants.STRESS_COACH_FINGER).getId();
	}
	
	@Override
	public void startExo() {
		mPresenter.startNotification();
	}
	
	@Override
	protected void stopExo(boolean save) {
		mPresenter.stopExercice(save);
	}
	
	@Override
	protected void pauseExo() {
		mPresenter.setIsOnPause(true);
	}
	
	@Override
	protected void resumeExo() {
		mPresenter.setIsOnPause(false);
	}
	
	@Override
	protected void notifyOnPause() {
		mPresenter.notifyOnPause();
	}
	
	@Override
	protected void notifyAnimEnd() {
		mPresenter.notifyGong();
	}
	
	@Override
	public void sendCountDown(int countDownValue) {
		// The value is in milliseconds, so 6000 shows as 6, and 100 to 999 show as 0 through
		// integer division.
		runOnUiThread(() -> displayCountDown(countDownValue / 1000));
	}
	
	@Override
	public void handleNoFinger() {
		Timber.d("Test no finger");
		// The flag is set before the dialog is posted, so a second call that arrives before it
		// shows does nothing.
		if (!mIsEndExercise){
			mIsEndExercise = true;
			runOnUiThread(() -> {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.finger_out))
						.setCancelable(false)
						.setPositiveButton(getString(R.string.exit), (di, i) -> {
							// Exit stops without saving, ends the AlgoStress activity and closes
							// the screen.
							mPresenter.setIsExerciseAborted(true);
							mPresenter.stopExercice(false);
							AlgoStress.endActivity();
							killView();
						})
						.create()
						.show();
			});
		}
	}
	
	
	@Override
	public void handleNoConnection() {
		// Help opens the checklist screen titled with the help string, then closes this one; this
		// dialog can be cancelled, unlike the battery one.
		if (!mIsEndExercise) {
			runOnUiThread(() -> {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(R.string.headet)
						.setMessage(R.string.check_header)
						.setNegativeButton(R.string.help, (di, i) -> {
							Intent headsetProblemIntent = new Intent(activity, StressExoChecklistActivity.class);
							headsetProblemIntent.putExtra("title", getString(R.string.help));
							startActivity(headsetProblemIntent);
							killView();
						})
						.setPositiveButton(R.string.exit, (di, i) -> killView())
						.create()
						.show();
			});
		}
	}
	
	@Override
	public void handleNoBattery() {
		if (!mIsEndExercise) {
			runOnUiThread(() -> {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(R.string.headet)
						.setMessage(R.string.headset_battery)
						.setNegativeButton(R.string.help, (di, i) -> {
							Intent headsetProblemIntent = new Intent(activity, StressExoChecklistActivity.class);
							headsetProblemIntent.putExtra("title", getString(R.string.help));
							startActivity(headsetProblemIntent);
							killView();
						})
						.setCancelable(false)
						.setPositiveButton(R.string.exit, (di, i) -> killView())
						.create()
						.show();
			});
		}
	}
	
	@Override
	public void sessionSaved(StressCoachSession session) {
		launchDetail(session);
	}
	
	@Override
	public void viewReadyToSetup() {
		setupView();
	}
	
	@Override
	public void onConnectionEstablished() {
		// Asks the service to start sending data; the presenter starts its tick timer right after
		// this returns.
		this.startExo();
	}
	
	public void startAnimation() {
		// The timer checks this flag on every tick, so moveBall runs only while it is true.
		mIsAnimationRun = true;
		initAnimation();
		// A retry starts a new timer: the one it replaces is cancelled, so only one ticks.
		if (mAnimationTimer != null) mAnimationTimer.cancel();
		mAnimationTimer = new Timer();
		// The first tick runs at once, then one every 8 ms, about 125 per second, on the timer
		// thread.
		mAnimationTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				if (mIsAnimationRun) {
					moveBall();
				}
			}
		}, 0L, 8L);
	}
	
	@Override
	public void updateUI(int bpm, Consistency consistency, int counter, boolean isRefresh) {
		
		this.runOnUiThread(() -> {
			// The counter is in elapsed milliseconds, so 30000 shows as 30.
			this.displayTime(counter/1000);
			
			// updateUI is only called after the countdown, so the ball starts when the exercise
			// itself begins.
			if (!mIsAnimationStart) {
				this.startAnimation();
				mIsAnimationStart = true;
			}
			this.setBpmAndConsistency(bpm, consistency, counter, isRefresh);
			
			// The stop button becomes available after 30 seconds
			if (counter >= 30000){
				// The counter grows by 100 each tick, so this first applies on the 301st call (0,
				// 100 … 30000) and is repeated on every later call.
				setButtonStopVisible();
			}
		});
	}
	
	@Override
	public Intent getViewIntent() {
		// The presenter reads level, duration, sonority and the other session extras from this
		// intent.
		return getIntent();
	}
	
}
