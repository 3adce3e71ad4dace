/*
 * Downloads the PDF named by the "pdf_url" and "file_name" intent extras into a pdf_files folder
 * under the external cache directory, then shows it. onCreate checks the extras and the folder,
 * then calls downloadPdfFromInternet, whose completion callback calls showPdfFromFile. On Lollipop
 * and later, showPdfFromFile calls initPdfViewer, which opens a read-only descriptor and builds a
 * PDFAdapter that fills a ViewPager2 with page bitmaps from a PdfBitmapPool; older versions use
 * the PDFView widget instead. If the folder cannot be created, storage permissions are requested
 * and onRequestPermissionsResult retries the folder and the download. The descriptor and adapter
 * are kept in fields so that onDestroy can close them.
 */
package com.mivirel.views

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.github.barteksc.pdfviewer.PDFView
import com.mivirel.R
import com.mivirel.utils.PdfBitmapPool

import java.io.File
import java.io.InputStream

class Orbit16ShowMaterialActivity : AppCompatActivity() {

    internal lateinit var progressBar: ProgressBar
    private lateinit var showPdfPdfViewWV: PDFView

    private var screenHeight = 0
    private var screenWidth = 0

    //for url and filename coming from the intent
    private var pdf_url: String? = null
    private var file_name: String? = null

    //for toolbar
    private lateinit var backIV: ImageView
    private lateinit var fileNameTV: TextView

    //for pdf rendering
    private lateinit var pageViewPager: ViewPager2
    /**
     * Set only by initPdfViewer, and closed in onDestroy. The same descriptor is passed to the
     * PdfRenderer inside the adapter.
     */
    private var parcelFileDescriptor: ParcelFileDescriptor? = null
    private var pdfAdapter: PDFAdapter? = null

    /**
     * Passed to requestPermissions, then matched in onRequestPermissionsResult to tell this
     * request apart from others.
     */
    private val REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1001
    private lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_orbit16_show_material)

        //Initialising XML Components
        sharedPreferences =
            getSharedPreferences("orbit_prefs", Context.MODE_PRIVATE)
        pageViewPager = findViewById(R.id.pageViewPager)
        progressBar = findViewById(R.id.progressBar)
        backIV = findViewById(R.id.backIV)
        fileNameTV = findViewById(R.id.fileNameTV)

        backIV.setOnClickListener {
            onBackPressed()
        }


        // On API 21 and later, the status bar is transparent and content is laid out under it. The
        // pager does not clip its children, so neighbouring pages show in its padding. Up to three
        // pages on each side stay bound off screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
            pageViewPager.let { viewPager ->
                viewPager.clipToPadding = false
                viewPager.clipChildren = false
                viewPager.offscreenPageLimit = 3
            }
        }

        // Get the display metrics
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        screenHeight = displayMetrics.heightPixels
        screenWidth = displayMetrics.widthPixels


        pdf_url = intent.getStringExtra("pdf_url")
        file_name = intent.getStringExtra("file_name")

        // Without a URL there is nothing to load, so the activity closes. The return stops the
        // rest of the setup from running.
        if (pdf_url.isNullOrEmpty()) {
            finish()
            return
        }

        // Uses the last path segment of the URL as the name. For example, "a/b/notes" gives
        // "notes". With no slash, lastIndexOf returns -1, so the substring starts at 0 and the
        // whole URL is used.
        if (file_name.isNullOrEmpty()) {
            file_name =
                pdf_url!!.substring(pdf_url!!.lastIndexOf("/") + 1)//taking file name from url if it is not provided
        }

        fileNameTV.text = file_name

        // PRDownloader has to be initialised before downloadPdfFromInternet calls
        // PRDownloader.download.
        PRDownloader.initialize(applicationContext)
        showPdfPdfViewWV = findViewById(R.id.showPdfPdfViewWV)

        //check first dir/folder available or not if not then create one
        val pdfDirectoryPath = File("${getExternalCacheDir()?.absolutePath}${File.separator}pdf_files")

        // Create the directory if it does not exist
        if (!pdfDirectoryPath.exists() && !pdfDirectoryPath.mkdirs()) {
            checkPermission()
        } else {
            //folder exists or was made

            progressBar.visibility = View.VISIBLE
            //start downloading file
            downloadPdfFromInternet()
        }
    }

    //method to check and ask permission
    private fun checkPermission() {
        // Check if permissions are already granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            // Request permissions
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
            )
        }
    }

    //Callback method for permission
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    //check first dir/folder available or not if not then create one
                    val pdfDirectoryPath = File("${getExternalCacheDir()?.absolutePath}${File.separator}pdf_files")

                    // Create the directory if it does not exist
                    if (pdfDirectoryPath.exists() || pdfDirectoryPath.mkdirs()) {

                        progressBar.visibility = View.VISIBLE
                        //start downloading files
                        downloadPdfFromInternet()
                    }
                } else {
                    // A denied or cancelled request closes the activity.
                    finish()
                }
                return
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    //method to download pdf from internet to local storage
    private fun downloadPdfFromInternet() {
        // Adds the extension to the name. For example, "notes" is saved as "notes.pdf" in the
        // cache folder.
        var fileName = "$file_name.pdf"
        val dirPath = "${getExternalCacheDir()?.absolutePath}${File.separator}pdf_files"

        // pdf_url is not null here, because onCreate finishes the activity before any call when
        // the URL is missing.
        PRDownloader.download(pdf_url!!, dirPath, fileName)
            .build()
            .start(object :OnDownloadListener{
                override fun onDownloadComplete() {
                    // The downloaded file is found again from the same folder and name that were
                    // given to the download.
                    val file = File(dirPath, fileName)
                    progressBar.visibility = View.GONE
                    showPdfFromFile(file)
                }

                // On failure the spinner is hidden and a toast is shown. The activity stays open
                // and shows no document.
                override fun onError(error: com.downloader.Error?) {
                    progressBar.visibility = View.GONE
                    Toast.makeText(
                        this@Orbit16ShowMaterialActivity,
                        "Error in getting file from internet!",
                        Toast.LENGTH_LONG
                    ).show()
                }

            })
    }


    //actual method to show the pdf downloaded from the internet
    internal fun showPdfFromFile(file: File) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val pageMarginPx =
                resources.getDimensionPixelOffset(R.dimen.pageMargin)
            val offsetPx =
                resources.getDimensionPixelOffset(R.dimen.offset)
            // position is how far the page is from the current page, measured in page widths. Each
            // page is moved back by (2 × offsetPx + pageMarginPx) per unit of position, so
            // neighbours slide in toward the centre. For example, with offsetPx 20 and
            // pageMarginPx 10, the page at position 1 moves by -50 px and the page at position -1
            // by +50 px.
            pageViewPager.setPageTransformer { page, position ->
                val viewPager = page.parent.parent as ViewPager2
                val offset = position * -(2 * offsetPx + pageMarginPx)
                if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    // In right-to-left layouts the pages are laid out in reverse order, so the
                    // shift is reversed too.
                    if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL
                    ) {
                        page.translationX = -offset
                    } else {
                        page.translationX = offset
                    }
                } else {
                    page.translationY = offset
                }
            }
            initPdfViewer(file)
        } else {
            // Older versions hide the pager and load the whole file into PDFView. It opens at page
            // 0 with no password, scrolls vertically and reports page errors in a toast.
            pageViewPager.visibility = View.GONE
            showPdfPdfViewWV.visibility = View.VISIBLE
            showPdfPdfViewWV.fromFile(file).password(null).defaultPage(0)
                .enableSwipe(true).swipeHorizontal(false)
                .enableDoubletap(true)
                .onPageError { page, _ ->
                    Toast.makeText(this, "Error at page: $page", Toast.LENGTH_LONG).show()
                }.load()
        }
    }

    fun initPdfViewer(pdfFile: File) {
        try {
            pageViewPager.visibility = View.VISIBLE
            showPdfPdfViewWV.visibility = View.GONE
            // Opening the descriptor or building the renderer can throw, for example if the file
            // is missing or not a valid PDF. The catch below handles both cases.
            parcelFileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
            pdfAdapter =
                PDFAdapter(parcelFileDescriptor!!, this)

            pageViewPager.adapter = pdfAdapter
        } catch (e: Exception) {
            // Drop the file that could not be opened.
            pdfFile.delete()
        }
    }

    /**
     * Shows one pager item per PDF page. Each bound item takes its bitmap from a PdfBitmapPool
     * built from this renderer, the ARGB_8888 config and the screen density.
     */
    inner class PDFAdapter(
        pdfParcelDescriptor: ParcelFileDescriptor,
        context: Context
    ) : RecyclerView.Adapter<PDFAdapter.PDFPageViewHolder>() {

        // Initialize the PDF renderer with the provided parcel descriptor.
        private val pdfRenderer = PdfRenderer(pdfParcelDescriptor)

        // Bitmap pool to manage bitmap resources.
        private var bitmapPool: PdfBitmapPool? = PdfBitmapPool(
            pdfRenderer,
            Bitmap.Config.ARGB_8888, context.resources.displayMetrics.densityDpi
        )

        override fun getItemCount(): Int = pdfRenderer.pageCount

        override fun onBindViewHolder(holder: PDFPageViewHolder, position: Int) = holder.bind(position)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PDFPageViewHolder =
            PDFPageViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_orbit16_show_material, parent, false)
            )

        // Clear the PDF renderer and release bitmap resources.
        fun clear() {
            pdfRenderer.close()
            bitmapPool?.bitmaps?.clear()
        }

        // Define the ViewHolder class for individual PDF pages.
        inner class PDFPageViewHolder(
            val view: View,
        ) : RecyclerView.ViewHolder(view) {

            /**
             * Items are reused by the pager, so the ImageView is looked up and its bitmap replaced
             * on every bind.
             */
            fun bind(pagePosition: Int) {
                // Find the ImageView within the ViewHolder.
                val imageView = view.findViewById<ImageView>(R.id.pageImgView)

                // Set the bitmap for the current page from the bitmap pool.
                imageView.setImageBitmap(bitmapPool!!.getPage(pagePosition))

                // Trigger loading of additional pages in the background.
                bitmapPool!!.loadMore(pagePosition)
            }
        }
    }

    // Extension function to copy InputStream data to a File.
    fun File.copyInputStreamToFile(inputStream: InputStream) {
        this.outputStream().use { outputStream ->
            inputStream.copyTo(outputStream)
        }
    }

    /**
     * The descriptor is closed first, then the adapter's renderer and bitmaps are cleared. Both
     * calls are null-checked, so nothing happens if the viewer was never opened.
     */
    override fun onDestroy() {
        super.onDestroy()
        parcelFileDescriptor?.close()
        pdfAdapter?.clear()
    }
}
