/*
 * Formats and routes measurement log messages. Each LevelLogger pairs a level with two flags and
 * feeds log(). log() prints locally through android.util.Log when the tag is loggable at that
 * level, and for WARN and above it queues an lpt2 task on the manager's scheduler. formatValue
 * renders the values, and its compact form hides exact numbers and most exception detail. The tag
 * is resolved once from the manager and falls back to LogTag.getDefault().
 */
package com.google.android.gms.measurement.internal;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.measurement.AppMeasurement;

public final class MeasurementLogger extends COm6 {
	char void__2;
	private String logTag;
	long package_;
	private final LevelLogger errorLogger;
	private final LevelLogger remoteErrorLogger;
	private final LevelLogger localErrorLogger;
	private final LevelLogger warnLogger;
	private final LevelLogger remoteWarnLogger;
	private final LevelLogger localWarnLogger;
	private final LevelLogger infoLogger;
	private final LevelLogger debugLogger;
	private final LevelLogger verboseLogger;

	MeasurementLogger(lPt9 manager) {
		super(manager);
		void__2 = (char) 0;
		package_ = -1L;
		errorLogger = new LevelLogger(this, Log.ERROR, false, false);
		remoteErrorLogger = new LevelLogger(this, Log.ERROR, true, false);
		localErrorLogger = new LevelLogger(this, Log.ERROR, false, true);
		warnLogger = new LevelLogger(this, Log.WARN, false, false);
		remoteWarnLogger = new LevelLogger(this, Log.WARN, true, false);
		localWarnLogger = new LevelLogger(this, Log.WARN, false, true);
		infoLogger = new LevelLogger(this, Log.INFO, false, false);
		debugLogger = new LevelLogger(this, Log.DEBUG, false, false);
		verboseLogger = new LevelLogger(this, Log.VERBOSE, false, false);
	}

	/**
	 * Returns everything before the last dot: "a.b.C" gives "a.b", a name without a dot comes back
	 * unchanged, and null or empty gives "".
	 */
	private static String byte__3(String className) {
		if (TextUtils.isEmpty(className)) {
			return "";
		}

		int lastDot = className.lastIndexOf('.');
		if (lastDot == -1) {
			return className;
		}

		return className.substring(0, lastDot);
	}

	protected static Object catch__3(String value) {
		// Wrapping in Com9 makes formatValue print the string verbatim even in compact form, where
		// other unknown objects become "-"; null stays null.
		return value == null ? null : new Com9(value);
	}

	private static String formatValue(boolean compact, Object value) {
		if (value == null) {
			return "";
		}

		if (value instanceof Integer) {
			// Widens an Integer to a Long so both take the same branch below.
			value = (long) (Integer) value;
		}

		if (value instanceof Long) {
			if (!compact) {
				return String.valueOf(value);
			}

			long absVal = Math.abs((Long) value);
			// Values from -99 to 99 are shown exactly even in compact form.
			if (absVal < 100L) {
				return String.valueOf(value);
			}

			// Compact form only reveals the range of digits, e.g. "1000...9999".
			String prefix = String.valueOf(value).charAt(0) == '-' ? "-" : "";
			String digits = String.valueOf(Math.abs((Long) value));
			// Example: for 4321 the digits are "4321" (4 chars), so range1 = 10^3 = 1000 and
			// range2 = 10^4 - 1 = 9999, giving "1000...9999"; for -4321 the result is
			// "-1000...-9999".
			long range1 = Math.round(Math.pow(10.0D, digits.length() - 1));
			long range2 = Math.round(Math.pow(10.0D, digits.length()) - 1.0D);
			return new StringBuilder(43 + (prefix.length()) + prefix.length()).append(prefix).append(range1).append("...").append(prefix).append(range2).toString();
		}

		if (value instanceof Boolean) {
			return String.valueOf(value);
		}

		if (value instanceof Throwable) {
			Throwable t = (Throwable) value;
			// The compact form keeps only the exception's class name; the full form uses
			// toString(), which also carries the message.
			StringBuilder sb = compact ? new StringBuilder(t.getClass().getName()) : new StringBuilder(t.toString());
			// The loop appends the first stack frame whose class has the same package prefix as
			// AppMeasurement or lPt9, then stops. Native frames and frames without a class name
			// are skipped, and if none match, nothing is appended.
			String appClass = byte__3(AppMeasurement.class.getCanonicalName());
			String manClass = byte__3(lPt9.class.getCanonicalName());
			StackTraceElement[] stack = t.getStackTrace();
			int len = stack.length;

			for (int i = 0; i < len; ++i) {
				StackTraceElement frame = stack[i];
				if (!(frame.isNativeMethod())) {
					String frameClass = frame.getClassName();
					if (frameClass != null) {
						String parsed = byte__3(frameClass);
						if (parsed.equals(appClass) || parsed.equals(manClass)) {
							sb.append(": ");
							sb.append(frame);
							break;
						}
					}
				}
			}

			return sb.toString();
		}

		// A Com9 prints its stored string; any other type prints through String.valueOf, or as "-"
		// in compact form.
		return value instanceof Com9 ? (((Com9) value).catch__2) : (compact ? "-" : String.valueOf(value));
	}

	/**
	 * Joins the message and up to three values and drops empty parts. For example, message "Upload
	 * failed" with values 5, null and "x" gives "Upload failed: 5, x". With an empty message, the
	 * first value starts the string with no separator.
	 */
	static String formatMessage(boolean compact, String message, Object value1, Object value2, Object value3) {
		if (message == null) {
			message = "";
		}

		String formattedValue1 = formatValue(compact, value1);
		String formattedValue2 = formatValue(compact, value2);
		String formattedValue3 = formatValue(compact, value3);
		StringBuilder sb = new StringBuilder();
		String separator = "";
		if (!TextUtils.isEmpty(message)) {
			sb.append(message);
			separator = ": ";
		}

		if (!TextUtils.isEmpty(formattedValue1)) {
			sb.append(separator).append(formattedValue1);
			separator = ", ";
		}

		if (!TextUtils.isEmpty(formattedValue2)) {
			sb.append(separator).append(formattedValue2);
			separator = ", ";
		}

		if (!TextUtils.isEmpty(formattedValue3)) {
			sb.append(separator).append(formattedValue3);
		}

		return sb.toString();
	}

	private final String getLogTag() {
		synchronized (this) {
			// Resolved once under this object's lock; a later change to the manager's tag is not
			// picked up.
			if (logTag == null) {
				logTag = manager.getLogTag() != null ? manager.getLogTag() : LogTag.getDefault();
			}

			return logTag;
		}
	}

	protected final void logLocally(int level, String message) {
		Log.println(level, getLogTag(), message);
	}

	protected final void log(int level, boolean skipLocal, boolean skipRemote, String message, Object value1, Object value2, Object value3) {
		// Local output follows Log.isLoggable for the resolved tag, so each level can be switched
		// with the platform's log-tag property.
		if (!skipLocal && isLoggable(level)) {
			logLocally(level, formatMessage(false, message, value1, value2, value3));
		}

		// Only WARN, ERROR and ASSERT go remote. On this path a null message makes checkNotNull
		// throw, while the local path above treats null as empty.
		if (!skipRemote && level >= Log.WARN) {
			com.google.android.gms.common.internal.Preconditions.checkNotNull(message);
			lpT7 taskScheduler = manager.getScheduler();
			// With no scheduler, or when its for_() returns false, the remote entry is dropped and
			// an ERROR line is printed locally instead.
			if (taskScheduler == null) {
				logLocally(Log.ERROR, "Scheduler not set. Not logging error/warn");
			} else if (taskScheduler.for_()) {
				// Clamps the level to 0..8 before it reaches lpt2; for example, 12 becomes 8 and
				// -3 becomes 0.
				level = level < 0 ? 0 : level;
				level = level >= 9 ? 8 : level;
				taskScheduler.catch__5(new lpt2(this, level, message, value1, value2, value3));
			} else {
				logLocally(Log.ERROR, "Scheduler not initialized. Not logging error/warn");
			}
		}

	}

	protected final boolean isLoggable(int level) {
		return Log.isLoggable(getLogTag(), level);
	}

	@Override
	protected final boolean char_() {
		return false;
	}

	/**
	 * Formats the pair from private_().package_.catch__2() as "second:first". It returns null when
	 * there is no pair or when the pair is the shared cOm1.if_ instance.
	 */
	public final String double_() {
		Pair frame = private_().package_.catch__2();
		if (frame == null || frame == cOm1.if_) {
			return null;
		}

		String second = String.valueOf(frame.second);
		String first = (String) frame.first;
		// Example: a pair with first "main" and second 12 gives "12:main".
		return new StringBuilder(1 + second.length() + String.valueOf(first).length()).append(second).append(":").append(first).toString();
	}

	public final LevelLogger getRemoteWarnLogger() {
		return remoteWarnLogger;
	}

	public final LevelLogger getLocalErrorLogger() {
		return localErrorLogger;
	}

	public final LevelLogger getRemoteErrorLogger() {
		return remoteErrorLogger;
	}

	public final LevelLogger getErrorLogger() {
		return errorLogger;
	}

	public final LevelLogger getLocalWarnLogger() {
		return localWarnLogger;
	}

	public final LevelLogger getDebugLogger() {
		return debugLogger;
	}

	public final LevelLogger getWarnLogger() {
		return warnLogger;
	}

	public final LevelLogger getInfoLogger() {
		return infoLogger;
	}

	public final LevelLogger getVerboseLogger() {
		return verboseLogger;
	}
}
