/*
 * Mutable holder of a license's type, expiry and owner, with Lombok accessors, a builder and a
 * package-private constructor.
 */
package org.jalrenor.mc.license.util;

import java.util.Date;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

import org.jalrenor.mc.license.LicenseType;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@Data
public class LicenseInfo {
    private LicenseType licenseType;
    private Date expires;
    private String owner;
}
