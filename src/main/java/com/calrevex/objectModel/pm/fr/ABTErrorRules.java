package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTError;
import com.calrevex.core.ABTErrorCode;

/**
 * Rules Engine Error
 * 
 */
public class ABTErrorRules extends ABTError
{
	/**
	 * Constructor for ABTErrorRules.
	 * 
	 * @param vModule
	 * @param vMessage
	 * @param vErrorCode
	 * @param vIndexCode
	 */
	public ABTErrorRules(String vModule, String vMessage,
			ABTErrorCode vErrorCode, Object vIndexCode)
	{
		super(vModule, vMessage, vErrorCode, vIndexCode);
	}

	/**
	 * Constructor for ABTErrorRules.
	 * 
	 * @param vMessage
	 * @param vErrorCode
	 * @param vIndexCode
	 */
	public ABTErrorRules(String vMessage, ABTErrorCode vErrorCode,
			Object vIndexCode)
	{
		// Same as the four-argument constructor, with the module fixed to "RULES".
		super("RULES", vMessage, vErrorCode, vIndexCode);
	}

}
