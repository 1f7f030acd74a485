package com.calrevex.objectModel.abt.fr;

import java.util.ListResourceBundle;

/**
 * This file contains the localization data (error resources bundle)
 * for French. Resources are stored as pairs of key-attribute values.
 */

public class errorResources_fr extends ListResourceBundle implements errorMessages {

	/**
	 * Keys come from the error codes declared in errorMessages, so each row stays tied to its
	 * constant; a code missing here makes lookups for this locale fall back to the parent bundle
	 * or throw MissingResourceException. A duplicated code would make ListResourceBundle keep only
	 * one of the messages.
	 */
	static final Object[][] contents = {
		{ ERR_INVALID_VALUE.getCode(), "Valeur invalide" },
		{ ERR_OPERATION_DENIED.getCode(), "Opération refusée" },
		{ ERR_INVALID_TYPE.getCode(), "Type invalide" },
		{ ERR_BASE_CALENDAR.getCode(), "Erreur d'accès à une valeur de calendrier de base" },
		{ ERR_DUPLICATE_DETECTED.getCode(), "Détection de duplication" },
		{ ERR_DOH_DOT.getCode(), "Les dates d'embauche/de départ doivent être des ABTDate ou ABTTime" },
		{ ERR_GUIDELINE.getCode(), "Erreur lors de l'élaboration d'instructions" },
		{ ERR_CIRCULAR_REFERENCE.getCode(), "Erreur de référence circulaire" },
		{ ERR_DATA_CONVERSION.getCode(), "Conversion de données a échoué" },
		{ ERR_SITE_ACCESS.getCode(), "Erreur d'accès au site" },
		{ ERR_INVALID_TIME_INTERVAL_SPECIFIED.getCode(),
		  "L'intervalle spécifié est invalide." },
		{
		  ERR_CALENDAR_WORKDAY.getCode(),
		  "Le calendrier doit comporter au moins un jour travaillé"
		}
	};

	/**
	 * getContents returns the error resources bundle data
	 */
	public Object[][] getContents()
	{
										// Returns the shared static array itself, not a copy.
										return contents;
	}
}
