/*
 * A dated record that carries a rating code, a note and an optional photo file. The code, note and
 * date are serialized as "flag", "note" and "date", while the photo path and the cached calendar
 * date stay local. Changing the code or note marks the record dirty, and replacing the photo tries
 * to remove the previous file from disk first.
 */
package ru.fendavex.puncher.database;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import hirondelle.date4j.DateTime;

import java.io.File;
import java.util.TimeZone;

public class Punch extends BasePOJO {
    public static final String TAG = Punch.class.getSimpleName();

    public static int NEW_PUNCH = -1;

    /**
     * The rating constants map ratings to stored codes out of order: ratings 1 to 5 are codes 0,
     * 3, 1, 4 and 2, which getValueble turns back into ranks 0 to 4.
     */
    public static final int RATING_1 = 0;
    public static final int RATING_2 = 3;
    public static final int RATING_3 = 1;
    public static final int RATING_4 = 4;
    public static final int RATING_5 = 2;


    @SerializedName("date")
    private long mDate;

    @SerializedName("flag")
    private int mColor;

    @SerializedName("note")
    private String mNote;

    private transient String mPhotoPath;

    private transient DateTime mDateTime;

    /**
     * Builds a punch from all stored fields; the token starts as null.
     */
    public Punch(long id, long date, String note, int code, String photo, int dirty, int status, long timeStamp) {
        super(id, null, dirty, status, timeStamp);
        mDate = date;
        mColor = code;
        mNote = note;
        mPhotoPath = photo;
    }

    /**
     * A new punch: the base constructor gives it id -1 and dirty 1, with no photo.
     */
    public Punch(long date, int color, String note) {
        mDate = date;
        mColor = color;
        mNote = note;
    }


    public long getDateLong() {
        return mDate;
    }

    /**
     * Converts the millisecond date in the device's default time zone and then drops the time of
     * day. The result is cached, which holds because mDate has no setter.
     */
    public DateTime getDate() {
        if (mDateTime == null) {
            mDateTime = DateTime.forInstant(mDate, TimeZone.getDefault());
            mDateTime = DateTime.forDateOnly(mDateTime.getYear(), mDateTime.getMonth(), mDateTime.getDay());
        }
        return mDateTime;
    }

    public int getColor() {
        return mColor;
    }

    /**
     * Returns the rank of the code, so codes 0, 3, 1, 4, 2 give 0, 1, 2, 3, 4; for example code 4
     * gives 3. Any other code throws IllegalArgumentException.
     */
    public int getValueble() {
        int i;
        switch (mColor) {
            case Punch.RATING_1:
                i = 0;
                break;
            case Punch.RATING_2:
                i = 1;
                break;
            case Punch.RATING_3:
                i = 2;
                break;
            case Punch.RATING_4:
                i = 3;
                break;
            case Punch.RATING_5:
                i = 4;
                break;
            default:
                throw new IllegalArgumentException();
        }
        return i;
    }

    public void setColor(int color) {
        mColor = color;
        setDirty(1);
    }

    public String getNote() {
        return mNote;
    }

    public void setNote(String note) {
        mNote = note;
        setDirty(1);
    }

    public String getPhotoPath() {
        return mPhotoPath;
    }

    /**
     * Returns null both when no path is set and when the path names a file that no longer exists.
     */
    public File getPhoto() {
        if (mPhotoPath != null) {
            File photo = new File(mPhotoPath);
            if (photo.exists()) {
                return photo;
            }
        }
        return null;
    }



    /**
     * If deletion fails, the path is kept and false is returned; a missing file or no path still
     * clears the path and returns true.
     */
    public boolean deletePhoto() {
        File previousPhoto = getPhoto();
        if (previousPhoto != null) {
            boolean deleteResult = previousPhoto.delete();
            if (!deleteResult) {
                Log.e(TAG, "Previous photo file is not deleted");
                return false;
            }
        }
        mPhotoPath = null;
        return true;
    }

    public void setPhoto(String photoPath) {
        // The result of deletePhoto is not checked, so the new path is set even if the old file
        // stays on disk; this change does not mark the record dirty.
        deletePhoto();
        mPhotoPath = photoPath;
    }

    @Override
    public String toString() {
        return "Punch{" +
                "mId=" + mId +
                ", mTimeStamp='" + mTimeStamp + '\'' +
                ", mDate=" + mDate +
                ", mDirty=" + mDirty +
                ", mColor=" + mColor +
                ", mNote='" + mNote + '\'' +
                ", mDateTime=" + mDateTime +
                '}';
    }

}
