package com.zalmeza.android.fpjs_pro_internal

/** MemoryInfoProvider's opaque branch selector: the same one as [Predicates.Branch]. */
object Branching {
    @JvmField
    val BranchSelector = Predicates.Branch
}
