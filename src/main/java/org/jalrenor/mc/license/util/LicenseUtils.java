/*
 * Turns a license hash into a license type name and classifies raw license fields. parseFromHash
 * first handles empty input and the three fixed marker strings for OSS, JCR and CE. It then falls
 * back to reading the hash's last character through SUFFIX_TYPE_MAP. isLicenseOssOrJcrOrCE checks
 * the same marker strings, while isNullLicense compares against separate type labels.
 */
package org.jalrenor.mc.license.util;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import java.util.Optional;

import lombok.experimental.UtilityClass;

import org.apache.commons.lang3.StringUtils;
import org.jalrenor.mc.license.LicenseType;

@UtilityClass
public class LicenseUtils {

    /**
     * Message of the exception thrown when the last character matches no code.
     */
    static final String INVALID_LICENSE_HASH = "Invalid license hash.";

    /**
     * Codes 1 to 7 cover every type except OSS, JCR and CE, which come from fixed strings; the
     * builder rejects a repeated code or type.
     */
    static final BiMap<Character, LicenseType> SUFFIX_TYPE_MAP = ImmutableBiMap.<Character, LicenseType>builder()
            .put('1', LicenseType.TRIAL)
            .put('2', LicenseType.COMMERCIAL)
            .put('3', LicenseType.ENTERPRISE)
            .put('4', LicenseType.ENTERPRISE_PLUS)
            .put('5', LicenseType.ENTERPRISE_PLUS_TRIAL)
            .put('6', LicenseType.EDGE)
            .put('7', LicenseType.EDGE_TRIAL)
            .build();

    /**
     * Strings sent in place of a real hash for the free editions.
     */
    private static final String ARTIFACTORY_OSS_LICENSE_HASH = "Artifactory OSS";
    private static final String ARTIFACTORY_JCR_LICENSE_HASH = "JFrog Container Registry";
    private static final String ARTIFACTORY_CE_LICENSE_HASH = "Artifactory Community Edition for C/C++";
    /**
     * Labels for the same editions, compared against a type field rather than a hash.
     */
    private static final String ARTIFACTORY_OSS_LICENSE_TYPE = "OSS";
    private static final String ARTIFACTORY_JCR_LICENSE_TYPE = "JCR Edition";
    private static final String ARTIFACTORY_CE_LICENSE_TYPE = "Community Edition for C/C++";

    public static String parseFromHash(String hash) {
        // Null and empty hashes both give the text N/A rather than a type name.
        if (StringUtils.isEmpty(hash)) {
            return "N/A";
        }

        // OSS, JCR and CE licenses are identified by fixed strings instead of a hash
        if (ARTIFACTORY_OSS_LICENSE_HASH.equals(hash)) {
            return LicenseType.OSS.name();
        }

        if (ARTIFACTORY_JCR_LICENSE_HASH.equals(hash)) {
            return LicenseType.JCR.name();
        }

        if (ARTIFACTORY_CE_LICENSE_HASH.equals(hash)) {
            return LicenseType.CE.name();
        }

        // Any other non-empty string is decoded from its last character; e.g. a hash ending in '4'
        // gives ENTERPRISE_PLUS, and one ending in 'x' throws IllegalArgumentException.
        return parseWithLastChar(hash);
    }

    // The license type is encoded in the last character of the hash
    private static String parseWithLastChar(String hash) {
        // The caller has already rejected empty input, so this index is never negative.
        char code = hash.charAt(hash.length() - 1);

        return Optional.ofNullable(SUFFIX_TYPE_MAP.get(code))
                .map(Enum::name)
                .orElseThrow(() -> new IllegalArgumentException(INVALID_LICENSE_HASH));
    }

    /**
     * True only when date and holder are both empty and the type is none of the free editions;
     * e.g. (empty, empty, "OSS") gives false, (empty, empty, null) gives true.
     */
    public static boolean isNullLicense(String validThrough, String licensedTo, String licenseType) {
        return StringUtils.isEmpty(validThrough)
                && StringUtils.isEmpty(licensedTo)
                && !ARTIFACTORY_OSS_LICENSE_TYPE.equals(licenseType)
                && !ARTIFACTORY_JCR_LICENSE_TYPE.equals(licenseType)
                && !ARTIFACTORY_CE_LICENSE_TYPE.equals(licenseType);
    }

    public static boolean isLicenseOssOrJcrOrCE(String hash) {
        // Equals is called on the constants, so a null hash gives false.
        return ARTIFACTORY_OSS_LICENSE_HASH.equals(hash) ||
                ARTIFACTORY_JCR_LICENSE_HASH.equals(hash) ||
                ARTIFACTORY_CE_LICENSE_HASH.equals(hash);
    }
}
