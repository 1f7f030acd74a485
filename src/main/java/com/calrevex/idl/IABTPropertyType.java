/*
 * Fixes the int codes that IABTProperty.getType returns, one for each kind of property value.
 */
package com.calrevex.idl;

/**
 * Type codes that IABTProperty.getType returns.
 */
public interface IABTPropertyType {
	public static final int PROP_INTEGER = 0;
	public static final int PROP_STRING = 1;
	public static final int PROP_OBJECT = 2;
	public static final int PROP_OBJECTSET = 3;
	public static final int PROP_LONG = 4;
	public static final int PROP_BOOLEAN = 5;
	public static final int PROP_DOUBLE = 6;
	public static final int PROP_DATE = 7;
	public static final int PROP_TIME = 8;
	public static final int PROP_TIMESTAMP = 9;
	public static final int PROP_BLOB = 10;
	public static final int PROP_SHORT = 11;
	/**
	 * Codes 12 to 14 have no name here, so a switch over these constants reaches its default for
	 * them.
	 */
	public static final int PROP_REMOTEID = 15;
}
