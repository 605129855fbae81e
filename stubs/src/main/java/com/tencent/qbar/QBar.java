package com.tencent.qbar;

import android.graphics.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the QBar native code decoder (libQBar). It computes nothing: it accepts init and
 * readers, records every gray image it is handed ({@link #handed}), and reports the codes a test
 * queued with {@link #queueResult} for the next scanned image; otherwise it finds none.
 * Its QR encoder ({@link #encode}) is done with ZXing.
 */
public class QBar {

    /** A code the decoder read. */
    public static class QBarResult {
        public int typeID;
        public String typeName;
        public String data;
        public String charset = "UTF-8";

        public QBarResult(int typeID, String typeName, String data) {
            this.typeID = typeID;
            this.typeName = typeName;
            this.data = data;
        }

        @Override
        public String toString() {
            return "QBarResult{typeID=" + typeID + ", typeName=" + typeName + ", data=" + data + "}";
        }
    }

    /** One gray image handed to {@link #scanImage}. */
    public static class Frame {
        public final byte[] gray;
        public final int width;
        public final int height;

        Frame(byte[] gray, int width, int height) {
            this.gray = gray;
            this.width = width;
            this.height = height;
        }
    }

    public static final List<Frame> handed = Collections.synchronizedList(new ArrayList<Frame>());
    private static final List<QBarResult> queuedResults = new ArrayList<QBarResult>();
    private static final List<QbarNative.QBarCodeDetectInfo> queuedDetects = new ArrayList<QbarNative.QBarCodeDetectInfo>();

    private boolean inited;
    private int[] readers = new int[0];
    private final List<QBarResult> results = new ArrayList<QBarResult>();
    private final List<QbarNative.QBarCodeDetectInfo> detects = new ArrayList<QbarNative.QBarCodeDetectInfo>();

    /** Queues a code (and where it lies in the image) for the next scanImage call. */
    public static synchronized void queueResult(QBarResult result, QbarNative.QBarCodeDetectInfo detect) {
        queuedResults.add(result);
        queuedDetects.add(detect);
    }

    public static synchronized void reset() {
        handed.clear();
        queuedResults.clear();
        queuedDetects.clear();
    }

    /** @return 0 when initialised */
    public int init(int mode, QbarNative.QbarAiModelParam param) {
        inited = true;
        return 0;
    }

    public int setReaders(int[] readers) {
        this.readers = readers.clone();
        return inited ? 0 : -1;
    }

    public int[] getReaders() {
        return readers.clone();
    }

    /** @return the number of codes found, or -1 before init */
    public int scanImage(byte[] gray, int width, int height) {
        if (!inited) {
            return -1;
        }
        handed.add(new Frame(gray.clone(), width, height));
        results.clear();
        detects.clear();
        synchronized (QBar.class) {
            results.addAll(queuedResults);
            detects.addAll(queuedDetects);
            queuedResults.clear();
            queuedDetects.clear();
        }
        return results.size();
    }

    public List<QBarResult> getResults() {
        return new ArrayList<QBarResult>(results);
    }

    public List<QbarNative.QBarCodeDetectInfo> getDetectInfos() {
        return new ArrayList<QbarNative.QBarCodeDetectInfo>(detects);
    }

    /** The stand-in never asks the camera to zoom. */
    public QbarNative.QBarZoomInfo getZoomInfo() {
        return new QbarNative.QBarZoomInfo();
    }

    public int release() {
        inited = false;
        results.clear();
        detects.clear();
        return 0;
    }

    /**
     * Encodes [content] as a QR code bitmap of the given size (the meeting QR code page).
     * The native encoder's format/level arguments are not needed by ZXing; null when it fails.
     */
    public static android.graphics.Bitmap encode(String content, int width, int height, int format, int level,
                                                 String charset, int version) {
        try {
            java.util.Map<com.google.zxing.EncodeHintType, Object> hints = new java.util.HashMap<>();
            hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, charset);
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(content, com.google.zxing.BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return android.graphics.Bitmap.createBitmap(pixels, width, height, android.graphics.Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }
}
