/*
 * Tests the static AlgoStress state machine with generated beats. A helper feeds two minutes of RR
 * intervals between beginActivity and getActivityResult. The tests then check coherence and the
 * spectral peak for steady breathing, low coherence for random intervals, the pulse returned per
 * packet, and the score and daily-level formulas. Each test ends the activity so the static state
 * does not carry into the next.
 */
package com.selrofen.feel.zen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selrofen.feel.zen.models.ActivityResult;
import com.selrofen.feel.zen.models.FreqStruct;
import com.selrofen.feel.zen.models.FrequencyResult;

import org.junit.Test;

import java.util.List;
import java.util.Random;
import java.util.function.DoubleUnaryOperator;

public class AlgoStressTest {

    /**
     * Feeds two minutes of beats as the oximeter gives them (2 ms units), the RR in ms being a
     * function of the time, and returns the session result as the presenter reads it.
     */
    private static ActivityResult session(DoubleUnaryOperator rrAt) {
        AlgoStress.beginActivity();
        // Time advances by each interval, so the loop stops once the beats cover 120000 ms; at a
        // steady 850 ms that is about 141 beats.
        for (double t = 0; t < 120000; ) {
            double rr = rrAt.applyAsDouble(t);
            t += rr;
            // Halving converts ms to 2 ms units: 850 ms is sent as 425.
            AlgoStress.getBpmBerry(new int[]{(int) Math.round(rr / 2)});
        }
        return AlgoStress.getActivityResult();
    }

    @Test
    public void steadyBreathingGivesHighCoherenceAndPeaksAtItsRate() {
        // The RR swings 80 ms around 850 ms at 0.1 Hz, that is six breaths a minute.
        ActivityResult result = session(t -> 850 + 80 * Math.sin(2 * Math.PI * 0.1 * t / 1000));

        assertTrue(AlgoStress.getConsistency().getHighConsistency() > 60);
        assertTrue(result.getAverageConsistency() >= 61);
        assertFalse(result.getBpm().isEmpty());
        assertFalse(result.getConsistency().isEmpty());
        // The test calls sampleBpm and then fourierTransform before building the FrequencyResult.
        AlgoStress.sampleBpm();
        AlgoStress.fourierTransform();
        List<FreqStruct> spectrum = new FrequencyResult().getFrequency();
        FreqStruct peak = spectrum.get(0);
        // Linear search for the bin with the largest value, starting from the first bin.
        for (FreqStruct bin : spectrum) if (bin.getValue() > peak.getValue()) peak = bin;
        assertEquals(0.1, peak.getHz(), 1e-9);
        AlgoStress.endActivity();
    }

    @Test
    public void irregularRhythmGivesLowCoherence() {
        // A fixed seed makes the random rhythm the same on every run.
        Random random = new Random(7);
        // Intervals fall uniformly between 700 and 1000 ms, with no breathing pattern.
        ActivityResult result = session(t -> 700 + 300 * random.nextDouble());

        assertEquals(100, result.getPercentages().getLowConsistency(), 1e-9);
        assertTrue(result.getAverageConsistency() < 40);
        AlgoStress.endActivity();
    }

    @Test
    public void pulseIsTheRateOfTheLastIntervals() {
        AlgoStress.endActivity();
        // With no activity begun, a packet yields 0.
        assertEquals(0, AlgoStress.getBpmBerry(new int[]{500}));
        AlgoStress.beginActivity();
        // A negative interval yields 0.
        assertEquals(0, AlgoStress.getBpmBerry(new int[]{-1}));
        // 500 units of 2 ms are 1000 ms, that is 60 beats a minute; four intervals of 250 units,
        // or 500 ms each, give 120.
        assertEquals(60, AlgoStress.getBpmBerry(new int[]{500}));
        assertEquals(120, AlgoStress.getBpmBerry(new int[]{250, 250, 250, 250}));
        AlgoStress.endActivity();
        assertEquals(0, AlgoStress.getBpmBerry(new int[]{500}));
    }

    @Test
    public void scoresFollowTheSessionsAndGoals() {
        // Three sessions of 30, 50 and 70 give 50, their mean; with no sessions the score is 0.
        assertEquals(50, AlgoStress.getConsistencyScore(3, new int[]{30, 50, 70}));
        assertEquals(0, AlgoStress.getConsistencyScore(0, new int[0]));
        assertEquals(50, AlgoStress.getDailyZenLevel(2, 4, 60, new int[]{60, 80}));
        assertEquals(50, AlgoStress.getDailyZenLevel(4, 4, 60, new int[]{30, 30, 30, 30}));
        assertEquals(100, AlgoStress.getDailyZenLevel(5, 4, 60, new int[]{70, 70, 70, 70, 70}));
        // A second argument of 0 gives 0.
        assertEquals(0, AlgoStress.getDailyZenLevel(1, 0, 60, new int[]{70}));
    }
}
