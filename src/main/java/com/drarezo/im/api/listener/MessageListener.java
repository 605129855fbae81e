package com.drarezo.im.api.listener;

import com.drarezo.im.api.model.IMMessage;

import java.util.List;

/** Messages received, sent and changed. */
public interface MessageListener extends ImListener {
    /** Messages arrived (pushed or synced) and stored. */
    default void received(List<IMMessage> messages) {
    }

    /** Messages no filter or store took (e.g. not visible). */
    default void unhandled(List<IMMessage> messages) {
    }

    default void sending(IMMessage message) {
    }

    default void sendSuccess(IMMessage message) {
    }

    /** A stored message changed (state, read ids, recall...). */
    default void notify(IMMessage message) {
    }

    default void delete(IMMessage message) {
    }

    default void clear(String sid) {
    }

    default void hasRead(String... mid) {
    }

    default void mineRead(String[] mids, String[] sIds) {
    }

    default void avNotice(IMMessage message) {
    }

    default void roamingSyncDone() {
    }

    default void beforeSend(IMMessage message, Throwable e) {
    }

    /** Sending failed (code and text from the server, or the error). */
    default void sendFailed(IMMessage message, String code, String errorMsg) {
    }

    /** A stored message got readers. */
    default void readStatusChange(IMMessage message) {
    }

    default void onReceiveReplyStickerNotice(IMMessage message) {
    }

    /** The messages received while offline were synced. */
    default void syncOffMsgDone() {
    }

    /** A notice that messages were added to or removed from the user's to-do messages. */
    default void onReceiveTodoMsgNotice(IMMessage notice, List<IMMessage> innerMsg) {
    }

    /** Messages were recalled. */
    default void recall(List<IMMessage> messages) {
    }
}
