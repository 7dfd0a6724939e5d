/*
 * Checks PriorityHeap's add and removeAt. After each change the smallest priority must sit at slot
 * 0, every node's index must match its slot, and a removed node must be detached. drain reads the
 * priorities in order by repeatedly removing the root.
 */
package app.heap

import heapnodes.HeapNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class PriorityHeapTest {
    private fun heapOf(vararg priorities: Long): Pair<PriorityHeap, List<HeapNode>> {
        val heap = PriorityHeap()
        val nodes = priorities.map { HeapNode(it) }
        nodes.forEach { heap.add(it) }
        return heap to nodes
    }

    /**
     * Each removeAt(0) takes the current minimum, so count calls yield ascending priorities and
     * leave count fewer nodes.
     */
    private fun drain(heap: PriorityHeap, count: Int) = (0 until count).map { heap.removeAt(0).priority }

    @Test
    fun addGrowsAndKeepsMinAtRootWithIndexMirroringSlot() {
        val (heap, nodes) = heapOf(9, 4, 7, 1, 8, 2)
        // Six adds leave a backing array of 8 slots, so its size reflects capacity, not the number
        // of nodes.
        assertEquals(8, heap.nodes!!.size)
        // assertSame checks identity: the slot at a node's index must hold that very object, and
        // its back-reference must point at this heap.
        nodes.forEach { assertSame(it, heap.nodes!![it.index]); assertSame(heap, it.heap) }
        assertEquals(listOf(1L, 2L, 4L, 7L, 8L, 9L), drain(heap, 6))
    }

    @Test
    fun removeFromTheMiddleDetachesTheNodeAndKeepsOrder() {
        val (heap, nodes) = heapOf(1, 5, 2, 6, 7, 3, 4)
        val five = nodes[1]
        // Removes by the node's current index, which the heap keeps in step as nodes move.
        val removed = heap.removeAt(five.index)
        assertSame(five, removed)
        assertNull(removed.heap)
        assertEquals(-1, removed.index)
        assertEquals(listOf(1L, 2L, 3L, 4L, 6L, 7L), drain(heap, 6))
    }

    @Test
    fun removedSlotFilledBySmallerLastNodeMovesUp() {
        // the last node (3) is smaller than the removed node's parent (5): it must sift up
        val (heap, nodes) = heapOf(1, 5, 10, 6, 7, 11, 12, 8, 9, 3)
        heap.removeAt(nodes[4].index)
        assertEquals(listOf(1L, 3L, 5L, 6L, 8L, 9L, 10L, 11L, 12L), drain(heap, 9))
    }
}
