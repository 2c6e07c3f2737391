/*
 * Dialog preference that stores a set of weekdays as an int bit mask, with bit n set when the day
 * whose key is n is picked. The dialog layout holds one ToggleButton per day name, bound in
 * onBindDialogView with each day's key kept as the button's tag. onDialogClosed reads the tags
 * back into mValue and persists the mask only on the positive button. The summary lists the picked
 * day names in lowercase.
 */
package ru.fendavex.puncher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.BitSet;

import ru.fendavex.puncher.CalendarHelper.WeekDay;

public class PickDayPreference extends DialogPreference implements
		OnCheckedChangeListener {

	private BitSet mValue = new BitSet();
	private static Integer DEFAULT_VALUE;
	private ViewGroup mView;
	
	static {
		// The default mask has bits 2 through 6 set: 4+8+16+32+64 = 124.
		BitSet days = new BitSet();

		days.set(2, true);
		days.set(3, true);
		days.set(4, true);
		days.set(5, true);
		days.set(6, true);

		DEFAULT_VALUE = toInt(days);

	}

	public PickDayPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		mValue = fromInt(DEFAULT_VALUE);
		
		setDialogLayoutResource(R.layout.pick_days);
		setPositiveButtonText(android.R.string.ok);
		setNegativeButtonText(android.R.string.cancel);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public CharSequence getSummary() {
		return parse(getPersistedInt(DEFAULT_VALUE)).toLowerCase();
	}

	/**
	 * Names appear in getDayNames order, each followed by a space, so the result keeps a trailing
	 * space and is empty for a zero mask.
	 */
	public static String parse(Integer bitSet) {

		StringBuilder sb = new StringBuilder();
		BitSet value = PickDayPreference.fromInt(bitSet);

		for (WeekDay weekDay : CalendarHelper.getDayNames()) {
			if (value.get(weekDay.key)) {
				sb.append(weekDay).append(" ");
			}
		}

		return sb.toString();
	}

	/**
	 * Sets bit n of the int for each set bit n of the BitSet: bits {0, 2} give 5.
	 */
	private static int toInt(BitSet bits) {
		int num = 0;
		int bit = -1;
		while ((bit = bits.nextSetBit(bit + 1)) != -1)
			num |= 1 << bit;
		return num;
	}

	/**
	 * Reverses toInt across all 32 bits: 5 gives bits {0, 2}, and a negative mask also sets bit
	 * 31.
	 */
	public static BitSet fromInt(int num) {
		BitSet bits = new BitSet();
		int bit = 0;
		while (bit < Integer.SIZE) {
			if ((num >> bit & 1) == 1)
				bits.set(bit);
			bit++;
		}
		return bits;
	}

	@Override
	protected void onBindDialogView(View view) {
		mView = (ViewGroup) view;
		
		ArrayList<WeekDay> dayNames = CalendarHelper.getDayNames();

		for (int i = 0; i < dayNames.size(); i++) {
			ToggleButton b = (ToggleButton) ((ViewGroup) view).getChildAt(i);
			b.setText(dayNames.get(i).toString());
			b.setTextOn(dayNames.get(i).toString());
			b.setTextOff(dayNames.get(i).toString());

			// The listener is attached before setChecked, so a day restored as checked gets its
			// highlight color from onCheckedChanged.
			b.setOnCheckedChangeListener(this);
			b.setTextColor(getContext().getResources().getColor(
					android.R.color.primary_text_dark));
			b.setChecked(mValue.get(dayNames.get(i).key));
			b.setTag(dayNames.get(i).key);
		}

		super.onBindDialogView(view);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			// Every child of the dialog view is cast to ToggleButton and read through its tag, so
			// the layout must contain only those buttons.
			for (int i = 0; i < mView.getChildCount(); i++) {
				ToggleButton b = (ToggleButton) mView.getChildAt(i);
				mValue.set((Integer)b.getTag(), b.isChecked());
			}
			
			persistInt(toInt(mValue));
		}
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue,
			Object defaultValue) {
		if (restorePersistedValue) {
			this.mValue = fromInt(this.getPersistedInt(DEFAULT_VALUE));
		} else {
			this.mValue = fromInt((Integer) defaultValue);
			this.persistInt(PickDayPreference.toInt(this.mValue));
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return DEFAULT_VALUE;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked){
			buttonView.setTextColor(Color.parseColor("#33B5E5"));
		}
		else {
			buttonView.setTextColor(getContext().getResources().getColor(
					android.R.color.primary_text_dark));
		}
		
	}
}
