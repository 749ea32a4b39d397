package ixvelio.app.valvotec.screen.editor.addtext;

import analytics.Analytics;

import android.os.Bundle;

import com.google.android.material.slider.BaseOnSliderTouchListener;
import com.google.android.material.slider.Slider;

import pairs.CodeSubcodes;

public final class TextSizeSliderListener implements BaseOnSliderTouchListener<Slider> {
   @Override
   public final void onStartTrackingTouch(Slider slider) {
   }

   /**
    * Logs once when the finger lifts rather than on every drag step, so one adjustment sends one
    * event.
    */
   @Override
   public final void onStopTrackingTouch(Slider slider) {
      // The float slider value is truncated to an int before logging, so 12.9 is reported as 12.
      Bundle bundle = com.bumptech.glide.d_2.k(new CodeSubcodes[]{new CodeSubcodes("text_size", ((int)slider.getValue()))});
      Analytics.getAnalytics().a.zzy("TEXT_EDITOR_CLICK_TEXT_SIZE", bundle);
   }
}
