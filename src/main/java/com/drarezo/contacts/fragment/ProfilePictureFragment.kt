/*
 * Shows a contact's avatar full screen in a zoomable `PhotoView` over a semi-transparent backdrop.
 * The avatar is loaded through Glide with a progress spinner as the placeholder. If loading fails,
 * it falls back to the drawable of the tapped image or to a default icon. A tap closes the viewer
 * by popping the back stack. A long press offers to save the cached avatar file to the gallery
 * once storage permission is granted. `show` places the fragment over `android.R.id.content` and
 * adds it to the back stack, which is why a pop closes it.
 */
package com.drarezo.contacts.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.permission.rx.PermissionRequester
import com.github.chrisbanes.photoview.PhotoView
import com.drarezo.base.BaseFragment
import com.drarezo.log.MLog
import com.drarezo.util.ResUtils
import com.drarezo.util.ToastUtils
import com.drarezo.widget.dialog.McActionSheet
import com.branoro.connect.R
import com.branoro.glide.GlideApp
import com.branoro.glide.GlideUtil
import com.branoro.glide.McUri
import com.branoro.glide.signature.AvatarSignature
import com.branoro.utils.GalleryUtil
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ProfilePictureFragment : BaseFragment() {

    // Read from the arguments, which a fragment recreated after rotation or process death keeps.
    val uid: String get() = requireArguments().getString("uid")!!
    val appkey: String? get() = requireArguments().getString("appkey")
    /**
     * Set only by `show` and not stored in the arguments, so a recreated fragment reads false
     * here.
     */
    var forceUpdate: Boolean = false
    /**
     * Taken from the tapped `ImageView` and used as the error image. Like `forceUpdate` it is not
     * in the arguments; after recreation it is null and the default icon is used instead.
     */
    var placeHolder: Drawable ?= null

    @SuppressLint("MissingPermission")
    internal fun storeInLocal() {
        try {
            // Saves the avatar file that `GlideUtil` resolves for this uid and appkey; any failure
            // there or in the gallery copy shows the failure toast.
            val file = GlideUtil.getContactHeadFile(requireContext(), uid, appkey)
            GalleryUtil.saveImageToGallery(requireContext(), file.path)
            ToastUtils.showShort(requireContext(), getString(R.string.mc_hit_save_success) + file.path)
        } catch (e: Exception) {
            MLog.e(e)
            ToastUtils.showShort(requireContext(), R.string.mc_hit_save_failed)
        } finally {
            // Runs whether the save succeeded or not, so the viewer closes after either toast.
            fragmentManager?.popBackStack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // `container` is assumed non-null, which holds when `show` places the fragment in
        // `android.R.id.content`.
        val pv = PhotoView(container!!.context)
        // Semi-transparent black backdrop
        pv.setBackgroundColor(0x80000000.toInt())
        return pv
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener {
            fragmentManager?.popBackStack()
        }
        view.setOnLongClickListener {
            val list = arrayOf(getString(R.string.p_contacts_save_profile_picture))
            val adapter = McActionSheet.ListAdapter(list)
            adapter.setOnItemClickListener { sheet, item, data ->
                sheet.dismiss()
                // The grant result is observed on the IO scheduler, so `storeInLocal` runs off the
                // main thread.
                PermissionRequester(activity!!).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .observeOn(Schedulers.io())
                    .subscribe(Consumer<Boolean> { granted ->
                        if (granted) {
                            storeInLocal()
                        } else {
                            ToastUtils.showShort(context!!, R.string.mc_request_external_storage)
                        }
                    })
            }
            val sheet = McActionSheet.Builder().setAdapter(adapter).build()
            sheet.show(fragmentManager)
            // Returning true consumes the long press, so the tap listener does not also pop the
            // viewer.
            return@setOnLongClickListener true
        }
        if (forceUpdate) {
            // When `forceUpdate` is set, the stored request is cleared before the new load.
            GlideUtil.clearRequest(view.context, uid, appkey)
        }
        if (placeHolder == null) {
            placeHolder = ContextCompat.getDrawable(view.context, R.drawable.wrap_default_profile_icon)
        }
        GlideApp.with(view.context)
            .load(McUri.toUserUri(uid, appkey).build())
            .placeholder(
                CircularProgressDrawable(view.context).apply {
                    setStyle(CircularProgressDrawable.LARGE)
                    setColorSchemeColors(ResUtils.getAttrColor(view.context, com.drarezo.contacts.R.attr.colorPrimary))
                    start()
                }
            )
            .error(placeHolder)
            .signature(AvatarSignature(view.context, "$uid@$appkey"))
            .into(view as ImageView)
    }

    companion object {
        @JvmStatic
        fun show(
            fragmentActivity: FragmentActivity,
            view: ImageView,
            uid: String,
            appkey: String?,
            forceUpdate: Boolean = false
        ) {
            val ft = fragmentActivity.supportFragmentManager.beginTransaction()
            // `replace` with `addToBackStack` lets the back button or a tap return to the previous
            // screen.
            ft.replace(android.R.id.content, ProfilePictureFragment().apply {
                arguments = Bundle().apply {
                    putString("uid", uid)
                    putString("appkey", appkey)
                }
                this.forceUpdate = forceUpdate
                this.placeHolder = view.drawable
            })
                .addToBackStack(null)
                .commit()
        }
    }
}
