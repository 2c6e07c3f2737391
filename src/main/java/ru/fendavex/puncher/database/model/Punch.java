/*
 * Holds one rating record for a category on a calendar day, with an optional rating, note and
 * photo file path. The day is kept twice: as a YYYY-MM-DD string persisted in the date column, and
 * as a transient DateTime that getDateTime rebuilds lazily after a load. The composite index pairs
 * categoryId and date. The photo helpers tie photoPath to a file on disk and delete the old file
 * before a new path is set.
 */
package ru.fendavex.puncher.database.model;

import android.util.Log;

import nl.qbusict.cupboard.annotation.Column;
import nl.qbusict.cupboard.annotation.CompositeIndex;
import nl.qbusict.cupboard.annotation.Ignore;
import nl.qbusict.cupboard.annotation.Index;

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
   * Ratings are stored as 0-based indexes, so the lowest level is 0 and an unrated record is told
   * apart by a null rating, not by zero.
   */
  public static final int RATING_1 = 0;
  public static final int RATING_2 = 1;
  public static final int RATING_3 = 2;
  public static final int RATING_4 = 3;
  public static final int RATING_5 = 4;

  private static final String TAG = Punch.class.getSimpleName();

  @Column(value = "_id")
  private Long id;

  @Column(value = FIELD_DATE)
  @Index(uniqueNames = @CompositeIndex(
          indexName = INDEX_DATE_CATEGORY,
          ascending = false,
          order = 1))
  private String date;

  /**
   * Not persisted; after a record is read only date is filled, and getDateTime parses it on first
   * use.
   */
  @Ignore
  private transient hirondelle.date4j.DateTime dateTime;

  @Column(value = FIELD_RATING)
  private Integer rating;

  @Column(value = FIELD_NOTE)
  private String note;

  @Column(value = FIELD_PHOTO_PATH)
  private String photoPath;

  @Column(value = FIELD_CATEGORY_ID)
  @Index(uniqueNames = @CompositeIndex(
          indexName = INDEX_DATE_CATEGORY,
          ascending = false,
          order = 0))
  private long categoryId;

  public Punch() {

  }

  public Punch(hirondelle.date4j.DateTime dateTime) {
    setDate(dateTime);
  }

  /**
   * Sets both day fields in one step so the stored string matches the cached DateTime.
   */
  public void setDate(hirondelle.date4j.DateTime dateTime) {
    this.dateTime = dateTime;
    this.date = dateTime.format("YYYY-MM-DD");
  }

  public void setRating(Integer rating) {
    this.rating = rating;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public File getPhoto() {
    if (photoPath != null) {
      File photo = new File(photoPath);
      if (photo.exists()) {
        return photo;
      }
    }
    return null;
  }

  public synchronized hirondelle.date4j.DateTime getDateTime() {
    if (dateTime == null) {
      dateTime = new hirondelle.date4j.DateTime(date);
    }
    return dateTime;
  }

  public boolean isRate() {
    return rating != null;
  }

  public void setPhoto(String photoPath) {
    deletePhoto();
    this.photoPath = photoPath;
  }

  /**
   * Returns false only when a photo file exists and cannot be deleted, leaving photoPath set; a
   * missing file or a null path just clears photoPath and returns true.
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
