package com.selrofen.feel.constants;

import com.selrofen.feel.data.local.model.devices.CoachStress;
import com.selrofen.feel.data.local.model.devices.Device;
import com.selrofen.feel.data.local.model.devices.StressControl;

import java.util.LinkedHashMap;

/**
 * App-wide constants. Strings in the arrays and map keys below are string resource names, looked up
 * with getIdentifier, unless said otherwise; the ordered maps keep their insertion order, which is
 * the order the pickers show and the index a stored selection refers to.
 */
public class Constants {

    /**
     * Device types. They are bit flags, because stress_coach.type_owned is matched as a bit mask.
     */
    public static final int STRESS_COACH_FINGER = 1;
    public static final int STRESS_COACH_EAR = 2;

    /**
     * The devices the app knows, in display order. DeviceManager hands out these same instances.
     */
    public static final Device[] knownDevices = new Device[]{
            new StressControl(),
            new CoachStress()
    };

    /**
     * TutorialActivity "idx" values. Each must differ from the others and from the device types,
     * since STRESS_COACH_FINGER is also a tutorial provider.
     */
    public static final int FIRST_USE = 10;
    public static final int CALL_TO_TUTO_WHY_FEEL = 11;
    public static final int CALL_TO_TUTO_HOW_TO_COHERENCE = 12;
    public static final int CALL_TO_TUTO_LEVEL_CHOICE = 13;
    public static final int CALL_TO_TUTO_HOW_TO_CONNECT = 14;
    public static final int CALL_TO_TUTO_SONORITY = 15;

    /**
     * Keys of the tutorial list, in display order. Each is also the string resource name of its
     * title; ExplicativeListTutorialPresenter.loadTutorial picks the screen from the key.
     */
    public static final String[] explicativeTutorial = new String[]{
            "why_feel",
            "how_to_coherence",
            "level_choice",
            "how_to_connect"
    };

    /**
     * "space" extra of ChoiceActivity and StressExoChecklistActivity.
     */
    public static final int CHOICE_SPACE_ZEN = 1;

    /**
     * "mode" extra of the exercise screens: the heart (cardiac coherence) exercise.
     */
    public static final int EXERCICE_HEART = 1;

    /**
     * time_id of the three daily reminders, rising with their time of day (10:00, 16:05, 20:10),
     * so ordering by time_id orders the reminders through the day.
     */
    public static final int TIME_ID_10 = 1;
    public static final int TIME_ID_16 = 2;
    public static final int TIME_ID_20 = 3;

    /**
     * Daily goals used until the day's goals are stored: sessions a day, and wanted consistency in
     * percent (a multiple of 5, as the goals seek bar snaps to).
     */
    public static final Integer DEFAULT_GOALS_ZEN_DAILY = 3;
    public static final Integer DEFAULT_GOALS_ZEN_CONSISTENCY = 60;

    /**
     * Consecutive zero heart rates, from the start of an exercise, after which the exercise ends
     * with the no-connection dialog.
     */
    public static final int ZEN_ZERO_BPM_ATTEMPTS_MAX = 30;

    /**
     * Stress levels offered before and after a session, shown as they are and parsed with
     * Integer.valueOf. Entry i holds i + 1, which DetailZenActivity relies on.
     */
    public static final String[] level = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

    /**
     * Breaths per minute offered, rising in steps of 0.5 as the exercise's plus / minus buttons
     * move; the first and last entries bound those buttons.
     */
    public static final Double[] breathCycles = new Double[]{4.0, 4.5, 5.0, 5.5, 6.0, 6.5, 7.0};

    /**
     * Index of 6 breaths per minute in breathCycles.
     */
    public static final int DEFAULT_BREATH_CYCLE_INDEX = 4;

    /**
     * Exercise duration: minutes to the label shown as-is (not a resource name).
     */
    public static final LinkedHashMap<Integer, String> duration = new LinkedHashMap<>();

    /**
     * Index of 5 minutes in duration.
     */
    public static final int DEFAULT_BREATH_DURATION_INDEX = 2;

    /**
     * Exercise level: level id + 1 to the resource name of its label. Level ids are 0 beginner,
     * 1 confirmed, 2 expert.
     */
    public static final LinkedHashMap<Integer, String> exerciceLevel = new LinkedHashMap<>();

    /**
     * Share of a breath spent inhaling: resource name of the label (its first word is shown on
     * the parameters screen) to the fraction of the breath period.
     */
    public static final LinkedHashMap<String, Float> inhalePercents = new LinkedHashMap<>();

    /**
     * Sonorities offered at the beginner level: resource name to volume (1 = full). The first key
     * is the default and the fallback at the higher levels, so it must also be in sonorityExpert.
     * StressExoBlePresenter plays the sea loop for the "relaxing" keys and the gong for the
     * "guided" keys.
     */
    public static final LinkedHashMap<String, Float> sonority = new LinkedHashMap<>();

    /**
     * Sonorities offered at the confirmed and expert levels, which hide the breathing ball: only
     * the guided ones, whose gong gives the rhythm. Every key is also a sonority key.
     */
    public static final LinkedHashMap<String, Float> sonorityExpert = new LinkedHashMap<>();

    /**
     * Stress reasons seeded into the reason table; ids follow this order from 1.
     */
    public static final String[] reasons = new String[]{
            "reason_work",
            "reason_family",
            "reason_relationship",
            "reason_health",
            "reason_money",
            "reason_studies",
            "reason_other"
    };

    /**
     * Session contexts seeded into the context table; ids follow this order from 1.
     */
    public static final String[] contextes = new String[]{
            "context_home",
            "context_work",
            "context_transport",
            "context_outside",
            "context_other"
    };

    static {
        duration.put(1, "1 min");
        duration.put(3, "3 min");
        duration.put(5, "5 min");
        duration.put(10, "10 min");
        duration.put(15, "15 min");

        exerciceLevel.put(1, "level_beginner");
        exerciceLevel.put(2, "level_confirmed");
        exerciceLevel.put(3, "level_expert");

        inhalePercents.put("inhale_percent_50", 0.5f);
        inhalePercents.put("inhale_percent_40", 0.4f);
        inhalePercents.put("inhale_percent_30", 0.3f);

        sonority.put("sonority_relaxing_guided", 1f);
        sonority.put("sonority_guided", 1f);
        sonority.put("sonority_relaxing", 1f);

        sonorityExpert.put("sonority_relaxing_guided", 1f);
        sonorityExpert.put("sonority_guided", 1f);
    }
}
