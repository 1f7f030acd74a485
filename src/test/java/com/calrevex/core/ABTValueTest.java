/*
 * Covers the basic value types: dates as day numbers and times with their Calendar round trips,
 * day arithmetic, min, max and comparison of times, numbers compared and hashed by value across
 * types, the null, empty and error checks, localized error messages, a sorted array and
 * string-keyed table lookups.
 */
package com.calrevex.core;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

import com.calrevex.objectModel.pm.errorMessages;

public class ABTValueTest {

	private static final ABTDate MONDAY = new ABTDate(2024, 1, 8);

	@Test
	public void datesAndTimesConvertBothWays() {
		// Days of the week count from Sunday as 1, as Calendar does, so Monday is 2.
		assertEquals(45299, MONDAY.getJulian());
		assertEquals(2, MONDAY.getDayOfWeek());
		Calendar c = new ABTDate(45299).toCalendar(0);
		assertEquals(2024, c.get(Calendar.YEAR));
		assertEquals(Calendar.JANUARY, c.get(Calendar.MONTH));
		assertEquals(Calendar.MONDAY, c.get(Calendar.DAY_OF_WEEK));

		ABTTime t = new ABTTime(MONDAY, 10, 30, 15);
		assertEquals(45299, t.getJulian());
		c = t.toCalendar();
		assertEquals(10, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, c.get(Calendar.MINUTE));
		assertEquals(t, new ABTTime(c));
	}

	@Test
	public void dateArithmetic() {
		ABTDate wednesday = MONDAY.next().next();
		assertEquals(2, ABTDate.diff(wednesday, MONDAY));
		assertEquals(-2, ABTDate.diff(MONDAY, wednesday));
		assertEquals(MONDAY, wednesday.prev().prev());

		// timeValue gives the day's midnight; dateValue(true) counts that midnight as the end of
		// the day before, Wednesday, while false keeps Thursday.
		ABTTime thursday = wednesday.next().timeValue();
		assertEquals(wednesday.next(), thursday.dateValue(false));
		assertEquals(wednesday, thursday.dateValue(true));
	}

	@Test
	public void minMaxAndCompareOfTimes() {
		ABTTime a = new ABTTime(MONDAY, 8), b = new ABTTime(MONDAY, 8), later = new ABTTime(MONDAY, 9);
		// With equal times both min and max return the first argument, and a null argument is
		// passed over.
		assertSame(a, ABTTime.min(a, b));
		assertSame(a, ABTTime.max(a, b));
		assertSame(later, ABTTime.max(a, later));
		assertSame(a, ABTTime.min(null, a));
		// A time ranks above null and above the date of its own day.
		assertEquals(1, a.compareTo(null));
		assertEquals(-1, a.compareTo(later));
		assertEquals(1, later.compareTo(MONDAY));
	}

	@Test
	public void numbersCompareAcrossTypes() {
		ABTShort one = new ABTShort((short)1);
		// Comparison and equality go by numeric value across number types, with hash codes to
		// match, but a string of the same digits is not equal.
		assertEquals(0, one.compareTo(new ABTDouble(1.0)));
		assertEquals(0, one.compareTo((short)1));
		assertEquals(-1, new ABTInteger(1).compareTo(new ABTDouble(1.5)));
		assertEquals(1, new ABTDouble(2).compareTo(one));
		assertEquals(one, new ABTInteger(1));
		assertEquals(one.hashCode(), new ABTDouble(1).hashCode());
		assertNotEquals(one, new ABTString("1"));
		assertEquals(1, ABTBoolean.True().compareTo(ABTBoolean.False()));
	}

	@Test
	public void nullEmptyAndErrorChecks() {
		ABTError error = new ABTError(getClass(), "check", errorMessages.ERR_9, "x");
		// Null and the empty value pass every null and empty check and are not errors; an error is
		// none of these, and an empty string is not null.
		for (IABTValue v : new IABTValue[] { null, ABTEmpty.getEmpty() }) {
			assertTrue(ABTValueUtil.isNull(v) && ABTValueUtil.isEmpty(v) && ABTError.isEmpty(v) && ABTEmpty.isNull(v));
			assertFalse(ABTError.isError(v));
		}
		assertTrue(ABTError.isError(error));
		assertFalse(ABTError.isNull(error) || ABTValueUtil.isEmpty(error));
		assertFalse(ABTValueUtil.isNull(new ABTString("")));
	}

	@Test
	public void errorMessagesResolveByLocale() {
		assertEquals("Attempt to set to a null value", errorMessages.ERR_9.getMessage(Locale.ENGLISH));
		assertEquals("Versuch, einen Nullwert einzustellen", errorMessages.ERR_9.getMessage(Locale.GERMAN));
		// The default locale is global to the JVM, so it is restored in finally for the tests that
		// follow.
		Locale saved = Locale.getDefault();
		try {
			Locale.setDefault(Locale.GERMANY);
			assertEquals("Versuch, einen Nullwert einzustellen", new ABTError("RULES", "onSet", errorMessages.ERR_9, null).getMessage());
		} finally {
			Locale.setDefault(saved);
		}
	}

	@Test
	public void sortedArrayKeepsOrder() {
		ABTSortedArray sorted = new ABTSortedArray(ABTDefaultComparator.getInstance());
		sorted.add(new ABTInteger(3));
		sorted.add(new ABTDouble(1));
		sorted.add(new ABTShort((short)2));
		sorted.add(new ABTInteger(1));
		// Equal values keep the order they were added in, 1.0 before 1, and lookup goes by value,
		// so a double 2 finds the short 2 at index 2.
		assertEquals("[1.0, 1, 2, 3]", sorted.toString());
		assertEquals(2, sorted.indexOf(new ABTDouble(2)));
		assertEquals(-1, sorted.indexOf(new ABTInteger(4)));
		assertFalse(sorted.contains(new ABTInteger(0)));
	}

	@Test
	public void tableLooksUpStringKeysEitherWay() {
		ABTHashtable table = new ABTHashtable();
		table.putItemByString("Calendar", ABTBoolean.True());
		assertSame(ABTBoolean.True(), table.get(new ABTString("Calendar")));
		assertTrue("an ABTString equals a String of its text", new ABTString("Calendar").equals("Calendar"));
		// Putting null under the key leaves nothing to get back by its string.
		table.put(new ABTString("Calendar"), null);
		assertNull(table.getItemByString("Calendar"));
	}
}
