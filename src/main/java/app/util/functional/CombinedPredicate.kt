/*
 * Combines two filters so that both must match, and folds over the first filter's items before the
 * second's. Equality and hashing depend on both parts in order.
 */
package app.util.functional

class CombinedPredicate(
    val first: ItemFilter,
    val second: ItemFilter,
) : ItemFilter {
    override fun matches(predicate: (Any?) -> Boolean): Boolean {
        return first.matches(predicate) && second.matches(predicate)
    }

    override fun <R> fold(
        initial: R,
        operation: (acc: R, ListItem) -> R,
    ): R {
        // The result of folding the first filter becomes the starting value for the second, so
        // items are visited left to right.
        return second.fold(first.fold(initial, operation), operation)
    }

    override fun equals(other: Any?): Boolean {
        return other is CombinedPredicate && first == other.first && second == other.second
    }

    override fun hashCode(): Int {
        return first.hashCode() + 31 * second.hashCode()
    }

    override fun toString(): String {
        return "[${fold("", JoinToStringLambda)}]"
    }
}
