package com.calrevex.objectModel.abt;

import java.util.ListResourceBundle;

/**
 * This class contains the resources for error body text and messages.
 * This locale corresponds to French.
 **/
//  Note to translators: key values are always the same as the ISO language-country code!
//                       fr = French; de = German; pt = Portuguese; ja = Japanese;
public class errorResources_fr extends ListResourceBundle implements errorMessages {

/**
 * Returns the contents of the MessageObject as a static two-dimensional array of Objects.
 **/
   public Object[][] getContents() {
      // The shared static table is returned directly, so callers must not modify it.
      return contents;
   }
   
   //  Key values are defined as public static final in errorMessages!
   static final Object[][] contents = {
          { errorResources_fr.ERR_ACCESS_DENIED.getCode(),          "Acc\u00e8s refus\u00e9" },
          { errorResources_fr.ERR_INVALID_TYPE.getCode(),            "Type invalide" },
          { errorResources_fr.ERR_OPERATION_DENIED.getCode(),        "Op\u00e9ration refus\u00e9e" },
          { errorResources_fr.ERR_ADD_FAILED.getCode(),              "Ajout a \u00e9chou\u00e9" },
          { errorResources_fr.ERR_VALUE_HAS_BEEN_SET.getCode(),      "Valeur pr\u00e9alablement d\u00e9termin\u00e9e" },
          { errorResources_fr.ERR_NULL_VALUE.getCode(),              "Tentative de param\u00e9trage \u00e0 une valeur nulle" },
          { errorResources_fr.ERR_INTEGRITY_ERROR.getCode(),         "Erreur d'int\u00e9grit\u00e9" },
          { errorResources_fr.ERR_MISSING_REQ_PARM.getCode(),        "Param\u00e8tre n\u00e9cessaire manque" },
          { errorResources_fr.ERR_INVALID_PROPERTY.getCode(),        "Propri\u00e9t\u00e9 invalide" },
          { errorResources_fr.ERR_OBJECT_ALREADY_EXISTS.getCode(),   "L'objet existe d\u00e9j\u00e0" },
          { errorResources_fr.ERR_OBJECT_REFERENCED.getCode(),       "L'objet est r\u00e9f\u00e9renc\u00e9 par d'autres objets" }
   };
}
