/*
 * Immutable pair of packed color longs, one for the selection handle and one for the selection
 * background, with value equality through ColorValues.sameColor and a readable toString.
 */
package app.selection;

import format.ColorFormat;

import graphics.ColorValues;

public final class SelectionColors {
  public final long handleColor;
  public final long backgroundColor;

  public SelectionColors(final long selectionHandleColor, final long selectionBackgroundColor) {
    handleColor = selectionHandleColor;
    backgroundColor = selectionBackgroundColor;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SelectionColors)) {
      return false;
    }
    // Both colors must match; null or any other type is unequal.
    return ColorValues.sameColor(handleColor, ((SelectionColors)obj).handleColor) && ColorValues.sameColor(backgroundColor, ((SelectionColors)obj).backgroundColor);
  }

  @Override
  public int hashCode() {
    final int seed = ColorValues.hashSeed;
    // Combined by multiplying the handle hash by 31 and adding the background hash.
    final int handleHash = Long.hashCode(handleColor) * 31;
    return Long.hashCode(backgroundColor) + handleHash;
  }

  @Override
  public String toString() {
    final var stringbuilder = new StringBuilder("SelectionColors(selectionHandleColor=");
    // appendColor receives the handle color with the next label, and the background color text
    // follows it.
    ColorFormat.appendColor(handleColor, ", selectionBackgroundColor=", stringbuilder);
    stringbuilder.append((Object)ColorValues.toColorString(backgroundColor));
    stringbuilder.append(')');
    return stringbuilder.toString();
  }
}
