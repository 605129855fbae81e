/*
 * Shows a favorited image full screen and lets the user forward, save or optionally delete it. The
 * Favorite arrives as an intent extra in onCreate and must be set before loadImage or any button
 * handler reads it. For an IMMessage favorite whose original file is not on disk, a thumbnail is
 * shown first. A download button then shows the file size, starts the download and follows its
 * progress through IMFileEvent posts on RxBus, replacing the thumbnail once the download is done.
 * Other favorites are shown by parsing their serialized value as a URI.
 */
package com.drarezo.favorites

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.transition.Transition
import android.transition.TransitionInflater
import android.util.Pair
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.drarezo.base.StatusBarUtil
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.decorate.WaterMarkHelper
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.imfile.api.IMFileEvent
import com.drarezo.log.MLog
import com.drarezo.session.widget.ImageOptionButton
import com.drarezo.session.widget.biv.BigImageViewer
import com.drarezo.session.widget.biv.loader.ImageLoader
import com.drarezo.session.widget.biv.loader.ImageOptions
import com.drarezo.session.widget.biv.loader.glide.GlideImageLoader
import com.drarezo.session.widget.biv.loader.glide.GlideImageViewFactory
import com.drarezo.session.widget.biv.view.BigImageView
import com.drarezo.util.FileUtils
import com.drarezo.util.ToastUtils
import com.drarezo.widget.McButton
import com.branoro.activity.McBaseActivity
import com.branoro.bean.UserAppAccess
import com.branoro.connect.R
import com.branoro.glide.McUri
import com.branoro.glide.model.IMUriLoader
import com.drarezo.util.RxBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.util.file.FileMessageUtil
import java.io.File
import java.util.Locale

class FavoritePhotoPreviewActivity : McBaseActivity() {

    /**
     * Assigned from EXTRA_FAVORITE in onCreate; every later method and listener reads it, so
     * touching it before that point throws UninitializedPropertyAccessException.
     */
    lateinit var favorite: Favorite

    override fun hasActionbar(): Boolean {
        return false
    }


    override fun initStatusBar() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setDarkMode(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window transition is set before setContentView and only on API 21+, matching the
            // guard in start and startForResult that requests the scene transition.
            val transition = TransitionInflater.from(this).inflateTransition(R.transition.subsampling_scale_image_transition)
            window.sharedElementEnterTransition = transition

            //监听 & 动画结束时主动显示gif
            window.sharedElementEnterTransition.addListener(object : Transition.TransitionListener {
                // Once the shared element has settled, a GIF shown in the inner ImageView is made
                // visible with the restart flag set.
                override fun onTransitionEnd(transition: Transition?) {
                    val bigImageView = findViewById<BigImageView>(R.id.image_view)
                    if (bigImageView.innerImageView is ImageView) {
                        val imageView = bigImageView.innerImageView as ImageView
                        if (imageView.drawable is GifDrawable) {
                            (imageView.drawable as GifDrawable).setVisible(true, true)
                        }
                    }
                    // The listener removes itself, so the GIF start runs once for this activity
                    // and not again for later runs of the same transition object.
                    window.sharedElementEnterTransition.removeListener(this)
                }

                override fun onTransitionCancel(transition: Transition?) {
                }

                override fun onTransitionPause(transition: Transition?) {
                }

                override fun onTransitionResume(transition: Transition?) {
                }

                override fun onTransitionStart(transition: Transition?) {
                }
            })

        }
        // The loader is built from the application context, not from this activity.
        BigImageViewer.initialize(GlideImageLoader.with(applicationContext))
        setContentView(R.layout.p_favorites_activity_photo_preview)
        // This name must equal the one paired with the launching view in start and startForResult,
        // or the image will not animate between the screens.
        ViewCompat.setTransitionName(findViewById<View>(R.id.image_view), TRANSITION_IMAGE)
        // A missing or non-Favorite extra makes this cast throw, so callers must use start or
        // startForResult.
        favorite = intent.getParcelableExtra<Parcelable>(EXTRA_FAVORITE) as Favorite

        // The default is true, so startForResult, which never puts EXTRA_CAN_DELETE, always offers
        // delete.
        val bindArrays =
                if (intent.getBooleanExtra(EXTRA_CAN_DELETE, true)) {
                    intArrayOf(R.string.photo_view_action_more_transfer, R.string.photo_view_action_more_save, R.string.photo_view_action_more_delete)
                } else {
                    intArrayOf(R.string.photo_view_action_more_transfer, R.string.photo_view_action_more_save)
                }

        findViewById<ImageOptionButton>(R.id.more_btn).bind(
                this@FavoritePhotoPreviewActivity,
                {
                    // The supplier runs when the menu needs it. The second value is true while the
                    // download button is visible, that is, while the original is not yet on disk.
                    // The !! throws if serial() returns null.
                    val message = favorite.serial()!!
                    Pair(message, findViewById<McButton>(R.id.download_btn).visibility == View.VISIBLE)
                },
                null,
                *bindArrays
        )
        // The observer is bound to the lifecycle. Each access refresh that allows watermarks
        // renders one over the image and passes the resulting drawable to the options button.
        UserAppAccess.addObserver(lifecycle, object : UserAppAccess.Observer {
            override fun refreshAccess() {
                if (UserAppAccess.hasImageWaterMark()) {
                    WaterMarkHelper.renderImageMark(findViewById<BigImageView>(R.id.image_view), object : WaterMarkHelper.Callback {
                        override fun onDone(render: View?, drawable: Drawable?) {
                            findViewById<ImageOptionButton>(R.id.more_btn).setWaterDrawable(drawable)
                        }
                    })
                }
            }
        })


        findViewById<ImageOptionButton>(R.id.more_btn).setOnForwardListener { transfer() }
        findViewById<ImageOptionButton>(R.id.more_btn).setOnDeleteListener { delete() }

        // A tap leaves through back handling, so the shared-element return runs. A long press
        // opens the same menu as the options button.
        findViewById<BigImageView>(R.id.image_view).setOnClickListener { onBackPressed() }
        findViewById<BigImageView>(R.id.image_view).setOnLongClickListener { findViewById<ImageOptionButton>(R.id.more_btn).performClick() }




        // Together with tap-to-retry, a failed load shows a reload image that the user can tap to
        // load again.
        findViewById<BigImageView>(R.id.image_view).failureImage = ContextCompat.getDrawable(context, com.branoro.wrap.R.drawable.wrap_default_image_reload)
        findViewById<BigImageView>(R.id.image_view).setTapToRetry(true)
        findViewById<BigImageView>(R.id.image_view).setImageViewFactory(GlideImageViewFactory())
        // Only onStart and onFinish act: they show the progress bar and hide it again for each
        // load.
        findViewById<BigImageView>(R.id.image_view).setImageLoaderCallback(object : ImageLoader.Callback {
            override fun onStart() {
                findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
            }

            override fun onFinish() {
                findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            }

            override fun onSuccess(image: File?) {

            }

            override fun onCacheHit(imageType: Int, image: File?) {

            }

            override fun onCacheMiss(imageType: Int, image: File?) {
            }

            override fun onProgress(progress: Int) {
            }

            override fun onFail(error: Exception?) {
            }
        })


        findViewById<BigImageView>(R.id.image_view).setInitScaleType(9)

        // This runs last so that the loader callback and click listeners are in place before the
        // first load starts.
        loadImage()

    }

    private fun loadImage() {
        // serial() is called again in each branch instead of being kept, so it must return the
        // same kind of object every time.
        when (favorite.serial()) {
            is IMMessage -> {
                val message = favorite.serial() as IMMessage

                // bindToLifecycle is placed before observeOn, so the result is dropped if the
                // activity is destroyed during the disk check.
                Observable.fromCallable { FileMessageUtil.isLocalFile(message) } //计算原图是否下载好
                        .subscribeOn(Schedulers.io())
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            val button = findViewById<McButton>(R.id.download_btn)
                            if (!it) { //如果原图没有下载好
                                // The thumbnail request is the original IM URI plus thum=1, and
                                // the message is passed in the options for IMUriLoader.
                                val thumImageUrl: Uri = McUri.toImUri(message).appendQueryParameter("thum", "1").build()
                                findViewById<BigImageView>(R.id.image_view)
                                        .showImage(thumImageUrl, ImageOptions().set(IMUriLoader.MSG, message))
                                button.text = String.format(getString(R.string.check_origin_photo_tip), FileUtils.byte2FitMemorySize(ImMessageFileHelper.elementFile(message).fSize))
                                // The click listener stays on the button after errors, so the user
                                // can tap again to restart the download.
                                button.setOnClickListener(RetryClickListener(this, it))
                                // The subscription is made only when the original is missing,
                                // which is at most once per onCreate.
                                subscribeFileState(message)
                            } else {
                                val imageUrl = McUri.toImUri(message).build()
                                findViewById<BigImageView>(R.id.image_view).showImage(imageUrl, ImageOptions().set(IMUriLoader.MSG, message))
                            }
                            // This visibility is what the options menu supplier reads to tell
                            // whether the original is local.
                            button.visibility = if (it) View.GONE else View.VISIBLE
                        }, {
                            // On failure only a log line is written: no image is requested and the
                            // button keeps its layout visibility.
                            MLog.e("Check file exist error:" + it.message)
                        })
            }
            else -> {
                // Non-message favorites are displayed by parsing their serialized toString() as a
                // URI, with no extra options.
                findViewById<BigImageView>(R.id.image_view).showImage(Uri.parse(favorite.serial().toString()), null)
            }
        }
    }

    /**
     * As an inner class it reads the activity's favorite and views. The cast to IMMessage holds
     * because the listener is only installed in the IMMessage branch of loadImage.
     */
    inner class RetryClickListener(val context: Context, val exists: Boolean) : View.OnClickListener {


        override fun onClick(v: View?) {
            // The label is reset to "0%" at once; later values come from the IMFileEvent stream.
            findViewById<McButton>(R.id.download_btn).setText(String.format(Locale.getDefault(), "%d%%", 0))
            val message = favorite.serial() as IMMessage
            ImMessageFileHelper.download(message, null)
        }
    }


    /**
     * Events are handled only if the request tag is an IMMessage whose tag equals true and whose
     * mid matches msg.mid. Downloads of other messages therefore leave this screen unchanged.
     */
    internal fun subscribeFileState(msg: IMMessage) {
        RxBus.getDefault()
                .toObservable(IMFileEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe({
                    val request = it.request
                    if (request.tag as IMMessage? != null) {
                        if (request.tag != null && (request.tag as IMMessage?)!!.tag == true) {
                            if (TextUtils.equals(msg.mid, (request.tag as IMMessage?)!!.mid)) {
                                when (it.state) {
                                    IMFileEvent.STATE.PRE -> {
                                        findViewById<McButton>(R.id.download_btn).setText("0%")
                                    }
                                    IMFileEvent.STATE.PROCESS -> {
                                        // The fraction is scaled and truncated. For example,
                                        // process 0.376 gives 37.6, which becomes "37%", and 0.999
                                        // shows "99%".
                                        findViewById<McButton>(R.id.download_btn).setText("${(it.imFileTask.process * 100).toInt()}%")
                                    }
                                    IMFileEvent.STATE.DONE -> {
                                        // On completion the button is hidden and the original is
                                        // shown, and the options menu then treats the original as
                                        // downloaded.
                                        findViewById<McButton>(R.id.download_btn).visibility = View.GONE
                                        // The full image replaces the thumbnail through the same
                                        // URI scheme, now without the thum parameter.
                                        findViewById<BigImageView>(R.id.image_view).showImage(McUri.toImUri(msg).build(), ImageOptions().set(IMUriLoader.MSG, msg))
                                    }
                                    IMFileEvent.STATE.ERROR -> {
                                        // The size label is restored, so the button again invites
                                        // a tap to retry.
                                        findViewById<McButton>(R.id.download_btn).setText(String.format(getString(R.string.check_origin_photo_tip), FileUtils.byte2FitMemorySize(ImMessageFileHelper.elementFile(msg).fSize)))
                                    }
                                }
                            }
                        }
                    }
                }, {
                    MLog.e(it)
                })
    }

    override fun disableConvertActivityFromTranslucent(): Boolean {
        return true
    }


    private fun transfer() {
        // A null observable means the favorite cannot become a message. The elvis on the whole
        // chain then shows the send-failed toast, because subscribe itself returns a non-null
        // Disposable.
        val messageObservable = favorite.toMessage(context)
        messageObservable?.subscribeOn(Schedulers.io())
                ?.doOnSubscribe {
                    // Placed after subscribeOn, this callback runs on the subscribing (main)
                    // thread, so the loading dialog is shown before the work moves to the io
                    // scheduler.
                    showLoading()
                }
                ?.compose(bindToLifecycle())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ message ->
                    hideTipsDialog()
                    // The converted message goes to the contact chooser as a one-item list, with
                    // choosing oneself turned off.
                    ChooseActivity.intent(activity)
                            .actionType(0)
                            .supportCustomerTitle(true)
                            .messages(listOf(message))
                            .canChooseOwn(false)
                            .start()
                }, {
                    MLog.e(it)
                    hideTipsDialog()
                    // Only ImageDownloadError leads to a toast; any other error just closes the
                    // loading dialog after logging.
                    if (it is ImageDownloadError) {
                        ToastUtils.showShort(context, getString(R.string.p_favorites_download_failed))
                    }
                })
                ?: ToastUtils.showShort(context, getString(R.string.p_favorites_send_failed))

    }

    private fun delete() {
        Favorites.getInstance(context)
                .delFavorite(favorite.id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    showLoading()
                }
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<Result<*>>(context) {
                    override fun onFailed(e: Throwable?) {
                        hideTipsDialog()
                    }

                    override fun onSuccess(t: Result<*>?) {
                        showTips(2, getString(R.string.p_favorites_delete_success))
                        // The 500 ms delay leaves the success tip on screen before finishing.
                        // RESULT_OK tells a startForResult caller that the favorite was removed.
                        postDelayed(Runnable {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }, 500)
                    }

                    override fun report(context: Context?, e: Throwable?) {
                    }
                })
    }

    companion object {
        const val EXTRA_FAVORITE = "favorite"
        const val EXTRA_CAN_DELETE = "canDelete"
        const val TRANSITION_IMAGE = "image"
        /**
         * canDelete controls whether the delete option is added. Below API 21 the activity opens
         * without the shared-element animation.
         */
        fun start(context: Activity, view: View, favorite: Favorite, canDelete: Boolean = true) {
            val intent = Intent(context, FavoritePhotoPreviewActivity::class.java)
            intent.putExtra(EXTRA_FAVORITE, favorite)
            intent.putExtra(EXTRA_CAN_DELETE, canDelete)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(context, Pair.create(view, TRANSITION_IMAGE)).toBundle())
            } else {
                context.startActivity(intent)
            }
        }

        /**
         * The scene transition is built from the fragment's activity, and the result is delivered
         * back to the fragment under requestCode.
         */
        fun startForResult(context: Fragment, view: View, favorite: Favorite, requestCode: Int) {
            val intent = Intent(context.activity, FavoritePhotoPreviewActivity::class.java)
            intent.putExtra(EXTRA_FAVORITE, favorite)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                context.startActivityForResult(intent, requestCode, ActivityOptions.makeSceneTransitionAnimation(context.activity, Pair.create(view, TRANSITION_IMAGE)).toBundle())
            } else {
                context.startActivityForResult(intent, requestCode)
            }
        }
    }



}
