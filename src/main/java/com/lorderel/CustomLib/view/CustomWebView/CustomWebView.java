/*
 * Configures a WebView at construction so pages run with JavaScript, DOM storage, pinch zoom and
 * an emptied cache, and sends certain links out of the view. Both constructors call initView,
 * which runs setupWebview once. That installs a WebViewClient that hands dial, mail and listed
 * social links to other activities, then a key listener that turns the Back key into in-page
 * history navigation, and finally calls setupCookie. setupCookie wipes the process-wide
 * CookieManager store before setting one fixed cookie, so each new instance leaves exactly that
 * cookie behind.
 */
package com.lorderel.CustomLib.view.CustomWebView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;

public class CustomWebView extends WebView {

    /**
     * Holds the CookieManager singleton; assigned in setupCookie, which subclasses may override.
     */
    protected CookieManager mCookieManager;

    public CustomWebView(Context context) {
        super(context);
        initView(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        setupWebview();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebview() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        this.getSettings().setUseWideViewPort(true);
        this.getSettings().setSupportZoom(true);
        // Built-in zoom stays on while its on-screen buttons are hidden below, so only pinch zoom
        // is offered.
        this.getSettings().setBuiltInZoomControls ( true );
        this.getSettings().setDisplayZoomControls ( false );
        // Passing true also deletes disk cache files, so every construction starts without cached
        // pages.
        clearCache(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an HTTPS page load some insecure subresources such as
            // images; the API check is needed because this setting doesn't exist below API 21.
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        setWebViewClient(new WebViewClient() {
            // Returning true stops the WebView from loading the URL itself; only the final else
            // branch defers to the default behaviour.
            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
                if (urlNewString.startsWith("tel:")) { // 點電話
                    // ACTION_DIAL opens the dialer with the number filled in but doesn't place the
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(urlNewString));
                    getContext().startActivity(intent);
                } else if (urlNewString.startsWith("mailto:")) { // 點mail
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(urlNewString));
                    getContext().startActivity(intent);
                } else if(urlNewString.contains("social-plugins.line.me") ||
                        urlNewString.contains("jp.naver.line.android") ||
                        urlNewString.contains("line.naver.jp") ||
                        urlNewString.contains("plus.google.com") ||
                        urlNewString.contains("twitter.com") ||
                        urlNewString.contains("facebook.com")){
                    // Hosts are matched with contains, so a listed host anywhere in the URL, even
                    // in its query, selects this branch.
                    try {
                        // The decoded form is used only by the share rewrite below; decode throws
                        // IllegalArgumentException on a malformed percent escape.
                        String url = URLDecoder.decode(urlNewString, "UTF-8");
                        // parseUri turns an intent: URI or plain URL into an Intent; clearing
                        // component and selector and adding CATEGORY_BROWSABLE keeps it from
                        // naming a specific component, and the flag mask drops any URI permission
                        // grants it carried.
                        Intent mIntent = new Intent(Intent.parseUri(urlNewString, 0));
                        mIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        mIntent.setComponent(null);
                        mIntent.setSelector(null);
                        mIntent.setFlags(mIntent.getFlags()
                                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        if (urlNewString.contains("facebook.com")) {
                            // Only the http share-page prefixes are removed; e.g. a decoded link
                            // ending in '?u=X&t=Title' becomes 'X&t=Title', then 'X' after the cut
                            // below.
                            String shareUrl = url.replaceAll("http://www\\.facebook\\.com/share\\.php\\?u=", "")
                                    .replaceAll("http://www\\.facebook\\.com/sharer\\.php\\?u=", "");
                            // Cuts at the first '&t', dropping the title parameter and everything
                            // after it.
                            if(shareUrl.contains("&t")){
                                shareUrl = shareUrl.substring(0, shareUrl.indexOf("&t"));
                            }
                            // Replaces the parsed intent with a plain-text share aimed at one app
                            // package, carrying the address as EXTRA_TEXT.
                            mIntent = new Intent(Intent.ACTION_SEND, Uri.parse(shareUrl));
                            mIntent.setType("text/plain");
                            mIntent.setPackage("com.facebook.katana");
                            mIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                        }
                        // Only URI-syntax, encoding and malformed-escape errors are caught. In
                        // those cases the link is still reported as handled.
                        getContext().startActivity(mIntent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Other URLs get the default result, which lets the WebView load them in
                    // place.
                    return super.shouldOverrideUrlLoading(view, urlNewString);
                }
                return true;
            }

        });
        setOnKeyListener(new WebView.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down of Back with history consumes the event; key-up and other keys
                // return false, so the Activity still handles them and Back closes the screen once
                // history is empty.
                WebView webView = (WebView) v;

                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                            // 按返回鍵 這邊是後退
                            webView.goBack();
                            return true;
                        }
                        break;
                }
                return false;
            }
        });

        setupCookie();
    }

    protected void setupCookie() {
        // 做Cookie
        mCookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookie acceptance is set per WebView and exists only from API 21.
            mCookieManager.setAcceptThirdPartyCookies(CustomWebView.this,true);
        }
        mCookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clears the app's shared cookie store, so other WebViews in the process lose their
            // cookies too; null means no completion callback.
            mCookieManager.removeAllCookies(null);
        } else {
            mCookieManager.removeAllCookie();
        }
        // The Domain attribute scopes this cookie to the parent domain, so it is also sent to its
        // subdomains.
        mCookieManager.setCookie("https://www.portal.example","enabled_cookie="+"1"+"; Domain=.portal.example;");
    }
}
