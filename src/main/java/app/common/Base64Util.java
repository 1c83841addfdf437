/*
 * Converts between UTF-8 text and standard Base64 with java.util.Base64, which is only called on
 * API 26 (O) and above; on older releases decode returns an empty string and encode returns null.
 */
package app.common;

import android.os.Build;

import java.nio.charset.StandardCharsets;

public class Base64Util {

    public static String decodeBase64(String data) {

        byte[] asBytes = {};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Input that is not valid Base64 makes the decoder throw IllegalArgumentException.
            asBytes = java.util.Base64.getDecoder().decode(data);
        }
        return new String(asBytes, StandardCharsets.UTF_8);
    }

    public static String encodeBase64(String data) {
        String base64edString = null;
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            base64edString = java.util.Base64.getEncoder().encodeToString(bytes);
        }
        return base64edString;
    }
}
