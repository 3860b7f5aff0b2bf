/*
 * Gathers the bpm and consistency series of TimedStruct and a Consistency breakdown from
 * AlgoStress's static accessors, copying each one when its getter runs. The serialized methods
 * read the stored lists. They show AlgoStress data only after getBpm or getConsistency has run;
 * otherwise they show whatever a setter last stored. averageConsistency is only set and read here
 * and is never fetched from AlgoStress.
 */
package com.selrofen.feel.zen.models;

import com.selrofen.feel.zen.AlgoStress;

import java.util.ArrayList;
import java.util.List;

public class ActivityResult {

    private List<TimedStruct> bpm = new ArrayList<>();
    private List<TimedStruct> consistency = new ArrayList<>();

    private Consistency percentages;

    private int averageConsistency;

    private TimedStruct getConsistencyElement(int i) { return AlgoStress.getConsistencySeries().get(i); }

    private int getConsistencyLength() { return AlgoStress.getConsistencySeries().size(); }

    public List<TimedStruct> getConsistency() {
        // Refills the list with every native element, so repeated calls give the same elements.
        consistency = new ArrayList<>();
        // The size is read once into c, so the copy covers only the elements present when the loop
        // starts.
        for(int i = 0,c=getConsistencyLength();i<c;i++)
            consistency.add(getConsistencyElement(i));
        return consistency;
    }

    public String serializedBpm(){
        return serialize(bpm);
    }

    public String serializedConsistency(){
        return serialize(consistency);
    }

    /**
     * Writes all timestamps, then a slash, then all values, each part comma-joined in list order:
     * timestamps 10,20 with values 5,7 give "10,20/5,7", and an empty list gives "/".
     */
    public String serialize(List<TimedStruct> tmp) {
        String vals = "";
        String ts = "";
        String nextOp = "";
        for (int i = 0; i < tmp.size(); ++i) {
            TimedStruct tmpC = tmp.get(i);
            vals += nextOp + tmpC.getValue();
            ts += nextOp + tmpC.getTimeStamp();
            nextOp = ",";
        }
        return ts + "/" + vals;
    }

    public void setConsistency(List<TimedStruct> consistency) {
        this.consistency = consistency;
    }

    private TimedStruct getBpmElement(int i) { return AlgoStress.getBpmSeries().get(i); }

    private int getBpmLength() { return AlgoStress.getBpmSeries().size(); }

    public List<TimedStruct> getBpm() {
        // Replaces any list passed to setBpm with a fresh copy of the AlgoStress series.
        bpm = new ArrayList<>();
        for(int i = 0,c=getBpmLength();i<c;i++)
            bpm.add(getBpmElement(i));
        return bpm;
    }

    public void setBpm(List<TimedStruct> bpm) {
        this.bpm = bpm;
    }

    public Consistency getPercentages() {
        // Overwrites the field with a fresh AlgoStress read, so a value given to setPercentages
        // does not survive this call.
        return percentages = readPercentages();
    }

    private Consistency readPercentages() { return AlgoStress.getConsistency(); }

    public void setPercentages(Consistency percentages) {
        this.percentages = percentages;
    }

    public int getAverageConsistency() {
        return averageConsistency;
    }

    public void setAverageConsistency(int averageConsistency) {
        this.averageConsistency = averageConsistency;
    }

}
