/*
 * Checks whether the current user has app access, whether a user's detail fields include a mobile
 * field, and binds an xNumber before offering to dial it. The access answer is cached in memory
 * and also in MMKV under a per-user key, and the MMKV value is what gets returned when the request
 * fails. All requests share a client built with MucRestInterceptor, and each outcome is appended
 * to a weekly "mxcall" log file. clearUserAccess resets the in-memory answer, so the next
 * fetchUserAccess asks the server again.
 */
package com.drarezo

import android.content.Context
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import app.activity.ActivityStack
import app.common.net.rest.RestClientFactory as HttpClientFactory
import com.google.gson.Gson
import com.drarezo.base.BaseActivity
import com.drarezo.base.LogHelper
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.LocaleHelper
import com.drarezo.util.MMKVExtension
import com.drarezo.util.PhoneUtils
import com.drarezo.util.TimeUtil
import com.drarezo.util.ToastUtils
import com.branoro.connect.R
import com.branoro.core.impl.Organization
import com.branoro.fragment.McDialogFragment
import com.branoro.model.VCardExtInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.parcel.Parcelize
import okhttp3.OkHttpClient
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.Date

object MxCallHelper {
    /**
     * MucSdk.uid() is appended to this prefix, so each user gets a separate persisted flag.
     */
    private const val USER_ACCESS_KEY_PREFIX = "MX_CALL_USER_ACCESS_"
    /**
     * Holds three states: null means not yet fetched or cleared. The field is set only from a
     * successful response.
     */
    private var hasUserAccess: Boolean? = null

    @JvmStatic
    fun fetchUserAccess(context: Context): Observable<Boolean> {
        // A non-null cached value is emitted at once, with no network call.
        return if (hasUserAccess == null) {
            createCallClient()
                .getUserAppAccess(BuildConfigHelper.appKey())
                .map {
                    val json = Gson().toJson(it)
                    MLog.i("mxCall-getUserAppAccess-> $json")
                    if (it.isSuccess()) {
                        // Access is granted when the returned list has at least one entry. A null
                        // or empty list gives false.
                        hasUserAccess = !it.data.isNullOrEmpty()
                        // The value is persisted so the error path below can fall back to it.
                        MMKVExtension.defaultMMKV()
                            .putBoolean(USER_ACCESS_KEY_PREFIX + MucSdk.uid(), hasUserAccess ?: false)
                    }
                    writeLog(context, "\n时间：${
                        TimeUtil.formatDateToYMDHMS(
                            Date().time
                        )
                    }" + "\n请求：容联-权限应用列表(getUserAppAccess)" + "\n结果：${json}\n权限：$hasUserAccess")
                    // If the response is not a success, the field stays null and false is emitted,
                    // so the next call requests again.
                    hasUserAccess ?: false
                }
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { throwable: Throwable ->
                    MLog.e(throwable)
                    writeLog(
                        context,
                        "\n时间：${TimeUtil.formatDateToYMDHMS(Date().time)}\n请求：容联-权限应用列表(getUserAppAccess)" + "\n结果：${throwable.message}" + "\n权限: $hasUserAccess"
                    )
                    Observable.just(
                        MMKVExtension.defaultMMKV().getBoolean(USER_ACCESS_KEY_PREFIX + MucSdk.uid(), false)
                    )
                }
        } else {
            Observable.just(hasUserAccess)
        }
    }

    /**
     * A new builder is made on each call, so every request gets its own OkHttpClient with the
     * interceptor attached.
     */
    private fun createHttpClientBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .addInterceptor(MucRestInterceptor())
    }

    /**
     * A fresh client is built for every fetchUserAccess and bindXNumber call, with no reuse.
     */
    private fun createCallClient(): CallClient {
        return HttpClientFactory.Builder()
            .baseUrl(BuildConfigHelper.baseHost())
            .client(createHttpClientBuilder())
            .build(CallClient::class.java)
    }

    @JvmStatic
    fun getCachedUserAccess(): Boolean? {
        return hasUserAccess
    }

    /**
     * Both endpoints wrap their payload in Result, whose isSuccess, data and msg fields are read
     * by the callers.
     */
    interface CallClient {
        /**
         * 获取用户权限应用列表
         */
        @GET("/mxmail/v5/app/mxcall/getUserAppAccess")
        fun getUserAppAccess(
            @Query("appKey") appKey: String
        ): Observable<Result<List<UserAccess>>>

        /**
         * 用户关联小号
         */
        @GET("/mxmail/v5/app/mxcall/xNumber/rel")
        fun rel(
            @Query("sourceId") sourceId: String,
            @Query("xUid") xUid: String
        ): Observable<Result<RelResult>>
    }

    @Parcelize
    data class UserAccess(
        var authResourceCode: String?,
        var methodType: String?,
        var resourceExt: String?,
        var resourceType: String?,
        var resourceValue: String?,
        var roleId: String?
    ) : Parcelable

    @Parcelize
    data class RelResult(
        var xNumber: String?,
        var aNumber: String?,
        var event: String?
    ) : Parcelable

    /**
     * Appends text to a date-split "mxcall" log with a one-week period; a null context is passed
     * on unchanged.
     */
    private fun writeLog(context: Context?, text: String?) {
        LogHelper.builder().context(context).fileName("mxcall").fileType(LogHelper.FileType.LOG)
            .period(LogHelper.FilePeriod.ONE_WEEK).mode(LogHelper.WriteMode.APPEND_TEXT).text(text)
            .byDate(true).record()
    }

    /**
     * 查询用户详情相关信息，判断是否有手机号字段
     */
    @JvmStatic
    fun refreshPhoneAccessVcard(context: Context?, empId: String?): Observable<Boolean> {
        // A null context or blank empId emits false without sending any request.
        return if (context == null || empId.isNullOrBlank()) {
            Observable.just(false)
        } else {
            Organization.getInstance(context)
                .getOrgClient()
                .checkUserDetailAccess(LocaleHelper.getLocale(context).toString(), empId)
                .map {
                    // True only when some field code equals "FD_Mobile". A null data or fieldList
                    // gives false.
                    it.data?.fieldList?.any { field -> field.fieldCode == "FD_Mobile" } ?: false
                }
                .onErrorResumeNext(Observable.just(false))
                .doOnNext {
                    // This runs after the error fallback, so failed requests are also logged, with
                    // false.
                    logUserDetailAccess(context, empId, it)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    @JvmStatic
    fun logUserDetailAccess(context: Context, empId: String?, mobileAccess: Boolean?) {
        writeLog(
            context,
            "\n时间：${TimeUtil.formatDateToYMDHMS(Date().time)}\n请求：查询用户详情相关信息(checkUserDetailAccess)\n用户：empId: $empId\n手机权限：$mobileAccess"
        )
    }

    @JvmStatic
    fun hasMobileField(context: Context, empId: String?, vCard: VCardExtInfo?): Boolean {
        // Applies the same "FD_Mobile" check as refreshPhoneAccessVcard to an already-loaded
        // vCard, with no request; a null vCard gives false.
        val hasMobileField = vCard?.fieldList?.any { field -> field.fieldCode == "FD_Mobile" } ?: false
        logUserDetailAccess(context, empId, hasMobileField)
        return hasMobileField
    }

    /**
     * 用户关联小号
     */
    @JvmStatic
    fun bindXNumber(
        context: Context,
        sourceId: String,
        uid: String
    ) {
        // The activity is captured when the call starts. If it is not a BaseActivity, no loading
        // indicator or dial dialog appears, but toasts still show.
        var baseActivity = ActivityStack.getTopActivity() as? BaseActivity<*>
        createCallClient()
            .rel(sourceId, uid)
            .doOnSubscribe {
                // The loading indicator shown here is hidden in doFinally after either success or
                // error.
                baseActivity?.showLoading()
            }
            .doFinally {
                baseActivity?.hideTipsDialog()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val json = Gson().toJson(response)
                MLog.i("mxCall-rel-> $json")
                if (response.isSuccess()) {
                    val xNumber = response.data?.xNumber
                    // A successful response with a missing or blank xNumber only shows a toast and
                    // offers no dialog.
                    if (xNumber.isNullOrBlank()) {
                        ToastUtils.showShort(context, R.string.p_custom_mxcall_xnumber_is_empty)
                    } else {
                        baseActivity?.let {
                            showDialDialog(it, xNumber)
                        }
                    }
                } else {
                    // On a server-side failure, the server's own msg text is shown.
                    ToastUtils.showShort(context, response.msg)
                }
                writeLog(
                    context,
                    "\n时间：${TimeUtil.formatDateToYMDHMS(Date().time)}\n请求：容联-用户关联小号(xNumber/rel)\n参数：sourceId=$sourceId,xUid=$uid\n结果：${json}"
                )
            }, {
                // Transport errors show a generic network-error toast, and the throwable message
                // is logged.
                ToastUtils.showShort(context, R.string.p_app_card_net_work_error)
                MLog.e(it)
                writeLog(
                    context,
                    "\n时间：${TimeUtil.formatDateToYMDHMS(Date().time)}\n请求：容联-用户关联小号(xNumber/rel)\n参数：sourceId=$sourceId,xUid=$uid\n结果：${it.message}"
                )
            })
    }

    /**
     * 清理缓存的权限，下次重新获取
     */
    @JvmStatic
    fun clearUserAccess() {
        // Only the in-memory value is reset. The MMKV copy stays for the error fallback.
        hasUserAccess = null
    }

    private fun showDialDialog(
        activity: BaseActivity<*>,
        telNumber: String
    ) {
        // The dialog cannot be cancelled by back or outside touch. Only the positive button dials,
        // and the negative button just logs.
        McDialogFragment.newInstance(
            AlertDialog.Builder(activity)
                .setMessage(R.string.p_custom_mxcall_warm_dialog)
                .setCancelable(false)
                .setPositiveButton(R.string.p_custom_mxcall_dial, { _, _ ->
                    MLog.i("Dial telNumber:$telNumber")
                    PhoneUtils.dial(activity, telNumber)
                })
                .setNegativeButton(com.branoro.wrap.R.string.cancel, { _, _ ->
                    MLog.i("Cancel dial telNumber:$telNumber")
                })
                .show()
        ).show(activity.supportFragmentManager)
    }
}
