package com.calrevex.core;

/**
 * A currency of the site's currency table: its international symbol (the key), its symbol,
 * three format codes and a rate.
 */
public class ABTCurrency extends ABTValue {

	private static final long serialVersionUID = 1L;

	private final String intlSymbol_;
	private final String symbol_;
	private final short positiveFormat_;
	private final short digits_;
	private final short negativeFormat_;
	private final double rate_;

	public ABTCurrency(String intlSymbol, String symbol, short positiveFormat, short digits, short negativeFormat, double rate) {
		intlSymbol_ = intlSymbol;
		symbol_ = symbol;
		positiveFormat_ = positiveFormat;
		digits_ = digits;
		negativeFormat_ = negativeFormat;
		rate_ = rate;
	}

	public String getIntlSymbol() { return intlSymbol_; }

	public String toString() { return intlSymbol_ + " " + symbol_; }
}
