package com.selrofen.feel.zen.models;

import com.selrofen.feel.zen.AlgoStress;

import java.util.ArrayList;
import java.util.List;

public class ActivityResult {

    private List<TimedStruct> bpm = new ArrayList<>();
    private List<TimedStruct> consistency = new ArrayList<>();

    private Consistency percentages;

    private int averageConsistency;

    private TimedStruct getActivityResultgetConsistencyElement(int i) { return AlgoStress.getConsistencySeries().get(i); }

    private int getActivityResultgetConsistencyLength() { return AlgoStress.getConsistencySeries().size(); }

    public List<TimedStruct> getConsistency() {
        // Refills the list with every native element, so repeated calls give the same elements.
        consistency = new ArrayList<>();
        for(int i = 0,c=getActivityResultgetConsistencyLength();i<c;i++)
            consistency.add(getActivityResultgetConsistencyElement(i));
        return consistency;
    }

    /**
     * Uses only what the list already holds, so getBpm or setBpm must run first to fill it.
     */
    public String serializedBpm(){
        return serialize(bpm);
    }

    public String serializedConsistency(){
        return serialize(consistency);
    }

    public String serialize(List<TimedStruct> tmp) {
        // Output is timestamps, a slash, then values: stamps 1,2 with values 5,6 give "1,2/5,6",
        // and an empty list gives "/".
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

    private TimedStruct getActivityResultgetBpmElement(int i) { return AlgoStress.getBpmSeries().get(i); }

    private int getActivityResultgetBpmLength() { return AlgoStress.getBpmSeries().size(); }

    public List<TimedStruct> getBpm() {
        bpm = new ArrayList<>();
        for(int i = 0,c=getActivityResultgetBpmLength();i<c;i++)
            bpm.add(getActivityResultgetBpmElement(i));
        return bpm;
    }

    public void setBpm(List<TimedStruct> bpm) {
        this.bpm = bpm;
    }

    public Consistency getPercentages() {
        // Replaces the stored field with a fresh native read on every call.
        return percentages = getActivityResultgetPercentages();
    }

    private Consistency getActivityResultgetPercentages() { return AlgoStress.getConsistency(); }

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
