/*
 * Keeps navigation inside the WebView and sends the stored headers with each load. Both
 * shouldOverrideUrlLoading overloads load the url themselves with these headers and return true,
 * so the WebView does not load it unaided.
 */
package app.home.ui;

import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class UrlOverrideClient extends WebViewClient {
    /**
     * Passed on to every loadUrl call; stored as given.
     */
    public final HashMap<String, String> headers;


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        view.loadUrl(url, headers);
        return true;
    }

    public UrlOverrideClient(HashMap<String, String> headers) {
        super();
        this.headers = headers;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        // The url stays null when the request or its url is null, and loadUrl is still called with
        // that null.
        String url = null;
        Log.i("Test", " request: " + request);
        // Below Lollipop nothing is loaded, yet true is still returned, which cancels the
        // navigation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (view != null) {
                if (request != null) {
                    Uri requestUrl = request.getUrl();
                    if (requestUrl != null) {
                        url = requestUrl.toString();
                    }
                }
                view.loadUrl(url, headers);
            }
        }
        return true;
    }

}
