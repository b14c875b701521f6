/*
 * Turns text, or a whole file, into a Base64 string without line breaks.
 */
package com.branolin.me.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Base64 编码(不换行)
 */
public class Base64Util {

    public static String encode(String str) {
        // The string is encoded as UTF-8 bytes first, so the result does not depend on the device
        // charset.
        return Base64.encodeToString(str.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * 文件内容的 Base64 字符串, 读取失败时为 null
     */
    public static String getFileBase64Str(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The whole file is collected in memory before encoding, reading up to 8192 bytes at a
            // time.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing file also ends here, since FileNotFoundException is an IOException.
            return null;
        } finally {
            // The stream is closed on every path, and a failure to close is only printed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
