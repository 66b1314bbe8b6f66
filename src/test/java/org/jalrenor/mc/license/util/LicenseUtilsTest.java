/*
 * Checks how a license string becomes a type name, when a license's fields make it a null license,
 * and which exact strings mark the free editions.
 */
package org.jalrenor.mc.license.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LicenseUtilsTest {

    @Test
    void parseFromHashReadsTheFixedStringsOrTheLastCharacter() {
        // The three free-edition strings map to fixed names, any other string is read by its last
        // character, and null gives N/A.
        assertEquals("OSS", LicenseUtils.parseFromHash("Artifactory OSS"));
        assertEquals("JCR", LicenseUtils.parseFromHash("JFrog Container Registry"));
        assertEquals("CE", LicenseUtils.parseFromHash("Artifactory Community Edition for C/C++"));
        assertEquals("ENTERPRISE", LicenseUtils.parseFromHash("71ab3"));
        assertEquals("N/A", LicenseUtils.parseFromHash(null));
    }

    @Test
    void parseFromHashRefusesAnUnknownLastCharacter() {
        // A last character with no mapping throws IllegalArgumentException with exactly this
        // message.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> LicenseUtils.parseFromHash("3ab9"));
        assertEquals("Invalid license hash.", e.getMessage());
    }

    @Test
    void aNullLicenseHasNoDateNoOwnerAndIsNoFreeEdition() {
        // An empty date counts as missing like null, so a null license needs no date, no owner and
        // a type that is not taken for a free edition.
        assertTrue(LicenseUtils.isNullLicense("", null, "ENTERPRISE"));
        assertFalse(LicenseUtils.isNullLicense("2030-01-01", null, "ENTERPRISE"));
        assertFalse(LicenseUtils.isNullLicense(null, "Acme", "ENTERPRISE"));
        // Here the free editions are recognised by shorter texts such as OSS and JCR Edition,
        // while the full registry name in the last case is not recognised and so counts as a null
        // license.
        assertFalse(LicenseUtils.isNullLicense(null, null, "OSS"));
        assertFalse(LicenseUtils.isNullLicense(null, null, "JCR Edition"));
        assertFalse(LicenseUtils.isNullLicense(null, null, "Community Edition for C/C++"));
        assertTrue(LicenseUtils.isNullLicense(null, null, "JFrog Container Registry"));
    }

    @Test
    void freeEditionsAreMatchedExactly() {
        assertTrue(LicenseUtils.isLicenseOssOrJcrOrCE("Artifactory OSS"));
        assertTrue(LicenseUtils.isLicenseOssOrJcrOrCE("JFrog Container Registry"));
        assertTrue(LicenseUtils.isLicenseOssOrJcrOrCE("Artifactory Community Edition for C/C++"));
        // Matching is case-sensitive, and null is simply not a free edition rather than an error.
        assertFalse(LicenseUtils.isLicenseOssOrJcrOrCE("artifactory oss"));
        assertFalse(LicenseUtils.isLicenseOssOrJcrOrCE(null));
    }
}
