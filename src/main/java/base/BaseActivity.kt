package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import base.BaseViewModel

/**
 * Base of the app's screens: builds the views, then starts observing the screen's view model.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getBaseViewModel(): BaseViewModel

    open fun setupViews() {}

    open fun observeViewModel() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        observeViewModel()
    }
}
