/*
 * Dialog using the app's dark-status-bar theme whose back press closes the fragment's whole host
 * activity.
 */
package app.premium;

import android.app.Dialog;
import android.content.Context;

import ixvelio.app.valvotec.R;

public final class PremiumDetailDialog extends Dialog {
  public final PremiumPurchaseFragment fragment;

  public PremiumDetailDialog(final PremiumPurchaseFragment premiumpurchasefragment, final Context context) {
    super(context, R.style.Theme_IxveLio_DarkStatusBar);
    fragment = premiumpurchasefragment;
  }

  @Override
  public void onBackPressed() {
    // super is not called, so back never just dismisses the dialog; the activity finishes instead.
    fragment.requireActivity().finish();
  }
}
