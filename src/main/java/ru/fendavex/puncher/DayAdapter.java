/*
 * Turns a list of MonthDay items into calendar cells that show the day number. An enabled day with
 * a rated punch gets the selected text color and a dot drawable built from its rating. Any other
 * enabled day gets an empty circle, and a disabled day gets the theme's secondary text color. The
 * cell for today also gets an empty circle behind the whole view. isEnabled defers to each item's
 * flag, which both drives this styling and tells the grid which cells can be picked.
 */
package ru.fendavex.puncher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;
import ru.fendavex.puncher.database.model.Punch;
import ru.fendavex.puncherfree.R;

public class DayAdapter extends ArrayAdapter<MonthDay> {

    private static final String TAG = DayAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    /**
     * Captured once at construction, so an adapter still shown after midnight keeps marking the
     * earlier day as today.
     */
    private DateTime today = DateTime.today(TimeZone.getDefault());

    private int selectedColor;
    private int secondaryColor;

    public DayAdapter(Context context, List<MonthDay> month) {
        super(context, 0, month);
        inflater = LayoutInflater.from(context);
        TypedValue typedValue = new TypedValue();

        int[] attr = new int[]{android.R.attr.textColorSecondary};

        // typedValue.data is still 0, so no style resource is given and the color comes from the
        // context's theme, falling back to black.
        TypedArray typedArray = getContext().obtainStyledAttributes(typedValue.data, attr);
        secondaryColor = typedArray.getColor(0, Color.BLACK);
        typedArray.recycle();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on each call and convertView is ignored, so no text color or
        // background from another day carries over.
        View view = inflater.inflate(R.layout.grid_item_punch, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.punch_day);
        MonthDay item = getItem(position);

        TypedValue typedValue = new TypedValue();

        int[] attr = new int[]{R.attr.textColorCircle_selected};

        // The selected color is resolved from the theme again on each call and stored in the field
        // before use.
        TypedArray typedArray = getContext().obtainStyledAttributes(typedValue.data, attr);
        selectedColor = typedArray.getColor(0, Color.BLACK);
        typedArray.recycle();

        if (isEnabled(position)) {
            Punch punch = item.getPunch();
            if (punch != null && punch.isRate()) {
                textView.setTextColor(selectedColor);
                textView.setBackgroundDrawable(AppUtils.createDotDrawable(getContext(), punch.getRating()));
            } else {
                textView.setBackgroundResource(R.drawable.empty_circle);
            }
        } else {
            textView.setTextColor(secondaryColor);
        }
        if (item.getDate().isSameDayAs(today)) {
            view.setBackgroundResource(R.drawable.empty_circle);
        }
        textView.setText(String.valueOf(item.getDate().getDay()));
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).isEnabled();
    }
}
