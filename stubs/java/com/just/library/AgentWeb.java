// Stand-in for the old AgentWeb (com.just.library): a WebView put in the given parent that loads the address and reports titles and key events.
// The host's WebView draws nothing, so the page (fetched over HTTP) shows as plain views: its text inside the WebView, then each link
// as a view after it in the parent. A clicked link goes through the WebViewClient (shouldOverrideUrlLoading) like a page's link, and a
// "javascript:name.method('a', ...)" link calls that method of the object the app registered with addJavascriptInterface.
package com.just.library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AgentWeb {

    public enum SecurityType {
        def, strict
    }

    public interface WebCreator {
        WebView get();
    }

    public interface WebLifeCycle {
        void onResume();

        void onPause();

        void onDestroy();
    }

    private static final int FILE_CHOOSER_REQUEST = 596;

    private static final Pattern LINK = Pattern.compile("(?is)<a\\s[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>");
    private static final Pattern CALL = Pattern.compile("(?s)javascript:\\s*(\\w+)\\.(\\w+)\\((.*)\\)\\s*;?\\s*");

    private final Activity activity;
    private final WebView webView;
    private final ViewGroup parent;
    private final WebViewClient client;
    private final WebChromeClient chrome;
    private final Map<String, Object> bridges = new HashMap<>();
    private final List<View> pageViews = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ValueCallback<Uri[]> fileCallback;
    private String current;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebViewClient webViewClient;
        private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** The page shows without a progress line here. */
        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder defaultProgressBarColor() {
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setSecutityType(SecurityType type) {
            return this;
        }

        public AgentBuilder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            this.titleCallback = callback;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }

    private AgentWeb(final AgentBuilder builder) {
        activity = builder.activity;
        parent = builder.parent;
        client = builder.webViewClient != null ? builder.webViewClient : new WebViewClient();
        webView = new WebView(activity) {
            @Override
            public void loadUrl(String url) {
                super.loadUrl(url);
                fetch(url);
            }

            @Override
            public void goBack() {
                super.goBack();
                fetch(getUrl());
            }

            @Override
            public void addJavascriptInterface(Object object, String name) {
                super.addJavascriptInterface(object, name);
                bridges.put(name, object);
            }
        };
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(client);
        chrome = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (builder.titleCallback != null) {
                    builder.titleCallback.onReceivedTitle(view, title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                fileCallback = callback;
                activity.startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
                return true;
            }
        };
        webView.setWebChromeClient(chrome);
        builder.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        builder.parent.addView(webView, builder.layoutParams);
    }

    /** Fetches the page off the main thread, then shows it. */
    private void fetch(final String url) {
        if (url == null || !url.startsWith("http")) {
            return;
        }
        current = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String html;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; in != null && (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    html = out.toString("UTF-8");
                } catch (Exception e) {
                    html = "<title>网页无法打开</title>" + e;
                }
                final String page = html;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        show(url, page);
                    }
                });
            }
        }).start();
    }

    private void show(final String url, String html) {
        if (!url.equals(current)) {
            return;
        }
        webView.removeAllViews();
        for (View view : pageViews) {
            parent.removeView(view);
        }
        pageViews.clear();
        Matcher title = Pattern.compile("(?is)<title>(.*?)</title>").matcher(html);
        String body = html.replaceAll("(?is)<head>.*?</head>|<title>.*?</title>|<script.*?</script>", "");
        TextView text = new TextView(activity);
        text.setText(Html.fromHtml(LINK.matcher(body).replaceAll("")).toString().trim().replaceAll("\\s*\n\\s*", "\n"));
        text.setPadding(24, 12, 24, 12);
        webView.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Matcher link = LINK.matcher(body);
        for (int n = 1; link.find(); n++) {
            final String href = Html.fromHtml(link.group(1)).toString();
            TextView view = new TextView(activity);
            view.setText("[" + n + "] " + Html.fromHtml(link.group(2)).toString().trim());
            view.setTextColor(0xff1565c0);
            view.setPadding(24, 12, 24, 12);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(url, href);
                }
            });
            parent.addView(view);
            pageViews.add(view);
        }
        client.onPageFinished(webView, url);
        if (title.find()) {
            chrome.onReceivedTitle(webView, Html.fromHtml(title.group(1)).toString().trim());
        }
    }

    /** A link followed from the page at base: a bridge call, or a page that the WebViewClient may take over. */
    private void open(String base, String href) {
        Matcher call = CALL.matcher(href);
        if (call.matches()) {
            Object bridge = bridges.get(call.group(1));
            List<String> args = new ArrayList<>();
            Matcher arg = Pattern.compile("'([^']*)'|\"([^\"]*)\"|([^,\\s]+)").matcher(call.group(3));
            while (arg.find()) {
                args.add(arg.group(1) != null ? arg.group(1) : arg.group(2) != null ? arg.group(2) : arg.group(3));
            }
            for (Method method : bridge == null ? new Method[0] : bridge.getClass().getMethods()) {
                if (method.getName().equals(call.group(2)) && method.getParameterTypes().length == args.size()
                        && method.isAnnotationPresent(JavascriptInterface.class)) {
                    try {
                        method.invoke(bridge, args.toArray());
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return;
        }
        try {
            href = new URL(new URL(base), href).toString();
        } catch (java.net.MalformedURLException e) {
            return;
        }
        if (!client.shouldOverrideUrlLoading(webView, href)) {
            webView.loadUrl(href);
        }
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView get() {
                return webView;
            }
        };
    }

    /** Back goes back in the page history while there is one; other keys are left to the activity. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
            }

            @Override
            public void onPause() {
                webView.onPause();
            }

            @Override
            public void onDestroy() {
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
            }
        };
    }

    /** Hands a file picked for a page's upload field back to the page. */
    public void uploadFileResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST && fileCallback != null) {
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            fileCallback = null;
        }
    }
}
