/*
 * Each listener call is posted to the main looper and reads the listener only when it runs, so a
 * listener cleared before delivery gets nothing. Remote users are tracked only while room params
 * are held, and exitRoom clears them. onExitRoom fires only if a room was entered.
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for TRTC's TRTCCloud (Tencent real-time audio/video SDK: native engine, camera,
 * microphone and renderer). It keeps the room, device and view state it is given and answers
 * through the installed listener on the main thread the way the engine does: entering a room
 * reports onEnterRoom, leaving reports onExitRoom. The other side of a call is played through
 * {@link #remoteUserEnterRoom} and {@link #remoteUserLeaveRoom}.
 */
public class TRTCCloud {
    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams roomParams;
    private int scene = -1;
    private final Set<String> remoteUsers = new LinkedHashSet<>();
    private final Map<String, TXCloudVideoView> remoteViews = new LinkedHashMap<>();
    private TXCloudVideoView localView;
    private boolean frontCamera = true;
    private boolean localAudio;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private int audioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;
    private int volumeIntervalMs;
    private TRTCCloudDef.TRTCVideoEncParam encParam;
    private final TXDeviceManager deviceManager = new TXDeviceManager();

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        this.roomParams = params;
        this.scene = scene;
        // Always reports 1 without contacting any server, whereas the real engine reports the
        // entry time in milliseconds or a negative error code.
        post(l -> l.onEnterRoom(1));
    }

    public void exitRoom() {
        boolean wasIn = roomParams != null;
        roomParams = null;
        remoteUsers.clear();
        if (wasIn) {
            post(l -> l.onExitRoom(0));
        }
    }

    /** The other side joins the room this engine is in (video and audio on). */
    public void remoteUserEnterRoom(String userId) {
        if (roomParams == null || !remoteUsers.add(userId)) return;
        post(l -> {
            l.onRemoteUserEnterRoom(userId);
            l.onUserAudioAvailable(userId, true);
            if (scene == TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL) l.onUserVideoAvailable(userId, true);
        });
    }

    /** The other side leaves the room (reason 0: left, 1: timed out, 2: kicked). */
    public void remoteUserLeaveRoom(String userId, int reason) {
        if (!remoteUsers.remove(userId)) return;
        remoteViews.remove(userId);
        post(l -> l.onRemoteUserLeaveRoom(userId, reason));
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        this.localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId, int streamType) {
        remoteViews.remove(userId);
    }

    public void stopAllRemoteView() {
        remoteViews.clear();
    }

    /**
     * Empty here: mirror and fill settings are not applied, as the real engine would apply them.
     */
    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {}

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {}

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        this.encParam = param;
    }

    public void startLocalAudio(int quality) {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void muteLocalVideo(int streamType, boolean mute) {
        localVideoMuted = mute;
    }

    public void setAudioRoute(int route) {
        int old = audioRoute;
        audioRoute = route;
        if (old != route) post(l -> l.onAudioRouteChanged(route, old));
    }

    /**
     * Only stored: no volume callbacks ever fire here, unlike the real engine.
     */
    public void enableAudioVolumeEvaluation(int intervalMs) {
        volumeIntervalMs = intervalMs;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    // What the engine holds, for tests and the start example.
    public TRTCCloudDef.TRTCParams getRoomParams() { return roomParams; }
    public int getScene() { return scene; }
    public List<String> getRemoteUsers() { return new ArrayList<>(remoteUsers); }
    public Map<String, TXCloudVideoView> getRemoteViews() { return remoteViews; }
    public TXCloudVideoView getLocalView() { return localView; }
    public boolean isLocalAudio() { return localAudio; }
    public boolean isLocalAudioMuted() { return localAudioMuted; }
    public boolean isLocalVideoMuted() { return localVideoMuted; }
    public int getAudioRoute() { return audioRoute; }
    public boolean isFrontCamera() { return deviceManager.front; }

    private void post(ListenerCall call) {
        main.post(() -> {
            TRTCCloudListener l = listener;
            if (l != null) call.run(l);
        });
    }

    private interface ListenerCall {
        void run(TRTCCloudListener l);
    }

    /** Stand-in for TXDeviceManager: camera switch. */
    public static class TXDeviceManager {
        boolean front = true;

        public int switchCamera(boolean frontCamera) {
            front = frontCamera;
            return 0;
        }
    }
}
