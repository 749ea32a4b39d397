/*
 * Presents the range [offset, end) of another list as its own list and changes that list directly.
 * For example, offset 2 and end 5 give size 3, and get(1) reads backingList[3]. Only end moves: it
 * tracks inserts and removals made through this view, but not changes made to backingList some
 * other way. subList wraps this view in another c_2, so nested offsets add up on each access.
 */
package r0

class c_2<T>(
    private val backingList: MutableList<T>,
    private val offset: Int,
    private var end: Int,
) : MutableList<T> {
    override val size: Int get() = end - offset

    override fun add(index: Int, element: T) {
        backingList.add(index + offset, element)
        end++
    }

    override fun add(element: T): Boolean {
        // The element is inserted at the current end, just past the window, and then end grows by
        // one so the window includes it.
        backingList.add(end++, element)
        return true
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        backingList.addAll(index + offset, elements)
        val added = elements.size
        // end grows by the full count of elements, so for a nonempty collection the window covers
        // everything inserted at that index.
        end += added
        return added > 0
    }

    override fun addAll(elements: Collection<T>): Boolean {
        backingList.addAll(end, elements)
        val added = elements.size
        end += added
        return added > 0
    }

    override fun clear() {
        // Removes from the top of the window down, so each removeAt leaves the lower indices still
        // to be removed unchanged; an empty window does nothing.
        for (index in end - 1 downTo offset) {
            backingList.removeAt(index)
        }
        end = offset
    }

    override fun contains(element: T): Boolean {
        for (index in offset until end) {
            if (backingList[index] == element) return true
        }
        return false
    }

    override fun containsAll(elements: Collection<T>): Boolean =
        elements.all { contains(it) }

    override fun get(index: Int): T {
        f_2.a(index, this)
        return backingList[index + offset]
    }

    override fun indexOf(element: T): Int {
        for (index in offset until end) {
            // Converts the backing index back to a view index. For example, with offset 2, a match
            // at backing index 4 returns 2.
            if (backingList[index] == element) return index - offset
        }
        return -1
    }

    override fun isEmpty(): Boolean = end == offset

    override fun iterator(): MutableIterator<T> = d_2(this, 0)

    override fun lastIndexOf(element: T): Int {
        for (index in end - 1 downTo offset) {
            if (backingList[index] == element) return index - offset
        }
        return -1
    }

    override fun listIterator(): MutableListIterator<T> = d_2(this, 0)

    override fun listIterator(index: Int): MutableListIterator<T> = d_2(this, index)

    override fun removeAt(index: Int): T {
        f_2.a(index, this)
        val removed = backingList.removeAt(index + offset)
        end--
        return removed
    }

    override fun remove(element: T): Boolean {
        // Only the first match inside the window is removed; equal elements outside offset..end
        // are never touched.
        for (index in offset until end) {
            if (backingList[index] == element) {
                backingList.removeAt(index)
                end--
                return true
            }
        }
        return false
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        val oldEnd = end
        for (element in elements) {
            remove(element)
        }
        return oldEnd != end
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        val oldEnd = end
        // Iterates backwards for the same reason as clear, with end shrinking once for each
        // element dropped.
        for (index in end - 1 downTo offset) {
            if (backingList[index] !in elements) {
                backingList.removeAt(index)
                end--
            }
        }
        return oldEnd != end
    }

    override fun set(index: Int, element: T): T {
        f_2.a(index, this)
        return backingList.set(index + offset, element)
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> {
        f_2.b(this, fromIndex, toIndex)
        return c_2(this, fromIndex, toIndex)
    }
}
