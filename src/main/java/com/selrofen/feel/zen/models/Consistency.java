/*
 * Holds three doubles labelled low, medium and high consistency, written through setters and read
 * through getters; nothing here limits their range or requires them to sum to any total.
 */
package com.selrofen.feel.zen.models;

public class Consistency {

    /**
     * Package-private, so other classes in this package can also read or write these fields
     * without the setters.
     */
    double lowConsistency;
    double mediumConsistency;
    double highConsistency;

    public double getLowConsistency() {
        return lowConsistency;
    }

    public void setLowConsistency(double lowConsistency) {
        this.lowConsistency = lowConsistency;
    }

    public double getMediumConsistency() {
        return mediumConsistency;
    }

    public void setMediumConsistency(double mediumConsistency) {
        this.mediumConsistency = mediumConsistency;
    }

    public double getHighConsistency() {
        return highConsistency;
    }

    public void setHighConsistency(double highConsistency) {
        this.highConsistency = highConsistency;
    }
}
