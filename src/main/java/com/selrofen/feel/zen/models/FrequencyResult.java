/*
 * Copies the FreqStruct frequency series from AlgoStress into a list when getFrequency runs, and
 * turns the stored list into text. serializedFrequency reads the stored field, so its output
 * matches whichever of getFrequency or setFrequency last ran.
 */
package com.selrofen.feel.zen.models;

import com.selrofen.feel.zen.AlgoStress;

import java.util.ArrayList;
import java.util.List;

public class FrequencyResult {

    private List<FreqStruct> frequency = new ArrayList<>();

    private FreqStruct getFrequencyElement(int i) { return AlgoStress.getFrequencySeries().get(i); }

    private int getFrequencyLength() { return AlgoStress.getFrequencySeries().size(); }

    public List<FreqStruct> getFrequency() {
        // Refills the list with the native elements, so repeated calls give the same elements.
        frequency = new ArrayList<>();
        for(int i = 0,c=getFrequencyLength();i<c;i++)
            frequency.add(getFrequencyElement(i));
        return frequency;
    }

    public String serializedFrequency(){
        return serialize(frequency);
    }

    /**
     * Uses the same layout as the activity serializer but puts Hz where timestamps would go: Hz
     * h1,h2 with values v1,v2 give "h1,h2/v1,v2", and an empty list gives "/".
     */
    public String serialize(List<FreqStruct> tmp) {
        String vals = "";
        String ts = "";
        String nextOp = "";
        for (int i = 0; i < tmp.size(); ++i) {
            FreqStruct tmpC = tmp.get(i);
            vals += nextOp + tmpC.getValue();
            ts += nextOp + tmpC.getHz();
            nextOp = ",";
        }
        return ts + "/" + vals;
    }

    public void setFrequency(List<FreqStruct> frequency) {
        // Stores the given reference as it is; the next getFrequency call replaces it.
        this.frequency = frequency;
    }

}
