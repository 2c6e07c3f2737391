/*
 * Builds each category row: inflates the row layout only when no recycled view is given, tints the
 * icon, fills in the name and a weekday line, and hands the row's menu button to a
 * CategoryMenuClickListener. That listener reaches FragmentCategory through this adapter's
 * fragment field.
 */
package ru.fendavex.puncher.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ru.fendavex.puncher.BitmaskUtils;
import ru.fendavex.puncher.CalendarUtils;
import ru.fendavex.puncher.ColorPalette;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncherfree.R;

class CategoryAdapter extends ArrayAdapter<Category> {

    final FragmentCategory fragment;

    public CategoryAdapter(FragmentCategory fragment, Context context, List<Category> data) {
        super(context, 0, data);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row arrives with the previous category's values, so every view below is set
        // again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.fragment_category_list_item, parent, false);
        }

        final Category category = getItem(position);

        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView days = (TextView) convertView.findViewById(R.id.daysOfWeek);
        View menu = convertView.findViewById(R.id.menu);
        View icon = convertView.findViewById(R.id.icon);
        Drawable iconBackground = icon.getBackground();
        // The colour is picked by row index, not by category, so a category takes a new colour
        // when its row position changes.
        iconBackground.setColorFilter(new PorterDuffColorFilter(ColorPalette.getColor(position), PorterDuff.Mode.SRC_ATOP));
        title.setText(category.getName());

        // The days value becomes weekday names joined by five spaces; with no day set the join is
        // empty and the no-reminders text is shown instead.
        String weekdaysText = TextUtils.join("     ", CalendarUtils.weekdaysFromBits(BitmaskUtils.toBitSet(category.getDays())));
        days.setText(TextUtils.isEmpty(weekdaysText) ? fragment.getString(R.string.no_reminders) : weekdaysText);
        days.setVisibility(View.GONE);

        // A new listener on each bind keeps a recycled row from opening the menu of the category
        // it showed before.
        menu.setOnClickListener(new CategoryMenuClickListener(this, menu, category));

        return convertView;
    }
}
