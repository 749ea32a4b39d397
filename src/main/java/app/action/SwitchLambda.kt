/*
 * Single-argument callback that casts its argument to ChoiceScope and forwards it, with
 * switchValue and two zeros, to one of three ChoiceScope calls chosen by switchLambda.
 */
package app.action

import kotlin.jvm.internal.Lambda
import ui.ChoiceItem
import ui.ChoiceScope

class SwitchLambda(
    val switchValue: ChoiceItem,
    val switchLambda: Int,
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(switchParam: Any?) {
        when (switchLambda) {
            0 -> ChoiceScope.visibleChoice(switchParam as ChoiceScope, switchValue, 0, 0)
            4 -> ChoiceScope.styleChoice(switchParam as ChoiceScope, switchValue, 0, 0)
            else -> ChoiceScope.defaultChoice(switchParam as ChoiceScope, switchValue, 0, 0)
        }
    }
}
