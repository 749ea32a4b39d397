package app.valvotec.backgroundgeneration

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import base.BaseViewModel
import ixvelio.app.valvotec.data.SaveImageResult
import ixvelio.app.valvotec.dialog.SaveImageActivity
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import kotlinx.coroutines.launch
import uistate.ErrorEvent
import java.util.UUID

/**
 * Base of the app's result screens (save result, resize, background generation): builds the views
 * ([setUpViews]), then observes the screen's view model ([observeState]), whose error events go to
 * [handleErrorState].
 */
open class ResultActivity : AppCompatActivity() {

    /** The screen's view model; null for a screen without one. */
    open fun provideViewModel(): BaseViewModel? = null

    open fun setUpViews() {}

    open fun observeState() {
        val model = provideViewModel() ?: return
        lifecycleScope.launch { model.eventFlow.collect { handleErrorState(it) } }
    }

    open fun handleErrorState(errorState: ErrorEvent) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpViews()
        observeState()
    }

    companion object {
        /**
         * Opens the saved-image screen for [saveImageResult] through the editor's launcher, which
         * answers its Home; nothing happens without a result.
         */
        fun start(activity: LayerEditorActivity, saveImageResult: SaveImageResult?) {
            if (saveImageResult == null) return
            val data = SaveImageActivity.SaveData(
                saveImageResult,
                sessionId = UUID.randomUUID().toString(),
                imageId = saveImageResult.savedUri?.lastPathSegment.orEmpty(),
            )
            activity.saveImageLauncher.launch(Intent(activity, SaveImageActivity::class.java).putExtra("EXTRA_PARAMS", data))
        }
    }
}
