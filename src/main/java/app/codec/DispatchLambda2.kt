/*
 * Wraps many unrelated no-argument callbacks in one callable: the constructor stores a target and
 * an integer kind, and each invoke casts the target to the type that kind expects and runs that
 * one branch. Both fields are read-only, so an instance can be invoked repeatedly and branches
 * share no state. A target whose type does not match its kind fails with ClassCastException only
 * when invoked, not when constructed. Kinds 0 to 28 have their own branches, and every other value
 * goes to the saveable-holder branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.codec

import app.codec.q1_2
import app.codec.r0_2
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import androidx.compose.runtime.Recomposer.State as s1_2
import androidx.compose.runtime.Recomposer as y1_2
import app.helpers.AppUtils
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.channels.Channel
import ixvelio.app.valvotec.customview.Snackbar
import ixvelio.app.valvotec.dialog.SaveImageActivity
import ixvelio.app.valvotec.screen.editor.addtext.AddTextDialogFragment
import ixvelio.app.valvotec.screen.home.category.TemplateCategoryFragment
import ixvelio.app.valvotec.screen.home.category.TemplateCategoryItemController
import ixvelio.app.valvotec.screen.home.home.HomeTemplateFragment
import ixvelio.app.valvotec.screen.home.project.ProjectCheckLambda
import ixvelio.app.valvotec.screen.home.project.ProjectClickLambda
import ixvelio.app.valvotec.screen.home.project.ProjectController
import ixvelio.app.valvotec.screen.home.project.RecentProjectFragment
import ixvelio.app.valvotec.screen.onboarding.OnboardingActivity
import ixvelio.app.valvotec.screen.picker.ImagePickerActivity
import ixvelio.app.valvotec.screen.picker.ImagePickerPermissions as PermissionHandler
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity
import ixvelio.app.valvotec.screen.removebg.RemoveBackgroundActivity
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import androidx.lifecycle.savedStateHandlesVM
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.invalidateMeasurement
import androidx.compose.ui.node.invalidateSemantics

// Runs one of several small actions on the captured target, chosen by kind.
class DispatchLambda2(val target: Any?, val kind: Int) : () -> Any? {

    /**
     * Always yields kind 17, so invoke takes the branch that reads through the target; the Long
     * argument is not kept.
     */
    constructor(target: i1.c0_2, minSelect: Long) : this(target, 17)

    /**
     * The result type depends on the branch: some return Unit, some null or true, others a newly
     * built object or a value read from the target.
     */
    override operator fun invoke(): Any? {
        return when (kind) {
            // tryReceive does not suspend, so an empty or closed channel gives a failure result
            // and getOrNull turns it into null.
            0 -> ((target as Channel<*>).tryReceive().getOrNull() as r0_2?)
            1 -> {
                val owner = target as androidx.savedstate.SavedStateRegistryOwner
                // The Recreator is built around the same owner whose lifecycle it observes, so it
                // reacts to that owner's own lifecycle events.
                owner.lifecycle.addObserver(androidx.savedstate.Recreator(owner))
                Unit
            }
            // Unlike most action branches, this one returns null rather than Unit.
            2 -> {
                (target as androidx.activity.ComponentActivity).reportFullyDrawn()
                null
            }
            3 -> {
            val recomposer = target as y1_2
            // The awaiter is taken and the shutdown check is made while holding the state lock, so
            // the state cannot change between the two.
            val job = synchronized(recomposer.stateLock) {
                // Called under stateLock as its name requires, but its result is resumed only
                // after the lock is released, so the resumed code never runs while holding the
                // lock.
                val j = recomposer.deriveStateLocked()
                // At ShuttingDown or any lower state no frame will come, so the wait is cancelled
                // with the recomposer's close cause as the cause.
                if ((recomposer._state.value as s1_2) <= s1_2.ShuttingDown) {
                    val closed = recomposer.closeCause
                    throw CancellationException("Recomposer shutdown; frame clock awaiter will never resume").initCause(closed)
                }
                j
            }
            // A null result means there was no awaiter to resume.
            job?.resume(Unit)
            Unit
            }
            4 -> ((target as androidx.lifecycle.ViewModelStoreOwner).savedStateHandlesVM)
            5 -> {
                // Picks the cheapest positive-priced offer, preferring "newuser", then "upgrade", then "default" tagged offers
            val prduct2 = target as app.model.BillingPlan
            var result: ProductDetails.SubscriptionOfferDetails? = null
            var lowestPrice = Long.MAX_VALUE
            // Example: with no "newuser" offers and one "upgrade" offer at 2990000 micros, the
            // upgrade list is used and that offer is returned, whatever the default offers cost.
            val offerNewUser = prduct2.product?.subscriptionOfferDetails?.filter { it.offerTags.contains("newuser") }
            val offers = if (offerNewUser.isNullOrEmpty()) {
                prduct2.product?.subscriptionOfferDetails?.filter { it.offerTags.contains("upgrade") }
            } else offerNewUser
            // If no tagged list has entries, the first offer is the only candidate; a null product
            // or offer list leaves an empty list and a null result.
            val offerDefault =
                if (offers.isNullOrEmpty()) prduct2.product?.subscriptionOfferDetails?.filter { it.offerTags.contains("default") }?.ifEmpty { null }
                    ?: (prduct2.product?.subscriptionOfferDetails?.firstOrNull()?.let { listOf(it) } ?: emptyList())
                else offers
            offerDefault.forEach {
                // Phases priced 0, such as free trials, never match the range, and the strict
                // upper bound means that on a tie the earlier offer is kept.
                it.pricingPhases.pricingPhaseList.forEach { phase ->
                    if (phase.priceAmountMicros in 1 until lowestPrice) {
                        result = it
                        lowestPrice = phase.priceAmountMicros
                    }
                }
            }
            result
            }
            // Calls the wrapped function and drops its value; kind 28 does the same.
            6 -> {
                (target as () -> Any?).invoke()
                Unit
            }
            7 -> {
                val standardFragment = target as TemplateCategoryFragment
                // Read once into a local so the null check and the lookup use the same value.
                val category = standardFragment.selectedCategory
                // A null category passes a null flag, which counts as false.
                val flag = if (category != null) com.bumptech.glide.c_2.isWhiteCategory(category) else null
                (TemplateCategoryItemController(utils.BooleanUtils.isTrue(flag)))
            }
            8 -> {
                val fragment = target as HomeTemplateFragment
                val bundle = Bundle()
                // The event is logged with an empty bundle before the launch, so it is recorded
                // even if the launch then fails.
                Firebase.analytics.logEvent("TEMPLATE_SELECT_CLICK_EDIT_CUTOUT", bundle)
                // Launching through the fragment's launcher sends the result back to that
                // launcher's callback; a null template is passed as a null extra.
                fragment.launcher.launch(
                        Intent(fragment.requireContext(), RemoveBackgroundActivity::class.java)
                                .putExtra("data", fragment.viewModel.currentTemplate.value as Parcelable?)
                )
            }
            9 -> {
                val activity = target as OnboardingActivity
                activity.startActivity(AppUtils.createMainActivityIntent(activity, false, true))
                // Finishing right after starting the main screen keeps onboarding out of the back
                // stack.
                activity.finish()
            }
            10 -> iq.f_2(target as iq.g_2)
            11 -> {
                val extra = (target as SaveImageActivity).intent.getParcelableExtra<SaveImageActivity.SaveData>("data")
                // Throws NullPointerException when the intent has no "data" extra.
                extra!!
            }
            12 -> {
                val textNode = target as androidx.compose.foundation.text.modifiers.TextStringSimpleNode
                // Clearing the substitution and then invalidating semantics, measurement and draw
                // makes all three show the original text again; kind 13 does the same for
                // annotated text.
                textNode.textSubstitution = null
                textNode.invalidateSemantics()
                textNode.invalidateMeasurement()
                textNode.invalidateDraw()
                true
            }
            13 -> {
                val textNode = target as androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
                textNode.textSubstitution = null
                textNode.invalidateSemantics()
                textNode.invalidateMeasurement()
                textNode.invalidateDraw()
                true
            }
            14 -> {
                val activity = target as PremiumPlanActivity
                // A missing "source" extra gives null, which the list does not contain, so nothing
                // happens and the activity stays open.
                if (listOf("select_tier_popup").contains(activity.intent.getStringExtra("source"))) {
                    val intent = Intent()
                    intent.putExtra("source", activity.intent.getStringExtra("source"))
                    activity.intent?.extras?.let {
                        // All original extras are copied after "source" is set, so a "source"
                        // among them overwrites the same value.
                        intent.putExtras(it)
                    }
                    intent.data = activity.intent?.data
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
                Unit
            }
            15 -> {
                (target as androidx.compose.ui.node.DrawModifierNode).invalidateDraw()
                Unit
            }
            16 -> {
                (target as RemoveBackgroundMainEditorFragment).activity?.finish()
                Unit
            }
            17 -> (((target as i1.c0_2) as i1.m_2).g)
            18 -> {
                val serializersModuleCollector = target as rn.d_2
                qk.a_2.f("kotlinx.serialization.Polymorphic", tn.c_2.l, arrayOf<tn.g_2>(), q1_2(serializersModuleCollector, 21)).let { tn.b_2(it, serializersModuleCollector.a) }
            }
            19 -> (((target as ArrayList<*>)[0] as vk.y_2)).e()
            20 -> {
                val snackbar = target as Snackbar
                // Dismisses first, then notifies the listener; a null listener skips the callback.
                snackbar.dismiss()
                snackbar.listener?.F()
                Unit
            }
            21 -> { val dialog = target as AddTextDialogFragment
                dialog.showAll()
                val bundle = Bundle()
                Firebase.analytics.logEvent("TEXT_EDITOR_CLICK_SHOW_ALL", bundle)
            }
            22 -> {
                val fragment = target as RecentProjectFragment
                // A new controller is built on each call, with its click and check callbacks bound
                // to the fragment.
                ProjectController().apply {
                    setOnMoreClick(ProjectClickLambda(fragment, 1))
                    setOnCheckChange(ProjectCheckLambda(fragment, 4))
                }
            }
            23 -> PermissionHandler(target as ImagePickerActivity)
            24 -> (
                    target as PermissionHandler
                                    ).let {
                        // Opens the system details page for this app, using a Uri of the form
                        // package:<name>.
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            this.data = Uri.fromParts("package", it.activity.packageName, null)
                            it.activity.startActivity(this)
                        }
                        Unit
                    }
            25 -> {
                val holder = target as t2.b_2
                // 9205357640488583168L is the packed value with both halves NaN (unspecified)
                if ((holder.c.value as h1.e_2).a != 9205357640488583168L) {
                    val state = holder.c
                    if (!h1.e_2.c((state.value as h1.e_2).a)) {
                        (state.value as h1.e_2).a
                        holder.a.g
                    } else null
                } else null
            }
            26 -> (target as tn.h_2).let { vn.y0_2.e(it, it.j) }
            27 -> (qk.a_2.f("kotlin.Unit", tn.j.o, arrayOf<tn.g_2>(), q1_2(target as vn.w0_2, 28)))
            28 -> {
                (target as () -> Any?).invoke()
                Unit
            }
            else -> {
                // Reached for every kind outside 0 to 28.
                @Suppress("UNCHECKED_CAST")
                val statefulComposable = target as androidx.compose.runtime.saveable.SaveableHolder<Any?>
                val saver = statefulComposable.saver
                // An unset value fails here before the saver is used.
                val value = statefulComposable.value ?: throw IllegalArgumentException("Value should be initialized")
                // with(saver) brings the saver's save into scope, so the holder serves as the
                // scope the value is saved in.
                with(saver) { statefulComposable.save(value) }
            }
        }
    }
}
