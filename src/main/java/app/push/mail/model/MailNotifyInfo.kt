package app.push.mail.model

/**
 * A new-mail notice (from a push or a service account): which message of which account's folder
 * it points at.
 */
data class MailNotifyInfo(
    var accountUuid: String? = null,
    var folderName: String? = null,
    var messageUid: String? = null
)
