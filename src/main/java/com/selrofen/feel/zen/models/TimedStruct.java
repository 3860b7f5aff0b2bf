package com.selrofen.feel.zen.models;

/**
 * One point of a session series: the time of the point, in seconds from the start of the
 * exercise, and its value (a heart rate or a consistency percent).
 */
public class TimedStruct {

    double timeStamp;
    int value;

    public TimedStruct() {
    }

    public TimedStruct(double timeStamp, int value) {
        this.timeStamp = timeStamp;
        this.value = value;
    }

    public double getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(double timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
