/*
 * An immutable value holding a calendar date, the Punch recorded for it (possibly null) and
 * whether the day is enabled. Equality and hashing compare all three fields. DayAdapter reads each
 * field to style a calendar cell.
 */
package ru.fendavex.puncher;

import hirondelle.date4j.DateTime;
import ru.fendavex.puncher.database.model.Punch;

public final class MonthDay {
    private final DateTime date;
    private final Punch punch;
    private final boolean enabled;

    public MonthDay(DateTime date, Punch punch, boolean enabled) {
        this.date = date;
        this.punch = punch;
        this.enabled = enabled;
    }

    public DateTime getDate() {
        return this.date;
    }

    public Punch getPunch() {
        return this.punch;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MonthDay)) return false;
        final MonthDay other = (MonthDay) o;
        final Object this$date = this.getDate();
        final Object other$date = other.getDate();
        // Two nulls are equal and a null never equals a non-null; otherwise equality defers to
        // DateTime.equals, and below to Punch.equals.
        if (this$date == null ? other$date != null : !this$date.equals(other$date)) return false;
        final Object this$punch = this.getPunch();
        final Object other$punch = other.getPunch();
        if (this$punch == null ? other$punch != null : !this$punch.equals(other$punch)) return false;
        if (this.isEnabled() != other.isEnabled()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $date = this.getDate();
        result = result * PRIME + ($date == null ? 0 : $date.hashCode());
        final Object $punch = this.getPunch();
        result = result * PRIME + ($punch == null ? 0 : $punch.hashCode());
        // Distinct constants for true and false keep the flag in the hash. For example, with a
        // null date and punch and enabled true: 1*59+0 = 59, then 59*59+0 = 3481, then 3481*59+79
        // = 205458.
        result = result * PRIME + (this.isEnabled() ? 79 : 97);
        return result;
    }

    @Override
    public String toString() {
        // The label reads MonthEntity and enable, so log searches must use those words.
        return "MonthEntity(date=" + this.getDate() + ", punch=" + this.getPunch() + ", enable=" + this.isEnabled() + ")";
    }
}
