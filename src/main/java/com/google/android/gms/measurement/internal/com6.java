/*
 * Immutable record of two identifying strings, four longs and four nullable fields, checked in the
 * constructor. Each catch__ method returns a new copy with some fields replaced rather than
 * changing this one, and every copy passes through the same checks.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

final class com6 {
    final String catch__2;
    final String byte__2;
    final long void__2;
    final long package_;
    final long interface_;
    final long goto_;
    final Long transient_;
    final Long else_;
    final Long native_;
    final Boolean break_;

    com6(String appId, String appInstanceId, long firstOpenTime, long lastActiveTime, long sessionId, long sessionDuration, Long timestampMillis, Long previousTimestamp, Long engagementTime, Boolean enabled) {
        // appId and appInstanceId must be non-empty, and firstOpenTime, lastActiveTime and
        // sessionDuration must be non-negative, or Preconditions throws; sessionId is not checked.
        Preconditions.checkNotEmpty(appId);
        Preconditions.checkNotEmpty(appInstanceId);
        Preconditions.checkArgument(firstOpenTime >= 0);
        Preconditions.checkArgument(lastActiveTime >= 0);
        Preconditions.checkArgument(sessionDuration >= 0);
        this.catch__2 = appId;
        this.byte__2 = appInstanceId;
        this.void__2 = firstOpenTime;
        this.package_ = lastActiveTime;
        this.interface_ = sessionId;
        this.goto_ = sessionDuration;
        this.transient_ = timestampMillis;
        this.else_ = previousTimestamp;
        this.native_ = engagementTime;
        this.break_ = enabled;
    }

    /**
     * Copies every field except the fifth, which becomes sessionId, and leaves the original
     * untouched for other holders.
     */
    final com6 catch__2(long sessionId) {
        return new com6(this.catch__2, this.byte__2, this.void__2, this.package_, sessionId, this.goto_, this.transient_, this.else_, this.native_, this.break_);
    }

    /**
     * Replaces the duration and timestamp; because the timestamp arrives as a primitive long and
     * is boxed, the copy's transient_ is never null.
     */
    final com6 catch__3(long sessionDuration, long timestampMillis) {
        return new com6(this.catch__2, this.byte__2, this.void__2, this.package_, this.interface_, sessionDuration, Long.valueOf(timestampMillis), this.else_, this.native_, this.break_);
    }

    /**
     * Replaces the last three fields; for the flag, TRUE stays TRUE, while both FALSE and null end
     * up null.
     */
    final com6 catch__4(Long previousTimestamp, Long engagementTime, Boolean enabled) {
        // A false flag is stored as null.
        Boolean validEnabled = enabled != null && !enabled.booleanValue() ? null : enabled;
        return new com6(this.catch__2, this.byte__2, this.void__2, this.package_, this.interface_, this.goto_, this.transient_, previousTimestamp, engagementTime, validEnabled);
    }
}
