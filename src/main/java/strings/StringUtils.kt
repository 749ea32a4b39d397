/*
 * Returns true for null or zero-length text, while whitespace-only text does not count as empty.
 */
package strings

object StringUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
