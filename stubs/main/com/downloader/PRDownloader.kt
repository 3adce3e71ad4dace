// Stand-in for PRDownloader (com.downloader), which no registry here serves: only the members the app calls.
package com.downloader

import android.content.Context

object PRDownloader {

    // Nothing to set up: each request opens its own connection.
    fun initialize(context: Context) {
    }

    fun download(url: String, dirPath: String, fileName: String) = DownloadRequestBuilder(url, dirPath, fileName)
}
