package extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.support.LaunchCollectJob

/** Runs [block] while the activity is at least STARTED, restarting it each time it starts again. */
fun AppCompatActivity.launchInActivity(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch { LaunchCollectJob(this@launchInActivity, block).run() }
