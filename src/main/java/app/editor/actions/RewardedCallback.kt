package app.editor.actions

import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity

/**
 * A save of the editor's image that waits for something first: kind 9 runs after the rewarded ad
 * of a free save, kind 10 after the premium screen returned RESULT_OK for a pro save.
 */
class RewardedCallback(private val activity: LayerEditorActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.reloadTemplate()
    }
}
