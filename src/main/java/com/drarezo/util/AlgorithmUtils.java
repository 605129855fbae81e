/*
 * Groups three helpers: DES string encryption with Base64 text output, a wrapper that fixes the
 * key for values stored on the device, and MD5 hex digests of strings and files. MdCipher passes
 * its constant key to the DES methods, so that key is also the IV. Failures inside the cipher or
 * digest work are logged through MLog and returned as null instead of being thrown.
 */
package com.drarezo.util;

import android.util.Base64;

import com.drarezo.log.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AlgorithmUtils {

    /**
     * DES/CBC/PKCS5Padding. The key is the first 8 bytes of the key string (zero-padded), the IV
     * the given bytes (first 8, zero-padded) or the key itself; cipher text is Base64 (DEFAULT).
     */
    public static class DES {

        public static String encryptString(String key, String text) {
            // The key bytes are reused as the IV, so the same key and text always give the same
            // cipher text; decryptString(key, text) decrypts this form.
            return encryptString(key, key.getBytes(StandardCharsets.UTF_8), text);
        }

        public static String encryptString(String key, byte[] iv, String text) {
            // Null text gives null, while decryptString returns null or empty text unchanged.
            if (text == null) {
                return null;
            }
            try {
                Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key, iv);
                // Base64.DEFAULT adds line breaks to long output; decryptString decodes with
                // DEFAULT too, which accepts those breaks.
                return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
            } catch (Exception e) {
                MLog.e(e);
                return null;
            }
        }

        public static String decryptString(String key, String text) {
            return decryptString(key, key.getBytes(StandardCharsets.UTF_8), text);
        }

        public static String decryptString(String key, byte[] iv, String text) {
            if (text == null || text.isEmpty()) {
                // Empty input comes back as is and is not decoded, although encryptString("")
                // gives a full padded block.
                return text;
            }
            try {
                Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, iv);
                return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
            } catch (Exception e) {
                MLog.e(e);
                // A wrong key or damaged Base64 usually shows up as a padding or decoding
                // exception and is reported as null; a wrong IV only garbles the first 8 bytes and
                // does not fail.
                return null;
            }
        }

        private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
            // PKCS5 padding makes the output a multiple of 8 bytes: a 5-byte text gives 8 bytes,
            // an 8-byte text gives 16.
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(eight(key.getBytes(StandardCharsets.UTF_8)), "DES"),
                    new IvParameterSpec(eight(iv)));
            return cipher;
        }

        /**
         * Fits any byte array to DES's 8-byte size: longer input is cut and shorter input is
         * padded with zeros, so "abc" becomes a, b, c and five zero bytes, and keys that share
         * their first 8 bytes act as the same key.
         */
        private static byte[] eight(byte[] bytes) {
            byte[] out = new byte[8];
            System.arraycopy(bytes, 0, out, 0, Math.min(8, bytes.length));
            return out;
        }
    }

    /**
     * Encrypts values kept on the device (the remembered password) with the device store's key.
     */
    public static class MdCipher {
        private static final String KEY = "YOUR_CRYPT_KEY";

        public static String encryptString(String text) {
            return DES.encryptString(KEY, text);
        }

        public static String decryptString(String text) {
            return DES.decryptString(KEY, text);
        }
    }

    public static class MD5 {

        /**
         * Hashes the UTF-8 bytes of the text into 32 lowercase hex characters; null in gives null
         * out.
         */
        public static String toMD5(String text) {
            if (text == null) {
                return null;
            }
            try {
                return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
            } catch (Exception e) {
                MLog.e(e);
                return null;
            }
        }

        public static String getMd5(File file) {
            // Streams the file in 8 KB chunks so a large file is never held in memory; a missing
            // or unreadable file is logged and yields null.
            try (InputStream in = new FileInputStream(file)) {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, read);
                }
                return hex(digest.digest());
            } catch (Exception e) {
                MLog.e(e);
                return null;
            }
        }

        private static String hex(byte[] bytes) {
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Formatting a byte with %02x uses its unsigned value, so 0x0f prints as "0f" and
                // -1 as "ff", which keeps two digits per byte.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        }
    }
}
