/*
 * Value key pairing a Resources.Theme with an int id; toString prints it as Key(...).
 */
package app.vectorcache

import android.content.res.Resources

data class ThemeKey(
    val theme: Resources.Theme,
    val id: Int,
) {
    override fun toString(): String = "Key(theme=$theme, id=$id)"
}
