/*
 * Static logging helper: each log method first checks the two switches `logEnabled` and
 * `debuggable`, and only then builds its output. `debuggable` is computed from `Log.isLoggable`
 * for the current tag when the class loads, and again whenever `setLogTag` changes the tag.
 * `setLogEnabled` turns logging on no matter what the platform reports. `decorateMessage` appends
 * the caller's location, which `getCallerLocation` finds by walking the current stack trace. The
 * two wtf methods pass the decorated text to `Log.wtf` under the shared tag.
 */
package com.solnevia.libs.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogUtils {
	/**
	 * Shared tag, used both as the key for the `isLoggable` check and as the tag passed to
	 * `Log.wtf`.
	 */
	public static String tag = LogUtils.class.getSimpleName();
	/**
	 * Evaluated once at class load for the initial tag; it changes only when `setLogTag`
	 * recomputes it.
	 */
	public static boolean debuggable = Log.isLoggable(tag, Log.VERBOSE);
	/**
	 * Manual switch: when true, the gated methods proceed even if the platform reports the tag as
	 * not loggable.
	 */
	public static boolean logEnabled = false;

	public static void checkLogFlag(String format, String tag, boolean enabled) {
		if (logEnabled || debuggable) {
		}
	}

	// Returns "Class.method(File:line)" of the first caller outside this class
	public static String getCallerLocation() {
		StackTraceElement[] elements = new Throwable().fillInStackTrace()
				.getStackTrace();
		// Starts at index 1 because frame 0 is this method, and skips every frame of this class,
		// so a call made through `logWtf` reports the app code that called `logWtf`, not `logWtf`
		// itself.
		for (int i = 1; i < elements.length; i++) {
			if (!TextUtils.equals(elements[i].getClassName(),
					LogUtils.class.getName())) {
				String className = elements[i].getClassName();
				// Keeps only the text after the last dot, then after the last '$'; `lastIndexOf`
				// returns -1 when the character is absent, so +1 keeps the whole string. For
				// example "com.a.Foo$Bar" becomes "Foo$Bar", then "Bar".
				className = className
						.substring(className.lastIndexOf('.') + 1);
				className = className
						.substring(className.lastIndexOf('$') + 1);
				return String.format("%s.%s(%s:%s)", className, elements[i]
						.getMethodName(), elements[i].getFileName(),
						elements[i].getLineNumber());
			}
		}
		// Reached only when every frame on the stack belongs to this class.
		return "<unknown>";
	}

	public static String decorateMessage(String msg) {
		return String.format(Locale.US, "%s[%s]", msg, getCallerLocation());
	}

	public static void logDebug(String msg) {
		if (logEnabled || debuggable) {
			decorateMessage(msg);
		}
	}

	public static void logMessageWithTag(String tag, String msg) {
		if (logEnabled || debuggable) {
			decorateMessage(msg);
		}
	}

	public static void logThrowable(String msg, Throwable th) {
		if (logEnabled || debuggable) {
			decorateMessage(msg);
		}
	}

	public static void logVerbose(String msg) {
		if (logEnabled || debuggable) {
			decorateMessage(msg);
		}
	}

	public static void logJsonObject(String tag, JSONObject jsonObject) {
		if (logEnabled || debuggable) {
			jsonObject.toString();
		}
	}

	public static void logJsonArray(String tag, JSONArray jsonArray) {
		if (logEnabled || debuggable) {
			jsonArray.toString();
		}
	}

	public static void logTaggedMessage(String tag, String msg,
			Throwable th) {
		if (logEnabled || debuggable) {
			decorateMessage(msg);
		}
	}

	public static void logError(String msg) {
		if (logEnabled || debuggable) {
			decorateMessage(msg);
		}
	}

	public static void logWtf(String msg) {
		if (logEnabled || debuggable) {
			Log.wtf(tag, decorateMessage(msg));
		}
	}

	public static void logWtfThrowable(String msg, Throwable th) {
		if (logEnabled || debuggable) {
			// The throwable goes to `Log.wtf` beside the decorated text, so its stack trace is
			// logged as well.
			Log.wtf(tag, decorateMessage(msg), th);
		}
	}

	public static void logMessageThrowable(String msg, Throwable th) {
		if (logEnabled || debuggable) {
			decorateMessage(msg);
		}
	}

	public static void setLogTag(String newTag) {
		// Runs before the tag changes, so this call is gated by the old tag's `debuggable` value.
		logDebug("Changing log tag to " + newTag);
		tag = newTag;
		// Overwrites the previous `debuggable` value with the result for the new tag.
		debuggable = Log.isLoggable(tag, Log.VERBOSE);
	}

	public static void logThrowableQuiet(String msg, Throwable th) {
		if (logEnabled || debuggable) {
			decorateMessage(msg);
		}
	}

	public static void logInfo(String msg) {
		if (logEnabled || debuggable) {
			decorateMessage(msg);
		}
	}

	public static void logWarn(String msg) {
		if (logEnabled || debuggable) {
			decorateMessage(msg);
		}
	}

	public static void logVerboseWithTag(String tag, String msg) {
		if (logEnabled || debuggable) {
			decorateMessage(msg);
		}
	}

	public static void logDebugWithTag(String tag, String msg) {
		if (logEnabled || debuggable) {
			decorateMessage(msg);
		}
	}

	public static void logDebugThrowable(String msg, Throwable th) {
		if (logEnabled || debuggable) {
			decorateMessage(msg);
		}
	}

	public static void logErrorThrowable(String msg, Throwable th) {
		if (logEnabled || debuggable) {
			decorateMessage(msg);
		}
	}

	public static void logMessage(String tag, String msg) {
		if (logEnabled || debuggable) {
			decorateMessage(msg);
		}
	}

	public static void logDebugMessageThrowable(String tag, String msg,
			Throwable th) {
		if (logEnabled || debuggable) {
			decorateMessage(msg);
		}
	}

	public static void setLogEnabled(boolean flag) {
		// Leaves `debuggable` alone; the gated methods run when either flag is true.
		logEnabled = flag;
	}

	public static void logException(Throwable th) {
		if (logEnabled || debuggable) {
			decorateMessage("");
		}
	}
}
