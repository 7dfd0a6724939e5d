package com.zalmeza.android.fpjs_pro_internal

/** Other names of the library's signal values (see [JsonWrapper], [SignalSuccess], [SignalFailure]). */
typealias Result = JsonWrapper<*>

typealias Result2<T> = JsonWrapper<T>

typealias ListResult = SignalSuccess

typealias ErrorResult = SignalFailure
