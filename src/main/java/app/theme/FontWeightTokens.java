/*
 * Gives three static values from y_2 the names bold, medium and regular.
 */
package app.theme;

import n2.y_2;

public abstract class FontWeightTokens {
    public static final y_2 bold = y_2.i;
    public static final y_2 medium = y_2.g;
    public static final y_2 regular = y_2.f;
}
