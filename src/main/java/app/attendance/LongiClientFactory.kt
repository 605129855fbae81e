/*
 * Provides one static entry point that builds a LongiClient from an Android Context.
 */
package app.attendance

import android.content.Context
import com.drarezo.attendance.rest.LongiClient

object LongiClientFactory {

    @JvmStatic
    fun createClient(context: Context): LongiClient {
        return LongiClient.create(context)
    }
}
