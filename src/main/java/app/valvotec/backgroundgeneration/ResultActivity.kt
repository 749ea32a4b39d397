package app.valvotec.backgroundgeneration

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.helpers.MainIntents
import base.BaseViewModel
import ixvelio.app.valvotec.data.SaveImageResult
import ixvelio.app.valvotec.dialog.SaveImageActivity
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
         * Opens the saved-image screen for [saveImageResult]; nothing happens without a result. Its
         * Home answers RESULT_OK, which brings the main screen back over [activity].
         */
        fun start(activity: ComponentActivity, saveImageResult: SaveImageResult?) {
            if (saveImageResult == null) return
            val data = SaveImageActivity.SaveData(
                saveImageResult,
                sessionId = UUID.randomUUID().toString(),
                imageId = saveImageResult.savedUri?.lastPathSegment.orEmpty(),
            )
            activity.activityResultRegistry.register("SaveImageActivity", ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    activity.startActivity(MainIntents.createMainActivityIntent(activity).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                }
            }.launch(Intent(activity, SaveImageActivity::class.java).putExtra("EXTRA_PARAMS", data))
        }
    }
}
