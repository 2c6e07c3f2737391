/*
 * Binds ActivityNotes' rows, each a list of MonthDay, to list views. getItemViewType picks a
 * layout for each row: a note layout or a dots layout. Every tappable view carries its data in its
 * tag, and a single onClick sends a tap either to the photo viewer or to the activity's rate
 * dialog. setRows swaps the whole list and refreshes it. collectPhotos walks whatever rows are
 * current at tap time, so the viewer pages through the data on screen.
 */
package ru.fendavex.puncher.activities;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import hirondelle.date4j.DateTime;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.fendavex.puncher.AppUtils;
import ru.fendavex.puncher.CalendarUtils;
import ru.fendavex.puncher.MonthDay;
import ru.fendavex.puncher.database.model.Punch;
import ru.fendavex.puncher.dialogs.PhotoViewerDialog;
import ru.fendavex.puncher.util.ThemeUtils;
import ru.fendavex.puncherfree.R;

/**
 * Rows of ActivityNotes. A row holding one day with a note or photo shows that day in full (date,
 * rating dot, note, photo); any other row shows its days, up to five, as rating dots.
 */
class NotesAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * These are the cells of the days layout, from left to right. The length caps a days row at
     * five, so days past the fifth in a row are never bound.
     */
    private static final int[] DAY_VIEW_IDS = {R.id.day_1, R.id.day_2, R.id.day_3, R.id.day_4, R.id.day_5};

    final ActivityNotes notes;
    private LayoutInflater inflater;
    /**
     * Each inner list is one list row, and setRows replaces the whole list.
     */
    private List<List<MonthDay>> rows;
    private int selectedColor;

    NotesAdapter(ActivityNotes notes, Context context, List<List<MonthDay>> rows) {
        this.notes = notes;
        this.rows = rows;
        inflater = LayoutInflater.from(context);
        // The colour is resolved once from the theme and is then used as the text colour of rated
        // days in days rows.
        selectedColor = ThemeUtils.resolveThemeAttribute(context, R.attr.textColorCircle_selected);
    }

    void setRows(List<List<MonthDay>> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    /**
     * The same test ActivityNotes.showDate uses to give a day a row of its own.
     */
    private static boolean hasNoteOrPhoto(MonthDay monthDay) {
        Punch punch = monthDay.getPunch();
        // A missing punch, or one with an empty or null note and no photo, gives false. For
        // example, a note of "" with no photo is false.
        return punch != null && (!TextUtils.isEmpty(punch.getNote()) || punch.getPhoto() != null);
    }

    private void bindDot(View view, Punch punch) {
        // Only rated punches get a coloured dot. An unrated punch and a day with no punch both
        // show the empty circle.
        if (punch != null && punch.isRate()) {
            view.setBackgroundDrawable(AppUtils.createDotDrawable(notes, punch.getRating()));
        } else {
            view.setBackgroundResource(R.drawable.empty_circle);
        }
    }

    /**
     * Photos of all rows in order, so the viewer can page through the month.
     */
    private File[] collectPhotos() {
        List<File> photos = new ArrayList<File>();
        for (List<MonthDay> row : rows) {
            for (MonthDay monthDay : row) {
                if (monthDay.getPunch() != null && monthDay.getPunch().getPhoto() != null) {
                    photos.add(monthDay.getPunch().getPhoto());
                }
            }
        }
        // A destination array of exactly the list's size lets toArray fill it in place.
        return photos.toArray(new File[photos.size()]);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two layouts: 0 for a single day with a note or photo, and 1 for dots.
        // getItemViewType must stay below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        List<MonthDay> row = rows.get(position);
        // A one-day row whose punch has only a photo is type 0. A one-day row with no punch, a
        // three-day row, or an empty row is type 1, because the size test fails before get(0) is
        // reached.
        return row.size() == 1 && hasNoteOrPhoto(row.get(0)) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated for every position, so no state is carried over from another row.
        List<MonthDay> row = rows.get(position);
        View view;
        if (getItemViewType(position) == 0) {
            MonthDay monthDay = row.get(0);
            DateTime date = monthDay.getDate();
            Punch punch = monthDay.getPunch();
            view = inflater.inflate(R.layout.notes_item_note, parent, false);
            TextView dateView = (TextView) view.findViewById(R.id.date);
            TextView noteView = (TextView) view.findViewById(R.id.note);
            ImageView photoView = (ImageView) view.findViewById(R.id.photo);
            // For example, this shows "15, " followed by CalendarUtils' name for that weekday.
            dateView.setText(date.getDay() + ", " + CalendarUtils.weekdayName(date.getWeekDay()));
            bindDot(view.findViewById(R.id.rating), punch);
            // The punch cannot be null here, because type 0 is chosen only when hasNoteOrPhoto
            // found a punch.
            if (TextUtils.isEmpty(punch.getNote())) {
                noteView.setVisibility(View.GONE);
            } else {
                noteView.setText(punch.getNote());
            }
            File photo = punch.getPhoto();
            if (photo == null) {
                photoView.setVisibility(View.GONE);
            } else {
                Picasso.with(notes).load(photo).fit().centerCrop().into(photoView);
                // The tag holds the File, which onClick passes to the viewer as the photo to open
                // first.
                photoView.setTag(photo);
                photoView.setOnClickListener(this);
            }
            // The row's tag is its date, which onClick passes to openRateDialog. The photo has its
            // own click handling, so its tag holds a File instead.
            view.setTag(date);
            view.setOnClickListener(this);
        } else {
            view = inflater.inflate(R.layout.notes_item_days, parent, false);
            for (int i = 0; i < DAY_VIEW_IDS.length; i++) {
                TextView dayView = (TextView) view.findViewById(DAY_VIEW_IDS[i]);
                if (i < row.size()) {
                    MonthDay monthDay = row.get(i);
                    Punch punch = monthDay.getPunch();
                    dayView.setText(String.valueOf(monthDay.getDate().getDay()));
                    if (punch != null && punch.isRate()) {
                        // There is no else branch to restore the colour, because every row gets a
                        // freshly inflated view.
                        dayView.setTextColor(selectedColor);
                    }
                    bindDot(dayView, punch);
                    // The tag is the day's date, which onClick casts back to open that day's
                    // rating.
                    dayView.setTag(monthDay.getDate());
                    dayView.setOnClickListener(this);
                } else {
                    // INVISIBLE keeps the cell's space, so days line up with the full rows.
                    dayView.setVisibility(View.INVISIBLE);
                }
            }
        }
        return view;
    }

    /**
     * A tap on a photo opens the photo viewer at that photo; a tap on a day opens its rating.
     */
    @Override
    public void onClick(View view) {
        // Photo views and day views share this listener, so the view id decides whether the tag is
        // a File or a DateTime.
        if (view.getId() == R.id.photo) {
            // The full list of the month's photos goes to the viewer with the tapped one, so it
            // can page through all of them.
            PhotoViewerDialog.newInstance(collectPhotos(), (File) view.getTag())
                    .show(notes.getSupportFragmentManager(), "photo_viewer");
        } else {
            // Both whole note rows and single day cells reach this point, and each carries its
            // date as the tag.
            notes.openRateDialog((DateTime) view.getTag());
        }
    }
}
