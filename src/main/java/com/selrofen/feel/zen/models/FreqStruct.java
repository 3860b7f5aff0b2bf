package com.selrofen.feel.zen.models;

/**
 * One bin of a session's frequency analysis: its frequency in hertz and its relative power, from
 * 0 to 1 (the detail screen charts it times 100).
 */
public class FreqStruct {

    double hz;
    double value;

    public FreqStruct() {
    }

    public FreqStruct(double hz, double value) {
        this.hz = hz;
        this.value = value;
    }

    public double getHz() {
        return hz;
    }

    public void setHz(double hz) {
        this.hz = hz;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
