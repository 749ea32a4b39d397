/*
 * Holds one adjustment slider's range, default and current value, and links it to an image effect
 * through an AdjustmentProgressListener. The constructor picks the listener's type code from the
 * effect's class. setValue converts the value to a 0 to 100 progress figure and passes it to that
 * listener. An effect of any other class gets no listener, so setValue only stores the value.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.adjustment;

import progress.ProgressHandler;

import effects.AdjustableEffect;
import effects.BrightnessEffect;
import effects.ContrastEffect;
import effects.HighlightsEffect;
import effects.ShadowsEffect;
import effects.SharpenEffect;
import effects.TintEffect;
import effects.VignetteEffect;

public final class AdjustmentParam {
    public final ProgressHandler adjustable;
    public final String label;
    public final int position;
    public final int category;
    public final float minValue;
    public final float maxValue;
    public final float defaultValue;
    public final float offset;
    public float value;

    // The bits of defaultsMask mark arguments that take their default values
    public AdjustmentParam(String name, AdjustableEffect effect, int index, int icon, float maxValue, float defaultValue, int defaultsMask) {
        // Bit 0x20 forces maxValue to 100 and bit 0x40 forces defaultValue to 0. Bit 0x10 selects
        // a minimum of -100; without it the minimum is 0.
        if ((defaultsMask & 0x20) != 0) {
            maxValue = 100.0f;
        }
        if ((defaultsMask & 0x40) != 0) {
            defaultValue = 0.0f;
        }
        float minValue = (defaultsMask & 0x10) != 0 ? -100.0f : 0.0f;
        // These type codes match the switch in AdjustmentProgressListener; for example,
        // ContrastEffect gets code 1, which uses bounds 0 and 2.
        adjustable = effect instanceof TintEffect ? new AdjustmentProgressListener(effect, 4)
                : effect instanceof ContrastEffect ? new AdjustmentProgressListener(effect, 1)
                : effect instanceof BrightnessEffect ? new AdjustmentProgressListener(effect, 0)
                : effect instanceof ShadowsEffect ? new AdjustmentProgressListener(effect, 3)
                : effect instanceof HighlightsEffect ? new AdjustmentProgressListener(effect, 2)
                : effect instanceof SharpenEffect ? new AdjustmentProgressListener(effect, 6)
                : effect instanceof VignetteEffect ? new AdjustmentProgressListener(effect, 5) : null;
        this.label = name;
        this.position = index;
        this.category = icon;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
        offset = 0.0f;
        // The current value starts at the default, which may be the 0 forced by bit 0x40.
        this.value = defaultValue;
    }

    public final void setValue(float value) {
        this.value = value;
        float minValue = this.minValue;
        // A linear mapping to percent, truncated by the cast. For example, with min -100, max 100
        // and value 50, the result is 150 / 200 * 100 = 75.
        int progress = (int) ((value - minValue) / (maxValue - minValue) * 100);
        ProgressHandler adjustable = this.adjustable;
        if (adjustable != null) {
            adjustable.onProgressChanged(progress);
        }
    }
}
