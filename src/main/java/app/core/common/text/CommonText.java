/*
 * Three static methods return fixed Chinese strings: a network-failure notice, a page-load error
 * notice and a reload button label.
 */
package app.core.common.text;

/**
 * Texts of the web error page.
 */
public final class CommonText {

    private CommonText() {
    }

    public static String noNetMessage() {
        return "网络连接失败，请检查网络设置";
    }

    public static String pageErrMessage() {
        return "页面加载出错了";
    }

    public static String retryLabel() {
        return "重新加载";
    }
}
