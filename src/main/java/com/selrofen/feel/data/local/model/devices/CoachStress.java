/*
 * Presents the ear stress coach as a Device. Its name, texts and image come from resources through
 * mContext, while the StressCoach record in mStressCoach decides registration, id and last
 * connection. loadDb injects mDataManager and then requests the latest STRESS_COACH_EAR record.
 * add saves a record. In both cases the result arrives asynchronously on the main thread and
 * replaces mStressCoach, so enable() must run first and the model fills in later.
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

public class CoachStress extends Device {

    /**
     * Starts empty and changes only through setState.
     */
    private String state = "";
    /**
     * Null until loadDb, add or setModel supplies a record; isRegistred reports whether one is
     * present.
     */
    private StressCoach mStressCoach;

    @Override
    public String getName() {
        return mContext.getString(R.string.coach_stress);
    }

    @Override
    public Integer getThumb() {
        return R.drawable.coach_stress;
    }

    @Override
    public Integer getColor() {
        return R.color.blueSleep;
    }

    @Override
    public String getDescription() {
        return mContext.getString(R.string.coach_stress_description);
    }

    @Override
    public String getDetail() {
        return mContext.getString(R.string.coach_stress_detail);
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
     * Shows the "none" text inside the lastsync template whatever the stored last connection is.
     */
    @Override
    public String getDashboardLastAction() {
        String lastSync = mContext.getString(R.string.none);
        return String.format(mContext.getResources().getString(R.string.lastsync), lastSync);
    }

    @Override
    public Integer getType() {
        return Constants.STRESS_COACH_EAR;
    }

    @Override
    public Boolean isRegistred() {
        if (mStressCoach == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads through mStressCoach, so a record must already be loaded; getId and setLastConnection
     * share this need.
     */
    @Override
    public Date getLastConnection() {
        return mStressCoach.getLastConnection();
    }

    @Override
    public Integer getId() {
        return mStressCoach.getId();
    }

    @Override
    public void loadDb(){
        // Injection must come first because mDataManager is used just below. It needs mContext,
        // which enable() sets before calling loadDb.
        Global.get(mContext).getApplicationComponent().inject(this);

        // The query runs on the io scheduler and delivers on the main thread, so mStressCoach is
        // still null when loadDb returns and is set later. The empty onError leaves the field
        // unchanged if the query fails.
        mDataManager.getLastStressCoach(Constants.STRESS_COACH_EAR)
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
     * Needs mDataManager, which loadDb injects. Keeps the record emitted by the save rather than
     * the argument, and a failed save leaves the current model in place.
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
     * Replaces the model at once without going through the data manager. A later onNext from
     * loadDb or add can still overwrite it.
     */
    public void setModel(StressCoach mStressCoach) {
        this.mStressCoach = mStressCoach;
    }
}
