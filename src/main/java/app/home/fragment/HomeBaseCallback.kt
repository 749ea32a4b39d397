/*
 * Routes BaseHomeFragment events through one Function1 class, where the constructor's kind picks
 * the branch: 0 swaps the premium chip image from a Boolean, 1 handles a tapped Template, and 2
 * and every other kind handle a HomeTemplateCategory, each sending a LabelBuilder message before
 * acting on the fragment.
 */
package app.home.fragment

import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.data.template.Template

/**
 * Callbacks of [BaseHomeFragment]; [kind] selects which one this instance is.
 */
class HomeBaseCallback(private val fragment: BaseHomeFragment, private val kind: Int) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (kind) {
            0 ->
                if (value as Boolean) fragment.getPremiumChip()
                    .setImageResource(R.drawable.im_home_premium_chip) else fragment.getPremiumChip()
                    .setImageResource(R.drawable.im_home_not_premium_chip)
            1 -> {
                // The cast is unchecked, so any value that is not a Template throws
                // ClassCastException; the id is sent before onTemplateClicked runs (home sends a
                // template that needs a photo to the picker first, others open at once).
                val item = value as Template
                fragment.getTemplateActions().withId(item.id).send()
                fragment.onTemplateClicked(item)
            }
            2 -> {
                val item = value as HomeTemplateCategory
                fragment.getTemplateActions().withHint(item.id).send()
                fragment.selectCategory(item)
            }
            else -> {
                // Kind 3 and any unknown kind land here, and differ from kind 2 only in using
                // withSubtitle instead of withHint.
                val item = value as HomeTemplateCategory
                fragment.getTemplateActions().withSubtitle(item.id).send()
                fragment.selectCategory(item)
            }
        }
    }
}
