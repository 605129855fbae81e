package com.branoro.videorecord.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.SurfaceView;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The recorder's camera engine over the platform camera (android.hardware.Camera) and
 * MediaRecorder: opens the back or front camera, previews into the screen's surface, focuses at a
 * touch, takes pictures and records MP4 video into the save path. Callbacks run on the main thread.
 */
public class CameraInterface {

    public interface CamOpenOverCallback {
        void cameraHasOpened();

        void cameraSwitchSuccess();
    }

    public interface FocusCallback {
        void focusSuccess();
    }

    public interface ErrorCallback {
        void onError();
    }

    public interface StopRecordCallback {
        void recordResult(String url, Bitmap firstFrame);
    }

    public interface TakePictureCallback {
        void captureResult(Bitmap bitmap, boolean isPortrait);
    }

    private static final CameraInterface INSTANCE = new CameraInterface();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<CamOpenOverCallback> callbacks = new CopyOnWriteArrayList<>();
    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private MediaRecorder recorder;
    private String savePath;
    private String videoPath;

    public static CameraInterface getInstance() {
        return INSTANCE;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void addCallback(CamOpenOverCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(CamOpenOverCallback callback) {
        callbacks.remove(callback);
    }

    /** Opens the current camera (if it isn't open) and tells the callback on the main thread. */
    public synchronized void openCamera(final CamOpenOverCallback callback) {
        if (camera == null) {
            camera = Camera.open(cameraId);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.cameraHasOpened();
            }
        });
    }

    public synchronized void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Turns to the other camera; the callback then restarts the preview and hears the switch. */
    public synchronized void switchCamera(Context context, final CamOpenOverCallback callback) {
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        closeCamera();
        camera = Camera.open(cameraId);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.cameraHasOpened();
                callback.cameraSwitchSuccess();
            }
        });
    }

    /** Previews in portrait into the view's surface; screenProp is the screen's height / width. */
    public synchronized void startPreview(Context context, SurfaceView view, float screenProp, FirstFocusListener listener) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(view.getHolder());
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (Exception e) {
            return;
        }
        if (listener != null) {
            listener.onFocus();
        }
    }

    /** Focuses on the area around (x, y) of a screen-sized preview. */
    public synchronized void focusAt(Context context, float x, float y, final FocusCallback callback) {
        if (camera == null) {
            return;
        }
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int vx = (int) (x / width * 2000 - 1000);
        int vy = (int) (y / height * 2000 - 1000);
        boolean front = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
        int cx = clamp(front ? -vy : vy);
        int cy = clamp(-vx);
        Rect area = new Rect(clamp(cx - 100), clamp(cy - 100), clamp(cx + 100), clamp(cy + 100));
        try {
            Camera.Parameters params = camera.getParameters();
            if (params.getMaxNumFocusAreas() > 0) {
                params.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
                camera.setParameters(params);
            }
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera cam) {
                    if (success) {
                        callback.focusSuccess();
                    }
                }
            });
        } catch (RuntimeException ignored) {
            // focusing while the camera is busy (recording, taking a picture)
        }
    }

    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }

    /** Takes a JPEG picture and hands it upright (front pictures mirrored as seen). */
    public synchronized void takePicture(final TakePictureCallback callback) {
        if (camera == null) {
            return;
        }
        final boolean front = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(front ? 270 : 90);
                    if (front) {
                        matrix.postScale(-1, 1);
                    }
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.captureResult(result, true);
                    }
                });
            }
        });
    }

    /** Records from the open camera into savePath/video_{time}.mp4. */
    public synchronized void startRecord(Surface surface, ErrorCallback callback) {
        if (camera == null) {
            callback.onError();
            return;
        }
        new File(savePath).mkdirs();
        videoPath = savePath + File.separator + "video_" + System.currentTimeMillis() + ".mp4";
        try {
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOrientationHint(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
            recorder.setOutputFile(videoPath);
            recorder.setPreviewDisplay(surface);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            releaseRecorder();
            callback.onError();
        }
    }

    /**
     * Stops the recording. A short one is thrown away (url and frame null); otherwise the callback
     * gets the file and its first frame.
     */
    public synchronized void stopRecord(boolean isShort, final StopRecordCallback callback) {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped before any frame was written
        }
        releaseRecorder();
        final String url = isShort ? null : videoPath;
        if (isShort) {
            new File(videoPath).delete();
        }
        final Bitmap frame = url == null ? null : firstFrame(url);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.recordResult(url, frame);
            }
        });
    }

    /** The video's first frame; null when the file has no readable video track. */
    private static Bitmap firstFrame(String url) {
        try {
            return ThumbnailUtils.createVideoThumbnail(url, MediaStore.Images.Thumbnails.MINI_KIND);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
                // already locked
            }
        }
    }
}
