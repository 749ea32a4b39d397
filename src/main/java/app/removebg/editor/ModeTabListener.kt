/*
 * Handles a tab selection in one of two ways, picked by kind: kind 0 writes the chosen brush mode
 * into the editor state and syncs the two mode buttons, and other kinds move the target ViewPager.
 */
package app.removebg.editor

import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.flow.update
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import tc.d_2
import tc.g_2

/**
 * Tab listener shared by the editor's brush mode tabs (kind 0) and a view pager's tabs (other kinds).
 */
class ModeTabListener(private val target: Any, private val kind: Int) : d_2 {

   override fun a(tab: g_2?) {
      when (kind) {
         0 -> {
            val fragment = target as RemoveBackgroundMainEditorFragment
            if (tab != null) {
               val position = tab.d
               val viewModel: EditorViewModel = fragment.getEditorViewModel()
               // The value of tab.d indexes BrushMode.values(), so tab order must follow enum
               // declaration order; an index past the last constant throws.
               val brushMode: BrushMode = BrushMode.values()[position]
               viewModel.editFlow.update { it.copy(brushMode = brushMode) }
            }

            // A null tab leaves both buttons deselected.
            fragment.binding!!.secondModeButton.isSelected = tab != null && tab.d == 1
            fragment.binding!!.firstModeButton.isSelected = tab != null && tab.d == 0
         }
         else -> {
            val position = tab!!.d
            (target as ViewPager).currentItem = position
         }
      }
   }
}
