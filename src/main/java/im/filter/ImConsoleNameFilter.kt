/*
 * Replaces the sender name of messages whose sender id is imconsole with the localized manager
 * label from resources; filter returns false for every message.
 */
package im.filter

import com.drarezo.im.R
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.utils.ImTextUtils

class ImConsoleNameFilter : MessageFilter {
    override fun filter(message: IMMessage): Boolean {
        if (ImTextUtils.equals(message.fId, "imconsole")) {
            message.fName = MIMClient.getContext().getString(R.string.im_manager)
        }
        return false
    }
}
