/*
 * Static helpers in a companion object, called without an instance. They pack a unit and float
 * bits into one Long, clamp numbers, build ranges and coroutine channels, and style the status
 * bar. They also resolve colors, dimensions and drawables from TypedArray attributes, and wire up
 * lifecycle-bound coroutines, a navigation ViewModel and SDK listeners. The only calls between
 * helpers are toSp delegating to combineBits. Instances exist only through subclasses, and their
 * kind value decides whether toString and hashCode use the class name or Object's default identity
 * form.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mapping

import app.dispatch.t_2
import android.content.ComponentCallbacks
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewParent
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner as a0_2
import androidx.lifecycle.ViewModelStoreOwner as o1_2
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.k.a.pTRH.LuxdS
import kotlinx.coroutines.launch
import java.lang.reflect.Field
import kotlinx.coroutines.channels.ConflatedBufferedChannel as q_2
import androidx.navigation.NavControllerViewModel as s_2

/**
 * kind is fixed at construction. Only the value 14 changes toString and hashCode, and every other
 * value keeps Object's identity-based behavior.
 */
abstract class CommonUtils(@JvmField val kind: Int) {

    override fun hashCode(): Int {
        return when (kind) {
            // Deriving the hash from the name-based string keeps it consistent with toString, so
            // every instance of the same subclass with kind 14 has the same hash.
            14 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (kind) {
            14 -> {
                val name = javaClass.kotlin.qualifiedName
                // The !! throws NullPointerException for local or anonymous subclasses, because
                // their qualifiedName is null.
                name!!
            }
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        var firstFieldLookedUp: Boolean = false

        @JvmField
        var firstField: Field? = null

        @JvmField
        var classLookedUp: Boolean = false

        @JvmField
        var lookedUpClass: Class<*>? = null

        @JvmField
        var secondFieldLookedUp: Boolean = false

        @JvmField
        var secondField: Field? = null

        @JvmField
        var thirdFieldLookedUp: Boolean = false

        @JvmField
        var thirdField: Field? = null

        @JvmField
        var namesLookedUp: Boolean = false

        @JvmField
        var names: Array<String>? = null

        // Keeps the unit type in the high bits and stores the float's raw bits in the low 32 bits.
        @JvmStatic
        fun combineBits(unitType: Long, value: Float): Long {
            // The mask stops sign extension. For -1f the raw bits 0xBF800000 widen to
            // 0xFFFFFFFFBF800000, which would overwrite the unit bits, and masking keeps only
            // 0xBF800000.
            return unitType or (value.toRawBits().toLong() and 0xFFFFFFFFL)
        }

        @JvmStatic
        fun updateElevation(view: View, tracker: com.google.android.material.shape.MaterialShapeDrawable) {
            // Nothing happens when the drawable has no elevation overlay.
            if (tracker.isElevationOverlayEnabled) {
                // Adds the elevation of every View ancestor and stops at the first parent that is
                // not a View, or at null. Parents at 4f and 2f give a total of 6f.
                var parent: ViewParent? = view.parent
                var viewElevation = 0f
                while (parent is View) {
                    viewElevation += parent.elevation
                    parent = parent.parent
                }
                // Only a changed total is written back and updates the drawable's z, so repeated
                // calls with an unchanged hierarchy do no extra work.
                if (tracker.parentAbsoluteElevation != viewElevation) {
                    tracker.setParentAbsoluteElevation(viewElevation)
                }
            }
        }

        @JvmStatic
        fun saveCloudBridgeCredentials(parameters: HashMap<String, *>) {
            // Mode 0 is Context.MODE_PRIVATE. A null preferences object ends the call without
            // writing anything.
            val sharedPrefs: SharedPreferences? = com.facebook.l_2.a()
                .getSharedPreferences("com.facebook.sdk.CloudBridgeSavedCredentials", 0)
            if (sharedPrefs == null) {
                return
            }
            val key = LuxdS.qTouNTgmfI
            val datasetID = parameters[key]
            val url = parameters["endpoint"]
            val accessKey = parameters["access_key"]

            // All three values must be present, otherwise nothing is saved. Each value is stored
            // as its toString form, whatever its type in the map.
            if (datasetID != null && url != null && accessKey != null) {
                val prefsEditor = sharedPrefs.edit()
                prefsEditor.putString(key, datasetID.toString())
                prefsEditor.putString("endpoint", url.toString())
                prefsEditor.putString("access_key", accessKey.toString())
                prefsEditor.apply()
                // Only the dataset ID and URL are logged in clear text, and the access key is
                // replaced with asterisks.
                ne.d_2.q(
                    com.facebook.y_2.APP_EVENTS,
                    "s9.c",
                    " \n\nSaving Cloudbridge settings from saved Prefs: \n================\n DATASETID: %s\n URL: %s \n ACCESSKEY: %s \n\n ",
                    datasetID,
                    url,
                    "******")
            }
        }

        @JvmStatic
        fun makeStatusBarTransparent(activity: android.app.Activity) {
            activity.window.apply {
                // statusBarColor only takes effect when FLAG_TRANSLUCENT_STATUS is cleared and the
                // window draws system bar backgrounds, so both flags must be set before the color.
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // Plain assignment replaces every earlier system UI flag, unlike
                // setStatusBarColor, which ORs into the existing flags. Layout fullscreen lets
                // content draw under the status bar, and the light flag gives dark icons.
                decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                statusBarColor = Color.TRANSPARENT
            }
        }

        @JvmStatic
        fun step(step: Int, progression: IntProgression): IntProgression {
            val isPositive = step > 0
            if (!isPositive) {
                throw IllegalArgumentException("Step must be positive, was: $step.")
            }
            // The new step keeps the progression's direction. step(2, 10 downTo 1) gets step -2
            // and yields 10, 8, 6, 4, 2.
            val newStep = if (progression.step <= 0) -step else step
            return IntProgression.fromClosedRange(progression.first, progression.last, newStep)
        }

        @JvmStatic
        fun until(from: Int, to: Int): IntRange {
            // to - 1 would overflow to Int.MAX_VALUE here, so IntRange.EMPTY is returned instead.
            // Otherwise until(0, 5) gives first 0, last 4, step 1.
            if (to <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            return IntRange(from, to - 1)
        }

        // Bit 1 of the mask selects the default capacity, bit 2 the default overflow strategy.
        @JvmStatic
        fun createChannel(capacity: Int, defaultsMask: Int, onBufferOverflow: kotlinx.coroutines.channels.BufferOverflow): kotlinx.coroutines.channels.Channel<Any?> {
            var channelCapacity = capacity
            // Bit 1 replaces any passed capacity with 0.
            if ((defaultsMask and 1) != 0) {
                channelCapacity = 0
            }
            var overflow = onBufferOverflow
            val suspend = kotlinx.coroutines.channels.BufferOverflow.SUSPEND
            if ((defaultsMask and 2) != 0) {
                overflow = suspend
            }
            // The special capacities are the standard Channel constants: -2 BUFFERED, -1
            // CONFLATED, 0 RENDEZVOUS and Int.MAX_VALUE UNLIMITED. With SUSPEND a BufferedChannel
            // is built, and any other overflow strategy uses q_2 instead.
            val channel: kotlinx.coroutines.channels.BufferedChannel<Any?> = when (channelCapacity) {
                -2 -> if (overflow == suspend) kotlinx.coroutines.channels.BufferedChannel(kotlinx.coroutines.channels.Channel.CHANNEL_DEFAULT_CAPACITY, null) else q_2(1, overflow, null)
                -1 -> {
                    if (overflow != suspend) {
                        throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                    }
                    // Conflated always means one slot that drops the oldest element.
                    q_2(1, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST, null)
                }
                0 -> if (overflow == suspend) kotlinx.coroutines.channels.BufferedChannel(0, null) else q_2(1, overflow, null)
                // An unlimited buffer never overflows, so the requested overflow strategy is
                // ignored.
                Int.MAX_VALUE -> kotlinx.coroutines.channels.BufferedChannel(Int.MAX_VALUE, null)
                else -> if (overflow == suspend) kotlinx.coroutines.channels.BufferedChannel(channelCapacity, null) else q_2(channelCapacity, overflow, null)
            }
            return channel
        }

        // Tests a packed x/y position against the node's bounds in root coordinates.
        @JvmStatic
        fun isPointInBounds(layoutNode: e1.f_2, intBits: Long): Boolean {
            val attached = layoutNode.a_5.n
            var inside = false
            if (attached) {
                val coordinates = a2.g_2.u(layoutNode).C.d as t_2
                if (coordinates.N.n) {
                    // The packed result is split as two floats, left from the high 32 bits and top
                    // from the low 32 bits.
                    val offset = coordinates.I0(0L)
                    val left = Float.fromBits((offset shr 32).toInt())
                    val top = Float.fromBits((offset and 0xFFFFFFFFL).toInt())
                    // The value in r is split as two ints. The high half is added to left for the
                    // right edge, and the low half to top for the bottom edge.
                    val size = layoutNode.r
                    val bottom = (size and 0xFFFFFFFFL).toInt() + top
                    val pointX = Float.fromBits((intBits shr 32).toInt())
                    // Both edges are inclusive. With left 10 and a high half of 100, x values from
                    // 10f to 110f pass, and y is only read after x passes.
                    if (left <= pointX && pointX <= (size shr 32).toInt() + left) {
                        val pointY = Float.fromBits((intBits and 0xFFFFFFFFL).toInt())
                        if (top <= pointY && pointY <= bottom) {
                            inside = true
                        }
                    }
                }
            }
            return inside
        }

        @JvmStatic
        fun setStatusBarColor(activity: android.app.Activity, colorRes: Int) {
            val window: Window? = activity.window
            if (window != null) {
                // The current flags are read first so the light-status-bar flag is added without
                // clearing the others.
                val flags = window.decorView.systemUiVisibility
                window.statusBarColor = androidx.core.content.ContextCompat.getColor(activity, colorRes)
                window.decorView.systemUiVisibility = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }

        @JvmStatic
        fun requireNotNull(value: Any?, message: String?) {
            if (value == null) {
                // message may be null, and the exception is then thrown without a message.
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun coerceAtLeast(value: Float, minimum: Float): Float {
            // A NaN value compares false and is returned unchanged, as it is in coerceAtMost.
            return if (value < minimum) minimum else value
        }

        @JvmStatic
        fun coerceAtMost(value: Float, maximum: Float): Float {
            return if (value > maximum) maximum else value
        }

        @JvmStatic
        fun coerceIn(value: Double, minimum: Double, maximum: Double): Double {
            // Reversed bounds throw before the value is checked. coerceIn(15.0, 0.0, 10.0) returns
            // 10.0.
            if (minimum > maximum) {
                throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
            }
            if (value < minimum) {
                return minimum
            }
            if (value > maximum) {
                return maximum
            }
            return value
        }

        @JvmStatic
        fun coerceIn(value: Float, minimum: Float, maximum: Float): Float {
            if (minimum > maximum) {
                throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
            }
            if (value < minimum) {
                return minimum
            }
            if (value > maximum) {
                return maximum
            }
            return value
        }

        @JvmStatic
        fun coerceIn(value: Int, minimum: Int, maximum: Int): Int {
            if (minimum > maximum) {
                throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
            }
            if (value < minimum) {
                return minimum
            }
            if (value > maximum) {
                return maximum
            }
            return value
        }

        @JvmStatic
        fun coerceIn(value: Int, range: IntRange): Int {
            // Bounds are range.first and range.last. Emptiness is checked first so a reversed range
            // throws instead of clamping.
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            }
            // coerceIn(7, 1..5) returns 5, and 5..1 is empty, so it throws.
            val first = range.first
            if (value < first) {
                return first
            }
            val last = range.last
            if (value > last) {
                return last
            }
            return value
        }

        @JvmStatic
        fun coerceIn(value: Long, minimum: Long, maximum: Long): Long {
            // coerceIn(-3L, 0L, 10L) returns 0L.
            if (minimum > maximum) {
                throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
            }
            if (value < minimum) {
                return minimum
            }
            if (value > maximum) {
                return maximum
            }
            return value
        }

        @JvmStatic
        fun createCornerTreatment(type: Int): com.google.android.material.shape.CornerTreatment {
            // Only type 1 gives a cut corner. Type 0 and every other value give a rounded corner.
            if (type != 0) {
                if (type != 1) {
                    return com.google.android.material.shape.RoundedCornerTreatment()
                }
                return com.google.android.material.shape.CutCornerTreatment()
            }
            return com.google.android.material.shape.RoundedCornerTreatment()
        }

        @JvmStatic
        fun getColorStateList(context: Context, a: TypedArray, index: Int): ColorStateList? {
            if (a.hasValue(index)) {
                // A literal color has no resource ID, so it gives 0 and goes straight to the
                // fallback. A real ID is resolved through the context, so a selector resource is
                // loaded with the context's theme.
                val resourceId: Int = a.getResourceId(index, 0)
                if (resourceId != 0) {
                    val value = androidx.core.content.ContextCompat.getColorStateList(context, resourceId)
                    // Fall back to the original ColorStateList if the resource ID doesn't resolve to
                    // a ColorStateList.
                    if (value != null) {
                        return value
                    }
                }
            }
            return a.getColorStateList(index)
        }

        @JvmStatic
        fun getColorStateList(context: Context, a: androidx.appcompat.widget.TintTypedArray, index: Int): ColorStateList? {
            // The resource ID is read from the wrapped TypedArray, while the fallback goes through
            // the TintTypedArray's own getColorStateList.
            val attributes = a.wrappedTypeArray
            if (attributes.hasValue(index)) {
                val resourceId: Int = attributes.getResourceId(index, 0)
                if (resourceId != 0) {
                    val value = androidx.core.content.ContextCompat.getColorStateList(context, resourceId)
                    // Fall back to the original ColorStateList if the resource ID doesn't resolve to
                    // a ColorStateList.
                    if (value != null) {
                        return value
                    }
                }
            }
            return a.getColorStateList(index)
        }

        @JvmStatic
        fun getDimensionPixelSizeAttr(context: Context, a: TypedArray, index: Int, defValue: Int): Int {
            val value = TypedValue()
            // When the value is a theme attribute reference rather than a dimension, it is
            // resolved through the context's theme. If the theme lacks the attribute, defValue is
            // returned.
            if (a.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
                val attribute: Int = value.data
                val tempArray: TypedArray = context.theme.obtainStyledAttributes(intArrayOf(attribute))
                val dimensionPixelSize: Int = tempArray.getDimensionPixelSize(0, defValue)
                // The temporary array is recycled before returning so it goes back to the pool.
                tempArray.recycle()
                return dimensionPixelSize
            }
            return a.getDimensionPixelSize(index, defValue)
        }

        @JvmStatic
        fun getDrawable(context: Context, a: TypedArray, index: Int): Drawable? {
            if (a.hasValue(index)) {
                val resourceId: Int = a.getResourceId(index, 0)
                if (resourceId != 0) {
                    // AppCompatResources is used when an ID exists so the drawable is loaded
                    // through the context. A null result falls through to the TypedArray.
                    val value = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resourceId)
                    if (value != null) {
                        return value
                    }
                }
            }
            return a.getDrawable(index)
        }

        @JvmStatic
        internal fun getViewModel(owner: o1_2): s_2 {
            val factory = s_2.FACTORY
            val extras = androidx.lifecycle.viewmodel.CreationExtras.Empty
            // Empty creation extras mean FACTORY builds the model without saved state or other
            // arguments.
            val provider = androidx.lifecycle.ViewModelProvider(owner.viewModelStore, factory, extras)
            val modelClass = s_2::class.java
            val canonicalName = modelClass.canonicalName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The key matches the default key that ViewModelProvider.get(Class) builds, so this
            // returns the same instance as a plain get of that class on the same owner.
            return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass) as s_2
        }

        @JvmStatic
        fun registerMeasurementEventListener(context: Context) {
            // A non-null result ends the call at once, without building or registering a new
            // listener.
            if (com.facebook.internal.d_2.a() != null) {
                com.facebook.internal.d_2.a()
                return
            }
            val listener = com.facebook.internal.d_2(context)
            // Registering for the "com.parse.bolts.measurement_event" action and storing into
            // d_2.c each run only when ha.a_2.b returns false. A thrown Throwable is passed to
            // ha.a_2.a and not rethrown.
            if (!ha.a_2.b(com.facebook.internal.d_2::class.java)) {
                try {
                    if (!ha.a_2.b(listener)) {
                        try {
                            val broadcastManager = w4.b_2.a(listener.b as Context)
                            broadcastManager.b(IntentFilter("com.parse.bolts.measurement_event"), listener)
                        } catch (e: Throwable) {
                            ha.a_2.a(listener, e)
                        }
                    }
                } catch (e: Throwable) {
                    ha.a_2.a(com.facebook.internal.d_2::class.java, e)
                }
            }
            if (!ha.a_2.b(com.facebook.internal.d_2::class.java)) {
                try {
                    // Storing happens even if registration was skipped or failed.
                    com.facebook.internal.d_2.c = listener
                } catch (e: Throwable) {
                    ha.a_2.a(com.facebook.internal.d_2::class.java, e)
                }
            }
            com.facebook.internal.d_2.a()
        }

        @JvmStatic
        fun getKoin(callbacks: ComponentCallbacks): org.koin.core.Koin {
            // Koin must be started before this call, otherwise it throws IllegalStateException.
            // The callbacks argument does not affect which instance is returned.
            val application = org.koin.core.context.GlobalContext.getKoinApplicationOrNull() ?: throw IllegalStateException("KoinApplication has not been started")
            return application.koin
        }

        // 4294967296L is the unit type placed in the high bits of the packed value.
        @JvmStatic
        fun toSp(value: Double): Long {
            // 4294967296L equals 1 shl 32, so the unit field is 1. toSp(14) packs 14f, whose raw
            // bits are 0x41600000, into 0x0000000141600000.
            return combineBits(4294967296L, value.toFloat())
        }

        @JvmStatic
        fun toSp(value: Int): Long {
            return combineBits(4294967296L, value.toFloat())
        }

        @JvmStatic
        fun getUnscaledTextSize(textAppearanceResId: Int, context: Context): Int {
            if (textAppearanceResId == 0) {
                return 0
            }
            val attributes = context.obtainStyledAttributes(textAppearanceResId, com.google.android.material.R.styleable.TextAppearance)
            val value = TypedValue()
            // Styleable index 4 is tried first, and index 2 only when index 4 has no value. The
            // array is recycled before the value is used.
            val found = attributes.getValue(4, value)
            val hasValue = if (!found) attributes.getValue(2, value) else found
            attributes.recycle()
            if (!hasValue) {
                return 0
            }
            if (value.complexUnit == TypedValue.COMPLEX_UNIT_SP) {
                // SP sizes are multiplied by density alone, so the user's font scale does not
                // affect the result. 14sp at density 2.0 gives 28 px, and other units are
                // converted by complexToDimensionPixelSize.
                return Math.round(TypedValue.complexToFloat(value.data) * context.resources.displayMetrics.density)
            }
            return TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
        }

        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean {
            // The threshold is inclusive: a scale of 1.3 counts as large and 1.15 does not.
            return context.resources.configuration.fontScale >= 1.3f
        }

        @JvmStatic
        fun launchInActivity(activity: androidx.appcompat.app.AppCompatActivity, collector: Function2<*, *, *>) {
            // The coroutine runs in the activity's lifecycleScope and is cancelled when the
            // activity is destroyed.
            activity.lifecycleScope.launch(block = rr.b_2(activity, collector, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        }

        @JvmStatic
        fun launchInViewLifecycle(fragment: Fragment, collector: Function2<*, *, *>) {
            // viewLifecycleOwner throws IllegalStateException when the fragment has no view, so
            // call this only while the view exists. The coroutine is cancelled when the view is
            // destroyed, not the fragment.
            val viewLifecycleOwner: a0_2 = fragment.viewLifecycleOwner
            viewLifecycleOwner.lifecycleScope.launch(block = rr.d_2(fragment, collector, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        }

        // Alternates the characters of both strings; the first may be at most one character longer.
        @JvmStatic
        fun interleave(first: String, second: String): String {
            // Only lengths that are equal or one longer for first are accepted. interleave("ace",
            // "bd") returns "abcde", and two empty strings give "".
            val difference = first.length - second.length
            if (difference < 0 || difference > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val length = first.length
            val capacity = second.length + length
            val builder = StringBuilder(capacity)
            // The loop runs over first, so the extra character of a longer first string is
            // appended last, with nothing from second after it.
            for (index in first.indices) {
                builder.append(first[index])
                if (second.length > index) {
                    builder.append(second[index])
                }
            }
            return builder.toString()
        }
    }
}
