/*
 * Click listener whose onClick changes no state: with i of 0 it does nothing, and with any other
 * value it only reads DeveloperActivity.mode into a local.
 */
package app.home.fragment;

import android.view.View;

import ixvelio.app.valvotec.screen.developer.DeveloperActivity;

public final class DeveloperClickListener implements View.OnClickListener {

    public final int i;

    public DeveloperClickListener(int i) {
        this.i = i;
    }

    @Override
    public void onClick(View v) {
        switch (i) {
            case 0:
                break;
            default:
                int i = DeveloperActivity.mode;
                break;
        }
    }

    private void ignoreClick(View unused) {
    }

}
