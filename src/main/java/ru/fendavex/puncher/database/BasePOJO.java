/*
 * Common state for stored records. The local row id, dirty flag and token are transient, so Gson
 * skips them, while status and timestamp are serialized under "status" and "timestamp".
 */
package ru.fendavex.puncher.database;

import com.google.gson.annotations.SerializedName;

public abstract class BasePOJO {
    private static final int NEW_ITEM = -1;

    protected transient long mId;
    protected transient int mDirty;
    protected transient String mToken;

    @SerializedName("status")
    protected int mStatus;

    @SerializedName("timestamp")
    protected long mTimeStamp;

    /**
     * A new record starts with id -1 (NEW_ITEM) and dirty 1, with a null token and zero status and
     * timestamp.
     */
    public BasePOJO() {
        mId = NEW_ITEM;
        mDirty = 1;
    }

    /**
     * Sets every field from the given values, the dirty flag included.
     */
    public BasePOJO(long id, String token, int dirty, int status, long timeStamp) {
        mId = id;
        mToken = token;
        mDirty = dirty;
        mStatus = status;
        mTimeStamp = timeStamp;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    public int getDirty() {
        return mDirty;
    }

    public void setDirty(int mDirty) {
        this.mDirty = mDirty;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
