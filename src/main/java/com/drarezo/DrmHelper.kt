package com.drarezo

import android.content.Context
import com.drarezo.log.MLog
import cn.net.calladex.edi.client.DrmAgent
import cn.net.calladex.edi.client.DrmAgentInf
import cn.net.calladex.edi.exception.DrmException
import java.io.File
import java.util.Properties

/**
 * Bridge from chat files, mail and net disk to the DRM agent. The agent only works once its
 * policy server has granted this client a policy; until then every file counts as plain and
 * decryption is refused (a result of -1).
 */
object DrmHelper {

    private const val TAG = "DrmHelper"
    private const val CONFIG_FILE = "drm-config.properties"

    /**
     * Encrypted files carry a 256-byte header before a body as long as the plain content.
     */
    private const val HEADER_SIZE = 256L

    private fun agent(context: Context): DrmAgentInf? {
        return try {
            DrmAgent.getInstance(configFile(context).path)
        } catch (e: DrmException) {
            MLog.w(TAG, "drm agent unavailable: ${e.message}")
            null
        }
    }

    /**
     * The agent's settings in the app's files folder. The first call writes them from the bundled
     * drm-config.properties, keeping the policy file beside them.
     */
    private fun configFile(context: Context): File {
        val file = File(context.filesDir, CONFIG_FILE)
        if (!file.exists()) {
            val props = Properties()
            DrmHelper::class.java.classLoader?.getResourceAsStream(CONFIG_FILE)?.use { props.load(it) }
            props.setProperty("policy.path", context.filesDir.path)
            file.outputStream().use { props.store(it, null) }
        }
        return file
    }

    @JvmStatic
    fun isEncryptedFile(context: Context, file: File): Boolean {
        return try {
            agent(context)?.isEncrypted(file) ?: false
        } catch (e: DrmException) {
            MLog.w(TAG, "isEncrypted ${file.path}: ${e.message}")
            false
        }
    }

    /**
     * Decrypts the file in place and returns the number of bytes read, or -1 when refused.
     */
    @JvmStatic
    fun decryptFile(context: Context, file: File): Long {
        return try {
            agent(context)?.decrypt(file) ?: -1L
        } catch (e: DrmException) {
            MLog.w(TAG, "decrypt ${file.path}: ${e.message}")
            -1L
        }
    }

    @JvmStatic
    fun isDrmFile(context: Context, file: File): Boolean = isEncryptedFile(context, file)

    /**
     * The length of the plain content.
     */
    @JvmStatic
    fun getDrmFileLength(context: Context, file: File): Long {
        return if (isEncryptedFile(context, file)) file.length() - HEADER_SIZE else file.length()
    }
}
