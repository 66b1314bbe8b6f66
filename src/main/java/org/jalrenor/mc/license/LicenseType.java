package org.jalrenor.mc.license;

import static java.util.Comparator.comparingInt;

import java.util.Comparator;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@Getter
@AllArgsConstructor
public enum LicenseType {
    /**
     * Priority follows declaration order. EDGE (5) ranks below TRIAL (6), so an Enterprise trial
     * beats Edge. isEnterprisePlus is true for the Edge types as well.
     */
    OSS(false, false, 0),
    JCR(false, false, 1),
    CE(false, false, 2),
    COMMERCIAL(false, false, 3),
    EDGE_TRIAL(true, true, 4),
    EDGE(true, true, 5),
    TRIAL(true, false, 6),
    ENTERPRISE(true, false, 7),
    ENTERPRISE_PLUS_TRIAL(true, true, 8),
    ENTERPRISE_PLUS(true, true, 9);

    private boolean editable;
    private boolean isEnterprisePlus;
    private int priority;

    public static Comparator<LicenseType> comparatorPriorityAsc() {
        return comparingInt(LicenseType::getPriority);
    }

    public static Comparator<LicenseType> comparatorPriorityDesc() {
        return comparatorPriorityAsc().reversed();
    }

    /**
     * Check if this license type has a more important product than a given license type
     */
    public boolean hasHigherPriorityThan(LicenseType licenseType) {
        // For example, ENTERPRISE (7) against EDGE (5) gives true. Equal types give false.
        return comparatorPriorityAsc().compare(this, licenseType) > 0;
    }

    /**
     * Answer if this type is a kind of Enterprise. Note that Edge is not included in the scope.
     */
    public boolean isEnterprise() {
        return this == ENTERPRISE || this == TRIAL;
    }
}
