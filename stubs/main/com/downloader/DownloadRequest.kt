// Stand-in for PRDownloader (com.downloader): an HTTP GET of the url into dirPath/fileName off the main thread,
// then onDownloadComplete, or onError when the download fails, on the main thread.
package com.downloader

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class DownloadRequest(private val url: String, private val dirPath: String, private val fileName: String) {

    /**
     * Returns nothing, unlike PRDownloader's start, which returns the download id.
     */
    fun start(listener: OnDownloadListener) {
        val mainHandler = Handler(Looper.getMainLooper())
        Thread {
            val file = File(dirPath, fileName)
            val done = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    if (connection.responseCode !in 200..299) throw IOException("HTTP ${connection.responseCode}")
                    file.parentFile?.mkdirs()
                    connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
                } finally {
                    connection.disconnect()
                }
                true
            } catch (e: Exception) {
                file.delete()
                false
            }
            mainHandler.post { if (done) listener.onDownloadComplete() else listener.onError(Error()) }
        }.start()
    }
}
