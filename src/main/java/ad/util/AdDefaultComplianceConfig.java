package ad.util;

import ad.util.compliance.AdBaseComplianceConfig;

/**
 * Adds nothing to AdBaseComplianceConfig, so within this package it behaves exactly as the base
 * configuration.
 */
class AdDefaultComplianceConfig extends AdBaseComplianceConfig {
}
