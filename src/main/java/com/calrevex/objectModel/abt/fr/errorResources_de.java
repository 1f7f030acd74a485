/*
 * Supplies German texts for the error codes declared in errorMessages. ListResourceBundle finds a
 * message by its key in the table that getContents returns. The _de suffix means the bundle is
 * picked for German locales.
 */
package com.calrevex.objectModel.abt.fr;

import java.util.ListResourceBundle;

public class errorResources_de extends ListResourceBundle implements errorMessages {

	/**
	 * Each row pairs an error's code string, used as the lookup key, with its message. Codes
	 * missing from this table are looked up in the parent bundle, if there is one.
	 */
	static final Object[][] contents =
	{
		{ERR_INVALID_VALUE.getCode(), "Ung\u00fcltiger Wert"},
		{ERR_OPERATION_DENIED.getCode(), "Handlung verweigert"},
		{ERR_INVALID_TYPE.getCode(), "Ung\u00fcltiger Typ"},
		{ERR_BASE_CALENDAR.getCode(), "Fehler beim Zugriff auf Basiskalenderwert"},
        {ERR_DUPLICATE_DETECTED.getCode(), "Duplikat gefunden"},
        {ERR_DOH_DOT.getCode(), "Anstellungsdatum/Anstellungsende mu\u00df ein ABT-Datum oder eine ABT-Zeit sein"},
		{ERR_GUIDELINE.getCode(), "Fehler beim Erstellen der Richtlinie"},
		{ERR_CIRCULAR_REFERENCE.getCode(), "Zirkelbezug-Fehler"},
		{ERR_DATA_CONVERSION.getCode(), "Datenkonvertierung fehlgeschlagen"},
		{ERR_SITE_ACCESS.getCode(), "Fehler beim Zugriff auf Standort"},
		{ERR_INVALID_TIME_INTERVAL_SPECIFIED.getCode(), "Das angegebene Intervall ist ung\u00fcltig."},
		{ERR_CALENDAR_WORKDAY.getCode(), "Kalender mu\u00df mindestens einen Arbeitstag enthalten"}
	};

	/**
	 * The shared static array itself is returned to the bundle on each call.
	 */
	public Object[][] getContents() { return contents; }

}
