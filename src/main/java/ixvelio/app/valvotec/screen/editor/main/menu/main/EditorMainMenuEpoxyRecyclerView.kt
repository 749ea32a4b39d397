/*
 * Provides a plain top-to-bottom single-column list for the layer rows.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.main

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyRecyclerView

/** The vertical layer list of the main editor menu. */
class EditorMainMenuEpoxyRecyclerView(context: Context, attrs: AttributeSet?) : EpoxyRecyclerView(context, attrs) {
    /**
     * Epoxy uses this in place of its default manager; false for reverseLayout keeps the first
     * item at the top.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
}
