package lib.util.media.device;

import android.hardware.Camera;
import android.os.Build;

/** Device facts the recorder asks about. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Motorola devices of this recorder's age keep the DCIM folder on an "sdcard-ext" mount. */
    public static boolean needsExtSdcardPath() {
        return "motorola".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean hasCameraHardware() {
        return Camera.getNumberOfCameras() > 0;
    }
}
