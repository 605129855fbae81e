/*
 * Shows the PDF documents from the intent's "urlArray" in a horizontal list that snaps to one
 * document at a time. Binding a position starts a thread that downloads its URL into the cache
 * directory. Back on the UI thread, that position's inner vertical list gets a PdfPageAdapter
 * built from the file at the screen width. The title follows the fully visible document through
 * "titleArray". Each adapter created is kept so it can be closed when its list is rebound or the
 * activity is destroyed.
 */
package com.drarezo.session.viewer

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.branoro.connect.databinding.PSessionActivityPdfPagerBinding
import com.drarezo.log.MLog
import com.drarezo.viewer.PdfPageAdapter
import java.io.File
import java.net.URL

/**
 * The PDF pager the Weex `pdf.showPdf` opens (action `<package>.PdfPagerActivity`): the documents of
 * "urlArray" side by side, each fetched and its pages shown one under the other, each page rendered
 * as it scrolls into view; the title is the shown document's of "titleArray".
 */
class PdfPagerActivity : AppCompatActivity() {
    lateinit var binding: PSessionActivityPdfPagerBinding
    /**
     * Holds the page adapters currently set on document lists. Each one is closed and removed when
     * its list is rebound, and those left over are closed on destroy.
     */
    private val opened = mutableListOf<PdfPageAdapter>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PSessionActivityPdfPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val titles = intent.getStringArrayExtra("titleArray") ?: emptyArray()
        val urls = intent.getStringArrayExtra("urlArray") ?: emptyArray()
        binding.documentTitle.text = titles.firstOrNull()
        binding.recycleView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Makes each fling settle with exactly one document filling the screen.
        PagerSnapHelper().attachToRecyclerView(binding.recycleView)
        binding.recycleView.adapter = DocumentAdapter(urls)
        binding.recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // This is -1 while no item is completely visible, for example mid-scroll. The
                // range check then leaves the title unchanged, as it also does when titleArray is
                // shorter than urlArray.
                val shown = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                if (shown in titles.indices) binding.documentTitle.text = titles[shown]
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        opened.forEach { it.close() }
    }

    private inner class DocumentAdapter(private val urls: Array<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = urls.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val pages = RecyclerView(parent.context).apply { layoutManager = LinearLayoutManager(parent.context) }
            pages.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return object : RecyclerView.ViewHolder(pages) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val pages = holder.itemView as RecyclerView
            val url = urls[position]
            // The tag records which URL this recycled list now belongs to. A download that
            // finishes after the holder was rebound to another document is then not rendered into
            // it.
            pages.tag = url
            (pages.adapter as? PdfPageAdapter)?.let { opened.remove(it); it.close() }
            // Cleared so the list does not keep showing the previous document's pages while the
            // new one downloads.
            pages.adapter = null
            Thread {
                // The cache file is named by position, so rebinding the same position overwrites
                // the earlier download.
                val file = File(cacheDir, "pdf_pager_$position.pdf")
                val fetched = runCatching { URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } } }
                    .onFailure { MLog.e(it) }.isSuccess
                // Renders only when the download succeeded and the list still carries this URL. A
                // failed fetch is logged and leaves the list empty.
                runOnUiThread { if (fetched && pages.tag == url) render(file, pages) }
            }.start()
        }
    }

    private fun render(file: File, pages: RecyclerView) {
        val width = resources.displayMetrics.widthPixels
        try {
            // Pages are laid out at the screen width in pixels. If building the adapter throws,
            // the error is logged and the list stays empty.
            pages.adapter = PdfPageAdapter(file, width).also { opened.add(it) }
        } catch (e: Exception) {
            MLog.e(e)
        }
    }
}
