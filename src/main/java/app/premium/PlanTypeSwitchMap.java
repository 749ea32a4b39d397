/*
 * Builds a lookup array indexed by PlanType ordinal, so a switch can map PRO (ordinal 1) to branch
 * 1 while STANDARD keeps the default 0.
 */
package app.premium;

/**
 * Сопоставление порядковых номеров {@link PlanType} с номерами веток switch
 */
public abstract class PlanTypeSwitchMap {
  public static final int[] $SwitchMap$premium$PlanType;

  static {
    final int[] indices = new int[PlanType.values().length];
    try {
      indices[1] = 1;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$premium$PlanType = indices;
  }
}
