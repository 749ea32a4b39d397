/*
 * RecyclerView holder that keeps its item view in a public field for binding code.
 */
package app.premium;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BackdropViewHolder extends RecyclerView.ViewHolder {
  public final View view;

  public BackdropViewHolder(final View view) {
    super(view);
    this.view = view;
  }
}
