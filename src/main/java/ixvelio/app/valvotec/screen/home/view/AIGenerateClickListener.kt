package ixvelio.app.valvotec.screen.home.view

import android.view.View

/** Click listener of the home header cells (top actions, search): passes the clicked view on. */
class AIGenerateClickListener(private val action: (View) -> Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        action(view)
    }
}
