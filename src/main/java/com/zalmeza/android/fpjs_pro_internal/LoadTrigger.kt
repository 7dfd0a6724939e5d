/*
 * Reading a refers to MapHolder, which forces that object's initialisation before its map is used.
 */
package com.zalmeza.android.fpjs_pro_internal

/** Read before the shared map is written, so that its holder has been initialised. */
class LoadTrigger {
    companion object {
        @JvmField
        val a: Any = MapHolder
    }
}
