package com.calrevex.core;

/**
 * A currency of the site's currency table: its international symbol (the key) and its symbol.
 * The three format codes and the rate it is made with are not kept: nothing reads them.
 */
public class ABTCurrency extends ABTValue {

	private static final long serialVersionUID = 1L;

	private final String intlSymbol_;
	private final String symbol_;

	/**
	 * Only the two symbols are kept. Equality is identity, since equals is not overridden.
	 */
	public ABTCurrency(String intlSymbol, String symbol, short positiveFormat, short digits, short negativeFormat, double rate) {
		intlSymbol_ = intlSymbol;
		symbol_ = symbol;
	}

	public String getIntlSymbol() { return intlSymbol_; }

	public String toString() { return intlSymbol_ + " " + symbol_; }
}
