package ru.fendavex.puncher.database.model;

import android.util.Log;

import d.a.a.a.a_2;
import d.a.a.a.b_2;
import d.a.a.a.c_2;
import d.a.a.a.d_2;

import java.io.File;

import lombok.Data;

import ru.fendavex.puncher.database.Identifiable;

@Data
public final class Punch implements Identifiable {

  public static final String TABLE_NAME = "punch";
  public static final String INDEX_DATE_CATEGORY = "index_date_category";

  public static final String FIELD_DATE = "date";
  public static final String FIELD_CATEGORY_ID = "categoryId";
  public static final String FIELD_RATING = "rating";
  public static final String FIELD_NOTE = "note";
  public static final String FIELD_PHOTO_PATH = "photoPath";

  /**
   * Ratings are stored zero-based: RATING_1 is 0 and RATING_5 is 4.
   */
  public static final int RATING_1 = 0;
  public static final int RATING_2 = 1;
  public static final int RATING_3 = 2;
  public static final int RATING_4 = 3;
  public static final int RATING_5 = 4;

  private static final String TAG = Punch.class.getSimpleName();

  @a_2(a = "_id")
  private Long id;

  @a_2(a = FIELD_DATE)
  @d_2(c = @b_2(
          c = INDEX_DATE_CATEGORY,
          a = false,
          b = 1))
  private String date;

  /**
   * dateTime is transient and never set from storage; getDateTime rebuilds it from the stored date
   * string on first use.
   */
  @c_2
  private transient b.a.a_2 dateTime;

  @a_2(a = FIELD_RATING)
  private Integer rating;

  @a_2(a = FIELD_NOTE)
  private String note;

  @a_2(a = FIELD_PHOTO_PATH)
  private String photoPath;

  @a_2(a = FIELD_CATEGORY_ID)
  @d_2(c = @b_2(
          c = INDEX_DATE_CATEGORY,
          a = false,
          b = 0))
  private long categoryId;

  public Punch() {

  }

  public Punch(b.a.a_2 dateTime) {
    setDate(dateTime);
  }

  /**
   * Keeps dateTime and the stored date string in step; a null dateTime throws here.
   */
  public void setDate(b.a.a_2 dateTime) {
    this.dateTime = dateTime;
    this.date = dateTime.a("YYYY-MM-DD");
  }

  public void setRating(Integer rating) {
    this.rating = rating;
  }

  public void setNote(String note) {
    this.note = note;
  }

  /**
   * Returns null when no path is set or the file no longer exists.
   */
  public File getPhoto() {
    if (photoPath != null) {
      File photo = new File(photoPath);
      if (photo.exists()) {
        return photo;
      }
    }
    return null;
  }

  /**
   * Synchronized so that concurrent first calls build dateTime only once.
   */
  public synchronized b.a.a_2 getDateTime() {
    if (dateTime == null) {
      dateTime = new b.a.a_2(date);
    }
    return dateTime;
  }

  public boolean isRate() {
    return rating != null;
  }

  /**
   * The old photo file is deleted first; the new path is stored even if that delete fails.
   */
  public void setPhoto(String photoPath) {
    deletePhoto();
    this.photoPath = photoPath;
  }

  /**
   * Returns false only when an existing file could not be deleted, and then photoPath is kept. A
   * missing file just clears the path.
   */
  public boolean deletePhoto() {
    File photo = getPhoto();
    if (photo != null) {
      if (photo.delete()) {
        photoPath = null;
        return true;
      } else {
        Log.e(TAG, "Previous photo file is not deleted");
        return false;
      }
    }
    photoPath = null;
    return true;
  }
}
