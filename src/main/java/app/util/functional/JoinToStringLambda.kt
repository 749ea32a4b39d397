/*
 * Fold step that builds a comma-separated string with no leading separator.
 */
package app.util.functional

object JoinToStringLambda : Function2<String, ListItem, String> {
    override fun invoke(acc: String, element: ListItem): String =
        if (acc.isEmpty()) element.toString()
        else "$acc, $element"
}
