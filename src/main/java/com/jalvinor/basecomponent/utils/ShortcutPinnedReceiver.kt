package com.jalvinor.basecomponent.utils

import app.shortcut.ResultAlreadyExists
import app.shortcut.PinnedShortcutRegistry
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 创建桌面快捷方式成功的接收器
 */
class ShortcutPinnedReceiver : BroadcastReceiver() {
    // 接收器
    override fun onReceive(context: Context, intent: Intent) {
        // 快捷方式ID
        val key: String? = intent.getStringExtra("shortcut_id")
        // 从缓存中取出要处理的对象
        key?.let {
           // 从缓存中取出要处理的对象
            PinnedShortcutRegistry.callbacks.remove(it)?.showResult(ResultAlreadyExists)
        }
    }
}
