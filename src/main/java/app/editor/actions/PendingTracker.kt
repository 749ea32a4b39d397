package app.editor.actions

/**
 * Ids of the editor's latest change states, newest last, at most [capacity] of them. A state
 * taken off with [pop] after a gallery save goes into EditorViewModel.pendingIds (saved states).
 */
class PendingTracker(private val capacity: Int) {
    val items = ArrayDeque<String>()

    fun push(id: String) {
        items.addLast(id)
        while (items.size > capacity) items.removeFirst()
    }

    /** The latest state, or null before any change. */
    fun current(): String? = items.lastOrNull()

    fun pop(): String? = items.removeLastOrNull()
}
