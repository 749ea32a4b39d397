package app.codec

import android.content.Intent
import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.valvotec.screen.home.home.HomeTemplateFragment
import ixvelio.app.valvotec.screen.removebg.RemoveBackgroundActivity

// Kind 8 of DispatchLambda2, which stays out of the build (see README); this is the copy the app runs.
class EditCutoutCallback(val fragment: HomeTemplateFragment) : () -> Unit {
    override fun invoke() {
        val bundle = Bundle()
        Firebase.analytics.logEvent("TEMPLATE_SELECT_CLICK_EDIT_CUTOUT", bundle)
        fragment.templateLauncher.launch(
            Intent(fragment.requireContext(), RemoveBackgroundActivity::class.java)
                .putExtra("data", fragment.baseViewModel.removingImageDataState.value),
        )
    }
}
