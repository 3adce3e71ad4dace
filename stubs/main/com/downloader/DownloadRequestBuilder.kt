// Stand-in for PRDownloader (com.downloader): the builder that PRDownloader.download returns.
package com.downloader

class DownloadRequestBuilder(private val url: String, private val dirPath: String, private val fileName: String) {

    fun build() = DownloadRequest(url, dirPath, fileName)
}
