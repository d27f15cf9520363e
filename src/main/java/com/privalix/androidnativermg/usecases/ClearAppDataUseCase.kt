/*
 * Deletes the cache directory recursively, then clears shared preferences, returning false on any
 * failure or exception.
 */
package com.privalix.androidnativermg.usecases

import android.content.Context
import com.privalix.androidnativermg.koin.provideSharedPreferences
import java.io.File

class ClearAppDataUseCase(private val context: Context) {

    fun clearCache(): Boolean = try {
        // The && skips clearing preferences when any cache file fails to delete.
        deleteDir(context.cacheDir) && clearSharedPreferences()
    } catch (exception: Exception) {
        exception.printStackTrace()
        false
    }

    private fun clearSharedPreferences(): Boolean =
        provideSharedPreferences(context)
            .edit()
            .clear()
            .apply()
            .let { true }

    private fun deleteDir(directory: File?): Boolean {
        return if (directory != null && directory.isDirectory) {
            // A directory is removed only after every child is; a null listing or any failed child
            // yields false.
            directory.list()?.all { deleteDir(File(directory, it)) }?.takeIf { it }
                ?.let { directory.delete() } ?: false
        } else if (directory != null && directory.isFile) {
            directory.delete()
        } else false
    }
}
