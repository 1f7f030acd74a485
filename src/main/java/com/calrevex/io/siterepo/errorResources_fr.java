/*
 * Supplies French text for the error codes, using the same errorMessages codes in the same order
 * as the German bundle. ResourceBundle.getBundle chooses it for a French locale via the _fr
 * suffix.
 */
package com.calrevex.io.siterepo;

/**
 * errorMessages for French.
 */
public class errorResources_fr
	extends java.util.ListResourceBundle implements errorMessages
{
  static final Object[][] contents =
	{{ ERR_ERROR_OCCURRED.getCode(), "Une erreur s'est produite" },
	 { ERR_INVALID_ID.getCode(), "ID invalide" },
	 { ERR_INSUFFICIENT_RIGHT.getCode(), "Droit insuffisant" },
	 { ERR_INVALID_KEY.getCode(), "Cl\u00e9 invalide" },
	 { ERR_INVALID_SOURCE.getCode(), "Source invalide" },
	 { ERR_INVALID_PROPERTYSET.getCode(), "Ensemble de propri\u00e9t\u00e9s invalide" },
	 { ERR_INVALID_HASH.getCode(), "'hash table' invalide" },
	 { ERR_UNABLE_TO_CONNECT.getCode(), "Impossible d'\u00e9tablir une connexion au repository" },
	 { ERR_CURSOR_ERROR.getCode(), "Erreur de curseur" },
	 { ERR_RECORD_NOT_FOUND.getCode(), "Enregistrement introuvable" },
	 { ERR_INVALID_TABLE.getCode(), "Table invalide" },
	 { ERR_INVALID_TYPE.getCode(), "Type invalide" },
	 { ERR_OBJECT_NOT_FOUND.getCode(), "Objet introuvable" },
	 { ERR_OBJECTSET_NOT_FOUND.getCode(), "Ensemble d'objets introuvable" },
	 { ERR_DUPLICATE_DETECTED.getCode(), "D\u00e9tection d'une duplication" },
	 { ERR_SELECT_ERROR.getCode(), "Erreur de s\u00e9lection" },
	 { ERR_UNABLE_TO_LOGIN.getCode(), "Connexion impossible" },
	 { ERR_PROPERTY_NOT_FOUND.getCode(), "Propri\u00e9t\u00e9 introuvable" },
	};

  /**
   * Get the contents for this bundle.
   */
  public Object[][] getContents()
	{
    // The array is handed over as is, and lookups go through the map the base class builds from
    // it.
    return contents;
	}
}
