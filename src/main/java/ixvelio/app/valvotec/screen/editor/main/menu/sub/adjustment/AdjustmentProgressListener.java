/*
 * Turns a 0 to 100 progress value into the setting of one image effect, chosen by the type code
 * given to the constructor. Each case converts the progress with ProgressHandler.progressToValue
 * into a range for that effect, stores the result on the effect and pushes it through setFloat to
 * the effect's location. Sharpen is the exception and uses setSharpness instead. The inherited
 * target must be of the class that the type code expects, or the cast throws ClassCastException.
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

public final class AdjustmentProgressListener extends ProgressHandler {
    /**
     * Codes 0 to 5 select their own cases; any other value, including 6, falls to the sharpen
     * branch.
     */
    public final int type;

    public AdjustmentProgressListener(AdjustableEffect adjustableEffect, int type) {
        super(adjustableEffect);
        this.type = type;
    }

    @Override
    public final void onProgressChanged(int i) {
        switch (this.type) {
            // Bounds passed to progressToValue by type: brightness -1 to 1, contrast 0 to 2,
            // highlights 0 to 1, shadows 0 to 2, tint -4 to 4.
            case 0:
                BrightnessEffect brightnessEffect = (BrightnessEffect) this.target;
                brightnessEffect.value = ProgressHandler.progressToValue(i, -1.0f, 1.0f);
                // The value is stored on the effect's field as well as passed to setFloat, so the
                // field matches what was last set.
                brightnessEffect.setFloat(brightnessEffect.value, brightnessEffect.valueLocation);
                return;
            case 1:
                ContrastEffect contrastEffect = (ContrastEffect) this.target;
                contrastEffect.value = ProgressHandler.progressToValue(i, 0.0f, 2.0f);
                contrastEffect.setFloat(contrastEffect.value, contrastEffect.valueLocation);
                return;
            case 2:
                HighlightsEffect highlightsEffect = (HighlightsEffect) this.target;
                highlightsEffect.value = ProgressHandler.progressToValue(i, 0.0f, 1.0f);
                highlightsEffect.setFloat(highlightsEffect.value, highlightsEffect.valueLocation);
                return;
            case 3:
                ShadowsEffect shadowsEffect = (ShadowsEffect) this.target;
                shadowsEffect.value = ProgressHandler.progressToValue(i, 0.0f, 2.0f);
                shadowsEffect.setFloat(shadowsEffect.value, shadowsEffect.valueLocation);
                return;
            case 4:
                TintEffect tintEffect = (TintEffect) this.target;
                tintEffect.value = ProgressHandler.progressToValue(i, -4.0f, 4.0f);
                tintEffect.setFloat(tintEffect.value, tintEffect.valueLocation);
                return;
            case 5:
                // Vignette inverts the progress, so a higher slider value gives a smaller start;
                // the end is always set 0.45 past the start.
                int progress = 100 - i;
                float start = ProgressHandler.progressToValue(progress, 0.0f, 1.0f);
                VignetteEffect vignetteEffect = (VignetteEffect) this.target;
                vignetteEffect.vignetteStart = start;
                vignetteEffect.setFloat(start, vignetteEffect.vignetteStartLocation);
                float f = start + 0.45f;
                vignetteEffect.vignetteEnd = f;
                vignetteEffect.setFloat(f, vignetteEffect.vignetteEndLocation);
                return;
            default:
                SharpenEffect sharpenEffect = (SharpenEffect) this.target;
                // Sharpen goes through setSharpness rather than setFloat, with bounds 0 and 10000.
                sharpenEffect.setSharpness(ProgressHandler.progressToValue(i, 0.0f, 10000.0f));
                return;
        }
    }
}
