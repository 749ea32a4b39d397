package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.valvotec.backgroundgeneration.BackgroundGenerationViewModel

/**
 * Base of the app's screens: builds the views, then starts observing the screen's view model.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getBaseViewModel(): BackgroundGenerationViewModel

    open fun setupViews() {}

    open fun observeViewModel() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        observeViewModel()
    }
}
