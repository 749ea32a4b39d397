package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import coil.load
import com.bumptech.glide.d_2
import com.facebook.appevents.n_2
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.template.Template

/**
 * Asks whether to open the chosen generated background in the editor. Its answer goes to the
 * fragment result "BackgroundGenerationConfirmDialogFragment" as "data" = true (use it); cancel
 * sends nothing.
 */
class BackgroundGenerationConfirmDialogFragment : DialogFragment() {

    /** The chosen template; kept in the arguments so it survives recreation. */
    var template: Template? by d_2.h(null, "template")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_background_generation_confirm, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_preview).load(template?.background?.image?.path?.let { java.io.File(it) })
        n_2.setOnSingleClickListener(view.findViewById(R.id.btn_cancel)) { dismiss() }
        n_2.setOnSingleClickListener(view.findViewById(R.id.btn_confirm)) {
            setFragmentResult("BackgroundGenerationConfirmDialogFragment", bundleOf("data" to true))
            dismiss()
        }
    }
}
