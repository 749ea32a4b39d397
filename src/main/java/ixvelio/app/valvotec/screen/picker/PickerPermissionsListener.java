/*
 * Dexter listener that turns a multi-permission check into a single yes or no for the callback.
 * Rationale requests are always continued without showing any UI of its own. When every permission
 * is granted the callback gets true; otherwise it gets false, and if some permission is
 * permanently denied a PermissionDialog is also shown on the host's activity, with its callback
 * wired back to the host.
 */
package ixvelio.app.valvotec.screen.picker;

import app.codec.OpenAppSettingsCallback;
import app.premium.tier.PermissionDialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import utils.BooleanUtils;

public final class PickerPermissionsListener implements MultiplePermissionsListener {
    public final Function1 callback;
    public final ImagePickerPermissions host;

    public PickerPermissionsListener(Function1 function1, ImagePickerPermissions imagePickerPermissions) {
        this.callback = function1;
        this.host = imagePickerPermissions;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List list, PermissionToken permissionToken) {
        if (permissionToken != null) {
            permissionToken.continuePermissionRequest();
        }
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        final ImagePickerPermissions imagePickerPermissions;
        // A null report is passed on as null rather than dereferenced.
        if (BooleanUtils.isTrue(multiplePermissionsReport != null ? Boolean.valueOf(multiplePermissionsReport.areAllPermissionsGranted()) : null)) {
            this.callback.invoke(Boolean.TRUE);
            return;
        } else if (BooleanUtils.isTrue(multiplePermissionsReport != null ? Boolean.valueOf(multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) : null)) {
            final FragmentActivity fragmentActivity = (imagePickerPermissions = this.host).activity;
            // The dialog is only shown while the activity is at least started.
            if (fragmentActivity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                Bundle bundle = new Bundle();
                // The popup launch event is recorded only when the dialog is actually shown.
                FirebaseAnalytics.getInstance().logEvent("POPUP_PERMISSION_LAUNCH", bundle);
                PermissionDialog permissionDialog = new PermissionDialog();
                permissionDialog.show(fragmentActivity.getSupportFragmentManager(), "");
                permissionDialog.setCallback((Function0) new OpenAppSettingsCallback(imagePickerPermissions));
            }
        }
        // Reached for both a plain denial and a permanent one, so the callback is called exactly
        // once per check, with false unless every permission was granted.
        this.callback.invoke(Boolean.FALSE);
    }
}
