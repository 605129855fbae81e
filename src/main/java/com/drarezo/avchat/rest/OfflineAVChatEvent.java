/*
 * Carries one offline call message together with its sender, holding either a single-chat body or
 * a group body; isSingleChat, false by default, tells a reader which of the two to look at.
 */
package com.drarezo.avchat.rest;

import com.drarezo.avchat.rest.result.IMBodyBean;
import com.drarezo.avchat.rest.result.IMGroupBodyBean;

/**
 * 音视频用
 */
public class OfflineAVChatEvent {

    /**
     * 群离线会话room
     */
    public String sid;

    /**
     * 是否是单聊消息
     */
    public boolean isSingleChat=false;

    /**
     * 发送人id
     */
    public String fid;

    /**
     * 发送者 name
     */
    public String fName;

    /**
     * 单聊消息内容
     */
    public IMBodyBean singleBody;

    /**
     * 群聊消息实体类
     */
    public IMGroupBodyBean groupBody;


    public String getSid() {
        return sid;
    }

    public boolean isSingleChat() {
        return isSingleChat;
    }

    public IMBodyBean getSingleBody() {
        return singleBody;
    }

    public String getFid() {
        return fid;
    }

    /**
     * Null unless setGroupBody was called; nothing here stops both bodies from being set or both
     * from being null, so a reader picks one by the isSingleChat flag.
     */
    public IMGroupBodyBean getGroupBody() {
        return groupBody;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSingleChat(boolean singleChat) {
        isSingleChat = singleChat;
    }

    public void setSingleBody(IMBodyBean singleBody) {
        this.singleBody = singleBody;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setGroupBody(IMGroupBodyBean groupBody) {
        this.groupBody = groupBody;
    }
}
