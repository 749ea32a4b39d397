/*
 * Supplies one default SelectionColors, built once at class load, whose background is the handle
 * color at 40% alpha, plus a c0_2 built with DefaultProvider 11.
 */
package app.selection;

import androidx.compose.runtime.c0_2;
import androidx.compose.runtime.w0_2;

import graphics.Brush;
import graphics.ColorValues;

import providers.DefaultProvider;

public abstract class SelectionColorsDefaults {
  public static final SelectionColors defaultSelectionColors;

  public static final c0_2 localSelectionColors = new c0_2(w0_2.f, new DefaultProvider(11));
  static {
    final var color = Brush.colorOf(4282550004L);
    // withAlpha with 0.4F derives the background; the handle keeps the original color unchanged.
    defaultSelectionColors = new SelectionColors(color, ColorValues.withAlpha(color, 0.4F));
  }
}
