/*
 * Model for one stress-coach session row that can feed a graph through GraphValuesExtractor and
 * travel between Android components as a Parcelable. Three string fields hold serialized series in
 * "keys/values" form; unserialize and unserializeHz split them into TimedStruct or FreqStruct
 * lists. For graphs a session is dated by its end time, and getValueForType picks the plotted
 * value by type code. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.selrofen.feel.data.local.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrofen.feel.graph.GraphValuesExtractor;
import com.selrofen.feel.zen.models.FreqStruct;
import com.selrofen.feel.zen.models.TimedStruct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class StressCoachSession implements GraphValuesExtractor, Parcelable {

  private Integer Id;
  private Integer stressCoachId;
  private Integer stressGoalsId;
  private Integer reasonId;
  private Integer contextId;
  private Double breathCycle;
  private Integer stressLvl;
  private Integer stressLvlAfter;
  private Date startTime;
  private Date endTime;
  private Float duration;
  private Integer consistency;
  private Integer lowConsistency;
  private Integer midConsistency;
  private Integer highConsistency;
  /**
   * Serialized "timestamps/values" series read by unserializedConsistency.
   */
  private String consistencyData;
  /**
   * Serialized "timestamps/values" series read by unserializedBpm.
   */
  private String consistencyEvolution;
  /**
   * Serialized "hz/values" series read by unserializedFrequency.
   */
  private String frequencyData;
  private Integer exerciceLevelId;


  /**
   * Reads fields in exactly the order writeToParcel writes them; a long of -1 for either time
   * becomes null, so a real date at -1 ms would also come back null.
   */
  protected StressCoachSession(Parcel in) {
    Id = in.readInt();
    stressCoachId = in.readInt();
    stressGoalsId = in.readInt();
    reasonId = in.readInt();
    contextId = in.readInt();
    breathCycle = in.readDouble();
    stressLvl = in.readInt();
    stressLvlAfter = in.readInt();
    long startTime = in.readLong();
    this.startTime = startTime != -1 ? new Date(startTime) : null;
    long endTime = in.readLong();
    this.endTime = endTime != -1 ? new Date(endTime) : null;
    duration = in.readFloat();
    consistency = in.readInt();
    lowConsistency = in.readInt();
    midConsistency = in.readInt();
    highConsistency = in.readInt();
    consistencyData = in.readString();
    consistencyEvolution = in.readString();
    frequencyData = in.readString();
    exerciceLevelId = in.readInt();
  }

  /**
   * Parses consistencyEvolution, not consistencyData, into timed points.
   */
  public List<TimedStruct> unserializedBpm() {
    return unserialize(this.consistencyEvolution);
  }

  public List<TimedStruct> unserializedConsistency() {
    return unserialize(this.consistencyData);
  }

  public List<FreqStruct> unserializedFrequency() {
    return unserializeHz(this.frequencyData);
  }

  /**
   * Splits msg once on "/" into a timestamp list and a value list and pairs them by index; msg
   * must not be null. Any string without exactly one "/" gives an empty list. Example:
   * '0.3,1,5/1,1,2' gives (0.3,1), (1.0,1), (5.0,2). The value list needs at least as many entries
   * as the timestamp list or an ArrayIndexOutOfBoundsException is thrown, and extra values are
   * ignored.
   */
  public List<TimedStruct> unserialize(String msg) {
    //example: '0.3,1,5/1,1,2'
    List<TimedStruct> result = new ArrayList<TimedStruct>();
    String[] parts = msg.split("/");
    if (parts.length != 2) {
      return result;
    }
    String pinsStr = parts[0];
    String valueStr = parts[1];
    String[] pins = pinsStr.split(",");
    String[] values = valueStr.split(",");

    for (int i = 0; i < pins.length; i++) {
      TimedStruct timedValue = new TimedStruct();
      // Timestamps parse as doubles, so "5" becomes 5.0, but values use Integer.valueOf, so a
      // value like "1.5" throws NumberFormatException.
      timedValue.setTimeStamp(Double.valueOf(pins[i]));
      timedValue.setValue(Integer.valueOf(values[i]));
      result.add(timedValue);
    }
    return result;
  }

  /**
   * Uses the same "keys/values" layout as unserialize, but parses both sides as doubles into
   * frequency and value, e.g. '0.1,0.2/3.5,4' gives (0.1,3.5) and (0.2,4.0); any string without
   * exactly one "/" gives an empty list.
   */
  public List<FreqStruct> unserializeHz(String msg) {
    List<FreqStruct> result = new ArrayList<FreqStruct>();
    String[] parts = msg.split("/");
    if (parts.length != 2) {
      return result;
    }
    String pinsStr = parts[0];
    String valueStr = parts[1];
    String[] pins = pinsStr.split(",");
    String[] values = valueStr.split(",");

    for (int i = 0; i < pins.length; i++) {
      FreqStruct freqValue = new FreqStruct();
      freqValue.setHz(Double.valueOf(pins[i]));
      freqValue.setValue(Double.valueOf(values[i]));
      result.add(freqValue);
    }
    return result;
  }

  public StressCoachSession() {
  }

  public Integer getId() {
    return Id;
  }

  public void setId(Integer id) {
    Id = id;
  }

  public Integer getStressCoachId() {
    return stressCoachId;
  }

  public void setStressCoachId(Integer stressCoachId) {
    this.stressCoachId = stressCoachId;
  }

  public Integer getStressGoalsId() {
    return stressGoalsId;
  }

  public void setStressGoalsId(Integer stressGoalsId) {
    this.stressGoalsId = stressGoalsId;
  }

  public Integer getReasonId() {
    return reasonId;
  }

  public void setReasonId(Integer reasonId) {
    this.reasonId = reasonId;
  }

  public Integer getContextId() {
    return contextId;
  }

  public void setContextId(Integer contextId) {
    this.contextId = contextId;
  }

  public Double getBreathCycle() {
    return breathCycle;
  }

  public void setBreathCycle(Double breathCycle) {
    this.breathCycle = breathCycle;
  }

  public Integer getStressLvl() {
    return stressLvl;
  }

  public void setStressLvl(Integer stressLvl) {
    this.stressLvl = stressLvl;
  }

  public Integer getStressLvlAfter() {
    return stressLvlAfter;
  }

  public void setStressLvlAfter(Integer stressLvlAfter) {
    this.stressLvlAfter = stressLvlAfter;
  }

  public Date getStartTime() {
    return startTime;
  }

  public void setStartTime(Date startTime) {
    this.startTime = startTime;
  }

  public Date getEndTime() {
    return endTime;
  }

  public void setEndTime(Date endTime) {
    this.endTime = endTime;
  }

  public Float getDuration() {
    return duration;
  }

  public void setDuration(Float duration) {
    this.duration = duration;
  }

  public Integer getConsistency() {
    return consistency;
  }

  public void setConsistency(Integer consistency) {
    this.consistency = consistency;
  }

  public Integer getLowConsitency() {
    return lowConsistency;
  }

  public void setLowConsistency(Integer lowConsistency) {
    this.lowConsistency = lowConsistency;
  }

  public Integer getMidConsitency() {
    return midConsistency;
  }

  public void setMidConsistency(Integer midConsistency) {
    this.midConsistency = midConsistency;
  }

  public Integer getHighConsistency() {
    return highConsistency;
  }

  public void setHighConsistency(Integer highConsistency) {
    this.highConsistency = highConsistency;
  }


  public String getConsistencyData() {
    return consistencyData;
  }


  public void setConsistencyData(String consistencyData) {
    this.consistencyData = consistencyData;
  }

  public String getFrequencyData() {
    return frequencyData;
  }


  public void setFrequencyData(String frequencyData) {
    this.frequencyData = frequencyData;
  }

  public String getConsistencyEvolution() {
    return consistencyEvolution;
  }


  public void setConsistencyEvolution(String consistencyEvolution) {
    this.consistencyEvolution = consistencyEvolution;
  }

  public void setExerciceLevelId(Integer exerciceLevelId) {
    this.exerciceLevelId = exerciceLevelId;
  }

  public Integer getExerciceLevelId() {
    return exerciceLevelId;
  }

  @Override
  public Date getDate() {
    return endTime;
  }

  @Override
  public Object getValueForType(int type) {
    // type 2: low/mid/high consistency split, type 3: overall consistency
    if(type == 2){
      return Arrays.asList(lowConsistency, midConsistency, highConsistency);

    } else if(type == 3) {
        return consistency;
    }
    return null;
  }

  /**
   * Android uses CREATOR to rebuild sessions and arrays of sessions from a Parcel.
   */
  public static final Creator<StressCoachSession> CREATOR = new Creator<StressCoachSession>() {
    @Override
    public StressCoachSession createFromParcel(Parcel in) {
      return new StressCoachSession(in);
    }

    @Override
    public StressCoachSession[] newArray(int size) {
      return new StressCoachSession[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(Id);
    dest.writeInt(stressCoachId);
    dest.writeInt(stressGoalsId);
    dest.writeInt(reasonId);
    dest.writeInt(contextId);
    dest.writeDouble(breathCycle);
    dest.writeInt(stressLvl);
    dest.writeInt(stressLvlAfter);
    // A null time is written as -1, the value the Parcel constructor turns back into null.
    dest.writeLong(startTime != null ? startTime.getTime() : -1);
    dest.writeLong(endTime != null ? endTime.getTime() : -1);
    dest.writeFloat(duration);
    dest.writeInt(consistency);
    dest.writeInt(lowConsistency);
    dest.writeInt(midConsistency);
    dest.writeInt(highConsistency);
    dest.writeString(consistencyData);
    dest.writeString(consistencyEvolution);
    dest.writeString(frequencyData);
    dest.writeInt(exerciceLevelId);
  }
}
