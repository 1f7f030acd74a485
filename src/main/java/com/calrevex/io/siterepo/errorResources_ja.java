/*
 * Supplies Japanese messages for the repository's error codes, loaded by ResourceBundle.getBundle
 * for a Japanese locale through the _ja suffix. getString with a code returns the matching text. A
 * code not present here is looked up in parent bundles, and the call fails with
 * MissingResourceException if none has it.
 */
package com.calrevex.io.siterepo;

/**
 * errorMessages for Japanese.
 */
public class errorResources_ja
	extends java.util.ListResourceBundle implements errorMessages
{
  static final Object[][] contents =
	{{ ERR_ERROR_OCCURRED.getCode(), "\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002" },
	 { ERR_INVALID_ID.getCode(), "\u7121\u52b9\u306a ID" },
	 { ERR_INSUFFICIENT_RIGHT.getCode(), "\u4e0d\u5341\u5206\u306a\u6a29\u9650" },
	 { ERR_INVALID_KEY.getCode(), "\u7121\u52b9\u306a\u30ad\u30fc" },
	 { ERR_INVALID_SOURCE.getCode(), "\u7121\u52b9\u306a\u30bd\u30fc\u30b9" },
	 { ERR_INVALID_PROPERTYSET.getCode(), "\u7121\u52b9\u306a\u30d7\u30ed\u30d1\u30c6\u30a3 \u30bb\u30c3\u30c8" },
	 { ERR_INVALID_HASH.getCode(), "\u7121\u52b9\u306a\u30cf\u30c3\u30b7\u30e5 \u30c6\u30fc\u30d6\u30eb" },
	 { ERR_UNABLE_TO_CONNECT.getCode(), "\u30ea\u30dd\u30b8\u30c8\u30ea\u306b\u63a5\u7d9a\u3059\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u305b\u3093" },
	 { ERR_CURSOR_ERROR.getCode(), "\u30ab\u30fc\u30bd\u30eb \u30a8\u30e9\u30fc" },
	 { ERR_RECORD_NOT_FOUND.getCode(), "\u30ec\u30b3\u30fc\u30c9\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002" },
	 { ERR_INVALID_TABLE.getCode(), "\u7121\u52b9\u306a\u30c6\u30fc\u30d6\u30eb" },
	 { ERR_INVALID_TYPE.getCode(), "\u7121\u52b9\u306a\u30bf\u30a4\u30d7" },
	 { ERR_OBJECT_NOT_FOUND.getCode(), "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093" },
	 { ERR_OBJECTSET_NOT_FOUND.getCode(), "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8 \u30bb\u30c3\u30c8\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093" },
	 { ERR_DUPLICATE_DETECTED.getCode(), "\u91cd\u8907\u304c\u691c\u51fa\u3055\u308c\u307e\u3057\u305f" },
	 { ERR_SELECT_ERROR.getCode(), "\u9078\u629e\u30a8\u30e9\u30fc" },
	 { ERR_UNABLE_TO_LOGIN.getCode(), "\u30ed\u30b0\u30a4\u30f3\u3067\u304d\u307e\u305b\u3093" },
	 { ERR_PROPERTY_NOT_FOUND.getCode(), "\u30d7\u30ed\u30d1\u30c6\u30a3\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093" }
	};

  /**
   * Get the contents for this bundle.
   */
  public Object[][] getContents()
	{
    // ListResourceBundle reads this once and caches the pairs, so changes to the array after that
    // are not seen by lookups.
    return contents;
	}
}
