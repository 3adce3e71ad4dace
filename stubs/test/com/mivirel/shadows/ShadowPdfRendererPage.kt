// Stand-in for a page of the platform's PDF renderer (android.graphics.pdf.PdfRenderer.Page): a Robolectric shadow
// that takes the page's size from the file and draws it into the bitmap with Apache PDFBox.
package com.mivirel.shadows

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import org.apache.pdfbox.rendering.ImageType
import org.apache.pdfbox.rendering.PDFRenderer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

@Implements(PdfRenderer.Page::class)
class ShadowPdfRendererPage {

    private lateinit var renderer: ShadowPdfRenderer
    private var index = 0

    @Implementation
    protected fun __constructor__(outer: PdfRenderer, index: Int) {
        renderer = Shadow.extract(outer)
        this.index = index
    }

    private val mediaBox get() = renderer.document.getPage(index).mediaBox

    @Implementation
    protected fun getIndex(): Int = index

    // Width and height in points, as the platform gives them.
    @Implementation
    protected fun getWidth(): Int = mediaBox.width.toInt()

    @Implementation
    protected fun getHeight(): Int = mediaBox.height.toInt()

    /**
     * destClip, transform and renderMode are ignored here, unlike the platform, which applies
     * them.
     */
    @Implementation
    protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        val image = PDFRenderer(renderer.document)
            .renderImage(index, destination.width / mediaBox.width, ImageType.RGB)
        val width = minOf(image.width, destination.width)
        val height = minOf(image.height, destination.height)
        val pixels = image.getRGB(0, 0, width, height, null, 0, width)
        destination.setPixels(pixels, 0, width, 0, 0, width, height)
    }

    @Implementation
    protected fun close() {
    }
}
