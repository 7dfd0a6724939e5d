/*
 * Heap elements that compare by priority alone, each carrying a back-reference to its owner and
 * its slot index.
 */
package heapnodes

/**
 * An element of [app.heap.PriorityHeap]: ordered by [priority]; [index] mirrors its slot in the heap's
 * array and [heap] is the heap that holds it (null and -1 once removed).
 */
open class HeapNode(val priority: Long) : Comparable<HeapNode> {
    /**
     * The setter is private, so the owner changes only through setOwner. The tests expect it to be
     * set after add and cleared after removeAt.
     */
    var heap: HeapOwner? = null
        private set

    @JvmField
    var index: Int = -1

    fun setOwner(owner: HeapOwner?) {
        heap = owner
    }

    /**
     * Equal priorities compare as 0, so the heap does not fix an order between them.
     */
    override fun compareTo(other: HeapNode): Int = priority.compareTo(other.priority)
}
