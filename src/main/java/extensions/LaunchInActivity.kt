package extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.support.CollectFlowJob
import ui.support.LaunchCollectJob

/** Runs [block] while the activity is at least STARTED, restarting it each time it starts again. */
fun AppCompatActivity.launchInActivity(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch { LaunchCollectJob(this@launchInActivity, block).run() }

/** Runs [block] while the fragment's view is at least STARTED, restarting it each time it starts again. */
fun Fragment.launchInViewLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.let { owner ->
        owner.lifecycleScope.launch { owner.repeatOnLifecycle(Lifecycle.State.STARTED, CollectFlowJob(block)) }
    }
