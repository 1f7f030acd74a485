/*
 * Shows the object's currency as its international symbol and lets callers change the currency by
 * giving a code. onGet reads the currency attribute and converts it to the symbol string. onSet
 * looks the code up in the currencies hashtable, stores the matching currency object under the
 * currency attribute with dirtyWrite, and returns that currency's symbol.
 */
package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTCurrency;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

public class CurrencyCode extends SiteFieldRule
{
	// Unique serial version UID
	private static final long serialVersionUID = -656740382425294503L;

	public CurrencyCode()
	{
	}

	// Returns the international symbol of the object's currency.
	protected IABTValue onGet( IABTUserSession userSession,
							   IABTObject object,
							   IABTAttribute attribute,
							   IABTValue value,
							   ABTHashtable context )
	{
		IABTValue result = null;
		IABTValue currencyValue = object.getValue(userSession, OFD_CURRENCY, null);

		if (currencyValue instanceof ABTError)
			result = currencyValue;
		else 
		{
			// When no currency is set, the code reads as null rather than as an error.
			if (ABTValueUtil.isNull(currencyValue))
				result = null;
			else {
				ABTCurrency currency = (ABTCurrency)currencyValue;
				result = new ABTString(currency.getIntlSymbol());
			}
		}

		return result;
	}

	// Looks up the currency by code and stores it as the object's currency.
	protected IABTValue onSet( IABTUserSession userSession,
							   IABTObject object,
							   IABTAttribute attribute,
							   IABTValue oldValue,
							   IABTValue newValue,
							   ABTHashtable context )
	{
		IABTValue result;
		if (ABTValueUtil.isNull(newValue))
			result = oldValue;
		else
		{
			IABTValue currencies = object.getValue(userSession, OFD_CURRENCIES, null);
			if (currencies instanceof ABTError)
				result = currencies;
			else
			{
				// The new value itself is the lookup key, so it must match a key of the currencies
				// hashtable. An unknown code gives a null currency, which leads to an
				// invalid-value error.
				ABTCurrency currency = (ABTCurrency)((ABTHashtable)currencies).getItemByKey(newValue);
				if (ABTValueUtil.isNull(currency))
				{
					result = new ABTError(	getClass(),
											"onSet",
											errorMessages.ERR_INVALID_VALUE,
											newValue);
				}
				else
				{
					dirtyWrite(userSession, object, OFD_CURRENCY, currency);
					// The value returned is the stored currency's symbol, not the raw input.
					result = new ABTString(currency.getIntlSymbol());
				}
			}
		}

		return result;
	}
}
