/*
 * Empty singleton; ContextMapper receives it as the second element of its dispatch arguments.
 */
package com.zalmeza.android.fpjs_pro.tools.threading

object SafeWithTimeoutProContext
