/*
 * Sends one Firebase Analytics event with the chosen text size each time the user lets go of a
 * Material slider; the start of a touch does nothing.
 */
package ixvelio.app.valvotec.screen.editor.addtext;

import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import android.os.Bundle;

import com.google.android.material.slider.BaseOnSliderTouchListener;
import com.google.android.material.slider.Slider;

import kotlin.Pair;

public final class TextSizeSliderListener implements BaseOnSliderTouchListener<Slider> {
   @Override
   public final void onStartTrackingTouch(Slider slider) {
   }

   @Override
   public final void onStopTrackingTouch(Slider slider) {
      // The float value is cast to int, which truncates, so a slider at 17.8 is logged as 17.
      Bundle bundle = androidx.core.os.BundleKt.bundleOf(new Pair[]{new Pair("text_size", ((int)slider.getValue()))});
      AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("TEXT_EDITOR_CLICK_TEXT_SIZE", bundle);
   }
}
