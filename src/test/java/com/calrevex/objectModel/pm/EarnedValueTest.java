/*
 * Builds one task with a 2400 budget, 24 assigned hours and 10 hours of actuals, then checks
 * sixteen earned-value figures for the task. It checks them again for the project after adding an
 * empty second task and a larger project budget. The instance initializer runs before each test,
 * so both tests start from the same as-of time, team rate, baseline and actuals.
 */
package com.calrevex.objectModel.pm;

import static org.junit.Assert.*;

import com.calrevex.blob.ABTCurve;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTDate;
import com.calrevex.core.ABTDouble;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTTime;
import com.calrevex.hub.IABTObject;

import org.junit.Test;

/** Earned value of a task and of its project, from the budget, the actuals and the team rate. */
public class EarnedValueTest extends WorkFixture {

	/**
	 * The order must match the values passed to assertMetrics, one value per name.
	 */
	static final String[] METRICS = {"BAC", "BCWS", "BCWP", "ACWP", "CPI", "CV", "CVI", "SPI", "SV", "SVI", "EAC", "VAC", "AV",
		"PerformancePctComplete", "SchedulePctComplete", "ActPctSpent"};

	IABTObject baseline = create(OBJ_BASELINE, OFD_PROJECT, project, OFD_CODE, new ABTString("B1"));
	IABTObject task = task(11, 13), assignment;

	{
		baseline.setValue(s, OFD_CURRENT_REVISION, ABTBoolean.True());
		team.setValue(s, OFD_RATE, new ABTCurve(1, 1.0 / 24));
		assignment = assign(task, 24);
		assignment.setValue(s, OFD_ACTCURVE, hours(10));
		project.setValue(s, OFD_ASOF, at(12, 12));
	}

	/**
	 * Compares each metric with the value at the same position within tolerance E; a values array
	 * shorter than METRICS fails with an index error.
	 */
	void assertMetrics(IABTObject object, double... values) {
		for (int i = 0; i < METRICS.length; i++)
			assertEquals(METRICS[i], values[i], number(object, METRICS[i]), E);
	}

	@Test
	public void earnedValueOfATaskAndItsProject() {
		task.setValue(s, OFD_BASECOSTCURVE, spread(2400, at(11, 8), at(13, 17)));
		// The expected figures fit: BCWP 0.4 × 2400 = 960, CPI 960 / 1500 = 0.64, SPI 960 / 1200 =
		// 0.8, EAC 2400 / 0.64 = 3750 and VAC 2400 − 3750 = −1350.
		task.setValue(s, OFD_PCTCOMPLETE, new ABTDouble(0.4));
		// 800 a day budgeted, 1500 spent (10 hours at 150), 40% done by Tuesday noon
		assertMetrics(task, 2400, 1200, 960, 1500, 0.64, -540, -0.5625, 0.8, -240, -0.2, 3750, -1350, -300, 0.4, 0.5, 0.625);
		task(18, 18);
		project.setValue(s, OFD_BASECOSTCURVE, spread(4000, at(11, 8), at(15, 17)));
		// Only BAC and what depends on it change: EAC 4000 / 0.64 = 6250, VAC −2250, and the three
		// percentages become 960, 1200 and 1500 over 4000.
		assertMetrics(project, 4000, 1200, 960, 1500, 0.64, -540, -0.5625, 0.8, -240, -0.2, 6250, -2250, -300, 0.24, 0.3, 0.375);
	}

	@Test
	public void zeroGuardsAndTheActualCostFromTheRate() {
		// A task with no budget or actuals reads 0 for every metric, the ratios included.
		assertMetrics(task(18, 18), new double[METRICS.length]);
		// With the as-of time on this date, the task's recorded actuals count for nothing.
		project.setValue(s, OFD_ASOF, new ABTTime(new ABTDate(1899, 12, 30), 12));
		assertEquals(0, number(task, "ACWP"), 0);
		// With no as-of time, BCWS is the whole 2400 budget.
		project.setValue(s, OFD_ASOF, null);
		task.setValue(s, OFD_BASECOSTCURVE, spread(2400, at(11, 8), at(13, 17)));
		assertEquals(2400, number(task, "BCWS"), E);

		// Sets the actuals again with the trusted flag and then clears the cost curve; ACWP is
		// still 1500, which fits 36,000 seconds times the team rate of 1/24.
		assignment.setValue(s, OFD_ACTCURVE, get(assignment, OFD_ACTCURVE), params(kTRUSTED, ABTBoolean.True()));
		assignment.setValue(s, OFD_ACTCOSTCURVE, null);
		assertNull(get(assignment, OFD_ACTCOSTCURVE));
		assertEquals(1500, number(task, "ACWP"), E);
	}
}
