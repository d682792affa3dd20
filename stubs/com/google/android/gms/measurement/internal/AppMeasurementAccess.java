// Stands in for the analytics service's stored app state, kept in memory only; no enabled setting is ever stored.
package com.google.android.gms.measurement.internal;

final class AppMeasurementAccess extends Component {
    final LongValue firstRunTime = new LongValue();
    final LongValue firstOpenTime = new LongValue();
    final StringValue cachedValue = new StringValue();
    private String gmpAppId;
    private String alternateAppId;
    private Boolean disabledFlag;

    AppMeasurementAccess(MeasurementManager manager) {
        super(manager);
    }

    void markInitialized() {
    }

    String getStoredGmpAppId() {
        return this.gmpAppId;
    }

    void setStoredGmpAppId(String id) {
        this.gmpAppId = id;
    }

    String getStoredAlternateAppId() {
        return this.alternateAppId;
    }

    void setStoredAlternateAppId(String id) {
        this.alternateAppId = id;
    }

    void resetData() {
        this.disabledFlag = null;
    }

    boolean isDisabledFlagSet() {
        return this.disabledFlag != null;
    }

    void setDisabledFlag(boolean disabled) {
        this.disabledFlag = disabled;
    }

    Boolean getMeasurementEnabledSetting() {
        return null;
    }

    boolean isMeasurementEnabledOrDefault(boolean defaultValue) {
        return defaultValue;
    }

    static final class LongValue {
        private long value;

        long get() {
            return this.value;
        }

        void set(long value) {
            this.value = value;
        }
    }

    static final class StringValue {
        private String value;

        String getValue() {
            return this.value;
        }

        void setValue(String value) {
            this.value = value;
        }
    }
}
