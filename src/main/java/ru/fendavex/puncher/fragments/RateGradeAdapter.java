/*
 * Draws FragmentRate's rating choices as circles. Each item's integer value picks its dot colour,
 * and the checked state swaps that dot for an empty circle and one theme text colour for another.
 * With exactly three items the labels are fixed glyph strings, otherwise 1-based numbers, and each
 * item gets a listener that toggles the grid's checked position.
 */
package ru.fendavex.puncher.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ru.fendavex.puncher.AppUtils;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncher.util.ThemeUtils;
import ru.fendavex.puncherfree.R;

class RateGradeAdapter extends ArrayAdapter<Integer> {

    final FragmentRate fragment;

    public RateGradeAdapter(FragmentRate fragment, Context context, Integer[] objects) {
        super(context, 0, objects);
        this.fragment = fragment;
    }

    /**
     * Checked cells take the selected circle colour and all others the plain one; the empty state
     * set goes last because it matches every state and the first match wins.
     */
    private ColorStateList gradeColors() {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };
        int[] colors = new int[]{
                ThemeUtils.resolveThemeAttribute(getContext(), R.attr.textColorCircle_selected),
                ThemeUtils.resolveThemeAttribute(getContext(), R.attr.textColorCircle)
        };
        return new ColorStateList(states, colors);
    }

    /**
     * As with the colours, the catch-all empty state set comes after the checked one, so only
     * checked cells show the coloured dot.
     */
    private StateListDrawable createStateDrawable(Drawable src) {
        StateListDrawable state = new StateListDrawable();
        state.addState(new int[]{android.R.attr.state_checked}, src);
        state.addState(new int[]{}, fragment.getResources().getDrawable(R.drawable.empty_circle));
        return state;
    }

    /**
     * Example: with five items, position 2 is labelled "3"; with three items the fixed strings are
     * used instead.
     */
    private String gradeLabel(int position) {
        String label = "";

        if (getCount() == 3) {
            if (position == 0) label = "\ue82b";
            if (position == 1) label = "\ue829";
            if (position == 2) label = "\ue82a";
        } else {
            label = String.valueOf((position + 1));
        }

        return label;
    }

    /**
     * The item's own integer is its id, which hasStableIds declares unchanging.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout is chosen only on first inflation; a recycled view keeps the layout it was
        // built with.
        if (convertView == null) {
            boolean gradeIsEnabled = Preferences.isGradeEnabled(fragment.getActivity());
            // The setting being off, or a stored rating of 1 or 3, selects the five-item layout; a
            // null or other rating with the setting on selects the three-item one.
            boolean isRatingSimple = fragment.punch.getRating() != null &&
                    (fragment.punch.getRating() == 1 || fragment.punch.getRating() == 3);

            // The three-grade layout is used only when the setting is on and the stored rating fits it
            if (!gradeIsEnabled || isRatingSimple) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.list_item_rate_day5, parent, false);
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.list_item_rate_day3, parent, false);
            }

        }

        View gradeContainer = convertView.findViewById(R.id.gradeContainer);
        TextView grade = (TextView) convertView.findViewById(R.id.grade);

        Drawable dot = AppUtils.createDotDrawable(getContext(), getItem(position));
        StateListDrawable state = createStateDrawable(dot);

        gradeContainer.setBackgroundDrawable(state);
        grade.setTextColor(gradeColors());
        grade.setText(gradeLabel(position));

        // A fresh listener per bind ties a recycled view to its current position.
        convertView.setOnClickListener(new RateItemClickListener(this, position));

        return convertView;
    }
}
