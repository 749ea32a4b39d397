/*
 * Handles a tab selection in one of two ways, picked by kind: kind 0 writes the chosen brush mode
 * into the editor state and syncs the two mode buttons, and other kinds move the target ViewPager.
 */
package app.removebg.editor

import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.flow.update
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import com.google.android.material.tabs.TabLayout

/**
 * Tab listener shared by the editor's brush mode tabs (kind 0) and a view pager's tabs (other kinds).
 */
class ModeTabListener(private val target: Any, private val kind: Int) : TabLayout.OnTabSelectedListener {

   override fun onTabUnselected(tab: TabLayout.Tab?) {}

   override fun onTabReselected(tab: TabLayout.Tab?) {}

   override fun onTabSelected(tab: TabLayout.Tab?) {
      when (kind) {
         0 -> {
            val fragment = target as RemoveBackgroundMainEditorFragment
            if (tab != null) {
               val position = tab.position
               val viewModel: EditorViewModel = fragment.getEditorViewModel()
               // The value of tab.d indexes BrushMode.values(), so tab order must follow enum
               // declaration order; an index past the last constant throws.
               val brushMode: BrushMode = BrushMode.values()[position]
               viewModel.editFlow.update { it.copy(brushMode = brushMode) }
            }

            // A null tab leaves both buttons deselected.
            fragment.binding!!.secondModeButton.isSelected = tab != null && tab.position == 1
            fragment.binding!!.firstModeButton.isSelected = tab != null && tab.position == 0
         }
         else -> {
            val position = tab!!.position
            (target as ViewPager).currentItem = position
         }
      }
   }
}
