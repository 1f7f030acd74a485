package com.calrevex.objectModel.abt;

import java.util.ListResourceBundle;

/**
 * This class contains the resources for error body text and messages.
 * This locale corresponds to Portuguese.
 **/
//  Note to translators: key values are always the same as the ISO language-country code!
//                       fr = French; de = German; pt = Portuguese; ja = Japanese;
public class errorResources_pt extends ListResourceBundle implements errorMessages {

/**
 * Returns the contents of the MessageObject as a static two-dimensional array of Objects.
 **/
   public Object[][] getContents() {
      // The shared static table is returned directly, so callers must not modify it.
      return contents;
   }
   
   //  Key values are defined as public static final in errorMessages!
   static final Object[][] contents = {
          { errorResources_pt.ERR_ACCESS_DENIED.getCode(),              "Acesso negado" },
          { errorResources_pt.ERR_INVALID_TYPE.getCode(),               "Tipo inv\u00e1lido" },
          { errorResources_pt.ERR_OPERATION_DENIED.getCode(),           "Opera\u00e7\u00e3o negada" },
          { errorResources_pt.ERR_ADD_FAILED.getCode(),                 "Falha ao adicionar" },
          { errorResources_pt.ERR_VALUE_HAS_BEEN_SET.getCode(),         "O valor foi definido anteriormente" },
          { errorResources_pt.ERR_NULL_VALUE.getCode(),                 "Tentativa de definir um valor nulo" },
          { errorResources_pt.ERR_INTEGRITY_ERROR.getCode(),            "Erro de integridade" },
          { errorResources_pt.ERR_MISSING_REQ_PARM.getCode(),           "Par\u00e2metro necess\u00e1rio ausente" },
          { errorResources_pt.ERR_INVALID_PROPERTY.getCode(),           "Propriedade inv\u00e1lida" },
          { errorResources_pt.ERR_OBJECT_ALREADY_EXISTS.getCode(),      "O objeto j\u00e1 existe" },
          { errorResources_pt.ERR_OBJECT_REFERENCED.getCode(),          "O objeto \u00e9 referenciado por outros objetos" }
   };
}
