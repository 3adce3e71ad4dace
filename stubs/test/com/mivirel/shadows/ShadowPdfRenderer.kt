// Stand-in for the platform's PDF renderer (android.graphics.pdf.PdfRenderer), which throws in Robolectric on SDK 35:
// a Robolectric shadow, registered for every run in robolectric.properties, that hands the work to Apache PDFBox.
package com.mivirel.shadows

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.FileInputStream

@Implements(PdfRenderer::class)
class ShadowPdfRenderer {

    @RealObject
    private lateinit var realRenderer: PdfRenderer

    lateinit var document: PDDocument

    // Reads the file without closing it: the descriptor stays its caller's.
    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        document = Loader.loadPDF(FileInputStream(input.fileDescriptor).readBytes())
    }

    @Implementation
    protected fun getPageCount(): Int = document.numberOfPages

    /**
     * Opens a page while another is open, where the platform throws IllegalStateException.
     */
    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
        PdfRenderer.Page::class.java,
        ClassParameter.from(PdfRenderer::class.java, realRenderer),
        ClassParameter.from(Int::class.javaPrimitiveType, index)
    )

    @Implementation
    protected fun close() {
        document.close()
    }
}
