/*
 * Keeps HeapNode objects in a binary min-heap stored in a growable array. Each node records its
 * array index and its owner heap, so any node can be removed by position without searching. The
 * size lives in a volatile field that is read and written through the static
 * AtomicIntegerFieldUpdater. add appends at the end and sifts up, while removeAt moves the last
 * node into the hole and sifts it up or down; both rely on swap to keep every node's index equal
 * to its slot.
 */
package app.heap

import heapnodes.HeapNode
import heapnodes.HeapOwner
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class PriorityHeap : HeapOwner {

    @JvmField
    var nodes: Array<HeapNode?>? = null

    @Volatile
    private var _size = 0

    companion object {
        @JvmField
        val sizeUpdater: AtomicIntegerFieldUpdater<PriorityHeap> =
            AtomicIntegerFieldUpdater.newUpdater(PriorityHeap::class.java, "_size")
    }

    fun add(node: HeapNode) {
        node.setOwner(this)
        var nodes = nodes
        if (nodes == null) {
            nodes = arrayOfNulls(4)
            this.nodes = nodes
        } else if (sizeUpdater.get(this) >= nodes.size) {
            // Doubling from the current size, for example a full 4-slot array becomes 8 slots
            // before the new node is stored at index 4.
            nodes = nodes.copyOf(sizeUpdater.get(this) * 2)
            this.nodes = nodes
        }
        val index = sizeUpdater.get(this)
        sizeUpdater.set(this, index + 1)
        nodes[index] = node
        node.index = index
        siftUp(index)
    }

    fun removeAt(i: Int): HeapNode {
        val nodes = nodes!!
        // Decrementing first makes the size equal to the last occupied slot, which is both the
        // swap partner and, afterwards, where the removed node ends up.
        sizeUpdater.set(this, sizeUpdater.get(this) - 1)
        if (i < sizeUpdater.get(this)) {
            swap(i, sizeUpdater.get(this))
            val parent = (i - 1) / 2
            // The node moved into the hole can only break order in one direction: upward if it is
            // smaller than its parent, otherwise downward.
            if (i > 0 && nodes[i]!! < nodes[parent]!!) {
                swap(i, parent)
                siftUp(parent)
            } else {
                var current = i
                while (true) {
                    val left = 2 * current + 1
                    if (left >= sizeUpdater.get(this)) break
                    val children = this.nodes!!
                    // pick the smaller of the two children
                    var child = left + 1
                    if (child < sizeUpdater.get(this)) {
                        // On equal children the left one is chosen.
                        if (children[child]!! >= children[left]!!) {
                            child = left
                        }
                    } else {
                        child = left
                    }
                    if (children[current]!! <= children[child]!!) break
                    swap(current, child)
                    current = child
                }
            }
        }
        // After the swap the removed node sits in the old last slot; it is detached, given index
        // -1 and its slot cleared so the array holds no stale reference.
        val result = nodes[sizeUpdater.get(this)]!!
        result.setOwner(null)
        result.index = -1
        nodes[sizeUpdater.get(this)] = null
        return result
    }

    fun siftUp(i: Int) {
        var current = i
        while (current > 0) {
            val nodes = nodes!!
            val parent = (current - 1) / 2
            // Stops on equal keys, so equal nodes never move past each other while sifting up.
            if (nodes[parent]!! <= nodes[current]!!) break
            swap(current, parent)
            current = parent
        }
    }

    fun swap(i: Int, j: Int) {
        val nodes = nodes!!
        val tmp = nodes[j]!!
        val other = nodes[i]!!
        nodes[i] = tmp
        nodes[j] = other
        // Updating both indexes after the swap keeps node.index in step with the array, which
        // removeAt callers depend on.
        tmp.index = i
        other.index = j
    }
}
