/*
 * Handles two icon clicks on a BaseHomeFragment, chosen by i. With 0 it logs the pro-icon event
 * and opens the pro screen with the source "home_pro_icon"; with any other value it logs the
 * settings-icon event and starts SettingActivity. Each branch logs through the tracker before it
 * navigates.
 */
package app.home.fragment;

import android.content.Intent;
import android.view.View;

import ixvelio.app.valvotec.screen.setting.SettingActivity;

public final class FragmentClickListener implements View.OnClickListener {

    public final int i;

    public final BaseHomeFragment fragment;

    public FragmentClickListener(BaseHomeFragment fragment, int i) {
        this.i = i;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (i) {
            case 0:
                BaseHomeFragment fragment = this.fragment;
                fragment.getTracker().proIconClick().log();
                fragment.openPro("home_pro_icon");
                break;
            default:
                this.fragment.getTracker().settingIconClick().log();
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                this.fragment.startActivity(new Intent(this.fragment.requireContext(), SettingActivity.class));
                break;
        }
    }

}
