/*
 * Presents the finger stress control as a Device. Its name, texts and image come from resources
 * through mContext, while the StressCoach record held in mStressCoach decides registration, id and
 * last connection. loadDb injects mDataManager and then fetches the newest STRESS_COACH_FINGER
 * record. add saves a record. In both cases the emitted record arrives asynchronously on the main
 * thread and replaces mStressCoach, so enable() must be called first and the model appears later.
 */
package com.selrofen.feel.data.local.model.devices;

import com.selrofen.feel.R;
import com.selrofen.feel.constants.Constants;
import com.selrofen.feel.data.local.model.database.StressCoach;
import com.selrofen.feel.ui.Global;

import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StressControl extends Device {

    /**
     * Begins as an empty string and is changed only by setState.
     */
    private String state = "";
    /**
     * Stays null until loadDb, add or setModel provides a record; isRegistred returns whether one
     * is held.
     */
    private StressCoach mStressCoach;

    /**
     * Dereferences mStressCoach, so a record must be loaded first; getLastConnection and
     * setLastConnection have the same requirement.
     */
    @Override
    public Integer getId() {
        return mStressCoach.getId();
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stress_control);
    }

    @Override
    public Integer getThumb() {
        return R.drawable.coach_stress_doigt;
    }

    @Override
    public Integer getColor() {
        return R.color.redPerf;
    }

    @Override
    public String getDescription() {
        return mContext.getString(R.string.stress_control_description);
    }

    @Override
    public String getDetail() {
        return mContext.getString(R.string.stress_control_detail);
    }

    @Override
    public String getState() {
        return state;
    }

    @Override
    public void setState(String state) {
        this.state = state;
    }

    /**
     * Fills the lastsync template with the "none" text regardless of the stored last connection.
     */
    @Override
    public String getDashboardLastAction() {
        String lastSync = mContext.getString(R.string.none);
        return String.format(mContext.getResources().getString(R.string.lastsync), lastSync);
    }

    @Override
    public Integer getType() {
        return Constants.STRESS_COACH_FINGER;
    }

    @Override
    public Boolean isRegistred() {
        if (mStressCoach == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Date getLastConnection() {
        return mStressCoach.getLastConnection();
    }

    @Override
    public void loadDb(){
        // Must run before mDataManager is used below. It needs mContext, which enable() sets
        // before calling loadDb.
        Global.get(mContext).getApplicationComponent().inject(this);

        // The lookup runs on the io scheduler and its result comes back on the main thread, so
        // mStressCoach is still null when loadDb returns and is filled afterwards. The empty
        // onError leaves the field as it was if the lookup fails.
        mDataManager.getLastStressCoach(Constants.STRESS_COACH_FINGER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<StressCoach>() {
                    @Override
                    public void onCompleted() {}
                    @Override
                    public void onError(Throwable e) {}
                    @Override
                    public void onNext(StressCoach stressCoach) {mStressCoach = stressCoach;}
                });
    }

    /**
     * Uses mDataManager, which loadDb injects. Stores the record emitted by saveStressCoach
     * instead of the argument, and leaves the model unchanged if saving fails.
     */
    public void add(StressCoach coach) {
        mDataManager.saveStressCoach(coach)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<StressCoach>() {
                    @Override
                    public void onCompleted() {}
                    @Override
                    public void onError(Throwable e) {}
                    @Override
                    public void onNext(StressCoach stressCoach) {mStressCoach = stressCoach;}
                });
    }

    @Override
    public void setLastConnection(Date date) {
        mStressCoach.setLastConnection(date);
    }

    public StressCoach getModel() {
        return mStressCoach;
    }

    /**
     * Sets the model right away without the data manager. A later onNext from loadDb or add may
     * replace it again.
     */
    public void setModel(StressCoach mStressCoach) {
        this.mStressCoach = mStressCoach;
    }
}
