package com.calrevex.objectModel;

/**
 * Resource availability in the units a user sees and the ones kept inside.
 */
public class ResourceUtil {

	/**
	 * For the time-based resource types 0 and 1 the user's availability is hours per day and the
	 * internal one the share of a working day (a full day is 1.0); other types keep their value.
	 */
	public static double convertAvailByType(double value, short resType, double hoursPerDay, boolean toInternal) {
		// With 8 hours per day, 4 hours becomes 0.5 inside, and 0.5 becomes 4 hours again.
		if (!Niku60Utilities.timeBased(resType)) return value;
		return toInternal ? value / hoursPerDay : value * hoursPerDay;
	}
}
