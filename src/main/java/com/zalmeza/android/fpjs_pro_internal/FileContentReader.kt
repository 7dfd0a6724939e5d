package com.zalmeza.android.fpjs_pro_internal

import java.io.File

/**
 * The constructor is private, so use the shared instance; each call reads the file again.
 */
internal class FileContentReader private constructor() : () -> String {
    // Reads the whole file as UTF-8 and trims surrounding whitespace.
    override operator fun invoke(): String =
        String(File(Constants.FilePath.resolve()).readBytes(), Charsets.UTF_8).trim()

    companion object {
        val instance = FileContentReader()
    }
}
