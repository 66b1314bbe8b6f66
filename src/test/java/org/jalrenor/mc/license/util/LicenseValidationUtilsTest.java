/*
 * Checks whether a license bucket, given as zoned timestamp text, is still valid at a local time
 * in the system zone.
 */
package org.jalrenor.mc.license.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import org.junit.jupiter.api.Test;

class LicenseValidationUtilsTest {

    @Test
    void aBucketIsValidStrictlyBeforeItsMomentInAnyZone() {
        // Truncated to seconds so the text round-trips exactly; the fixed +5 offset, converted to
        // the system zone below, checks that instants are compared rather than wall-clock fields.
        ZonedDateTime bucket = ZonedDateTime.now(ZoneOffset.ofHours(5)).truncatedTo(ChronoUnit.SECONDS);
        LocalDateTime sameMoment = bucket.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();

        assertTrue(LicenseValidationUtils.isLicenseBucketValidAt(sameMoment.minusSeconds(1), bucket.toString()));
        // Validity is strict: at the bucket's own moment it has already lapsed.
        assertFalse(LicenseValidationUtils.isLicenseBucketValidAt(sameMoment, bucket.toString()));
    }

    @Test
    void aMissingOrUnreadableBucketIsNotValid() {
        LocalDateTime now = LocalDateTime.now();

        // A null time, empty text, or text with no zone or offset each give false instead of
        // throwing.
        assertFalse(LicenseValidationUtils.isLicenseBucketValidAt(null, "2999-01-01T00:00:00Z"));
        assertFalse(LicenseValidationUtils.isLicenseBucketValidAt(now, ""));
        assertFalse(LicenseValidationUtils.isLicenseBucketValidAt(now, "2999-01-01T00:00:00"));
    }
}
