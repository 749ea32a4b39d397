/*
 * Supplies fragment-derived values from one object. Null arguments fail at once with
 * IllegalStateException, and activity uses requireActivity, which throws if the fragment is not
 * attached.
 */
package ixvelio.app.valvotec.screen.removebg.crop

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal object FragmentSourceProvider {

    fun arguments(fragment: Fragment): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")

    fun activity(fragment: Fragment): FragmentActivity = fragment.requireActivity()

    fun fragment(fragment: Fragment): Fragment = fragment
}
