/*
 * Pairs a rating code with the number of punches carrying it, as returned by PunchDao's spread
 * queries; equality and hashing cover both fields.
 */
package ru.fendavex.puncher.database;

public class SpreadData {

    int code;
    int count;

    public SpreadData(int code, int count) {
        this.code = code;
        this.count = count;
    }

    public int getCode() {
        return code;
    }

    /**
     * equals also asks the other object's canEqual, so a subclass overriding it can refuse
     * equality with plain instances.
     */
    protected boolean canEqual(Object other) {
        return other instanceof SpreadData;
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SpreadData)) {
            return false;
        }
        SpreadData other = (SpreadData) o;
        if (!other.canEqual(this)) {
            return false;
        }
        return getCode() == other.getCode() && getCount() == other.getCount();
    }

    @Override
    public int hashCode() {
        // For code 2 and count 5 this gives (2 + 59) * 59 + 5 = 3604.
        return (getCode() + 59) * 59 + getCount();
    }

    @Override
    public String toString() {
        return "PunchDAO.SpreadData(code=" + getCode() + ", count=" + getCount() + ")";
    }

}
