/*
 * Turns a whole file into one Base64 line, reading all its bytes into memory first.
 */
package com.drarezo.util;

import android.util.Base64;

import com.drarezo.log.MLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class ConvertUtils {

    /**
     * The file's bytes as Base64 (NO_WRAP), null when it can't be read.
     */
    public static String file2Base64(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // NO_WRAP leaves out line breaks, so a 100-byte file gives a single 136-character
            // line.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            MLog.e(e);
            // A missing or unreadable file is logged and yields null.
            return null;
        }
    }
}
