/*
 * Holds a running sum and an entry count whose average orders instances; addSum grows only the
 * sum, and isEmpty reports when the average would divide by zero.
 */
package ru.fendavex.puncher.statistic;

public class StatData implements Comparable<StatData>{
	
	private Integer mSum;
	private Integer mCount;
	
	public StatData(int sum, int count) {
		mSum = sum;
		mCount = count;
	}
	
	public void addSum(int value) {
		mSum += value;
	}
	
	@Override
	public int compareTo(StatData another) {

		// Equal averages are ordered by the number of entries
		int flag = getValue().compareTo(another.getValue());
		if (flag == 0) {
			if (mCount > another.mCount) {
				flag = 1;
			}
			else if (mCount < another.mCount) {
				flag = -1;
			}
		}
		return flag;
	}

	public Double getValue() {
		// Multiplying by 1.0 forces floating-point division, so a sum of 7 over a count of 2 gives
		// 3.5, not 3; a count of 0 yields NaN or infinity.
		return mSum * 1.0 / mCount;
	}
	
	public boolean isEmpty() {
		return mCount == 0;
	}
	
}
