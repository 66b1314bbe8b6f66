/*
 * One license of a JPD: its type, expiry date, the node holding it, its hash and its holder.
 * Lombok supplies the builder, getters, equality and toString, and @NonNull makes building fail
 * when type is null. Whether a license is expired depends on its type as well as its date.
 */
package org.jalrenor.mc.license;

import static org.jalrenor.mc.license.LicenseType.EDGE;
import static org.jalrenor.mc.license.LicenseType.EDGE_TRIAL;
import static org.jalrenor.mc.license.LicenseType.ENTERPRISE_PLUS;
import static org.jalrenor.mc.license.LicenseType.ENTERPRISE_PLUS_TRIAL;

import java.time.LocalDate;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;
import lombok.extern.slf4j.Slf4j;

import org.jalrenor.mc.common.util.DateUtils;

@Slf4j
@Getter
@Builder
@EqualsAndHashCode
@ToString
public final class JpdLicense {

    @NonNull
    private final LicenseType type;
    private final LocalDate validThrough;
    private final String artifactoryNodeId;
    private final String hash;
    private final String licensedTo;

    public boolean isExpired() {
        // OSS, JCR and CE licenses never expire, whatever validThrough holds.
        if (LicenseType.OSS == getType() || LicenseType.JCR == getType() || LicenseType.CE == getType()) {
            return false;
        }

        // For every other type, a missing date counts as expired rather than unlimited.
        if (null == validThrough) {
            return true;
        }

        // The last valid day itself still counts as active; a license valid through today expires
        // only from tomorrow in DateUtils.DEFAULT_TIMEZONE.
        return validThrough.isBefore(LocalDate.now(DateUtils.DEFAULT_TIMEZONE));
    }

    /**
     * Replaces the Lombok getter for this field, so callers get an empty Optional when no node
     * holds the license.
     */
    public Optional<String> getArtifactoryNodeId() {
        return Optional.ofNullable(artifactoryNodeId);
    }

    public boolean isInUse() {
        return Objects.nonNull(artifactoryNodeId);
    }

    /**
     * Trial variants count too.
     */
    boolean isEnterprisePlusOrEdge() {
        return Set.of(EDGE, EDGE_TRIAL, ENTERPRISE_PLUS, ENTERPRISE_PLUS_TRIAL).contains(type);
    }
}
