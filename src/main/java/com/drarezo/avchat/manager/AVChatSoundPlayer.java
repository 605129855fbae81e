/*
 * Plays call tones and vibration for a single shared instance while following the system ringer
 * mode. play picks a sound resource and sets looping, then playSound calls prepare. prepare first
 * runs stop, builds a fresh SoundPool and registers a ringer-mode receiver. playSound then routes
 * audio and, depending on the ringer mode, starts vibration and requests an asynchronous load. The
 * load listener starts the actual stream. If the ringer mode changes, the receiver replays the
 * stored tone, and stop releases everything that prepare and playSound set up.
 */
package com.drarezo.avchat.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;

import androidx.annotation.NonNull;

import com.drarezo.avchat.R;
import com.drarezo.log.MLog;

import app.call.state.CallState;

/**
 * 声音播放模块， 用于在基础音视频特性过程中的来去电铃声播放。
 */
public class AVChatSoundPlayer {


    /**
     * RING and CONNECTING both loop the same ring resource; the other three values play their own
     * resource once.
     */
    public enum RingerTypeEnum {
        CONNECTING, NO_RESPONSE, PEER_BUSY, PEER_REJECT, RING,
    }

    /**
     * Fetched in prepare and never cleared, so it is null only before the first play. Until then,
     * stop and updateRingMode skip it.
     */
    public AudioManager audioManager;
    public Context context;
    public SoundPool soundPool; // 来电响铃
    /**
     * Sample id from SoundPool.load, or 0 when nothing is loaded. stop resets it to 0, which the
     * load listener and updateRingMode both check.
     */
    public int soundId;
    /**
     * Set by the load listener when playback starts; stays 0 if the load failed or the ringer mode
     * suppressed the sound.
     */
    public int playStreamId; // 播放铃声的对应ID

    /**
     * Set in play before the load is requested, and read only when the load completes.
     */
    public boolean looping; // 循环
    public Vibrator vibrator; // 震动器
    /**
     * With repeat index 0 this means wait 1 s, vibrate 1 s, pause 1 s, vibrate 1 s, and repeat
     * until stop() cancels it.
     */
    public long[] vibratePattern = {1000, 1000, 1000, 1000}; // 震动间隔

    public static AVChatSoundPlayer instance; // 单例
    public RingModeChangeReceiver ringModeReceiver;
    /**
     * Lets stop unregister only when a registration exists; unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    public boolean receiverRegistered;
    public RingerTypeEnum ringerType;
    public boolean vibrate = false;
    /**
     * Re-read in prepare on every play. The receiver compares it with the current mode, so a
     * broadcast that reports the mode already recorded does nothing.
     */
    public int lastRingerMode;

    /**
     * Playback starts here rather than in playSound, because load is asynchronous. soundId 0 means
     * stop() ran after the load was requested, so nothing plays. Status 0 is success. Loop -1
     * repeats until stopped and 0 plays once.
     */
    public SoundPool.OnLoadCompleteListener loadCompleteListener = new SoundPool.OnLoadCompleteListener() {
        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            Log.d("SoundPlayer", "=====onLoadCompleteListener=======soundId:" + soundId + "===status:" + status + "======audioManager.getRingerMode():" + audioManager.getRingerMode());
            if (soundId == 0) {
                return;
            }
            if (status == 0) {
                int ringerMode = audioManager.getRingerMode();
                // The ringer mode is checked again here because it may have changed between the
                // load request and its completion. The arguments are left and right volume 1,
                // priority 999, the loop count and normal rate 1.
                if (ringerMode != AudioManager.RINGER_MODE_SILENT && ringerMode != AudioManager.RINGER_MODE_VIBRATE) {
                    playStreamId = soundPool.play(soundId, 1, 1, 999, looping ? -1 : 0, 1);
                }
            }
        }
    };

    /**
     * Stores the application context, so the singleton does not hold on to an activity. The
     * context from the first call is the one kept.
     */
    public static AVChatSoundPlayer getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (AVChatSoundPlayer.class) {
                if (instance == null) {
                    instance = new AVChatSoundPlayer(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public AVChatSoundPlayer(Context context) {
        this.context = context;
    }

    /**
     * 准备声音池
     */
    private void prepare() {
        // Every call starts by tearing down. stop() nulls soundPool, so a new pool is built,
        // lastRingerMode is re-read, and the previous stream, vibration and receiver are released.
        stop();
        if (soundPool == null) {
            // 初始化声音池
            SoundPool.Builder builder = new SoundPool.Builder();
            // With one stream, a new tone never overlaps an old one.
            builder.setMaxStreams(1);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            // The tone plays on the voice-call stream, so the speaker and communication-mode
            // switches in playSound decide where it is heard.
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_VOICE_CALL);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
            soundPool.setOnLoadCompleteListener(loadCompleteListener);
            // This branch always runs after stop, so the audio manager and lastRingerMode are
            // refreshed on every play.
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            lastRingerMode = audioManager.getRingerMode();
        }
        // 设置震动
        if (vibrator == null) {
            // stop nulls the vibrator, so it is fetched again on each prepare.
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        // stop() has already unregistered, so at most one registration exists at a time.
        setRingModeListening(true);
    }

    /**
     * The receiver is created once and reused. registered is set before registering, and cleared
     * only after unregistering succeeds.
     */
    private void setRingModeListening(boolean listening) {
        if (ringModeReceiver == null) {
            ringModeReceiver = new RingModeChangeReceiver();
        }
        if (listening) {
            receiverRegistered = true;
            IntentFilter intent = new IntentFilter();
            intent.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
            context.registerReceiver(ringModeReceiver, intent);
        } else {
            context.unregisterReceiver(ringModeReceiver);
            receiverRegistered = false;
        }

    }

    /**
     * 播放声音
     *
     * @param audioID     资源id
     * @param playInSpeak 是否通过扬声器播放
     */
    public void playSound(int audioID, boolean playInSpeak) {
        // 切换为扬声器 通过Mode 即通过 AudioManager 切换到普通模式
        prepare();
        // Screen sharing or playInSpeak routes the tone to the speaker in normal mode; otherwise
        // it goes to the earpiece in communication mode.
        if (CallState.instance.isScreenShare() || playInSpeak) {  // 屏幕共享模式或指定扬声器时，直接用扬声器播放
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }

        int ringerMode = audioManager.getRingerMode(); // 获取系统模式
        MLog.d("SoundPlayer ring mode:" + audioManager.getMode());
        // Silent gives neither sound nor vibration. Vibrate mode only vibrates, and only if the
        // flag is set. Normal mode loads the sound and also vibrates if the flag is set. Any other
        // mode loads the sound only. For example, with vibrateFlag true in normal mode, both the
        // ring and the vibration run.
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                if (vibrate) {
                    // Repeat index 0 loops the pattern until stop cancels the vibrator.
                    vibrator.vibrate(vibratePattern, 0);
                }
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                // load returns a sample id at once; the sound itself is played by
                // loadCompleteListener once loading finishes.
                soundId = soundPool.load(context, audioID, 1);
                if (vibrate) {
                    vibrator.vibrate(vibratePattern, 0);
                }
                break;
            default:
                soundId = soundPool.load(context, audioID, 1);
                break;
        }
    }

    /**
     * 播放
     *
     * @param type        铃声类型
     * @param vibrateFlag 是否震动
     * @param playInSpeak 是否通过扬声器播放
     */
    public synchronized void play(RingerTypeEnum type, boolean vibrateFlag, boolean playInSpeak) {
        // ringerType and vibrate are kept so the ringer-mode receiver can replay the same tone
        // with the same vibration setting.
        this.ringerType = type;
        this.vibrate = vibrateFlag;
        int audioID = 0;
        // 根据类型读取资源文件
        switch (type) {
            case RING:
                audioID = R.raw.avchat_ring;
                looping = true;
                break;
            case CONNECTING:
                Log.d("SoundPlayer","==============调用 play()======CONNECTING");
                audioID = R.raw.avchat_ring;
                looping = true;
                break;
            case PEER_BUSY:
                audioID = R.raw.avchat_peer_busy;
                looping = false;
                break;
            case NO_RESPONSE:
                audioID = R.raw.avchat_no_response;
                looping = false;
                break;
            case PEER_REJECT:
                audioID = R.raw.avchat_peer_reject;
                looping = false;
                break;

        }
        // Every enum value assigns a resource, so this is false only if audioID stays 0; in that
        // case nothing is prepared or played.
        if (audioID != 0) {
            playSound(audioID, playInSpeak);
        }
    }

    /**
     * 停止
     */
    public void stop() {
        Log.d("SoundPlayer","==============调用 stop()");
        // 停止响铃
        if (soundPool != null) {
            // The stream is stopped before the sample is unloaded and the pool released, and each
            // id is reset to 0 so a later stop does not act on stale ids.
            if (playStreamId != 0) {
                soundPool.stop(playStreamId);
                playStreamId = 0;
            }

            if (soundId != 0) {
                soundPool.unload(soundId);
                soundId = 0;
            }
            soundPool.release();
            // Nulling the pool makes the next prepare build a new one, and makes a late load
            // callback see soundId 0.
            soundPool = null;
        }
        // 停止震动
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
        // audioManager is never nulled, so every stop() resets the speaker and normal mode, even
        // when nothing was playing.
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        // Unregistering here means the following prepare can register again without stacking a
        // second registration.
        if (receiverRegistered) {
            setRingModeListening(false);
        }
    }

    /**
     * Acts only while a sample is loaded. Routing here depends only on the screen-share state, not
     * on the playInSpeak value last used.
     */
    public void updateRingMode() {
        if (soundId > 0 && audioManager != null) {
            MLog.d("updateRingMode");
            if (CallState.instance.isScreenShare()) {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setMode(AudioManager.MODE_NORMAL);
            } else {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        }
    }

    public class RingModeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("SoundPlayer","=====注册监听器:" + audioManager.getRingerMode());
            // 只有系统铃声模式真正改变时才重新播放
            if (lastRingerMode != -1 && lastRingerMode != audioManager.getRingerMode()) {
                if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                    lastRingerMode = audioManager.getRingerMode();
                    Log.d("SoundPlayer","=====注册监听器，重新Play");
                    // The replay goes through prepare, which stops the old stream and vibration
                    // first. It passes playInSpeak false, so the speaker is used only when screen
                    // sharing is active.
                    play(getRingerType(AVChatSoundPlayer.this), isVibrate(AVChatSoundPlayer.this), false);
                }
            }
        }
    }

    /**
     * Static accessors that read or write the instance fields directly. The setters return the
     * value they stored.
     */
    public static int getSoundId(AVChatSoundPlayer avChatSoundPlayer) {
        return avChatSoundPlayer.soundId;
    }

    public static AudioManager getAudioManager(AVChatSoundPlayer avChatSoundPlayer) {
        return avChatSoundPlayer.audioManager;
    }

    public static int setPlayStreamId(AVChatSoundPlayer avChatSoundPlayer, int playStreamId) {
        avChatSoundPlayer.playStreamId = playStreamId;
        return playStreamId;
    }

    public static boolean isLooping(AVChatSoundPlayer avChatSoundPlayer) {
        return avChatSoundPlayer.looping;
    }

    public static int getLastRingerMode(AVChatSoundPlayer avChatSoundPlayer) {
        return avChatSoundPlayer.lastRingerMode;
    }

    public static int setLastRingerMode(AVChatSoundPlayer avChatSoundPlayer, int lastRingerMode) {
        avChatSoundPlayer.lastRingerMode = lastRingerMode;
        return lastRingerMode;
    }

    public static RingerTypeEnum getRingerType(AVChatSoundPlayer avChatSoundPlayer) {
        return avChatSoundPlayer.ringerType;
    }

    public static boolean isVibrate(AVChatSoundPlayer avChatSoundPlayer) {
        return avChatSoundPlayer.vibrate;
    }
}
