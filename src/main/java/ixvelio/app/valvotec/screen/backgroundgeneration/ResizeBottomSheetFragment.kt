/*
 * Bottom sheet that offers the remote-config white templates as resize choices and reports the
 * picked aspect ratio. originAspectRatio must be set before show, because onViewCreated uses it to
 * preselect the first option with the same ratio. Option clicks reach ResizeSheetCallback of kind
 * 1 through the ResizeController, and the cancel icon reaches kind 0. That callback dismisses the
 * sheet and, for picks other than the original, posts the result.
 */
package ixvelio.app.valvotec.screen.backgroundgeneration

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.facebook.appevents.n_2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.catalog.RemoteConfig
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Background
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.databinding.BackgroundGenerationResizeBottomSheetBinding
import ixvelio.app.valvotec.screen.editor.resize.ResizeController

open class ResizeBottomSheetFragment : BottomSheetDialogFragment() {
    lateinit var binding: BackgroundGenerationResizeBottomSheetBinding
    /**
     * Delegated through d_2.h, with AspectRatio(1000, 1000) as its initial value and "data" as its
     * key.
     */
    var originAspectRatio: AspectRatio by d_2.h(AspectRatio(1000, 1000), "data")
    /**
     * Created on first use in onViewCreated and kept for the life of this fragment instance.
     */
    private val controller by lazy { ResizeController() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent and without attaching; the fragment places the returned root
        // itself.
        binding = BackgroundGenerationResizeBottomSheetBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        n_2.setOnSingleClickListener(ivCancel, ResizeSheetCallback(this@ResizeBottomSheetFragment, 0))
        // Built but not added to the options list
        val original = Template(
            id = ORIGINAL_ITEM_ID,
            titleIdName = "common_original",
            aspectRatio = originAspectRatio,
            background = Background(color = "#ffffff")
        )
        rcvOptions.setItemSpacingDp(12)
        // Templates for which c_2.isCustomSizeTemplate returns true are left out of the options.
        val list = RemoteConfig.whiteTemplates.filterNot {
            c_2.isCustomSizeTemplate(it)
        }.toMutableList()
        rcvOptions.setController(controller)
        controller.items = list
        controller.callback = ResizeSheetCallback(this@ResizeBottomSheetFragment, 1)
        // If no option has an equal aspect ratio, selectedTemplate becomes null.
        controller.selectedTemplate = (list.firstOrNull {
            it.aspectRatio == originAspectRatio
        })
        // The launch event is logged each time the sheet's view is created, including after
        // recreation.
        Firebase.analytics.logEvent("BACKGROUND_GENERATION_LAUNCH", Bundle())
    }

    companion object {
        const val ORIGINAL_ITEM_ID = "Template_Original_Id"
    }
}
