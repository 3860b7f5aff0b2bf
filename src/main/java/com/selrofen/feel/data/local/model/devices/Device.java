package com.selrofen.feel.data.local.model.devices;

import android.content.Context;

import com.selrofen.feel.data.DataManager;

import java.util.Date;

import javax.inject.Inject;

/**
 * Base for known devices. enable() must run before any method that uses mContext or mDataManager.
 */
public abstract class Device {

    protected Context mContext;
    protected Integer mType;

    @Inject
    DataManager mDataManager;

    /**
     * mContext is assigned before getType() and loadDb() because subclasses need the context there
     * to inject themselves and read strings.
     */
    public void enable(Context context) {
        mContext = context;
        mType = getType();
        loadDb();
    }

    public abstract String getName();

    public abstract Integer getThumb();

    public abstract Integer getColor();

    public abstract String getDescription();

    public abstract String getDetail();

    public abstract String getState();

    public abstract void setState(String state);

    public abstract String getDashboardLastAction();

    public abstract Integer getType();

    public abstract Boolean isRegistred();

    public abstract Date getLastConnection();

    public abstract Integer getId();

    public abstract void loadDb();

    public abstract void setLastConnection(Date lastConnection);
}
