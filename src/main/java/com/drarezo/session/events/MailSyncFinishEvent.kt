package com.drarezo.session.events

/** The default mail account's inbox finished syncing: mail counts and cards refresh. */
class MailSyncFinishEvent
