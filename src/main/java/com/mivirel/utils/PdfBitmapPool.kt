package com.mivirel.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer

// Renders the pages of a PDF into bitmaps at the screen's density and keeps those beside the last page reached, by page index.
class PdfBitmapPool(
    private val pdfRenderer: PdfRenderer,
    private val config: Bitmap.Config,
    private val densityDpi: Int
) {

    val bitmaps = HashMap<Int, Bitmap>()

    fun getPage(index: Int): Bitmap = bitmaps.getOrPut(index) { renderPage(index) }

    // Drops the pages away from index and renders the pages next to it ahead of need.
    fun loadMore(index: Int) {
        // With index 2, only keys 1 to 3 stay. Removing a key from keys removes its entry from the
        // map.
        bitmaps.keys.retainAll { it in index - PAGES_AHEAD..index + PAGES_AHEAD }
        for (i in index - PAGES_AHEAD..index + PAGES_AHEAD) {
            if (i in 0 until pdfRenderer.pageCount) getPage(i)
        }
    }

    // A PDF page is measured in points, 72 to the inch.
    private fun renderPage(index: Int): Bitmap = pdfRenderer.openPage(index).use { page ->
        val bitmap = Bitmap.createBitmap(page.width * densityDpi / 72, page.height * densityDpi / 72, config)
        // The size above truncates: 200 points at 480 dpi give 96000 / 72 = 1333 pixels. A new
        // bitmap starts transparent and render draws only the page's content, so this fills the
        // blank areas with white.
        bitmap.eraseColor(Color.WHITE)
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        bitmap
    }

    companion object {
        private const val PAGES_AHEAD = 1
    }
}
