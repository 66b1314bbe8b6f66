package org.jalrenor.mc.common.util;

import lombok.experimental.UtilityClass;

/**
 * String utilities shared by the project.
 */
@UtilityClass
public class StringUtils {

    /**
     * True when the text is null or has no characters.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
