package ixvelio.app.valvotec

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Starts the stand-in servers and puts the device online, as a phone with a network would be. */
fun startOnline() {
    stubs.StubServers.start()
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

/** Runs the main looper until [condition] holds, giving background work up to about 30 s. */
fun waitFor(condition: () -> Boolean) {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

/** The non-blank texts shown under [v], top to bottom. */
fun texts(v: View): List<String> {
    if (!v.isShown) return emptyList()
    val own = if (v is TextView) listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() }) else emptyList()
    return own + if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
}

/** The shown view under [v] whose text is [text], if any. */
fun find(v: View, text: String): View? {
    if (!v.isShown) return null
    if (v is TextView && v.text?.toString() == text) return v
    if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
    return null
}

/** Opens the editor on the stand-in backend's template [id] and waits until all its layers are shown. */
fun openEditor(id: String): LayerEditorActivity {
    val template = EditorTest.backendTemplate(id)
    val intent = LayerEditorActivity.createEditorIntent(RuntimeEnvironment.getApplication(), template)
    val editor = Robolectric.buildActivity(LayerEditorActivity::class.java, intent).setup().get()
    waitFor { editor.layerItems.size == template.concepts.size }
    return editor
}

/** Runs the main looper for 1.1 s (past the editor's one-second click guard and debounces). */
fun idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
}

/** Sends [view] a one-finger touch [action] at ([x], [y]) and runs the main looper. */
fun touch(view: View, action: Int, x: Float, y: Float) {
    val now = SystemClock.uptimeMillis()
    val event = MotionEvent.obtain(now, now, action, x, y, 0)
    view.dispatchTouchEvent(event)
    event.recycle()
    shadowOf(Looper.getMainLooper()).idle()
}
