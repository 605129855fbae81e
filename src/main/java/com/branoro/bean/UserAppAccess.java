package com.branoro.bean;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.drarezo.main.event.UserAppAccessEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The features the server grants the signed-in user, by access code.
 */
public class UserAppAccess {

    /** Told when the granted features change. */
    public interface Observer {
        void refreshAccess();
    }

    private static final Set<String> granted = new CopyOnWriteArraySet<>();
    private static final Set<Observer> observers = new CopyOnWriteArraySet<>();

    /** Observes until the lifecycle is destroyed. */
    public static void addObserver(Lifecycle lifecycle, Observer observer) {
        observers.add(observer);
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                observers.remove(observer);
            }
        });
    }

    /** Takes the server's list of granted access codes. */
    public static void update(Collection<String> codes) {
        granted.clear();
        granted.addAll(codes);
        for (Observer observer : observers) {
            observer.refreshAccess();
        }
        EventBus.getDefault().postSticky(new UserAppAccessEvent());
    }

    /** Chat files may be opened in other apps. */
    public static boolean hasIM_CHAT_FILE_SUPPORT_THIRD_PARTY() {
        return granted.contains("IM_CHAT_FILE_SUPPORT_THIRD_PARTY");
    }

    /**
     * The most members a pick for a group may hold (the chooser's default limit).
     */
    public static int getGroupLimit() {
        return com.drarezo.contacts.choose.handler.SelectHandler.DEFAULT_MAX_SELECTED_COUNT;
    }

    /** Group chats: creating one from a chat. */
    public static boolean hasGroupAccess() {
        return granted.contains("IM_GROUP");
    }

    /** Department groups: a group for each of the user's departments. */
    public static boolean hasGroupWithDepartAccess() {
        return granted.contains("IM_GROUP_DEPART");
    }

    /** Mail: the contact card's mail button. */
    public static boolean hasEmailAccess() {
        return granted.contains("EMAIL");
    }

    public static boolean hasIM_MX_NETDISK() {
        return granted.contains("IM_MX_NETDISK");
    }

    /** Pictures may be sent in chats. */
    public static boolean hasImageAccess() {
        return granted.contains("IM_IMAGE");
    }

    /** Chat pictures may be saved to the gallery. */
    public static boolean hasImageSaveAccess() {
        return granted.contains("IM_IMAGE_SAVE");
    }

    /** Short videos may be recorded and sent in chats. */
    public static boolean hasSmallVideoAccess() {
        return granted.contains("IM_SMALL_VIDEO");
    }

    /** The longest short video, in seconds. */
    public static long getVideoMaxLength() {
        return 10;
    }

    /** Audio and video calls. */
    public static boolean hasWY_AVCHAT() {
        return granted.contains("WY_AVCHAT");
    }

    /** Video meetings from a chat. */
    public static boolean hasIM_ZOOM_VIDEO() {
        return granted.contains("IM_ZOOM_VIDEO");
    }

    /** Secret (MiXin) chats are granted. */
    public static boolean hasMiXinAccess() {
        return granted.contains("IM_MIXIN");
    }

    public static boolean hasMxImOnlineEdit() {
        return granted.contains("MX_IM_ONLINE_EDIT");
    }

    public static boolean hasMxImShareFile() {
        return granted.contains("MX_IM_GROUP_SHAREFILE");
    }

    public static boolean hasMX_IM_ALLOW_DWONLOAD_NETDISC_FILE() {
        return granted.contains("MX_IM_ALLOW_DWONLOAD_NETDISC_FILE");
    }

    public static boolean hasOrgWaterMark() {
        return granted.contains("ORG_WATER_MARK");
    }

    /** The chat background carries a watermark. */
    public static boolean hasBGWaterMark() {
        return granted.contains("BG_WATER_MARK");
    }

    /** Documents show a watermark. */
    public static boolean hasDOCWaterMark() {
        return granted.contains("DOC_WATER_MARK");
    }

    public static boolean hasImageWaterMark() {
        return granted.contains("IMAGE_WATER_MARK");
    }
}
