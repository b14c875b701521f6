// Stand-in for the old AgentWeb's ChromeClientCallbackManager: holds the page-title callback.
package com.just.library;

import android.webkit.WebView;

public class ChromeClientCallbackManager {

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
