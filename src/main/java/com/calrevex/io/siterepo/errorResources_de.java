/*
 * Supplies German text for the repository's error codes. ResourceBundle.getBundle picks this class
 * for a German locale by its _de suffix, and keys missing here fall back to parent bundles.
 */
package com.calrevex.io.siterepo;

/**
 * errorMessages for German.
 */
public class errorResources_de
	extends java.util.ListResourceBundle implements errorMessages
{
  /**
   * Each row pairs an errorMessages code, used as the lookup key, with its message. Each key must
   * be a String, and a null key or value throws NullPointerException when the bundle loads.
   */
  static final Object[][] contents =
	{{ ERR_ERROR_OCCURRED.getCode(), "Es ist ein Fehler aufgetreten" },
	 { ERR_INVALID_ID.getCode(), "Ungültige ID" },
	 { ERR_INSUFFICIENT_RIGHT.getCode(), "Unzureichende Zugriffsrechte" },
	 { ERR_INVALID_KEY.getCode(), "Ungültiger Schlüssel" },
	 { ERR_INVALID_SOURCE.getCode(), "Ungültige Quelle" },
	 { ERR_INVALID_PROPERTYSET.getCode(), "Ungültige Eigenschaftsgruppe" },
	 { ERR_INVALID_HASH.getCode(), "Ungültige Hash-Tabelle" },
	 { ERR_UNABLE_TO_CONNECT.getCode(), "Kann keine Verbindung zum Repository herstellen" },
	 { ERR_CURSOR_ERROR.getCode(), "Cursor-Fehler" },
	 { ERR_RECORD_NOT_FOUND.getCode(), "Datensatz nicht gefunden" },
	 { ERR_INVALID_TABLE.getCode(), "Ungültige Tabelle" },
	 { ERR_INVALID_TYPE.getCode(), "Ungültiger Typ" },
	 { ERR_OBJECT_NOT_FOUND.getCode(), "Objekt nicht gefunden" },
	 { ERR_OBJECTSET_NOT_FOUND.getCode(), "Objektgruppe nicht gefunden" },
	 { ERR_DUPLICATE_DETECTED.getCode(), "Duplikat gefunden" },
	 { ERR_SELECT_ERROR.getCode(), "Fehler beim Auswählen" },
	 { ERR_UNABLE_TO_LOGIN.getCode(), "Kann nicht anmelden" },
	 { ERR_PROPERTY_NOT_FOUND.getCode(), "Eigenschaft nicht gefunden" }
	};

  /**
   * Get the contents for this bundle.
   */
  public Object[][] getContents()
	{
    // Called once by the base class, which copies the rows into its own cached map.
    return contents;
	}
}
