package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for LiteAV's live player (the native live streaming SDK and its renderer): decodes and
 * shows nothing. It keeps what it is handed (view, config, the stream being played) and, as the
 * player does once a stream starts, reports the play-begin event to its listener.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    /** The player's "playback began" event. */
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;

    /** The players created in this process, latest last (for tests and the start example). */
    public static final java.util.List<TXLivePlayer> created = java.util.Collections.synchronizedList(new java.util.ArrayList<TXLivePlayer>());

    public TXCloudVideoView view;
    public TXLivePlayConfig config;
    public int renderMode;
    public int renderRotation;
    public String playingUrl;
    private ITXLivePlayListener listener;

    public TXLivePlayer(Context context) {
        created.add(this);
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(String url, int type) {
        if (url == null || url.isEmpty()) return -1;
        playingUrl = url;
        if (listener != null) listener.onPlayEvent(PLAY_EVT_PLAY_BEGIN, new Bundle());
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playingUrl = null;
        return 0;
    }
}
