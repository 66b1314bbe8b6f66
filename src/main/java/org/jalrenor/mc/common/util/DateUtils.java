package org.jalrenor.mc.common.util;

import java.time.ZoneId;
import java.time.ZoneOffset;

import lombok.experimental.UtilityClass;

/**
 * Date utilities shared by the project.
 */
@UtilityClass
public class DateUtils {

    /**
     * The zone in which "today" is taken when license dates are judged.
     */
    public static final ZoneId DEFAULT_TIMEZONE = ZoneOffset.UTC;
}
