/*
 * Checks a single license's expiry, its need for a type and its binding to a node, building each
 * license through the builder with a helper that fills type, date and hash. A paid license expires
 * the day after its date or when it has none, while the free editions stay unexpired whatever
 * their date.
 */
package org.jalrenor.mc.license;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.Optional;

import org.jalrenor.mc.common.util.DateUtils;
import org.junit.jupiter.api.Test;

class JpdLicenseTest {

    /**
     * Taken in the zone used for judging license dates, so a license dated TODAY is measured
     * against the same day the expiry check sees.
     */
    static final LocalDate TODAY = LocalDate.now(DateUtils.DEFAULT_TIMEZONE);

    @Test
    void isExpiredJudgesTheDateAndSparesTheFreeEditions() {
        assertFalse(license(LicenseType.ENTERPRISE, TODAY).isExpired());
        assertTrue(license(LicenseType.ENTERPRISE, TODAY.minusDays(1)).isExpired());
        // A paid license with no date counts as expired, unlike the undated JCR case below.
        assertTrue(license(LicenseType.ENTERPRISE, null).isExpired());
        assertFalse(license(LicenseType.OSS, TODAY.minusYears(1)).isExpired());
        assertFalse(license(LicenseType.JCR, null).isExpired());
        assertFalse(license(LicenseType.CE, TODAY.minusYears(1)).isExpired());
    }

    @Test
    void aLicenseWithNoTypeIsRefused() {
        assertThrows(NullPointerException.class, () -> license(null, TODAY));
    }

    @Test
    void aLicenseIsInUseWhenBoundToANode() {
        JpdLicense bound = JpdLicense.builder().type(LicenseType.ENTERPRISE).artifactoryNodeId("node-1").build();
        JpdLicense free = license(LicenseType.ENTERPRISE, TODAY);

        assertEquals(Optional.of("node-1"), bound.getArtifactoryNodeId());
        assertTrue(bound.isInUse());
        assertEquals(Optional.empty(), free.getArtifactoryNodeId());
        assertFalse(free.isInUse());
    }

    static JpdLicense license(LicenseType type, LocalDate validThrough) {
        // Concatenating a null type only yields the text null, so the NullPointerException
        // expected above comes from build. Two licenses made with equal arguments also get equal
        // hashes.
        return JpdLicense.builder().type(type).validThrough(validThrough).hash(type + "-" + validThrough).build();
    }
}
