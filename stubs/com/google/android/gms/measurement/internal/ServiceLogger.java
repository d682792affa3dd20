// Stands in for the analytics service's logger: writes to the Android log under the tag "FA".
package com.google.android.gms.measurement.internal;

import android.util.Log;

/**
 * Each getter returns a new logger fixed to one Android log level, printing under the tag FA.
 */
final class ServiceLogger extends Component {
    ServiceLogger(MeasurementManager manager) {
        super(manager);
    }

    Logger getVerboseLogger() {
        return new Logger(Log.VERBOSE);
    }

    Logger getDebugLogger() {
        return new Logger(Log.DEBUG);
    }

    Logger getInfoLogger() {
        return new Logger(Log.INFO);
    }

    Logger getWarnLogger() {
        return new Logger(Log.WARN);
    }

    Logger getErrorLogger() {
        return new Logger(Log.ERROR);
    }

    static final class Logger {
        private final int level;

        Logger(int level) {
            this.level = level;
        }

        void log(String message) {
            Log.println(this.level, "FA", message);
        }

        void logValue(String message, Object value) {
            log(message + ": " + value);
        }

        void logValues(String message, Object value1, Object value2) {
            log(message + ": " + value1 + ", " + value2);
        }
    }
}
