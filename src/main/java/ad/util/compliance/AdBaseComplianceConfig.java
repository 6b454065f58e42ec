package ad.util.compliance;

/**
 * Base of the ad compliance settings; subclasses change what they need.
 */
public abstract class AdBaseComplianceConfig {
}
