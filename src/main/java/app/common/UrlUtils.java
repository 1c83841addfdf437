/*
 * Reads query parameters from Android Uri objects and from url strings. The string helpers go
 * through toUrl, which swaps any scheme for http so that custom-scheme links still parse with
 * java.net.URL. parseQueryParams splits the query into an ordered map and treats a url parameter
 * as running to the end of the query.
 */
package app.common;

import android.net.Uri;

import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlUtils {
    /**
     * Returns 0 when the uri or key is null or empty, when the value is missing or empty, or when
     * it is not an integer, e.g. "page=abc".
     */
    public static int getIntParam(Uri uri, String key) {
        try {
            if (uri != null) {
                if (key != null && key.length() != 0) {
                    String value = uri.getQueryParameter(key);
                    if (value != null && value.length() != 0) {
                        return Integer.parseInt(value);
                    }
                }
            }
        } catch (Exception e) {
        }

        return 0;
    }


    public static String getStringParam(Uri uri, String key) {
        // A missing uri, key or parameter gives an empty string rather than null.
        String result = "";
        if (uri != null) {
            if (key != null && key.length() != 0) {
                String value = uri.getQueryParameter(key);
                if (value != null) {
                    result = value;
                }
            }
        }

        return result;
    }

    public static String stripQuery(String url) {
        // Cuts at the first '?', e.g. "a/b?x=1" gives "a/b"; a url without one is returned as is.
        return url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
    }


    public static String getQuery(String url) {
        URL parsedUrl = toUrl(url);
        if (parsedUrl == null) {
            return "";
        }
        try {
            // URL.getQuery returns null when there is no query, so callers can get null as well as
            // an empty string.
            return parsedUrl.getQuery();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 解析url中的参数
     *
     * @param url
     * @return
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> result = new LinkedHashMap<>();

        URL parsedUrl = toUrl(url);
        if (parsedUrl == null) {
            return result;
        }
        try {
            String query = parsedUrl.getQuery();
            if (query == null) {
                return result;
            }
            // Only a key of exactly "url" matches, at the start or after an "&".
            int index = ("&" + query).indexOf("&url=");
            if (index >= 0) {
                // A malformed escape in this value throws into the outer catch, which returns the
                // map still empty; URLDecoder also turns '+' into a space.
                result.put("url", URLDecoder.decode(query.substring(index + "url=".length()),"UTF-8"));
                query = query.substring(0, index);
            }

            if (query.length() > 0) {
                // split drops the trailing empty string left by the cut at "&url=", so "a=1&"
                // yields only "a=1".
                String[] arr = query.split("&");
                for (String item : arr) {
                    int idx = item.indexOf("=");
                    // Drops pairs with an empty key or an empty value, e.g. "=1" or "k=". A later
                    // duplicate key overwrites the earlier one. A pair with a malformed escape is
                    // dropped alone.
                    if (idx > 0 && idx < item.length() - 1) {
                        try {
                            String key = URLDecoder.decode(item.substring(0, idx),"UTF-8");
                            String value = URLDecoder.decode(item.substring(idx + 1),"UTF-8");
                            result.put(key, value);
                        } catch (IllegalArgumentException e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return result;
    }

    private static URL toUrl(String url) {
        if (url != null && url.length() != 0 && url.contains("://")) {
            try {
                int idx = url.indexOf("://");
                String afterScheme = url.substring(idx);
                url = "http" + afterScheme;
                return new URL(url);
            } catch (Exception e) {
            }
        }
        return null;
    }
}
