package com.selrofen.feel.zen;

import com.selrofen.feel.zen.models.ActivityResult;
import com.selrofen.feel.zen.models.Consistency;

/**
 * Heart coherence computations of an exercise and of the stored sessions. The state of the
 * running exercise is static: beginActivity starts it, endActivity drops it.
 *
 * Interim bodies: the pulse is the instant rate of the RR intervals given, the coherence stays at
 * its starting value and no activity result is produced. The scores below are plain averages.
 */
public class AlgoStress {

    private static boolean sActivityRunning = false;
    private static Consistency sConsistency = newConsistency();

    /**
     * Starts a new exercise, forgetting the data of the previous one.
     */
    public static void beginActivity() {
        sActivityRunning = true;
        sConsistency = newConsistency();
    }

    public static void endActivity() {
        sActivityRunning = false;
    }

    /**
     * Pulse in beats per minute from RR intervals in milliseconds. 0 means no data yet; the
     * oximeter's errors are -1 (no connection) and -2 (no battery).
     */
    public static int getBpmBerry(int[] rr) {
        if (!sActivityRunning || rr == null) return 0;
        long sum = 0;
        int count = 0;
        for (int interval : rr) {
            if (interval > 0) {
                sum += interval;
                count++;
            }
        }
        if (count == 0) return 0;
        return (int) Math.round(60000.0 * count / sum);
    }

    /**
     * Low, medium and high coherence shares of the running exercise.
     */
    public static Consistency getConsistency() {
        return sConsistency;
    }

    /**
     * Result of the finished exercise, or null when there is none.
     */
    public static ActivityResult getActivityResult() {
        return null;
    }

    /**
     * Resamples the pulse series of the finished exercise before fourierTransform().
     */
    public static void sampleBpm() {
    }

    /**
     * Frequency analysis of the resampled pulse series.
     */
    public static void fourierTransform() {
    }

    /**
     * Average coherence score of the first sessionCount scores, 0 without sessions.
     */
    public static int getConsistencyScore(int sessionCount, int[] sessionsScore) {
        int count = Math.min(sessionCount, sessionsScore == null ? 0 : sessionsScore.length);
        if (count <= 0) return 0;
        long sum = 0;
        for (int i = 0; i < count; i++) {
            sum += sessionsScore[i];
        }
        return (int) Math.round((double) sum / count);
    }

    /**
     * Zen level of the day, 0 to 99: the share of the daily session goal done, weighted by the
     * average score against the wanted coherence. 0 without a goal.
     */
    public static int getDailyZenLevel(int realSessionCount, int dailySessionGoal, int wantedConsistency,
                                       int[] sessionsScore) {
        if (dailySessionGoal <= 0 || realSessionCount <= 0) return 0;
        double sessionsPart = Math.min(1.0, (double) realSessionCount / dailySessionGoal);
        int score = getConsistencyScore(realSessionCount, sessionsScore);
        double consistencyPart = wantedConsistency <= 0 ? 1.0 : Math.min(1.0, (double) score / wantedConsistency);
        return (int) Math.min(99, Math.round(99 * sessionsPart * consistencyPart));
    }

    private static Consistency newConsistency() {
        Consistency consistency = new Consistency();
        consistency.setLowConsistency(1.0);
        consistency.setMediumConsistency(1.0);
        consistency.setHighConsistency(1.0);
        return consistency;
    }
}
