package heapnodes

/** What holds [HeapNode]s: a node knows its owner while it is in the heap. */
interface HeapOwner
