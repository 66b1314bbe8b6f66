package org.jalrenor.mc.license;

import static java.util.Comparator.nullsLast;
import static java.util.Comparator.reverseOrder;
import static org.jalrenor.mc.license.LicenseType.EDGE;
import static org.jalrenor.mc.license.LicenseType.EDGE_TRIAL;

import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Represents the licenses of a JPD, one or more.
 */
@EqualsAndHashCode
@ToString
public class JpdLicenses {

    /**
     * LinkedHashSet keeps insertion order and drops licenses that are equal on every field.
     */
    private final Set<JpdLicense> licenses;

    public JpdLicenses() {
        licenses = new LinkedHashSet<>();
    }

    public JpdLicenses(JpdLicense... licenses) {
        this(List.of(licenses));
    }

    public JpdLicenses(Collection<JpdLicense> licenses) {
        this.licenses = new LinkedHashSet<>(licenses);
    }

    public void addLicense(JpdLicense license) {
        licenses.add(license);
    }

    /**
     * allMatch is true on an empty stream, so a JPD with no licenses at all counts as expired.
     */
    public boolean hasExpired() {
        return licenses.stream().allMatch(JpdLicense::isExpired);
    }

    /**
     * True if any hash of this JPD appears among the hashes of the other JPDs. An empty list
     * yields false.
     */
    public boolean hasDuplicated(List<JpdLicenses> otherJpdsLicenses) {
        Set<String> otherJpdsLicensesHash = otherJpdsLicenses.stream()
                .flatMap(otherJpdLicenses -> otherJpdLicenses.licenses.stream())
                .map(JpdLicense::getHash)
                .collect(Collectors.toSet());

        return licenses.stream().anyMatch(license -> otherJpdsLicensesHash.contains(license.getHash()));
    }

    /**
     * Get type of the still active license, and if there are several, return the best (highest priority). If all
     * licenses are expired or there are no licenses at all, return an empty optional.
     */
    public Optional<LicenseType> getBestLicenseType() {
        // max over the ascending comparator picks the highest priority among the active licenses.
        return licenses.stream()
                .filter(license -> !license.isExpired())
                .map(JpdLicense::getType)
                .max(LicenseType.comparatorPriorityAsc());
    }

    /**
     * Active licenses sort first, so the first active one is the highest type with the longest
     * validity.
     */
    public Optional<JpdLicense> getBestLicense() {
        return getLicensesSortedBestFirst().stream()
                .filter(license -> !license.isExpired())
                .findFirst();
    }

    public boolean hasNoLicense() {
        return licenses.isEmpty();
    }

    /**
     * Expired licenses count here too, unlike in isEdge.
     */
    public boolean isEnterprisePlusOrEdge() {
        return licenses.stream()
                .anyMatch(JpdLicense::isEnterprisePlusOrEdge);
    }

    /**
     * Check whether the best active license is an Edge license.
     * Note: If all licenses are expired or there are no licenses at all, this method returns false.
     */
    public boolean isEdge() {
        Optional<LicenseType> licenseType = getBestLicenseType();
        if (licenseType.isEmpty()) {
            return false;
        }

        return Set.of(EDGE, EDGE_TRIAL).contains(licenseType.get());
    }

    /**
     * Get all JPD licenses sorted best first: not yet expired, then of highest product type, then with the longest
     * validity.
     */
    public List<JpdLicense> getLicensesSortedBestFirst() {
        // Expired maps to 1 and active to -1, so active licenses come first. Within one type, a
        // null validThrough sorts after any date.
        return licenses.stream().sorted(Comparator
                        .comparing((JpdLicense license) -> (license.isExpired() ? 1 : -1))
                        .thenComparing(JpdLicense::getType, LicenseType.comparatorPriorityDesc())
                        .thenComparing(JpdLicense::getValidThrough, nullsLast(reverseOrder())))
                .collect(Collectors.toList());
    }
}
