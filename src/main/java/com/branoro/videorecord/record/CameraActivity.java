/*
 * Shows a full-screen camera preview where the user takes a photo or records a short video with a
 * record button, then reviews the result with confirm and cancel buttons before it is returned to
 * the caller. Setup reads the intent extras for the time limit, the operation mode and the output
 * path, and passes the save path to the shared CameraInterface singleton. An integer state moves
 * from idle to running when capture or recording starts, and to wait when a result is on screen;
 * confirm and cancel act only in the wait state. The camera is opened on background threads once
 * the SurfaceHolder surface exists, and the camera-open callback starts the preview. A recorded
 * clip plays back in a loop through a MediaPlayer on that same surface, and the lifecycle hooks
 * save and restore the playback position and decide whether the camera is closed or reopened.
 */
package com.branoro.videorecord.record;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.drarezo.base.BaseActivity;
import com.drarezo.base.BaseApplication;
import com.drarezo.base.TipsDialogDelegate;
import com.drarezo.log.MLog;
import com.drarezo.util.ThreadUtils;
import com.drarezo.widget.dialog.McTipsDialogDelegate;
import com.branoro.videorecord.R;
import com.branoro.videorecord.camera.CameraInterface;
import com.branoro.videorecord.camera.FirstFocusListener;
import com.branoro.videorecord.widget.RecordButton;

import lib.util.media.image.ImageUtils;
import lib.util.media.device.DeviceUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is RecordButton's capture listener, the SurfaceHolder callback of the video view
 * and a CameraInterface open callback; that last registration is added in onResume and removed in
 * onStop and onDestroy.
 */
public class CameraActivity extends BaseActivity<BaseApplication> implements RecordButton.CaptureListener, SurfaceHolder.Callback, CameraInterface.CamOpenOverCallback {
    public static final int REQUEST_RECORD = 18232;
    public static final String TAG = "CameraActivity";
    public static final String RECORD_TIME_LIMIT = "record_time_limit";
    public static final String OPERATION_TYPE = "operation_type";
    public static final String DATA_FILE_OUT = "data_file_out";
    public static final String DATA_PICTURE = "data_picture";
    public static final String DATA_VIDEO = "data_video";
    public static final String DATA_DURATION = "data_duration";
    public static final int RESULT_RECORD = 101;
    public static final int RESULT_PICTURE = 102;
    /**
     * These are the values of mCameraState; takePictures compares against the literal 0x10, which
     * equals STATE_IDLE.
     */
    public static final int STATE_IDLE = 0x10;
    public static final int STATE_RUNNING = 0x20;
    public static final int STATE_WAIT = 0x30;

    /**
     * Set to TYPE_PICTURE or TYPE_VIDEO when a result arrives, and read by confirm and cancel to
     * decide what to return or discard.
     */
    public int type;
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_VIDEO = 2;


    public View mClose;
    public View mSwitchCamera;
    public RecordButton mRecordButton;
    public ImageView mPhoto;
    public TextView mRecordTips;
    public ImageView mConfirm;
    public ImageView mCancel;
    public ImageView mImgRecordFocusing;
    public Animation mFocusAnimation;
    /**
     * Side length in pixels of the focus indicator, converted from 64 dp in initDatas; on a screen
     * with density 3 it is 192.
     */
    public int mFocusWidth;
    public VideoView mVideoView;
    public MediaPlayer mMediaPlayer;
    public Bitmap firstFrame;
    /**
     * Starts at -1 and becomes STATE_IDLE at the end of initDatas, so takePictures refuses to run
     * before setup has finished.
     */
    public int mCameraState = -1;
    /**
     * Path of the last recorded clip, set in recordEnd and replayed by onResume through Play.
     */
    public String videoUrl;
    public int mWindowWidth;
    public int mWindowHeight;

    /**
     * Set while a recording runs or a captured result is on screen, and switchCamera returns early
     * while it is true; handlerPictureOrVideo, the record error callback and the short-record stop
     * callback clear it.
     */
    public boolean isBorrow;
    public boolean isSurfaceCreated = false;
    public boolean takePictureing;
    public boolean switching;//切换摄像头中
    public boolean forbiddenSwitch;//禁止切换摄像头
    /**
     * Playback position in milliseconds, saved from the player in onPause and surfaceDestroyed and
     * passed to Play so the looped preview resumes from there.
     */
    public int curIndex = 0;
    /**
     * Set on the first onPause and never cleared in this class; surfaceCreated uses it to tell the
     * first surface creation, which always opens the camera, from later ones, which open it only
     * when no player exists.
     */
    public boolean onlyPause = false;
    public boolean stopping;//停止录制中
    public static final int TYPE_ONLY_CAPTURE = 0x101;//只有拍照功能
    public static final int TYPE_ONLY_RECORDER = 0x102;//只有录制功能
    public static final int TYPE_BOTH = 0x103;//包含拍照和录制功能

    private void initViews() {
        mClose = findViewById(R.id.video_close);
        mRecordButton = (RecordButton) findViewById(R.id.record_button);
        mRecordTips = (TextView) findViewById(R.id.record_tips);
        mSwitchCamera = findViewById(R.id.record_camera_switcher);
        mConfirm = (ImageView) findViewById(R.id.confirm_button);
        mCancel = (ImageView) findViewById(R.id.cancel_button);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mPhoto = (ImageView) findViewById(R.id.photo);
        mImgRecordFocusing = (ImageView) findViewById(R.id.img_record_focusing);

        mRecordButton.setCaptureListener(this);
        mVideoView.setOnTouchListener(mOnVideoViewTouchListener);
        mVideoView.getHolder().addCallback(this);

        if (isSupportFrontCamera()) {
            mSwitchCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchCamera();
                }
            });
        } else {
            mSwitchCamera.setVisibility(View.GONE);
        }

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initDatas() {
        // The time limit defaults to 10 and is narrowed to int before RecordButton gets it; the
        // operation type defaults to TYPE_BOTH.
        long timeLimit = getIntent().getLongExtra(RECORD_TIME_LIMIT, 10);
        int operationType = getIntent().getIntExtra(OPERATION_TYPE, TYPE_BOTH);
        String out = getIntent().getStringExtra(DATA_FILE_OUT);

        mRecordButton.setDuration((int) timeLimit);
        mRecordButton.setButtonState(operationType);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        mWindowWidth = displayMetrics.widthPixels;
        mWindowHeight = displayMetrics.heightPixels;
        mFocusWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());


        // A missing output extra becomes an empty path so that a File can be built; an existing
        // path is used as is, and otherwise the save path falls back to an "acme" folder under the
        // public DCIM directory.
        if (TextUtils.isEmpty(out)) {
            out = "";
        }
        File file = new File(out);
        if (file.exists()) {
            CameraInterface.getInstance().setSavePath(file.getPath());
        } else {
            File videoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            // When the device needs the external card path and DCIM is not present, the "/sdcard/"
            // segment of the DCIM path is rewritten to "/sdcard-ext/" before the folder is
            // appended.
            if (DeviceUtils.needsExtSdcardPath()) {
                if (videoDir.exists()) {
                    CameraInterface.getInstance().setSavePath(videoDir.getPath() + File.separator + "acme");
                } else {
                    CameraInterface.getInstance().setSavePath(videoDir.getPath().replace("/sdcard/", "/sdcard-ext/") + File.separator + "acme");
                }
            } else {
                CameraInterface.getInstance().setSavePath(videoDir + File.separator + "acme");
            }
        }

        mCameraState = STATE_IDLE;

    }

    /**
     * Shows the focus indicator at the touch point and asks the camera to focus there; it returns
     * false and does neither when the clamped touch rectangle is empty. The rectangle spans the
     * touch ellipse's major and minor axes around the point, or 5 by 4 pixels when the device
     * reports both as zero. For example, a touch at (300, 800) with the fallback gives left 297,
     * top 798, right 302 and bottom 802 after the int casts.
     */
    @TargetApi(14)
    private boolean checkCameraFocus(MotionEvent event) {
        mImgRecordFocusing.setVisibility(View.GONE);
        float x = event.getX();
        float y = event.getY();
        float touchMajor = event.getTouchMajor();
        float touchMinor = event.getTouchMinor();

        if (touchMajor == 0 && touchMinor == 0) {
            //兼容处理
            touchMajor = 5f;
            touchMinor = 4f;
        }
        Rect touchRect = new Rect(
                (int) (x - touchMajor / 2), (int) (y - touchMinor / 2),
                (int) (x + touchMajor / 2), (int) (y + touchMinor / 2));

        //判断rect是否越界
        if (touchRect.right > mWindowWidth) {
            touchRect.right = mWindowWidth;
        }
        if (touchRect.bottom > mWindowHeight) {
            touchRect.bottom = mWindowHeight;
        }
        if (touchRect.left < 0) {
            touchRect.left = 0;
        }
        if (touchRect.top < 0) {
            touchRect.top = 0;
        }
        //判断无效区域
        if (touchRect.left >= touchRect.right || touchRect.top >= touchRect.bottom) {
            return false;
        }


        List<Camera.Area> focusAreas = new ArrayList<>();
        focusAreas.add(new Camera.Area(touchRect, 1000));

        // The indicator's margins put its centre on the touch rectangle's top-left corner; with
        // mFocusWidth 192 and left 297 the margin is 297 - 96 = 201. It is pulled back inside the
        // window when it would start left of 0 or end past the right or bottom edge.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImgRecordFocusing.getLayoutParams();
        int left = touchRect.left - mFocusWidth / 2;
        int top = touchRect.top - mFocusWidth / 2;
        if (left < 0) {
            left = 0;
        } else if (left + mFocusWidth > mWindowWidth) {
            left = mWindowWidth - mFocusWidth;
        }
        if (top + mFocusWidth > mWindowHeight) {
            top = mWindowHeight - mFocusWidth;
        }

        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        mImgRecordFocusing.setLayoutParams(layoutParams);
        mImgRecordFocusing.setVisibility(View.VISIBLE);

        // The animation is loaded once and reused, and its end listener hides the indicator again
        // after each run.
        if (mFocusAnimation == null) {
            mFocusAnimation = AnimationUtils.loadAnimation(this, R.anim.video_record_focus);
            mFocusAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mImgRecordFocusing.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        mImgRecordFocusing.startAnimation(mFocusAnimation);

        // Focus is requested at the raw touch coordinates, not at the clamped rectangle.
        handleFocus(x, y);

        return true;
    }

    /**
     * Consumes every touch on the video view. A press triggers focus, after which control falls
     * into the ACTION_UP case, which only breaks.
     */
    public View.OnTouchListener mOnVideoViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    checkCameraFocus(event);

                case MotionEvent.ACTION_UP:
                    break;
            }
            return true;
        }
    };

    /**
     * Restarts playback of a file on the existing player: reset clears the previous source,
     * preparation runs asynchronously, and once it is prepared the player seeks to the saved
     * position and starts looping. Size changes resize the view through updateVideoViewSize. It
     * needs mMediaPlayer to be non-null, which onResume checks before posting the call.
     */
    private void Play(final int position, final String url) {
        try {

            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.setDisplay(mVideoView.getHolder());
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.seekTo(position);
                    mMediaPlayer.start();
                }
            });
            mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    updateVideoViewSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
                }
            });

            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Nulls the field after releasing the player, so the null checks in the lifecycle hooks,
     * confirm and cancel treat playback as gone; a second call does nothing.
     */
    private void ReleasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen plus keep-screen-on keeps the display lit during preview and recording. The
        // views must be bound before initDatas, because initDatas configures the record button.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setBackgroundDrawableResource(R.color.black);
        setContentView(R.layout.video_record_activity_camera);
        initViews();
        initDatas();
    }

    /**
     * Counts cameras rather than checking which way they face: returns true when camera hardware
     * exists and at least two cameras are reported. The result decides whether the switch button
     * is shown.
     */
    @TargetApi(9)
    public boolean isSupportFrontCamera() {
        if (!DeviceUtils.hasCameraHardware()) {
            return false;
        }
        return Camera.getNumberOfCameras() >= 2;
    }


    /**
     * Delegates focusing to CameraInterface; the success callback is empty, so the only visible
     * feedback is the indicator animation.
     */
    private void handleFocus(final float x, final float y) {
        CameraInterface.getInstance().focusAt(this, x, y, new CameraInterface.FocusCallback() {
            @Override
            public void focusSuccess() {
            }

        });
    }

    @Override
    public void onDestroy() {
        // Releases the player, stops listening for camera-open events, then closes the camera.
        super.onDestroy();
        ReleasePlayer();
        CameraInterface.getInstance().removeCallback(this);
        CameraInterface.getInstance().closeCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is saved only while the player is playing; a paused or stopped player
        // leaves the previous curIndex in place.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            curIndex = mMediaPlayer.getCurrentPosition();
            mMediaPlayer.pause();
        }
        onlyPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After 100 ms the recorded clip is replayed, but only if a player exists and the surface
        // has been created by then. Registering the camera callback here means cameraHasOpened
        // reaches this activity only after it resumes.
        if (mMediaPlayer != null) {
            new Handler().postDelayed(new Runnable() {

                public void run() {
                    if (isSurfaceCreated)
                        Play(curIndex, videoUrl);
                }

            }, 100);
        }
        CameraInterface.getInstance().addCallback(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
        // closeCamera is called on stop only when no player exists; while a clip is held in a
        // player the camera is not closed here.
        CameraInterface.getInstance().removeCallback(this);
        if (mMediaPlayer == null) {
            CameraInterface.getInstance().closeCamera();
        }
    }

    @Override
    public boolean hasActionbar() {
        return false;
    }

    @Override
    public void recordStart() {
        if (mCameraState != STATE_IDLE && stopping) {
            return;
        }
        mSwitchCamera.setVisibility(View.GONE);
        mClose.setVisibility(View.GONE);
        isBorrow = true;
        mCameraState = STATE_RUNNING;

        CameraInterface.getInstance().startRecord(mVideoView.getHolder().getSurface(), new CameraInterface.ErrorCallback() {
            @Override
            public void onError() {
                //视频录制出错
                Log.i(TAG, "startRecorder error");
                mRecordTips.setVisibility(View.INVISIBLE);
                mCameraState = STATE_WAIT;
                stopping = false;
                isBorrow = false;
            }
        });
    }

    @Override
    public void recordShort(long time) {
        if (mCameraState != STATE_RUNNING && stopping) {
            return;
        }
        stopping = true;

        if (isSupportFrontCamera()) {
            mSwitchCamera.setVisibility(View.VISIBLE);
        }
        mClose.setVisibility(View.VISIBLE);
        mRecordTips.setVisibility(View.VISIBLE);

        Toast.makeText(this, R.string.video_record_short_tips, Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraInterface.getInstance().stopRecord(true, new CameraInterface.StopRecordCallback() {
                    @Override
                    public void recordResult(String url, Bitmap bitmap) {
                        Log.i(TAG, "Record Stopping ...");
                        mCameraState = STATE_IDLE;
                        stopping = false;
                        isBorrow = false;
                    }
                });
            }
        }, 1500 - time);
    }

    @Override
    public void recordEnd(long time) {
        showLoading();
        CameraInterface.getInstance().stopRecord(false, new CameraInterface.StopRecordCallback() {
            @Override
            public void recordResult(final String url, Bitmap bitmap) {
                hideTipsDialog();
                mCameraState = STATE_WAIT;
                videoUrl = url;
                type = TYPE_VIDEO;
                firstFrame = bitmap;
                // Preparation runs on a background thread with the blocking prepare() on a player
                // of its own; the prepared listener, on the main thread, then replaces mMediaPlayer
                // with it and starts looping playback, unless the screen was left or cancelled
                // meanwhile. Only IOException is caught here.
                ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Boolean>() {
                    @Override
                    public Boolean doInBackground() throws Throwable {

                        // A fresh player is prepared here instead of mMediaPlayer; the field is
                        // replaced only in the prepared listener.
                        final MediaPlayer player = new MediaPlayer();
                        try {
                            Log.i(TAG, "URL = " + url);
                            player.setDataSource(url);
                            player.setSurface(mVideoView.getHolder().getSurface());
                            player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                                @Override
                                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                                    updateVideoViewSize(mp.getVideoWidth(), mp.getVideoHeight());
                                }
                            });
                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    if (isDestroyed() || mCameraState != STATE_WAIT) {
                                        mp.release();
                                        return;
                                    }
                                    if (mMediaPlayer != null) {
                                        mMediaPlayer.release();
                                    }
                                    mMediaPlayer = mp;
                                    mMediaPlayer.start();
                                }
                            });
                            player.setLooping(true);
                            player.prepare();
                        } catch (IOException e) {
                            MLog.e(e);
                            player.release();
                        }


                        return true;
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                    }
                });
            }
        });
        mRecordTips.setVisibility(View.INVISIBLE);
        mSwitchCamera.setVisibility(View.GONE);
        mClose.setVisibility(View.GONE);
        startTypeBtnAnimator();
    }

    /**
     * Only clips wider than they are tall change the layout: the view keeps full width and gets
     * height = videoHeight / videoWidth × current view width, centred in the parent. For example,
     * a 1280×720 clip in a 1080-px-wide view gives 720 / 1280 × 1080 = 607.5, truncated to 607.
     * Portrait or square clips leave the layout unchanged.
     */
    public void updateVideoViewSize(float videoWidth, float videoHeight) {

        if (videoWidth > videoHeight) {
            ViewGroup.LayoutParams videoViewParam;
            int height = (int) (videoHeight / videoWidth * mVideoView.getWidth());
            videoViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            ((RelativeLayout.LayoutParams) videoViewParam).addRule(RelativeLayout.CENTER_IN_PARENT);
            mVideoView.setLayoutParams(videoViewParam);
        }
    }

    /**
     * 录制完成后的点击确定事件
     */
    private void confirm() {
        // Duration is read only while the player is playing, and 0 is reported otherwise; a
        // playing player is stopped and released before the result is handed on.
        if (mCameraState == STATE_WAIT) {
            int duration = 0;
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                duration = mMediaPlayer.getDuration();
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            handlerPictureOrVideo(type, true, duration);
        }
    }

    /**
     * 录制完成后的点击取消事件
     */

    private void cancel() {
        // Outside STATE_WAIT the cancel button does nothing; a playing player is released before
        // the result is discarded with a duration of 0.
        if (mCameraState == STATE_WAIT) {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            handlerPictureOrVideo(type, false, 0);
        }
    }

    // 确定完成视频录制
    private void recordSuccess(String url, Bitmap bitmap, int duration) {
        // The first frame is written to an image file, and its path, not the bitmap, goes into the
        // result together with the clip path and duration under RESULT_RECORD.
        String firstFrame = ImageUtils.saveBitmap("acme", bitmap);
        Intent data = new Intent();
        data.putExtra(DATA_DURATION, duration);
        data.putExtra(DATA_PICTURE, firstFrame);
        data.putExtra(DATA_VIDEO, url);
        setResult(RESULT_RECORD, data);
        finish();
    }

    private void captureSuccess(Bitmap bitmap) {
        // Only the saved image path is returned, under DATA_PICTURE with RESULT_PICTURE.
        String url = ImageUtils.saveBitmap("acme", bitmap);
        Intent data = new Intent();
        data.putExtra(DATA_PICTURE, url);
        setResult(RESULT_PICTURE, data);
        finish();
    }

    // 点击取消后，重新开启
    private void handlerPictureOrVideo(int type, boolean isConfirm, int duration) {
        if (type == -1) {
            return;
        }
        switch (type) {
            case TYPE_PICTURE:
                // A picture confirm with no bitmap falls through to the same reset as a cancel.
                // The camera is not reopened in this case, because takePictures already reopened
                // it after the capture.
                mPhoto.setVisibility(View.GONE);

                if (isConfirm && captureBitmap != null) {
                    captureSuccess(captureBitmap);
                    return;
                } else if (captureBitmap != null) {
                    captureBitmap.recycle();
                }
                captureBitmap = null;
                break;
            case TYPE_VIDEO:
                if (isConfirm) {
                    recordSuccess(videoUrl, firstFrame, duration);
                    return;
                }

                // Cancelling a video deletes the recorded file if it exists, restores the
                // full-screen preview layout that updateVideoViewSize may have changed, and
                // reopens the camera.
                File file = new File(videoUrl);
                if (file.exists()) {
                    file.delete();
                }

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mVideoView.setLayoutParams(params);
                CameraInterface.getInstance().openCamera(this);
                break;
        }

        isBorrow = false;
        mCameraState = STATE_IDLE;
        if (isSupportFrontCamera()) {
            mSwitchCamera.setVisibility(View.VISIBLE);
        }
        mClose.setVisibility(View.VISIBLE);
        mRecordTips.setVisibility(View.VISIBLE);
        mConfirm.setVisibility(View.GONE);
        mCancel.setVisibility(View.GONE);
        mRecordButton.setVisibility(View.VISIBLE);
        handleFocus(mWindowWidth / 2, mWindowHeight / 2);
    }

    /**
     * Hides the record button and slides cancel and confirm apart by a quarter of the window width
     * over 200 ms; for a 1080-px window that is 270 px, from integer division. Both buttons stay
     * unclickable until the confirm animation ends, so taps during the slide are ignored.
     */
    public void startTypeBtnAnimator() {

        // 拍照录制结束后，以动画形式显示取消和确定按钮，动画结束后才可点击
        mRecordButton.setVisibility(View.GONE);
        mCancel.setVisibility(View.VISIBLE);
        mConfirm.setVisibility(View.VISIBLE);
        mCancel.setClickable(false);
        mConfirm.setClickable(false);
        ObjectAnimator animator_cancel = ObjectAnimator.ofFloat(mCancel, "translationX", 0f, -mWindowWidth / 4);
        animator_cancel.setDuration(200);
        animator_cancel.start();
        ObjectAnimator animator_confirm = ObjectAnimator.ofFloat(mConfirm, "translationX", 0f, mWindowWidth / 4);
        animator_confirm.setDuration(200);
        animator_confirm.start();
        animator_confirm.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mCancel.setClickable(true);
                mConfirm.setClickable(true);
            }
        });
    }

    /**
     * Photo from the last capture, kept until it is confirmed, when it is saved and returned, or
     * cancelled, when it is recycled and nulled.
     */
    public Bitmap captureBitmap;

    @Override
    public void takePictures() {
        if (mCameraState != 0x10 || takePictureing) {
            return;
        }
        mCameraState = STATE_RUNNING;
        takePictureing = true;
        mRecordTips.setVisibility(View.INVISIBLE);
        mSwitchCamera.setVisibility(View.GONE);
        mClose.setVisibility(View.GONE);
        CameraInterface.getInstance().takePicture(new CameraInterface.TakePictureCallback() {
            @Override
            public void captureResult(final Bitmap bitmap, boolean isPortrait) {
                captureBitmap = bitmap;
                CameraInterface.getInstance().closeCamera();
                type = TYPE_PICTURE;
                isBorrow = true;
                mCameraState = STATE_WAIT;
                if (isPortrait) {
                    mPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    mPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }

                mPhoto.setImageBitmap(bitmap);
                mPhoto.setVisibility(View.VISIBLE);
                startTypeBtnAnimator();
                takePictureing = false;

                CameraInterface.getInstance().openCamera(CameraActivity.this);
            }
        });
    }

    // 切换摄像头图标
    private void switchCamera() {
        // Skipped while isBorrow is set, while a switch is running or when forbiddenSwitch is set.
        // The switch runs on a background thread, and switching is cleared in cameraSwitchSuccess.
        if (isBorrow) {
            return;
        }

        if (switching || forbiddenSwitch) {
            return;
        }
        switching = true;

        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                CameraInterface.getInstance().switchCamera(CameraActivity.this, CameraActivity.this);
                return true;
            }

            @Override
            public void onSuccess(Boolean result) {
            }
        });

    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isSurfaceCreated = true;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(mVideoView.getHolder());
        }
        if (!onlyPause) {
            ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Boolean>() {
                @Override
                public Boolean doInBackground() throws Throwable {
                    CameraInterface.getInstance().openCamera(CameraActivity.this);
                    return true;
                }

                @Override
                public void onSuccess(Boolean result) {
                }
            });
        } else {
            if (mMediaPlayer == null) {
                ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Boolean>() {
                    @Override
                    public Boolean doInBackground() throws Throwable {
                        CameraInterface.getInstance().openCamera(CameraActivity.this);
                        return true;
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                    }
                });
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isSurfaceCreated = false;

        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            curIndex = mMediaPlayer.getCurrentPosition();
            mMediaPlayer.stop();
        }
    }

    @Override
    public TipsDialogDelegate getTipsDialogDelegate() {
        return new McTipsDialogDelegate(this);
    }

    @Override
    public void cameraHasOpened() {
        CameraInterface.getInstance().startPreview(CameraActivity.this, mVideoView, mWindowHeight * 1f / mWindowWidth, new FirstFocusListener() {
            @Override
            public void onFocus() {
                handleFocus(mWindowWidth * 1f / 2, mWindowHeight * 1f / 2);
            }
        });
    }

    @Override
    public void cameraSwitchSuccess() {
        switching = false;
        handleFocus(mWindowWidth * 1f / 2, mWindowHeight * 1f / 2);
    }

    @Override
    public void recordZoom(float zoom) {

    }

    @Override
    public void recordError() {

    }
}
