/*
 * Hosts the camera flow's navigation fragments full screen and reports how the user left it. Setup
 * depends on MxCameraManager.builder being set before launch; without it the activity shows a
 * toast and closes at once. Back presses report a cancel code to the builder's listener, chosen by
 * the current fragment. Volume-down presses are rebroadcast locally for other components to
 * handle.
 */
package com.drarezo.camerax

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation
import app.camera.util.FileUtils2
import app.camera.util.LogUtils
import com.drarezo.camerax.databinding.ActivityMxCameraBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MxCameraActivity : AppCompatActivity() {
    internal fun finishActivity(){
        // On Android 10 exactly, the activity closes through finishAfterTransition; other versions
        // call finish directly.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.Q){
            finishAfterTransition()
        }else{
            finish()
        }
    }

    override fun onBackPressed() {
        val destination = Navigation.findNavController(this, R.id.fragment_container).currentDestination
        // Only the camera and sketch screens report a cancel; from any other destination the
        // activity closes without calling the listener.
        if (destination?.id == R.id.camera_fragment) {
            MxCameraManager.builder?.listener?.onFailed(MxCameraError.USER_CANCEL_CAPTURE)
        } else if (destination?.id == R.id.sketch_fragment) {
            MxCameraManager.builder?.listener?.onFailed(MxCameraError.USER_CANCEL_SKETCH)
        }
        finishActivity()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //PORTRAIT=1 LANDSCAPE=2
        LogUtils.logInfo("newConfig(PORTRAIT=1 LANDSCAPE=2)：" + newConfig.orientation)
    }

    private lateinit var activityMainBinding: ActivityMxCameraBinding

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityMainBinding = ActivityMxCameraBinding.inflate(layoutInflater)
        setContentView(activityMainBinding.root)
        // Checked before hideSystemUI and any other use of the builder; returning stops onCreate
        // here.
        if(MxCameraManager.builder==null){
            LogUtils.logError("MxCameraManager builder is null")
            Toast.makeText(this,R.string.mx_camera_builder_error,Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        hideSystemUI()
        // Logging the builder and clearing expired files run on the IO dispatcher, so file work
        // stays off the main thread and is tied to this activity's lifecycle.
        lifecycleScope.launch(Dispatchers.IO){
            LogUtils.logInfo(MxCameraManager.builder.toString())
            LogUtils.logInfo("deleteCache ${Thread.currentThread().name}")
            FileUtils2.clearExpiredFiles()
        }
        LogUtils.logInfo("onCreate")
    }

    /** Draws behind the system bars and hides them; they show transiently on swipe. */
    private fun hideSystemUI() {
        // Each step is wrapped separately, so a failure in one still lets the other run; any
        // exception is dropped.
        runCatching {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        runCatching {
            WindowInsetsControllerCompat(window, activityMainBinding.fragmentContainer).let { controller ->
                controller.hide(WindowInsetsCompat.Type.systemBars())
                controller.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if(keyCode==KeyEvent.KEYCODE_VOLUME_DOWN){
            // Volume down is consumed here and never reaches the system volume control. Receivers
            // registered for this action get the key code as an extra.
            val intent = Intent("key_event_action")
            intent.putExtra("key_event_extra", keyCode)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
