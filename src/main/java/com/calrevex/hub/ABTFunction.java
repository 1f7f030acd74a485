package com.calrevex.hub;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;

/**
 * A named function of a rule, run by IABTObjectSpace.executeFunction.
 */
public abstract class ABTFunction {

	public ABTFunction() {}

	public abstract String getName();

	/**
	 * Whatever this returns, an ABTError included, executeFunction hands back unchanged.
	 */
	public abstract IABTValue execute(IABTUserSession session, ABTHashtable params);
}
