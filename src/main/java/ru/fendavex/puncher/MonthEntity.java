/*
 * Holds a calendar date with an untyped extra and tag, all set once. CalendarAdapter stores a
 * day's punch as the extra and an in-month Boolean as the tag.
 */
package ru.fendavex.puncher;

import hirondelle.date4j.DateTime;

public class MonthEntity {
	private DateTime mDate;
	private Object mExtra;
	private Object mTag;

	public MonthEntity(DateTime date, Object extra, Object tag) {
		super();
		mDate = date;
		mExtra = extra;
		mTag = tag;
	}

	public DateTime getDate() {
		return mDate;
	}
	
	public int getDay(){
		return mDate.getDay();
	}

	public Object getExtra() {
		return mExtra;
	}

	public Object getTag() {
		return mTag;
	}
}
