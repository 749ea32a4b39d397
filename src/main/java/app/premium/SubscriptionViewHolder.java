/*
 * RecyclerView holder built from a SubscriptionItemBinding; the binding root becomes the item
 * view, and the binding is kept for later view access.
 */
package app.premium;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import databinding.SubscriptionItemBinding;

public final class SubscriptionViewHolder extends RecyclerView.ViewHolder {
  public final SubscriptionItemBinding binding;

  public SubscriptionViewHolder(final SubscriptionItemBinding binding2) {
    // Throws ClassCastException if the binding root is not a FrameLayout.
    super((FrameLayout) binding2.root);
    binding = binding2;
}
}
