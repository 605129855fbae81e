/*
 * Shows a developer-mode screen listing the actions from DeveloperBean in a fixed five-column
 * grid. The same column count configures the layout manager, the spacing decoration and the
 * adapter, while the item count is passed to the decoration. start launches it from any context.
 */
package com.drarezo.dev

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.base.BaseActivity
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.widget.dialog.McTipsDialogDelegate
import com.branoro.ConnectApplication
import com.branoro.connect.R

class DevActivity : BaseActivity<ConnectApplication>(){

    lateinit var recyclerView: RecyclerView

    /**
     * Shared by all three grid collaborators, so changing it here keeps them consistent.
     */
    val column = 5
    override fun getTipsDialogDelegate(): TipsDialogDelegate {
        return McTipsDialogDelegate(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dev)
        // The id comes from a different R package than the layout.
        recyclerView = findViewById(com.longi.meixin.product.R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = GridLayoutManager(this, column)
        val data = DeveloperBean.getActions(this)
        recyclerView.addItemDecoration(DevGridDecoration(context = this, column = column, count = data.size))
        recyclerView.adapter = DevGridAdapter(this, data, column)

        setToolbarTitle("开发者模式")
    }

    companion object {

        fun start(context: Context){
            val intent = Intent(context, DevActivity::class.java)
            // NEW_TASK lets non-Activity contexts, such as an Application, start this screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
