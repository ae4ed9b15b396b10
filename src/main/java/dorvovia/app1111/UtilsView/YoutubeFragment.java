/*
 * Builds a playback page for one video. createFragment packs the title and the id or link into the
 * fragment's arguments. onCreateView reads them back, reduces the link to a bare id with
 * getVideoId, and loads a small HTML page whose iframe points at the embed URL with autoplay. The
 * WebView lives in mWebView from onCreateView until onDestroyView, and the pause and resume calls
 * reach it only in that span.
 */
package dorvovia.app1111.UtilsView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.BaseFragment;

import dorvovia.app1111.R;

/**
 * Full-screen page that plays one YouTube video in a WebView through the embed player. The video
 * may be given as its id or as a watch, short (youtu.be) or embed link.
 */
public class YoutubeFragment extends BaseFragment {

    /**
     * Argument keys shared by createFragment, which writes them, and onCreateView, which reads
     * them back.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_VIDEO = "video";
    /**
     * The id is appended straight after this prefix, so the trailing slash is required.
     */
    private static final String EMBED_URL = "https://www.youtube.com/embed/";

    /**
     * Null before onCreateView and after onDestroyView; each lifecycle method checks for that.
     */
    private WebView mWebView;

    /**
     * The platform recreates fragments through this no-argument constructor, so all input must
     * travel in the arguments bundle.
     */
    public YoutubeFragment() {
    }

    public static BaseFragment createFragment(String title, String videoIdOrUrl) {
        YoutubeFragment fragment = new YoutubeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_VIDEO, videoIdOrUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * For example "https://www.youtube.com/watch?v=abc&t=5" and "https://youtu.be/abc?t=5" both
     * give "abc"; a bare id is returned as it is.
     */
    private static String getVideoId(String videoIdOrUrl) {
        // Null becomes "", so the method never throws; an empty input yields "" and the iframe
        // then points at the bare embed prefix.
        String id = videoIdOrUrl == null ? "" : videoIdOrUrl.trim();
        int vIndex = id.indexOf("v=");
        if (vIndex != -1) {
            id = id.substring(vIndex + 2);
        } else {
            id = id.substring(id.lastIndexOf("/") + 1);
        }
        // Ends the id at whichever of "?" or "&" comes first, or at the end of the text when
        // neither is present.
        int end = id.length();
        int query = id.indexOf("?");
        int param = id.indexOf("&");
        if (query != -1) end = Math.min(end, query);
        if (param != -1) end = Math.min(end, param);
        return id.substring(0, end);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.youtube_layout, container, false);
        view.findViewById(R.id.youtube_back).setOnClickListener(v -> gotoBack());

        String title = getArguments() != null ? getArguments().getString(KEY_TITLE) : null;
        String video = getArguments() != null ? getArguments().getString(KEY_VIDEO) : null;

        mWebView = view.findViewById(R.id.youtube_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Lets the autoplay=1 flag start the video without a tap.
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to a
        // browser.
        mWebView.setWebViewClient(new WebViewClient());

        // The player is framed in a small page whose title is the given title.
        String html = "<html><head><title>" + Html.escapeHtml(title == null ? "" : title) + "</title>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>"
                + "<body style=\"margin:0;background:#000;\">"
                + "<iframe width=\"100%\" height=\"100%\" style=\"position:absolute;border:0;\" src=\""
                + EMBED_URL + getVideoId(video) + "?autoplay=1&playsinline=1\" allow=\"autoplay; fullscreen\" allowfullscreen></iframe>"
                + "</body></html>";
        // The YouTube base URL gives the inline page that origin instead of a blank one.
        mWebView.loadDataWithBaseURL("https://www.youtube.com", html, "text/html", "utf-8", null);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) mWebView.onResume();
    }

    @Override
    public void onDestroyView() {
        // Stops the video when the page goes away.
        if (mWebView != null) {
            mWebView.destroy();
            // Cleared so a later onPause or onResume skips the destroyed view.
            mWebView = null;
        }
        super.onDestroyView();
    }
}
