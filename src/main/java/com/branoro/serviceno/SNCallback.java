package com.branoro.serviceno;

import app.mail.notify.model.MailNotifyInfo;

/**
 * sn组件对外提供的工具调用
 */
public interface SNCallback {

    /**
     * 打开邮件通知
     */
    void onOpenMailNotify(MailNotifyInfo mailNotifyInfo);
}
