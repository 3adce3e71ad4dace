/*
 * Serves a generated three-page PDF and a body that is not a PDF from a local HTTP server, then
 * checks how the material screen downloads, stores and shows them. The download runs on its own
 * thread and reports back through the main looper, so each case polls with waitFor. Page bitmaps
 * are checked for size at the display density and for drawn pixels, and PdfBitmapPool's window of
 * kept pages is checked directly. Other cases cover a 404, a file that cannot be opened and a
 * missing URL.
 */
package com.mivirel.views

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.pdf.PdfRenderer
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.mivirel.R
import com.mivirel.utils.PdfBitmapPool
import com.sun.net.httpserver.HttpServer
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class Orbit16ShowMaterialActivityTest {

    /**
     * Created and started before each test and stopped after it.
     */
    private lateinit var server: HttpServer
    private lateinit var baseUrl: String

    // Three pages of different sizes, in points.
    private fun pdf(): ByteArray = PDDocument().use { document ->
        for (size in listOf(PDRectangle(200f, 300f), PDRectangle(300f, 150f), PDRectangle(100f, 100f))) {
            val page = PDPage(size)
            document.addPage(page)
            // Fills a 50-point square from (10, 10) measured from the bottom-left, PDF's origin;
            // on the 300-point-high first page it spans y 240 to 290 from the top.
            PDPageContentStream(document, page).use { it.addRect(10f, 10f, 50f, 50f); it.fill() }
        }
        // Saves the document into memory and returns its bytes.
        ByteArrayOutputStream().also { document.save(it) }.toByteArray()
    }

    @Before
    fun serve() {
        val bytes = pdf()
        // Port 0 lets the system pick a free port, read back into baseUrl below.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = mapOf("/files/notes.pdf" to bytes, "/files/broken.pdf" to "not a pdf".toByteArray())[exchange.requestURI.path]
            // Only these two paths have a body; any other path, such as missing.pdf, gets a 404.
            if (body != null) {
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            } else {
                // A length of −1 declares that no body follows.
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
        }
        server.start()
        baseUrl = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stop() = server.stop(0)

    private fun start(extras: Intent.() -> Unit): Orbit16ShowMaterialActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), Orbit16ShowMaterialActivity::class.java).apply(extras)
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(Orbit16ShowMaterialActivity::class.java, intent).setup().get()
    }

    // Lets the download thread finish and its result reach the main thread.
    private fun waitFor(done: () -> Boolean) {
        // Gives up after 10 s and leaves the caller's assertions to report the failure.
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            // Sleeping gives the real download thread time to run, and idling the looper for 20 ms
            // delivers whatever it posted.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    @Test
    fun downloadsThePdfAndPagesThroughIt() {
        val activity = start { putExtra("pdf_url", "$baseUrl/files/notes.pdf").putExtra("file_name", "notes") }
        assertEquals("notes", activity.findViewById<TextView>(R.id.fileNameTV).text.toString())
        val progressBar = activity.findViewById<ProgressBar>(R.id.progressBar)
        waitFor { progressBar.visibility == View.GONE }

        // The file lands under the external cache dir as pdf_files/ plus file_name and .pdf.
        val file = File(activity.externalCacheDir, "pdf_files/notes.pdf")
        assertTrue(file.isFile)
        assertEquals(View.GONE, progressBar.visibility)
        val pager = activity.findViewById<ViewPager2>(R.id.pageViewPager)
        // One pager item for each of the three PDF pages.
        assertEquals(3, pager.adapter!!.itemCount)
        // The ViewPager2's child is its RecyclerView; the first page's holder can appear only
        // after more layout passes.
        waitFor { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0) != null }
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        val bitmap = (page.findViewById<ImageView>(R.id.pageImgView).drawable as BitmapDrawable).bitmap
        val dpi = activity.resources.displayMetrics.densityDpi
        // Size is points × dpi / 72 with integer division: at 160 dpi, 200 × 160 / 72 = 444 and
        // 300 × 160 / 72 = 666.
        assertEquals(200 * dpi / 72, bitmap.width)
        assertEquals(300 * dpi / 72, bitmap.height)
        // (35, 265) in points from the top lies inside the filled square; (150, 100) lies outside
        // it, on the white the page is erased to first.
        assertEquals(Color.BLACK, bitmap.getPixel(35 * dpi / 72, 265 * dpi / 72))
        assertEquals(Color.WHITE, bitmap.getPixel(150 * dpi / 72, 100 * dpi / 72))

        // Paging on keeps only the pages beside the one reached.
        val pool = PdfBitmapPool(PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)), Bitmap.Config.ARGB_8888, dpi)
        // At page 0 the pool keeps pages 0 and 1; at page 2 the window 1..3 drops 0, keeps 1,
        // renders 2 and skips 3, which is past the last page.
        pool.loadMore(0)
        pool.loadMore(2)
        assertEquals(setOf(1, 2), pool.bitmaps.keys)
    }

    @Test
    fun aFailedDownloadShowsTheErrorAndTheNameComesFromTheUrl() {
        val activity = start { putExtra("pdf_url", "$baseUrl/files/missing.pdf") }
        // Without file_name, the name shown is the URL's last path segment.
        assertEquals("missing.pdf", activity.findViewById<TextView>(R.id.fileNameTV).text.toString())
        // The 404 fails the download, and the screen reports that with this toast.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Error in getting file from internet!", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.findViewById<ProgressBar>(R.id.progressBar).visibility)
    }

    @Test
    fun aFileThatCannotBeOpenedIsDeleted() {
        // broken.pdf downloads fine but is not a PDF; the screen hides the progress bar and
        // deletes the stored file.
        val activity = start { putExtra("pdf_url", "$baseUrl/files/broken.pdf").putExtra("file_name", "broken") }
        val progressBar = activity.findViewById<ProgressBar>(R.id.progressBar)
        waitFor { progressBar.visibility == View.GONE }
        assertEquals(View.GONE, progressBar.visibility)
        assertFalse(File(activity.externalCacheDir, "pdf_files/broken.pdf").exists())
    }

    @Test
    fun finishesWithoutAUrl() {
        // With no pdf_url the screen finishes at once.
        assertTrue(start { putExtra("file_name", "notes") }.isFinishing)
    }
}
