package app.chat.util

import android.content.Context
import com.drarezo.util.AppUtils
import com.branoro.bean.UserAppAccess

object WaterMarkUtil {

    /**
     * 构建水印
     *
     * @param context 上下文
     * @param uid 用户ID
     * @param account 用户账户
     * @return 图片水印文案
     */
    @JvmStatic
    fun buildWaterMark(context: Context, uid: String, account: String?): String {
        // Returns an empty string when image watermarks are off. A null account is rendered as the
        // text "null", e.g. "null(u1)   AppName".
        return if (UserAppAccess.hasImageWaterMark(
                )
        ) {
            "$account($uid)   ${AppUtils.getAppName(
                    context
            )}"
        } else ""
    }
}
