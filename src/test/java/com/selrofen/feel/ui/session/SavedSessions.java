package com.selrofen.feel.ui.session;

import android.content.Intent;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.ui.Global;
import com.selrofen.feel.ui.main.ZenActivity;
import com.selrofen.feel.utils.DatabaseUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Sessions stored the way the exercise stores them (StressExoBlePresenter.getResultSession then
 * DataManager.saveStressCoachSession), and the session tab they are looked at from.
 */
final class SavedSessions {

    /**
     * Pulse, coherence and frequency series as the exercise serializes them ("t1,t2/v1,v2"), one
     * pulse sample a beat: twice two beats fall in the same second, once past 127 s.
     */
    static final String BPM = "0.4,0.6,1.0,130.2,130.4/72,75,78,74,76";
    static final String CONSISTENCY = "60.0,90.0,120.0/40,60,80";
    static final String FREQUENCY = "0.05,0.1,0.15/0.2,0.5,0.3";

    private SavedSessions() {
    }

    static DataManager dataManager() {
        return Global.get(RuntimeEnvironment.getApplication()).getApplicationComponent().dataManager();
    }

    /** A 125 s session of level 0 (beginner), context 1, stress 4 before and none after. */
    static StressCoachSession save(String endTime, int reasonId, int consistency) {
        Date end = parse(endTime);
        StressCoachSession session = new StressCoachSession();
        session.setStressCoachId(1);
        session.setStressGoalsId(1);
        session.setReasonId(reasonId);
        session.setContextId(1);
        session.setBreathCycle(6.0);
        session.setExerciceLevelId(0);
        session.setStressLvl(4);
        session.setStartTime(new Date(end.getTime() - 125_000));
        session.setEndTime(end);
        session.setDuration((float) 125);
        session.setConsistency(consistency);
        session.setLowConsistency(10);
        session.setMidConsistency(30);
        session.setHighConsistency(60);
        session.setConsistencyEvolution(BPM);
        session.setConsistencyData(CONSISTENCY);
        session.setFrequencyData(FREQUENCY);
        return dataManager().saveStressCoachSession(session).toBlocking().first();
    }

    static List<Integer> storedIds() {
        List<Integer> ids = new ArrayList<>();
        for (StressCoachSession session : dataManager().getAllStressCoachSession().toBlocking().first()) {
            ids.add(session.getId());
        }
        return ids;
    }

    static StressCoachSession stored(int id) {
        return dataManager().getStressCoachSession(id).toBlocking().first();
    }

    /** ZenActivity opened on its session tab, as the detail screen and the filter menu open it. */
    static ZenActivity openSessionTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZenActivity.class);
        intent.putExtra("fragmentId", 3);
        return Robolectric.buildActivity(ZenActivity.class, intent).setup().get();
    }

    static Date parse(String dateTime) {
        try {
            return DatabaseUtils.getDateFormatInDatabase().parse(dateTime);
        } catch (ParseException e) {
            throw new IllegalArgumentException(dateTime, e);
        }
    }
}
