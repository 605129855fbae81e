/*
 * File helpers: extension parsing, copying with an overwrite question or progress callbacks,
 * directory creation, size totals and recursive deletion, chmod through a system command, and
 * readable byte sizes. Both listener forms of copyFile refuse null, non-file or identical sources
 * and deal with an existing destination, then share write(), which creates the parent directory
 * and streams the bytes. deleteDir and deleteAllInDir call each other to walk a tree depth first,
 * and deleteFile picks between a directory delete and a plain one.
 */
package com.drarezo.util;

import android.text.TextUtils;

import com.drarezo.log.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class FileUtils {

    /**
     * Asked whether an existing destination file may be overwritten.
     */
    public interface OnReplaceListener {
        boolean onReplace();
    }

    /**
     * Told how far a copy has come.
     */
    public interface OnCopyListener {
        void onCopy(File src, File dest, long copied, long total, boolean finished);
    }

    /**
     * "pdf" for "a/b.pdf"; "" when there is no extension.
     */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int sep = path.lastIndexOf(File.separatorChar);
        // The dot must come after the last separator, so "a.b/c" gives "" rather than "b/c"; "a."
        // gives "" and "a/.bashrc" gives "bashrc".
        if (dot == -1 || sep >= dot) {
            return "";
        }
        return path.substring(dot + 1);
    }

    public static String getFileExtension(File file) {
        return file == null ? "" : getFileExtension(file.getPath());
    }

    public static boolean copyFile(String src, String dest, OnReplaceListener listener) {
        return copyFile(new File(src), new File(dest), listener);
    }

    public static boolean copyFile(File src, File dest) {
        // The cast selects the OnReplaceListener overload, since a bare null would match both
        // listener types; with no listener an existing dest is replaced.
        return copyFile(src, dest, (OnReplaceListener) null);
    }

    /**
     * Copies src to dest; an existing dest is overwritten only when the listener agrees (or
     * there is none).
     */
    public static boolean copyFile(File src, File dest, OnReplaceListener listener) {
        // Copying a file onto itself is refused, because deleting dest first would destroy the
        // source.
        if (src == null || dest == null || !src.isFile() || src.equals(dest)) {
            return false;
        }
        if (dest.exists()) {
            if (listener != null && !listener.onReplace()) {
                // A declined overwrite still counts as success and leaves dest untouched.
                return true;
            }
            if (!dest.delete()) {
                return false;
            }
        }
        return write(src, dest, null);
    }

    public static boolean copyFile(File src, File dest, OnCopyListener listener) {
        if (src == null || dest == null || !src.isFile() || src.equals(dest)) {
            return false;
        }
        // This progress form always overwrites; it has no way to ask first.
        if (dest.exists() && !dest.delete()) {
            return false;
        }
        return write(src, dest, listener);
    }

    private static boolean write(File src, File dest, OnCopyListener listener) {
        // A parent path that exists as a plain file makes the copy fail before anything is opened.
        if (!createOrExistsDir(dest.getParentFile())) {
            return false;
        }
        // total is read once before copying, so progress is measured against the size at the
        // start; a 20000-byte file, for example, reports 8192, 16384 and 20000, then a final call
        // with finished true.
        long total = src.length();
        long copied = 0;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                copied += read;
                if (listener != null) {
                    listener.onCopy(src, dest, copied, total, false);
                }
            }
        } catch (Exception e) {
            MLog.e(e);
            // After a failed read or write the partly written dest stays on disk and no finished
            // callback is made.
            return false;
        }
        if (listener != null) {
            listener.onCopy(src, dest, copied, total, true);
        }
        return true;
    }

    public static boolean createOrExistsDir(String dirPath) {
        return createOrExistsDir(new File(dirPath));
    }

    public static boolean deleteDir(String dirPath) {
        return deleteDir(new File(dirPath));
    }

    public static boolean createOrExistsDir(File dir) {
        // An existing path counts only if it is a directory; mkdirs also creates any missing
        // parents.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * Total size of the files under dir, in bytes.
     */
    public static long getDirLength(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return 0;
        }
        long length = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Subdirectories are summed recursively; listFiles returns null for an unreadable
                // directory, which then adds nothing.
                length += file.isDirectory() ? getDirLength(file) : file.length();
            }
        }
        return length;
    }

    /**
     * Deletes everything inside dir, keeping dir itself.
     */
    public static boolean deleteAllInDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            // Null or a path that does not exist counts as success, since there is nothing to
            // delete; an existing regular file returns false.
            return dir == null || !dir.exists();
        }
        boolean result = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // &= keeps going after a failure, so as much as possible is deleted, and the
                // result is false if any entry failed.
                result &= file.isDirectory() ? deleteDir(file) : file.delete();
            }
        }
        return result;
    }

    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        // The directory is deleted only after its contents are gone, because File.delete cannot
        // remove a non-empty directory.
        return deleteAllInDir(dir) && dir.delete();
    }

    /**
     * Deletes a file or a whole directory.
     */
    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }
        // A path that does not exist counts as deleted.
        return file.isDirectory() ? deleteDir(file) : (!file.exists() || file.delete());
    }

    public static void deleteQuietly(File file) {
        try {
            deleteFile(file);
        } catch (Exception ignore) {
        }
    }

    /**
     * Sets the file's permission bits, e.g. "604".
     */
    public static void chmod(String mode, String path) {
        try {
            // The system chmod runs as a separate process and waitFor blocks until it ends; only
            // exceptions from starting or waiting are logged.
            Runtime.getRuntime().exec(new String[]{"chmod", mode, path}).waitFor();
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * A byte count as "512B", "1.50KB", "2.00MB", "1.00GB".
     */
    public static String byte2FitMemorySize(long byteNum) {
        // Negative counts give "". Each tier divides by its power of 1024, so 1536 gives "1.50KB"
        // and 1048575 stays in KB as "1024.00KB"; the default locale picks the decimal separator.
        if (byteNum < 0) {
            return "";
        } else if (byteNum < 1024) {
            return String.format(Locale.getDefault(), "%dB", byteNum);
        } else if (byteNum < 1024L * 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", byteNum / 1024.0);
        } else if (byteNum < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", byteNum / 1048576.0);
        } else {
            return String.format(Locale.getDefault(), "%.2fGB", byteNum / 1073741824.0);
        }
    }
}
