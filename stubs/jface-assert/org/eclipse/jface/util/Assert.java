/*
 * Stand-in: GEF 3.2 calls org.eclipse.jface.util.Assert, which current JFace no longer has.
 * Built as a fragment of org.eclipse.jface holding only the members GEF calls; each hands on to
 * org.eclipse.core.runtime.Assert.
 */
package org.eclipse.jface.util;

public final class Assert {

	private Assert() {
	}

	public static void isNotNull(Object object) {
		org.eclipse.core.runtime.Assert.isNotNull(object);
	}

	public static void isNotNull(Object object, String message) {
		org.eclipse.core.runtime.Assert.isNotNull(object, message);
	}

	public static boolean isTrue(boolean expression) {
		return org.eclipse.core.runtime.Assert.isTrue(expression);
	}

	public static boolean isTrue(boolean expression, String message) {
		return org.eclipse.core.runtime.Assert.isTrue(expression, message);
	}
}
