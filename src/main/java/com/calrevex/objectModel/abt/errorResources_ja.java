package com.calrevex.objectModel.abt;

import java.util.ListResourceBundle;

/**
 * This class contains the resources for error body text and messages.
 * This locale corresponds to Japanese.
 **/
//  Note to translators: key values are always the same as the ISO language-country code!
//                       fr = French; de = German; pt = Portuguese; ja = Japanese;
public class errorResources_ja extends ListResourceBundle implements errorMessages {

/**
 * Returns the contents of the MessageObject as a static two-dimensional array of Objects.
 **/
   public Object[][] getContents() {
      // The shared static table is returned directly, so callers must not modify it.
      return contents;
   }
   
   //  Key values are defined as public static final in errorMessages!
   static final Object[][] contents = {
          { errorResources_ja.ERR_ACCESS_DENIED.getCode(),              "\u30a2\u30af\u30bb\u30b9\u304c\u62d2\u5426\u3055\u308c\u307e\u3057\u305f" },
          { errorResources_ja.ERR_INVALID_TYPE.getCode(),               "\u7121\u52b9\u306a\u30bf\u30a4\u30d7" },
          { errorResources_ja.ERR_OPERATION_DENIED.getCode(),           "\u64cd\u4f5c\u304c\u62d2\u5426\u3055\u308c\u307e\u3057\u305f" },
          { errorResources_ja.ERR_ADD_FAILED.getCode(),                 "\u8ffd\u52a0\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f" },
          { errorResources_ja.ERR_VALUE_HAS_BEEN_SET.getCode(),         "\u5024\u306f\u65e2\u306b\u8a2d\u5b9a\u3055\u308c\u3066\u3044\u307e\u3059" },
          { errorResources_ja.ERR_NULL_VALUE.getCode(),                 "Null \u5024\u306b\u8a2d\u5b9a\u3057\u3088\u3046\u3068\u3057\u3066\u3044\u307e\u3059" },
          { errorResources_ja.ERR_INTEGRITY_ERROR.getCode(),            "\u6574\u5408\u6027\u30a8\u30e9\u30fc" },
          { errorResources_ja.ERR_MISSING_REQ_PARM.getCode(),           "\u5fc5\u9808\u306e\u30d1\u30e9\u30e1\u30fc\u30bf\u304c\u3042\u308a\u307e\u305b\u3093" },
          { errorResources_ja.ERR_INVALID_PROPERTY.getCode(),           "\u7121\u52b9\u306a\u30d7\u30ed\u30d1\u30c6\u30a3" },
          { errorResources_ja.ERR_OBJECT_ALREADY_EXISTS.getCode(),      "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306f\u3059\u3067\u306b\u5b58\u5728\u3057\u307e\u3059\u3002" },
          { errorResources_ja.ERR_OBJECT_REFERENCED.getCode(),          "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306f\u5225\u306e\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306b\u3088\u3063\u3066\u53c2\u7167\u3055\u308c\u3066\u3044\u307e\u3059\u3002" }
   };
}
