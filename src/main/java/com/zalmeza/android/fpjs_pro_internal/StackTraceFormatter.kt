/*
 * A one-argument function that turns a StackTraceElement into its toString text, for use wherever
 * a CharSequence transform is expected, such as joinToString.
 */
package com.zalmeza.android.fpjs_pro_internal

import kotlin.jvm.internal.Lambda

internal object StackTraceFormatter: Lambda<CharSequence>(1), (StackTraceElement) -> CharSequence {
    override operator fun invoke(element: StackTraceElement): CharSequence = element.toString()

}
