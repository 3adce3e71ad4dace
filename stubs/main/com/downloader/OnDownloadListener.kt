// Stand-in for PRDownloader (com.downloader): the callbacks of a download.
package com.downloader

interface OnDownloadListener {

    fun onDownloadComplete()

    fun onError(error: Error?)
}
