package com.branoro.serviceno;

import app.push.mail.model.MailNotifyInfo;

/**
 * sn组件对外提供的工具调用
 */
public interface SNCallback {

    /**
     * 打开邮件通知
     */
    void onOpenMailNotify(MailNotifyInfo mailNotifyInfo);
}
