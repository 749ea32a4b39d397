package download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ixvelio.app.valvotec.R

/**
 * Asks how a free user saves the image: "free" (after a rewarded ad) or "pro" (premium plans).
 * The choice is the fragment result "data" under the key "SimpleDownloadImageFragment".
 */
class SimpleDownloadImageFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.simple_download_image_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_save_free).setOnClickListener { choose("free") }
        view.findViewById<View>(R.id.btn_save_pro).setOnClickListener { choose("pro") }
    }

    private fun choose(option: String) {
        parentFragmentManager.setFragmentResult("SimpleDownloadImageFragment", bundleOf("data" to option))
        dismiss()
    }
}
