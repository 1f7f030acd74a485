package com.calrevex.idl;

/**
 * Told how a long load or save goes; a host hands it in under the driver key KEY_PROGRESS.
 */
public interface IABTProgressListener {

	/**
	 * One step: message says what is being done, done of total items are through (both 0 when the
	 * step ends or is aborted). Returns false to ask the caller to stop.
	 */
	boolean progress(String message, int done, int total);
}
