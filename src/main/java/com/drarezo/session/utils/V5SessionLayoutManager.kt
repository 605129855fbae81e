package com.drarezo.session.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The session list's vertical layout. */
class V5SessionLayoutManager(context: Context?) : LinearLayoutManager(context)
