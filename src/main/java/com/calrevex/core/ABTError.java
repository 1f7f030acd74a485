package com.calrevex.core;

/**
 * An error value: where it arose (a module or class name and a method), its code and what caused
 * it (a message, an exception or a value). Rules return it instead of throwing.
 */
public class ABTError extends ABTValue {

	private static final long serialVersionUID = 1L;

	private final String source_;
	private final String method_;
	private final ABTErrorCode code_;
	private final Object info_;

	public ABTError(String source, String method, ABTErrorCode code, Object info) {
		source_ = source;
		method_ = method;
		code_ = code;
		info_ = info;
	}

	/**
	 * The source is the class's full name.
	 */
	public ABTError(Class source, String method, ABTErrorCode code, Object info) {
		this(source.getName(), method, code, info);
	}

	/**
	 * The class alone decides; any code counts.
	 */
	public static boolean isError(IABTValue value) { return value instanceof ABTError; }

	/**
	 * True only for null or ABTEmpty, so never true for an error.
	 */
	public static boolean isEmpty(IABTValue value) { return isNull(value); }

	public ABTErrorCode getErrorCode() { return code_; }

	/** The code's message in the default locale. */
	public String getMessage() { return code_ == null ? String.valueOf(info_) : code_.getMessage(); }

	/**
	 * With a null code the message is the text of info, and the code shows as null.
	 */
	public String toString() { return source_ + "." + method_ + ": " + getMessage() + " (" + code_ + ": " + info_ + ")"; }

	/**
	 * All debug output goes to standard error.
	 */
	public static void debugOut(Throwable t) { t.printStackTrace(); }

	public static void debugOut(IABTValue value) { System.err.println(value); }

	public static void debugOut(String text) { System.err.println(text); }

	public static void ConsoleDebugOut(String text) { System.err.println(text); }

	public static void ConsoleDebugOut(Exception e) { e.printStackTrace(); }
}
