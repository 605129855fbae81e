package com.drarezo.share

import androidx.annotation.DrawableRes

/** One entry of the share sheet: its icon (which also tells the sheet what the entry does) and its text. */
data class McShareAction(@DrawableRes val iconRes: Int, val text: String)
