/*
 * Back-press callback whose action is chosen by the integer d and applied to the object e. The
 * actions are: run a lambda, forward to a FragmentManager, pop a navigation back stack, call the
 * remove-background editor's handler, or cancel background generation. The constructor used
 * decides whether the callback starts enabled.
 */
package androidx.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.valvotec.backgroundgeneration.BackgroundGenerator
import navigation.NavigationController
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class c0_2 : OnBackPressedCallback {

    @JvmField
    val d: Int

    @JvmField
    val e: Any?

    constructor(kind: Int, value: Fragment) : super(true) {
        d = kind
        e = value
    }

    /**
     * Starts disabled, while the Fragment constructor starts enabled and the lambda constructor
     * takes its flag from the caller.
     */
    constructor(value: Any?, kind: Int) : super(false) {
        d = kind
        e = value
    }

    constructor(enabled: Boolean, handleOnBackPressed: (OnBackPressedCallback) -> Unit) : super(enabled) {
        d = 0
        e = handleOnBackPressed
    }

    override fun a() {
        when (d) {
            // The lambda receives this callback, so it can act on the callback that invoked it.
            0 -> @Suppress("UNCHECKED_CAST") (e as (OnBackPressedCallback) -> Unit).invoke(this)

            1 -> (e as FragmentManager).handleOnBackPressed()

            2 -> {
                val controller = e as NavigationController
                // An empty back stack makes the press do nothing. Otherwise it pops to the current
                // destination's id and notifies only when the pop returns true. currentDestination
                // must not be null here, or !! throws.
                if (!controller.backStack.isEmpty()) {
                    val destination = controller.currentDestination()!!
                    if (controller.popBackStack(destination.id, true, false)) {
                        controller.notifyBackStackChanged()
                    }
                }
            }

            3 -> (e as RemoveBackgroundMainEditorFragment).handleBackPressed()

            else -> {
                // Any kind other than 0 to 3 cancels generation only while the a flag is set.
                if (a) {
                    (e as BackgroundGenerator).cancelGeneration()
                }
            }
        }
    }
}
