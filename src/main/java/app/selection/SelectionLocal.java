/*
 * Holds one static c0_2 built from w0_2.f and a DefaultProvider with argument 10.
 */
package app.selection;

import androidx.compose.runtime.c0_2;
import androidx.compose.runtime.w0_2;

import providers.DefaultProvider;

public abstract class SelectionLocal {
  public static final c0_2 localSelectionColors = new c0_2(w0_2.f, new DefaultProvider(10));
}
