package org.jalrenor.mc.license.util;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;

import lombok.experimental.UtilityClass;
import lombok.extern.slf4j.Slf4j;

import org.jalrenor.mc.common.util.StringUtils;

/**
 * Utilities for checking license validity
 */
@UtilityClass
@Slf4j
public class LicenseValidationUtils {

    private static final String LICENSE_DATE_PARSE_ERROR = "License valid date '{}' text cannot be parsed";

    /**
     * Checks if the provided time is before the expiration date sent with each bucket
     *
     * @param time               provided time
     * @param bucketValidityDate validity date
     * @return true if the provided time is before the moment given with the bucket
     */
    public static boolean isLicenseBucketValidAt(LocalDateTime time, String bucketValidityDate) {
        // A missing time or an empty date counts as not valid.
        if (time == null || StringUtils.isEmpty(bucketValidityDate)) {
            return false;
        }

        try {
            // The text must be a zoned ISO date-time. Text without an offset or zone fails to
            // parse.
            ZonedDateTime bucketZonedDateTime = ZonedDateTime.parse(bucketValidityDate);
            // LocalDateTime time is assumed to be in system timezone, bucket timezone might not be the same
            // Converting timestamp to the same as bucket time
            ZonedDateTime timeInSameTzAsBucket = ZonedDateTime.of(time, ZoneId.systemDefault())
                    .withZoneSameInstant(bucketZonedDateTime.getZone());
            // The check is strict, so a time equal to the bucket moment is already invalid.
            return timeInSameTzAsBucket.isBefore(bucketZonedDateTime);
        } catch (DateTimeParseException e) {
            // A date that cannot be parsed is logged and treated as invalid instead of propagating
            // the exception.
            log.warn(LICENSE_DATE_PARSE_ERROR, bucketValidityDate, e);
            return false;
        }
    }
}
