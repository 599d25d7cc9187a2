/*
 * Prints timestamped error lines to standard output in the default locale's date format. The
 * Throwable overload logs only the label and the exception message, never the stack trace.
 */
package jp.obdarix.cloud.studio.rcp;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SimpleLog {

	private static final SimpleDateFormat FORMAT = new SimpleDateFormat();

	public static final void error(String label, Throwable t) {
		log("ERROR", label + ":" + t.getMessage());
	}

	public static final void error(String message) {
		log("ERROR", message);
	}

	private static final void log(String type, String message) {
		System.out.println(FORMAT.format(new Date()) + " [" + type + "]:" + message);
	}

}
