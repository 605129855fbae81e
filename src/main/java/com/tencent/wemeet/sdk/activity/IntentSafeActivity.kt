package com.tencent.wemeet.sdk.activity

import android.content.Intent

/**
 * @Description Intent 加固
 */
abstract class IntentSafeActivity : com.tencent.wemeet.sdk.base.BaseActivity() {

    // 是否已经捅过了
    private var mIsPoked: Boolean = false

    /**
     * Extras are unpacked only on the first read after each setIntent, and unpacking errors are
     * swallowed there instead of reaching callers.
     */
    override fun getIntent(): Intent {
        val intent = super.getIntent()
        if (!mIsPoked) {
            mIsPoked = true
            pokeIntent(intent)
        }
        return intent
    }

    override fun setIntent(newIntent: Intent?) {
        super.setIntent(newIntent)
        // 当外部重新赋值 Intent 后，则清除此次的有效缓存，下次重新缓存
        mIsPoked = false
    }

    /**
     * 捅一下 Intent（首次获取时立即让 Extras 解包，有异常直接忽略）
     */
    private fun pokeIntent(intent: Intent?) {
        intent ?: return
        try {
            // 尝试获取一次指定 key 的 extra，如果 intent 内部异常会立即抛出
            intent.getStringExtra("")
        } catch (e: ClassNotFoundException) {
            // 解包异常直接忽略，后续逻辑可正常执行
        } catch (e: RuntimeException) {
        }
    }

}
