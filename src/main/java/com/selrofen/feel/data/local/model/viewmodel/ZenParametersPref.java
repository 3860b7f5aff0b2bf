/*
 * Plain holder for a set of session parameters: two strings and eight boxed Integers, each with a
 * getter and a setter. Every field starts null and stays null until its setter is called. Nothing
 * here validates values or ties the fields to each other.
 */
package com.selrofen.feel.data.local.model.viewmodel;

public class ZenParametersPref {
    private String mPhotoResource;
    /**
     * The boxed Integer fields let "not set" be told apart from 0; unboxing an unset one into an
     * int throws NullPointerException.
     */
    private Integer mReason;
    private Integer mContext;
    private Integer mMode;
    private Integer mExoLvl;
    /**
     * No range is enforced, so a value outside 0 to 100 is stored as given.
     */
    private Integer mInhalePercent;
    private String mSonority;
    /**
     * The index fields are stored as given, with no bounds check against any list they might index
     * into.
     */
    private Integer mIndexCycle;
    private Integer mIndexDuration;
    private Integer mIndexStressLevel;

    public String getPhotoResource() {
        return mPhotoResource;
    }

    public void setPhotoResource(String photoResource) {
        this.mPhotoResource = photoResource;
    }

    public Integer getReason() {
        return mReason;
    }

    public void setReason(Integer reason) {
        this.mReason = reason;
    }

    public Integer getContext() {
        return mContext;
    }

    public void setContext(Integer context) {
        this.mContext = context;
    }

    public Integer getMode() {
        return mMode;
    }

    public void setMode(Integer mode) {
        this.mMode = mode;
    }

    public Integer getExoLvl() {
        return mExoLvl;
    }

    public void setExoLvl(Integer exoLvl) {
        this.mExoLvl = exoLvl;
    }

    public Integer getInhalePercent() {
        return mInhalePercent;
    }

    public void setInhalePercent(Integer inhalePercent) {
        this.mInhalePercent = inhalePercent;
    }

    public String getSonority() {
        return mSonority;
    }

    public void setSonority(String sonority) {
        this.mSonority = sonority;
    }

    public void setIndexCycle(Integer indexCycle) {
        mIndexCycle = indexCycle;
    }

    public Integer getIndexCycle() {
        return mIndexCycle;
    }

    public Integer getIndexDuration() {
        return mIndexDuration;
    }

    public void setIndexDuration(Integer indexDuration) {
        this.mIndexDuration = indexDuration;
    }

    public Integer getIndexStressLevel() {
        return mIndexStressLevel;
    }

    public void setIndexStressLevel(Integer indexStressLevel) {
        this.mIndexStressLevel = indexStressLevel;
    }
}
