/*
 * Prepares a WebView for web content. It turns on JavaScript and pop-up windows and DOM storage,
 * keeps a database and geolocation store in a private app directory, accepts cookies including
 * third-party ones, and hides the scrollbars. setupWebView applies all of this and calls
 * applySecuritySettings last, which sets file and content access and removes old JavaScript
 * bridges on early releases.
 */
package com.zenbetix.theme.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewHelper {

    /**
     * File and content URLs may be loaded, but JavaScript in a file URL may not read other files
     * or other origins, and the WebView does not offer to save form passwords.
     */
    private static void applySecuritySettings(WebView webView) {

        // Older WebViews expose these built-in JavaScript interfaces; remove them.
        if (Build.VERSION.SDK_INT < 19) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setSavePassword(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void setupWebView(WebView webView) {
        // A null view or null settings return with nothing changed.
        if (webView == null)
            return;
        WebSettings ws = webView.getSettings();
        if (ws == null)
            return;

        ws.setTextZoom(100);

        ws.setDomStorageEnabled(true);

        try {
            ws.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Multiple windows are supported only at API 19 and below: true on API 19, false on API
        // 21.
        ws.setSupportMultipleWindows(19 >= Build.VERSION.SDK_INT);

        if (Build.VERSION.SDK_INT >= 21) {
            // A secure page loads no insecure resources.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        CookieManager.getInstance().setAcceptCookie(true);

        if (Build.VERSION.SDK_INT >= 21) {
            // Third-party cookies are set per WebView and only on API 21 and later; the call above
            // applies to the whole process.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // This switch is static and applies to every WebView in the process; remote debugging is
        // on only in debug builds.
        WebView.setWebContentsDebuggingEnabled(com.blankj.utilcode.util.AppUtils.isAppDebug());

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setLongClickable(true);

        webView.setScrollbarFadingEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        ws.setJavaScriptEnabled(true);

        ws.setJavaScriptCanOpenWindowsAutomatically(true);

        ws.setNeedInitialFocus(false);

        // One private app directory is shared by the database and geolocation paths.
        String databasePath = webView.getContext().getApplicationContext().getDir(
                "database", Context.MODE_PRIVATE).getPath();
        // Each group sits in its own try, so a failure in the database settings still lets
        // geolocation be configured.
        try {
            ws.setDomStorageEnabled(true);
            ws.setDatabaseEnabled(true);
            ws.setDatabasePath(databasePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ws.setGeolocationEnabled(true);
            ws.setGeolocationDatabasePath(databasePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.setScrollContainer(false);

        applySecuritySettings(webView);

    }
}
