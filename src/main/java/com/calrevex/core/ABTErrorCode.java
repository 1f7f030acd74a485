package com.calrevex.core;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * An error code: the package that declares it and its key in that package's errorResources
 * bundle. The priority it is made with is not kept: nothing reads it.
 */
public class ABTErrorCode implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String package_;
	private final String code_;

	/**
	 * The priority is dropped.
	 */
	public ABTErrorCode(String packageName, String code, int priority) {
		package_ = packageName;
		code_ = code;
	}

	public String getCode() { return code_; }

	/** The message of this code in the default locale. */
	public String getMessage() { return getMessage(Locale.getDefault()); }

	/** The message of this code from its package's errorResources bundle, or the key when there is none. */
	public String getMessage(Locale locale) {
		try {
			// Only class bundles are searched, with no fallback to the default locale's bundle; a
			// missing bundle or key gives the key itself.
			return ResourceBundle.getBundle(package_ + ".errorResources", locale,
					ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_CLASS)).getString(code_);
		} catch (MissingResourceException e) {
			return code_;
		}
	}

	/**
	 * The same package and key the bundle lookup uses.
	 */
	public String toString() { return package_ + "." + code_; }
}
