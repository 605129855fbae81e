package com.drarezo.dev

import android.view.View
import com.branoro.model.DeveloperModeAction

/**
 * Runs a grid cell's action with the cell's context.
 */
class DevGridItemClickListener(private val holder: DevGridHolder, private val item: DeveloperModeAction) : View.OnClickListener {
    override fun onClick(v: View?) {
        item.action(holder.itemView.context)
    }
}
