package com.drarezo.session.viewer

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.branoro.connect.databinding.PSessionActivityPdfPagerBinding
import com.drarezo.log.MLog
import java.io.File
import java.net.URL

/**
 * The PDF pager the Weex `pdf.showPdf` opens (action `<package>.PdfPagerActivity`): the documents of
 * "urlArray" side by side, each fetched and its pages shown one under the other; the title is the
 * shown document's of "titleArray".
 */
class PdfPagerActivity : AppCompatActivity() {
    lateinit var binding: PSessionActivityPdfPagerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PSessionActivityPdfPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val titles = intent.getStringArrayExtra("titleArray") ?: emptyArray()
        val urls = intent.getStringArrayExtra("urlArray") ?: emptyArray()
        binding.documentTitle.text = titles.firstOrNull()
        binding.recycleView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(binding.recycleView)
        binding.recycleView.adapter = DocumentAdapter(urls)
        binding.recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val shown = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                if (shown in titles.indices) binding.documentTitle.text = titles[shown]
            }
        })
    }

    private inner class DocumentAdapter(private val urls: Array<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = urls.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val pages = LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }
            pages.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return object : RecyclerView.ViewHolder(pages) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val pages = holder.itemView as LinearLayout
            val url = urls[position]
            pages.tag = url
            pages.removeAllViews()
            Thread {
                val file = File(cacheDir, "pdf_pager_$position.pdf")
                val fetched = runCatching { URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } } }
                    .onFailure { MLog.e(it) }.isSuccess
                runOnUiThread { if (fetched && pages.tag == url) render(file, pages) }
            }.start()
        }
    }

    private fun render(file: File, pages: LinearLayout) {
        val width = resources.displayMetrics.widthPixels
        try {
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { fd ->
                PdfRenderer(fd).use { renderer ->
                    for (i in 0 until renderer.pageCount) {
                        renderer.openPage(i).use { page ->
                            val height = maxOf(1, width * page.height / maxOf(1, page.width))
                            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                            bitmap.eraseColor(Color.WHITE)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            pages.addView(ImageView(this).apply { adjustViewBounds = true; setImageBitmap(bitmap) })
                        }
                    }
                }
            }
        } catch (e: Exception) {
            MLog.e(e)
        }
    }
}
