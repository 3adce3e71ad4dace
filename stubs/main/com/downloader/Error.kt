// Stand-in for PRDownloader (com.downloader): what onError hands over when a download fails.
package com.downloader

/**
 * No detail, unlike PRDownloader's Error, which tells server from connection errors.
 */
class Error
