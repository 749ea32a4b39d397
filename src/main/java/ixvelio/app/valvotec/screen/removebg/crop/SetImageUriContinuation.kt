/*
 * Starts an asynchronous load of the URI into the crop image view. binding must be non-null when
 * this is called.
 */
package ixvelio.app.valvotec.screen.removebg.crop

import android.net.Uri

internal fun CropImageFragment.setImageUri(it: Uri) {
    binding!!.cropImageView.setImageUriAsync(it)
}
