/*
 * One class serves as two providers, fixed at construction by kind.
 */
package app.removebg.editor

import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/**
 * Supplies the fragment's host activity (kind 0) or the fragment itself (other kinds).
 */
public class FragmentActivityLambda(
    private val fragment: RemoveBackgroundMainEditorFragment,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            // requireActivity throws IllegalStateException when the fragment is not attached.
            0 -> fragment.requireActivity()
            else -> fragment
        }
    }
}
