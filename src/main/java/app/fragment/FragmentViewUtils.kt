/*
 * Helpers for building strings and applying a visibility state to a view. Most of them append
 * their arguments in order to a new or supplied StringBuilder and return its text.
 * applyVisibityState maps a state code through EditorState.ordinal to one of four outcomes:
 * removing the view from its parent, or making it visible, gone or invisible. The rest check for
 * terminal states, create a synchronized map, and do small integer sums.
 */
package app.fragment

import app.state.EditorState

import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.datastore.preferences.protobuf.k
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Collections
import java.util.HashMap

fun concatThree(s1: String, s2: String, s3: String) = StringBuilder(s1).append(s2).append(s3).toString()

/**
 * Returns normally only for null, and throws ClassCastException for any other value.
 */
fun requireNull(value: Any?) {
    if (value != null) {
        throw ClassCastException()
    }
}

fun applyVisibityState(visibilityState: Int, view: View) {
    // An ordinal outside 0 to 3 leaves the view unchanged.
    when (EditorState.ordinal(visibilityState)) {
        0 -> {
            // A view whose parent is not a ViewGroup is left in place, since there is no container
            // to remove it from.
            val container = view.parent as? ViewGroup ?: return
            if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                view.toString()
                container.toString()
            }
            container.removeView(view)
        }
        1 -> {
            if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                view.toString()
            }
            view.visibility = View.VISIBLE
        }
        2 -> {
            if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                view.toString()
            }
            view.visibility = View.GONE
        }
        3 -> {
            if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                view.toString()
            }
            view.visibility = View.INVISIBLE
        }
    }
}

fun concatFour(s1: String, s2: String, s3: String, s4: String) = StringBuilder(s1).append(s2).append(s3).append(s4).toString()

fun concatWithLong(value: Long, prefix: String) = StringBuilder(prefix).append(value).toString()
/**
 * Appends to the caller's builder, so its earlier text stays at the front: a builder holding "n="
 * with 5 and "px" returns "n=5px".
 */
fun appendIntString(b: StringBuilder, v: Int, s: String): String {
    b.append(v)
    b.append(s)
    return b.toString()
}

fun appendIntChar(b: StringBuilder, v: Int, c: Char): String {
    b.append(v)
    b.append(c)
    return b.toString()
}

fun concatWithClass(type: Class<*>, prefix: String) = StringBuilder(prefix).append(type).toString()

/**
 * Consumes one element and throws NullPointerException if it is null. Otherwise it returns a new
 * ClassCastException without throwing it.
 */
fun Iterator<Any?>.createCastException() = next()!!.javaClass.let { ClassCastException() }
/**
 * True only for states 3, 4 and 6, so state 5 returns false.
 */
fun isTerminalState(state: Int): Boolean = state == 3 || state == 4 || state == 6

/**
 * Each map call synchronizes on the wrapper, but iterating over it still needs a manual lock on
 * the map.
 */
fun createSynchronizedMap(): MutableMap<Any?, Any?> = Collections.synchronizedMap(HashMap())

fun appendClassName(type: Class<*>, builder: StringBuilder, suffix: String) {
    builder.append(type.name)
    builder.append(suffix)
}

fun concatWithInt(value: Int, prefix: String, suffix: String) = StringBuilder(prefix).append(value).append(suffix).toString()

fun appendLongAndString(v: Long, value: String, b: StringBuilder): String {
    b.append(v)
    b.append(value)
    return b.toString()
}

/**
 * Returns nothing, so the caller reads the builder afterwards.
 */
fun appendMixed(b: StringBuilder, v1: Int, abbrevSpace: String, v2: Int, value: String) {
    b.append(v1); b.append(abbrevSpace); b.append(v2); b.append(value)
}

fun computeTotalSize(value: Int, first: Int, second: Int, third: Int): Int {
    return k.M(value) + first + second + third
}

fun appendExceptionLabel(view: RecyclerView, b: StringBuilder): String {
    b.append(view.exceptionLabel())
    return b.toString()
}

fun concatWithFragment(prefix: String, fragment: Fragment, suffix: String) =
    StringBuilder(prefix).append(fragment).append(suffix).toString()

fun appendStringChar(b: StringBuilder, v: String, c: Char): String {
    b.append(v)
    b.append(c)
    return b.toString()
}

fun appendFourStrings(b: StringBuilder, v1: String, citation: String, v2: String, ref: String): String {
    b.append(v1); b.append(citation); b.append(v2); b.append(ref)
    return b.toString()
}

fun newBuilderLongString(prefix: String, v: Long, obj: String): StringBuilder {
    return StringBuilder(prefix).append(v).append(obj)
}

fun newBuilderStrings(prefix: String, s: String, suffix: String): StringBuilder =
    StringBuilder(prefix).append(s).append(suffix)

/**
 * Multiplying before dividing truncates only once: 7 scaled by 3/2 with offset 1 gives 21/2 = 10,
 * plus 1, which is 11. A zero denominator throws ArithmeticException, and a large product can
 * overflow Int.
 */
fun scaleAndOffset(value: Int, numerator: Int, denominator: Int, offset: Int): Int =
    value * numerator / denominator + offset
