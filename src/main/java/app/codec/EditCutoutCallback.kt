package app.codec

import android.content.Intent
import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.valvotec.screen.home.home.HomeTemplateFragment

// Kind 8 of DispatchLambda2, which stays out of the build (see README); this is the copy the app runs.
// The cut-out editor (RemoveBackgroundActivity) is named by class name: it joins the build with the
// erase/restore brush step.
class EditCutoutCallback(val fragment: HomeTemplateFragment) : () -> Unit {
    override fun invoke() {
        val bundle = Bundle()
        Firebase.analytics.logEvent("TEMPLATE_SELECT_CLICK_EDIT_CUTOUT", bundle)
        fragment.templateLauncher.launch(
            Intent().setClassName(fragment.requireContext(), "ixvelio.app.valvotec.screen.removebg.RemoveBackgroundActivity")
                .putExtra("data", fragment.baseViewModel.removingImageDataState.value),
        )
    }
}
