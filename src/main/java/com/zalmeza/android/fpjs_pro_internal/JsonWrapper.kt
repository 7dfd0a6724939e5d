/*
 * A sealed base class that stores its raw payload as a JSON-compatible value, using
 * JSONObject.NULL when JSONObject.wrap returns null.
 */
package com.zalmeza.android.fpjs_pro_internal

import org.json.JSONObject

sealed class JsonWrapper<out T: Any>(name: String, raw: T?, status: Status) {
    @JvmField
    val value: Any = JSONObject.wrap(raw) ?: JSONObject.NULL
}
