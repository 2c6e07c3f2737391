/*
 * A seven-column, multi-select grid of weekdays whose selection is read and written as an int
 * bitmask. Checked item ids, which WeekDayAdapter makes day codes, become set bits by way of a
 * BitSet. setCheckedDaysBits turns a mask back into checked cells by looking up the position of
 * each id.
 */
package ru.fendavex.puncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.BitSet;

import ru.fendavex.lib.adapter.AdapterPositions;

public class WeekDaysPicker extends GridView {

    public WeekDaysPicker(Context context) {
        super(context);

        init();
    }

    public WeekDaysPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public WeekDaysPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private static int toBits(BitSet bs) {
        int n = -1;
        int bits = 0;

        while ((n = bs.nextSetBit(n + 1)) != -1) {
            // Each set index n becomes bit n; for example, indexes 2 and 4 give 4 + 16 = 20.
            bits |= 1 << n;
        }

        return bits;
    }

    private static BitSet toBitSet(int bits) {
        BitSet bs = new BitSet();

        for (int i = 0; i < Integer.SIZE; i++) {
            if (((bits >> i) & 1) == 1) {
                bs.set(i);
            }
        }

        return bs;
    }

    public void init() {
        setNumColumns(7);
        setChoiceMode(CHOICE_MODE_MULTIPLE);

        setAdapter(new WeekDayAdapter(this, getContext()));
    }

    public long[] getCheckedDays() {
        return getCheckedItemIds();
    }

    public int getCheckedDaysBits() {
        long[] items = getCheckedDays();
        BitSet bs = new BitSet();
        for (long item : items) {
            bs.set((int) item);
        }
        return toBits(bs);
    }

    public void setCheckedDaysBits(int bits) {
        BitSet bs = toBitSet(bits);
        // bs.size() is the BitSet's capacity in bits, 64 for this BitSet, so every id below it is
        // looked up. Matching cells are unchecked as well as checked, and ids with no cell are
        // skipped.
        for (int i = 0; i < bs.size(); i++) {
            int p = AdapterPositions.findPositionById(getAdapter(), i);
            if (p != AdapterView.INVALID_POSITION) {
                setItemChecked(p, bs.get(i));
            }
        }
    }
}
