package ixvelio.app.valvotec.screen.removebg

import android.os.Bundle
import app.valvotec.backgroundgeneration.ResultActivity
import app.valvotec.removebg.EditorViewModel
import base.BaseViewModel
import ixvelio.app.valvotec.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The cut-out editor: hosts the erase/restore brush editor and its crop screen (navigation graph
 * remove_background_navigation). The intent's "data" extra is the RemovingImageData to edit; on
 * done the edited one comes back as the result under "data".
 */
class RemoveBackgroundActivity : ResultActivity() {

    /** Shared by the brush editor and the crop screen (the image and mask being edited). */
    private val editorViewModel: EditorViewModel by viewModel()

    override fun provideViewModel(): BaseViewModel = editorViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remove_background)
    }
}
