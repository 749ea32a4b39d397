/*
 * Wraps an existing item-click listener so every click first reaches the original listener and
 * then is logged. Logging goes through `CutoutHistoryEntry.logEvent` with `eventLogger`, the
 * target view and the host adapter view. Both views are held weakly, so once either is collected
 * logging is skipped but the original listener still runs.
 */
package app.tracking

import android.view.View
import android.widget.AdapterView
import app.binding.TrackedEvent
import java.lang.ref.WeakReference

class AdapterItemClickListener(
    var originalListener: AdapterView.OnItemClickListener?,

    var targetViewRef: WeakReference<View?>,

    var hostViewRef: WeakReference<AdapterView<*>?>,

    var isListening: Boolean = false,

    var eventLogger: TrackedEvent?,
) : AdapterView.OnItemClickListener {

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long,
    ) {
        // Nothing catches exceptions here, so an exception from the original listener propagates
        // and skips logging.
        originalListener?.onItemClick(
            parent,
            view,
            position,
            id,
        )

        val adapterView = targetViewRef?.get()
        val hostView = hostViewRef?.get()

        if (adapterView != null && hostView != null) {
            CutoutHistoryEntry.logEvent(eventLogger, adapterView, hostView)
        }
    }
}
