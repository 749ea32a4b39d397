package app.premium;

/**
 * Two plan tiers; PRO's ordinal 1 is the entry PlanTypeSwitchMap fills.
 */
public enum PlanType {
  STANDARD, PRO
}
