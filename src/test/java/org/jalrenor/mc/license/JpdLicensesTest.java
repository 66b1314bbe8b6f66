/*
 * Tests the set of licenses one deployment holds: adding with deduplication, expiry of the whole
 * set, hashes shared with other sets, choosing the best license and the order licenses are listed
 * in. The fixtures, offset from TODAY, give two active enterprise licenses of different length, a
 * long commercial one, and an expired and an undated enterprise-plus one, so each test can mix
 * active and inactive entries.
 */
package org.jalrenor.mc.license;

import static org.jalrenor.mc.license.JpdLicenseTest.TODAY;
import static org.jalrenor.mc.license.JpdLicenseTest.license;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class JpdLicensesTest {

    private final JpdLicense activeEnterprise = license(LicenseType.ENTERPRISE, TODAY.plusDays(30));
    private final JpdLicense activeEnterpriseLonger = license(LicenseType.ENTERPRISE, TODAY.plusDays(90));
    private final JpdLicense activeCommercial = license(LicenseType.COMMERCIAL, TODAY.plusDays(400));
    private final JpdLicense expiredEnterprisePlus = license(LicenseType.ENTERPRISE_PLUS, TODAY.minusDays(1));
    private final JpdLicense undatedEnterprisePlus = license(LicenseType.ENTERPRISE_PLUS, null);

    @Test
    void licensesAreCollectedAndEqualOnesKeptOnce() {
        JpdLicenses jpd = new JpdLicenses();
        assertTrue(jpd.hasNoLicense());

        jpd.addLicense(activeEnterprise);
        // A second license built from the same arguments is expected to equal the first, so only
        // one copy is kept; the varargs and list constructors collapse repeats the same way.
        jpd.addLicense(license(LicenseType.ENTERPRISE, TODAY.plusDays(30)));

        assertFalse(jpd.hasNoLicense());
        assertEquals(List.of(activeEnterprise), jpd.getLicensesSortedBestFirst());
        assertEquals(new JpdLicenses(List.of(activeEnterprise)), new JpdLicenses(activeEnterprise, activeEnterprise));
    }

    @Test
    void hasExpiredOnlyWhenEveryLicenseHas() {
        assertTrue(new JpdLicenses(expiredEnterprisePlus, undatedEnterprisePlus).hasExpired());
        assertFalse(new JpdLicenses(expiredEnterprisePlus, activeCommercial).hasExpired());
        // An empty set reports expired, since it holds no license that is still active.
        assertTrue(new JpdLicenses().hasExpired());
    }

    @Test
    void hasDuplicatedWhenAHashIsSharedWithAnotherJpd() {
        JpdLicenses jpd = new JpdLicenses(activeEnterprise, activeCommercial);

        // Duplication is found when any hash of this set appears in another set, here the
        // commercial license's. An empty list finds nothing.
        assertTrue(jpd.hasDuplicated(List.of(new JpdLicenses(expiredEnterprisePlus), new JpdLicenses(activeCommercial))));
        assertFalse(jpd.hasDuplicated(List.of(new JpdLicenses(expiredEnterprisePlus))));
        assertFalse(jpd.hasDuplicated(List.of()));
    }

    @Test
    void theBestIsTheHighestActiveLicense() {
        JpdLicenses jpd = new JpdLicenses(expiredEnterprisePlus, activeCommercial, activeEnterprise, activeEnterpriseLonger);

        // The expired enterprise-plus license is skipped, ENTERPRISE ranks above COMMERCIAL, and
        // of the two enterprise licenses the one 90 days out beats the one 30 days out.
        assertEquals(Optional.of(LicenseType.ENTERPRISE), jpd.getBestLicenseType());
        assertEquals(Optional.of(activeEnterpriseLonger), jpd.getBestLicense());
    }

    @Test
    void withNoActiveLicenseThereIsNoBest() {
        JpdLicenses expired = new JpdLicenses(expiredEnterprisePlus);

        assertEquals(Optional.empty(), expired.getBestLicenseType());
        assertEquals(Optional.empty(), expired.getBestLicense());
        assertEquals(Optional.empty(), new JpdLicenses().getBestLicenseType());
    }

    @Test
    void licensesSortActiveFirstThenByTypeThenLaterDateWithNoDateLast() {
        JpdLicenses jpd = new JpdLicenses(undatedEnterprisePlus, activeCommercial, expiredEnterprisePlus,
                activeEnterprise, activeEnterpriseLonger);

        // Active licenses come first, by type and then later date (90 days, 30 days, then
        // commercial), followed by inactive ones, where the dated expired license precedes the
        // undated one.
        assertEquals(List.of(activeEnterpriseLonger, activeEnterprise, activeCommercial, expiredEnterprisePlus,
                undatedEnterprisePlus), jpd.getLicensesSortedBestFirst());
    }

    @Test
    void isEnterprisePlusOrEdgeCountsExpiredLicensesAndIsEdgeOnlyTheBestActive() {
        JpdLicenses edge = new JpdLicenses(license(LicenseType.EDGE, TODAY), activeCommercial);
        JpdLicenses edgeAndTrial = new JpdLicenses(license(LicenseType.EDGE, TODAY), license(LicenseType.TRIAL, TODAY));
        JpdLicenses expiredEdge = new JpdLicenses(license(LicenseType.EDGE_TRIAL, TODAY.minusDays(1)));

        // isEdge looks only at the best active license: EDGE beats commercial here, TRIAL outranks
        // EDGE in the second set, and an expired EDGE_TRIAL leaves no best at all.
        assertTrue(edge.isEdge());
        assertFalse(edgeAndTrial.isEdge());
        assertFalse(expiredEdge.isEdge());
        assertFalse(new JpdLicenses().isEdge());
        // isEnterprisePlusOrEdge also counts expired licenses, so an expired edge trial or
        // enterprise-plus license still qualifies.
        assertTrue(expiredEdge.isEnterprisePlusOrEdge());
        assertTrue(new JpdLicenses(expiredEnterprisePlus).isEnterprisePlusOrEdge());
        assertFalse(new JpdLicenses(activeEnterprise, activeCommercial).isEnterprisePlusOrEdge());
    }
}
