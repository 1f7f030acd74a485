package com.calrevex.objectModel.abt;

import java.util.ListResourceBundle;

/**
 * This class contains the resources for Error body text and messages.
 * This locale corresponds to German.
 **/
//  Note to translators: key values are always the same as the ISO language-country code!
//                       fr = French; de = German; pt = Portuguese; ja = Japanese;
public class errorResources_de extends ListResourceBundle implements errorMessages {

/**
 * Returns the contents of the MessageObject as a static two-dimensional array of Objects.
 **/
   public Object[][] getContents() {
      // The shared static table is returned directly, so callers must not modify it.
      return contents;
   }
   
   //  Key values are defined as public static final in errorMessages!
   static final Object[][] contents = {
          { errorResources_de.ERR_ACCESS_DENIED.getCode(),              "Zugriff verweigert" },
          { errorResources_de.ERR_INVALID_TYPE.getCode(),               "Ung\u00fcltiger Typ" },
          { errorResources_de.ERR_OPERATION_DENIED.getCode(),           "Handlung verweigert" },
          { errorResources_de.ERR_ADD_FAILED.getCode(),                 "Hinzuf\u00fcgen fehlgeschlagen" },
          { errorResources_de.ERR_VALUE_HAS_BEEN_SET.getCode(),         "Wert ist zu einem fr\u00fcheren Zeitpunkt eingestellt worden" },
          { errorResources_de.ERR_NULL_VALUE.getCode(),                 "Versuch, einen Nullwert einzustellen" },
          { errorResources_de.ERR_INTEGRITY_ERROR.getCode(),            "Integrit\u00e4tsfehler" },
          { errorResources_de.ERR_MISSING_REQ_PARM.getCode(),           "Ben\u00f6tigter Parameter fehlt" },
          { errorResources_de.ERR_INVALID_PROPERTY.getCode(),           "Ung\u00fcltige Eigenschaft" },
          { errorResources_de.ERR_OBJECT_ALREADY_EXISTS.getCode(),      "Objekt bereits vorhanden " },
          { errorResources_de.ERR_OBJECT_REFERENCED.getCode(),          "Auf das Objekt wird durch andere Objekte verwiesen" }
   };
}
