package com.drarezo.session.viewer

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** The list a PDF's pages are shown in (p_session_activity_pdf_pager). */
class PdfRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs)
