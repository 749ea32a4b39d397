/*
 * Adapts the e_2 container to MutableList: size comes from deque.c, and elements are read straight
 * from the array deque.a at the list index itself, occupying positions 0 to c-1. Most other
 * changes go through e_2 methods. set writes the array directly. Index-based reads and writes
 * first pass the index and this list to f_2.a. Iterators are d_2 objects over this list, and
 * subList returns a c_2 view that also works through this list.
 */
package r0

class b_2<T>(private val deque: e_2<T>) : MutableList<T> {
    override val size: Int get() = deque.c

    override fun add(index: Int, element: T) = deque.a(index, element)

    override fun add(element: T): Boolean {
        deque.b(element)
        return true
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean = deque.e(index, elements)

    override fun addAll(elements: Collection<T>): Boolean = deque.e(size, elements)

    override fun clear() = deque.g()

    override fun contains(element: T): Boolean = deque.h(element)

    override fun containsAll(elements: Collection<T>): Boolean =
        elements.all { deque.h(it) }

    override fun get(index: Int): T {
        f_2.a(index, this)
        return deque.a[index] as T
    }

    override fun indexOf(element: T): Int = deque.i(element)

    override fun isEmpty(): Boolean = deque.c == 0

    override fun iterator(): MutableIterator<T> = d_2(this, 0)

    override fun lastIndexOf(element: T): Int {
        val items = deque.a
        // Scans from the highest index down, so the first hit is the last occurrence; an empty
        // list skips the loop and gives -1.
        for (index in deque.c - 1 downTo 0) {
            if (element == items[index]) {
                return index
            }
        }
        return -1
    }

    override fun listIterator(): MutableListIterator<T> = d_2(this, 0)

    override fun listIterator(index: Int): MutableListIterator<T> = d_2(this, index)

    override fun removeAt(index: Int): T {
        f_2.a(index, this)
        return deque.k(index)
    }

    override fun remove(element: T): Boolean = deque.j(element)

    /**
     * Each given element causes one j call, so whether anything changed is judged only by
     * comparing the size before and after.
     */
    override fun removeAll(elements: Collection<T>): Boolean {
        if (elements.isEmpty()) return false
        val oldSize = deque.c
        for (element in elements) {
            deque.j(element)
        }
        return oldSize != deque.c
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        val oldSize = deque.c
        // Walks backwards so that removing at index never shifts the positions still to be
        // visited.
        for (index in deque.c - 1 downTo 0) {
            if (deque.a[index] !in elements) {
                deque.k(index)
            }
        }
        return oldSize != deque.c
    }

    override fun set(index: Int, element: T): T {
        f_2.a(index, this)
        val items = deque.a
        val old = items[index]
        items[index] = element
        return old as T
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> {
        f_2.b(this, fromIndex, toIndex)
        return c_2(this, fromIndex, toIndex)
    }
}
