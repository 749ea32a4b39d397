/*
 * Shows a temporary deleted message for 1.5 seconds, with one wording for a single item and
 * another that includes the count.
 */
package ixvelio.app.valvotec.screen.home.project

import android.view.View
import kotlinx.coroutines.delay
import ixvelio.app.valvotec.R

// Coroutine function for showDeletedMessage
suspend fun showDeletedMessageCoroutine(fragment: RecentProjectFragment, deletedCount: Int) {
    // Counts of 0 or 1 use the plain deleted text; a count of 3 fills the multiple-deleted text
    // with "3".
    fragment.binding.deletedMessage.text = if (deletedCount <= 1) fragment.getString(R.string.deleted) else fragment.getString(R.string.multiple_deleted, deletedCount.toString())
    fragment.binding.deletedToast.visibility = View.VISIBLE
    delay(1500L)
    // If this coroutine is cancelled during the delay, the toast stays visible.
    fragment.binding.deletedToast.visibility = View.GONE
}
