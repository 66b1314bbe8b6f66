/*
 * Checks how license types rank by priority and which types fall into the enterprise and
 * enterprise-plus groups.
 */
package org.jalrenor.mc.license;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class LicenseTypeTest {

    @Test
    void typesRankByPriority() {
        List<LicenseType> types = List.of(LicenseType.EDGE, LicenseType.OSS, LicenseType.TRIAL);

        // Ascending priority puts OSS lowest and TRIAL highest of these three; descending is the
        // exact reverse.
        assertEquals(List.of(LicenseType.OSS, LicenseType.EDGE, LicenseType.TRIAL),
                types.stream().sorted(LicenseType.comparatorPriorityAsc()).collect(Collectors.toList()));
        assertEquals(List.of(LicenseType.TRIAL, LicenseType.EDGE, LicenseType.OSS),
                types.stream().sorted(LicenseType.comparatorPriorityDesc()).collect(Collectors.toList()));
        // The comparison is strict, so a type does not outrank itself, as ENTERPRISE shows.
        assertTrue(LicenseType.ENTERPRISE.hasHigherPriorityThan(LicenseType.EDGE));
        assertFalse(LicenseType.EDGE.hasHigherPriorityThan(LicenseType.TRIAL));
        assertFalse(LicenseType.ENTERPRISE.hasHigherPriorityThan(LicenseType.ENTERPRISE));
    }

    @Test
    void enterpriseLeavesOutEdgeWhileEnterprisePlusTakesItIn() {
        // Both filters run over values() in declaration order, so these lists also pin that order.
        // The edge types land only in the enterprise-plus group, and TRIAL sits with ENTERPRISE.
        assertEquals(List.of(LicenseType.TRIAL, LicenseType.ENTERPRISE),
                Stream.of(LicenseType.values()).filter(LicenseType::isEnterprise).collect(Collectors.toList()));
        assertEquals(List.of(LicenseType.EDGE_TRIAL, LicenseType.EDGE, LicenseType.ENTERPRISE_PLUS_TRIAL,
                        LicenseType.ENTERPRISE_PLUS),
                Stream.of(LicenseType.values()).filter(LicenseType::isEnterprisePlus).collect(Collectors.toList()));
    }
}
