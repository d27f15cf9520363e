/*
 * A WorkManager job downloads the URL from its input data to a file path also given there,
 * publishing percentage progress. A first instrumented connection is used only to read the content
 * length. The bytes come from a second stream opened on the same URL and are written in 1024-byte
 * chunks. The streams are held in fields so the finally block can close them on both success and
 * failure. Any exception returns Result.failure.
 */
package com.privalix.androidnativermg.downloader

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.net.URLConnection

class DownloadWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters) {

    companion object {
        const val TAG = "DownloadWorker"
        const val DOWNLOAD_URL = "download_url"
        const val DOWNLOAD_TARGET = "download_target"
        const val PROGRESS = "Progress"
    }

    private var input: InputStream? = null
    private var output: OutputStream? = null

    override suspend fun doWork(): Result {

        return try {
            // A missing input key gives null here, and the resulting exception ends in
            // Result.failure.
            val url = URL(inputData.getString(DOWNLOAD_URL))
            val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
            // Identity encoding asks the server not to compress, so the content length counts the
            // same bytes that are read.
            connection.setRequestProperty("Accept-Encoding", "identity")
            connection.connect()

            val fileLength = connection.contentLength

            input = BufferedInputStream(FirebasePerfUrlConnection.openStream(url))
            output = FileOutputStream(inputData.getString(DOWNLOAD_TARGET))

            val data = ByteArray(1024)
            var total: Long = 0
            var count: Int
            var lastUpdate = 0
            while (input!!.read(data).also { count = it } != -1) {
                total += count
                // For example, 512 bytes read of 2048 gives 25.
                val progress: Int = (total * 100 / fileLength).toInt()
                // Progress is published only while it is 0 or when the percentage rises, so there
                // is about one update per percent.
                if (progress == 0 || progress > lastUpdate) {
                    val outputData = workDataOf(PROGRESS to progress)
                    setProgress(outputData)
                    lastUpdate = progress
                }
                output!!.write(data, 0, count)
            }

            return Result.success()

        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure()

        } finally {
            closeStreams()
        }
    }

    private fun closeStreams() {
        try {
            output?.flush()
            output?.close()
            input?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
