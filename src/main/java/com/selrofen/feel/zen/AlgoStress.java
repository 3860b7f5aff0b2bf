package com.selrofen.feel.zen;

import com.selrofen.feel.zen.models.ActivityResult;
import com.selrofen.feel.zen.models.Consistency;
import com.selrofen.feel.zen.models.FreqStruct;
import com.selrofen.feel.zen.models.TimedStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Heart coherence computations of an exercise and of the stored sessions. The state of the
 * running exercise is static: beginActivity starts it, endActivity stops it, and its results stay
 * readable (ActivityResult, FrequencyResult) until the next beginActivity.
 *
 * Each RR interval received is one beat; the beats are laid end to end, so the time of a beat is
 * the sum of the intervals so far. The coherence is the share of the RR series' power that lies
 * within PEAK_HALF_WIDTH_HZ of its highest peak in the 0.04-0.26 Hz band, relative to the power in
 * 0.005-0.4 Hz, over the last WINDOW_S seconds resampled at SAMPLE_HZ, from 0 to 100.
 */
public class AlgoStress {

    /** The Berry oximeter gives its RR intervals in 2 ms units (PoPacketParser: pulse = 30000 / rr). */
    private static final int RR_UNIT_MS = 2;
    /** The pulse is the rate of the mean of the last PULSE_BEATS intervals. */
    private static final int PULSE_BEATS = 4;
    private static final double WINDOW_S = 64;
    /** The coherence needs this many seconds of beats, so that even a one-minute session gets some. */
    private static final double MIN_WINDOW_S = 20;
    private static final double SAMPLE_HZ = 4;
    private static final double STEP_HZ = 0.005;
    private static final double TOTAL_HIGH_HZ = 0.4;
    private static final double PEAK_LOW_HZ = 0.04;
    private static final double PEAK_HIGH_HZ = 0.26;
    private static final double PEAK_HALF_WIDTH_HZ = 0.015;
    /** The session spectrum the detail screen charts: one bar every 0.02 Hz up to 0.4 Hz. */
    private static final double SPECTRUM_STEP_HZ = 0.02;
    /** Below this energy (ms squared, or bpm squared) the resampled series is flat. */
    private static final double FLAT_ENERGY = 1e-6;
    /** Coherence bands, as the filters and the detail screen read them: below 40, 40 to 60, 61 and up. */
    private static final int MEDIUM_FROM = 40;
    private static final int HIGH_FROM = 61;

    private static boolean sBegun = false;
    private static boolean sActivityRunning = false;
    /** Time of each beat from the start, in ms, and the interval that ended at it. */
    private static List<Long> sBeatTimes = new ArrayList<>();
    private static List<Double> sIntervals = new ArrayList<>();
    private static List<TimedStruct> sBpm = new ArrayList<>();
    private static List<TimedStruct> sConsistency = new ArrayList<>();
    /** Time spent (ms) with a low, medium and high coherence, and the coherence summed over time. */
    private static long[] sBandTimes = new long[3];
    private static double sConsistencyTimeSum = 0;
    private static double[] sSampledBpm = new double[0];
    private static List<FreqStruct> sFrequency = new ArrayList<>();

    /**
     * Starts a new exercise, forgetting the data of the previous one.
     */
    public static synchronized void beginActivity() {
        sBegun = true;
        sActivityRunning = true;
        sBeatTimes = new ArrayList<>();
        sIntervals = new ArrayList<>();
        sBpm = new ArrayList<>();
        sConsistency = new ArrayList<>();
        sBandTimes = new long[3];
        sConsistencyTimeSum = 0;
        sSampledBpm = new double[0];
        sFrequency = new ArrayList<>();
    }

    public static synchronized void endActivity() {
        sActivityRunning = false;
    }

    /**
     * Adds the RR intervals (the oximeter's 2 ms units, one beat each; 0 or less is no interval)
     * and returns the pulse in beats per minute, 0 while there is no beat yet or no exercise runs.
     * The presenter also reads -1 (no connection) and -2 (no battery), which the RR intervals
     * cannot tell: the link and the battery reach it by other paths, so they are not returned here.
     */
    public static synchronized int getBpmBerry(int[] rr) {
        if (!sActivityRunning) return 0;
        if (rr != null) {
            for (int interval : rr) {
                if (interval > 0) addBeat(interval * RR_UNIT_MS);
            }
        }
        return pulse();
    }

    /**
     * Low, medium and high coherence shares of the running exercise so far, in percent of the
     * time that has a coherence (all 0 before the first one).
     */
    public static synchronized Consistency getConsistency() {
        Consistency consistency = new Consistency();
        long total = sBandTimes[0] + sBandTimes[1] + sBandTimes[2];
        if (total > 0) {
            consistency.setLowConsistency(100.0 * sBandTimes[0] / total);
            consistency.setMediumConsistency(100.0 * sBandTimes[1] / total);
            consistency.setHighConsistency(100.0 * sBandTimes[2] / total);
        }
        return consistency;
    }

    /**
     * Result of the last exercise (its series and percentages are read through the result's
     * getters), or null when none was begun.
     */
    public static synchronized ActivityResult getActivityResult() {
        if (!sBegun) return null;
        ActivityResult result = new ActivityResult();
        long total = sBandTimes[0] + sBandTimes[1] + sBandTimes[2];
        result.setAverageConsistency(total > 0 ? (int) Math.round(sConsistencyTimeSum / total) : 0);
        return result;
    }

    /**
     * Resamples the beat-to-beat pulse of the exercise evenly at SAMPLE_HZ before fourierTransform().
     */
    public static synchronized void sampleBpm() {
        List<Double> pulses = new ArrayList<>();
        for (double interval : sIntervals) pulses.add(60000 / interval);
        sSampledBpm = sBeatTimes.isEmpty() ? new double[0]
                : resample(sBeatTimes, pulses, sBeatTimes.get(0) / 1000.0, last(sBeatTimes) / 1000.0);
    }

    /**
     * Spectrum of the resampled pulse: the share of its power (0 to 1) at each SPECTRUM_STEP_HZ
     * up to 0.4 Hz, empty when there is too little to analyse.
     */
    public static synchronized void fourierTransform() {
        sFrequency = new ArrayList<>();
        int count = (int) Math.round(TOTAL_HIGH_HZ / SPECTRUM_STEP_HZ);
        double[] hz = new double[count];
        for (int i = 0; i < count; i++) hz[i] = (i + 1) * SPECTRUM_STEP_HZ;
        double[] power = power(sSampledBpm, hz);
        double total = 0;
        for (double p : power) total += p;
        if (total <= 0) return;
        for (int i = 0; i < count; i++) sFrequency.add(new FreqStruct(hz[i], power[i] / total));
    }

    public static synchronized List<TimedStruct> getBpmSeries() {
        return sBpm;
    }

    public static synchronized List<TimedStruct> getConsistencySeries() {
        return sConsistency;
    }

    public static synchronized List<FreqStruct> getFrequencySeries() {
        return sFrequency;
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
     * Zen level of the day, 0 to 100 (100: the goals are met): the share of the daily session goal
     * done, weighted by the average score against the wanted coherence. 0 without a goal.
     */
    public static int getDailyZenLevel(int realSessionCount, int dailySessionGoal, int wantedConsistency,
                                       int[] sessionsScore) {
        if (dailySessionGoal <= 0 || realSessionCount <= 0) return 0;
        double sessionsPart = Math.min(1.0, (double) realSessionCount / dailySessionGoal);
        int score = getConsistencyScore(realSessionCount, sessionsScore);
        double consistencyPart = wantedConsistency <= 0 ? 1.0 : Math.min(1.0, (double) score / wantedConsistency);
        return (int) Math.round(100 * sessionsPart * consistencyPart);
    }

    private static void addBeat(int intervalMs) {
        long time = (sBeatTimes.isEmpty() ? 0 : last(sBeatTimes)) + intervalMs;
        sBeatTimes.add(time);
        sIntervals.add((double) intervalMs);
        sBpm.add(new TimedStruct(time / 1000.0, pulse()));
        int coherence = coherence();
        if (coherence >= 0) {
            sConsistency.add(new TimedStruct(time / 1000.0, coherence));
            sBandTimes[coherence < MEDIUM_FROM ? 0 : coherence < HIGH_FROM ? 1 : 2] += intervalMs;
            sConsistencyTimeSum += (double) coherence * intervalMs;
        }
    }

    private static int pulse() {
        int count = Math.min(PULSE_BEATS, sIntervals.size());
        if (count == 0) return 0;
        double sum = 0;
        for (int i = sIntervals.size() - count; i < sIntervals.size(); i++) sum += sIntervals.get(i);
        return (int) Math.round(60000 * count / sum);
    }

    /**
     * Coherence of the last WINDOW_S seconds, from 0 to 100, or -1 while they span less than
     * MIN_WINDOW_S.
     */
    private static int coherence() {
        double end = last(sBeatTimes) / 1000.0;
        double span = Math.min(WINDOW_S, end - sBeatTimes.get(0) / 1000.0);
        if (span < MIN_WINDOW_S) return -1;
        int count = (int) Math.round(TOTAL_HIGH_HZ / STEP_HZ);
        double[] hz = new double[count];
        for (int i = 0; i < count; i++) hz[i] = (i + 1) * STEP_HZ;
        double[] power = power(resample(sBeatTimes, sIntervals, end - span, end), hz);
        int peak = -1;
        double total = 0;
        for (int i = 0; i < count; i++) {
            total += power[i];
            if (hz[i] >= PEAK_LOW_HZ && hz[i] <= PEAK_HIGH_HZ && (peak < 0 || power[i] > power[peak])) peak = i;
        }
        if (total <= 0) return 0;
        double around = 0;
        for (int i = 0; i < count; i++) {
            if (Math.abs(hz[i] - hz[peak]) <= PEAK_HALF_WIDTH_HZ + 1e-9) around += power[i];
        }
        return (int) Math.round(100 * around / total);
    }

    /**
     * Values at SAMPLE_HZ from `from` to `to` (seconds), linear between the points (times in ms).
     */
    private static double[] resample(List<Long> times, List<Double> values, double from, double to) {
        int count = (int) Math.floor((to - from) * SAMPLE_HZ) + 1;
        double[] samples = new double[count];
        int j = 0;
        for (int k = 0; k < count; k++) {
            double t = (from + k / SAMPLE_HZ) * 1000;
            while (j < times.size() - 2 && times.get(j + 1) < t) j++;
            if (times.size() == 1 || t <= times.get(0)) {
                samples[k] = values.get(0);
            } else {
                double t0 = times.get(j), t1 = times.get(j + 1);
                double a = Math.min(1, Math.max(0, (t - t0) / (t1 - t0)));
                samples[k] = values.get(j) + a * (values.get(j + 1) - values.get(j));
            }
        }
        return samples;
    }

    /**
     * Power of the samples at each frequency (Hz), after removing their linear trend and applying
     * a Hann window. All 0 with fewer than 4 samples or when they are flat (only rounding left).
     */
    private static double[] power(double[] samples, double[] hz) {
        int n = samples.length;
        double[] power = new double[hz.length];
        if (n < 4) return power;
        double meanK = (n - 1) / 2.0, meanX = 0;
        for (double x : samples) meanX += x / n;
        double cov = 0, var = 0;
        for (int k = 0; k < n; k++) {
            cov += (k - meanK) * (samples[k] - meanX);
            var += (k - meanK) * (k - meanK);
        }
        double slope = cov / var;
        double[] y = new double[n];
        double energy = 0;
        for (int k = 0; k < n; k++) {
            y[k] = (samples[k] - meanX - slope * (k - meanK)) * (0.5 - 0.5 * Math.cos(2 * Math.PI * k / (n - 1)));
            energy += y[k] * y[k];
        }
        if (energy < FLAT_ENERGY) return power;
        for (int i = 0; i < hz.length; i++) {
            double re = 0, im = 0, w = 2 * Math.PI * hz[i] / SAMPLE_HZ;
            for (int k = 0; k < n; k++) {
                re += y[k] * Math.cos(w * k);
                im += y[k] * Math.sin(w * k);
            }
            power[i] = re * re + im * im;
        }
        return power;
    }

    private static long last(List<Long> list) {
        return list.get(list.size() - 1);
    }
}
