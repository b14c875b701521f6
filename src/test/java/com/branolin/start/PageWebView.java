/*
 * A Robolectric shadow for WebView that turns a fetched http page into plain views that tests can
 * read and follow. loadUrl and goBack both end in fetch, which downloads on a worker thread and
 * posts show to the main looper. show rebuilds the children and fires the app's client callbacks.
 * Clicking a link calls open, which invokes a registered JavaScript interface method or loads the
 * resolved URL through loadUrl again. The field current makes sure only the latest requested page
 * is shown.
 */
package com.branolin.start;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host's WebView (robolectric.properties): Robolectric's draws nothing, so this one fetches an http page and shows
 * it as views inside the WebView: child 0 the page's text, child N link N ("item ID N" follows it). A followed link
 * goes through the app's WebViewClient (shouldOverrideUrlLoading), and a "javascript:name.method('a', ...)" link calls
 * the object the app registered under that name. Back shows the page before.
 */
@Implements(WebView.class)
public class PageWebView extends ShadowWebView {

    /**
     * Group 1 is the double-quoted href and group 2 the link's inner HTML; matching ignores case
     * and spans lines.
     */
    private static final Pattern LINK = Pattern.compile("(?is)<a\\s[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>");
    /**
     * Matches the whole href: javascript:bridge.pay('a', 3) gives the name bridge, the method pay
     * and the argument text 'a', 3.
     */
    private static final Pattern CALL = Pattern.compile("(?s)javascript:\\s*(\\w+)\\.(\\w+)\\((.*)\\)\\s*;?\\s*");

    @RealObject
    private WebView web;
    private String current;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        // Only http URLs are pushed to the back history, the same ones fetch will load.
        super.loadUrl(url, headers);
        if (url != null && url.startsWith("http")) {
            pushEntryToHistory(url);
        }
        fetch(url);
    }

    @Implementation
    @Override
    protected void goBack() {
        super.goBack();
        // After super steps back, getUrl names the page before, which is fetched again.
        fetch(getUrl());
    }

    /** Fetches the page off the main thread, then shows it. */
    private void fetch(String url) {
        if (url == null || !url.startsWith("http")) {
            return;
        }
        // current is set before the thread starts, so a reply for an older URL finds current
        // changed and is dropped in show.
        current = url;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String html;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Error statuses still give a body, read from the error stream; a null stream
                // leaves the page empty.
                InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; in != null && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                html = out.toString("UTF-8");
            } catch (Exception e) {
                // A failed fetch still shows a page: a fixed title followed by the exception text.
                html = "<title>网页无法打开</title>" + e;
            }
            String page = html;
            // Views may change only on the main thread, so the finished HTML is posted there.
            main.post(() -> show(url, page));
        }).start();
    }

    private void show(String url, String html) {
        if (!url.equals(current)) {
            return;
        }
        web.removeAllViews();
        // Head, title and scripts are removed before the text is built; the title is read later
        // from the untouched html.
        String body = html.replaceAll("(?is)<head>.*?</head>|<title>.*?</title>|<script.*?</script>", "");
        TextView text = new TextView(web.getContext());
        // Child 0 holds the page text with every link removed, and the whitespace around each line
        // break is collapsed to a single newline.
        text.setText(Html.fromHtml(LINK.matcher(body).replaceAll("")).toString().trim().replaceAll("\\s*\n\\s*", "\n"));
        web.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Matcher link = LINK.matcher(body);
        // Links are numbered from 1, so child n is link n and Phone.item(id, n) follows link n.
        for (int n = 1; link.find(); n++) {
            String href = Html.fromHtml(link.group(1)).toString();
            TextView view = new TextView(web.getContext());
            view.setText("[" + n + "] " + Html.fromHtml(link.group(2)).toString().trim());
            view.setTextColor(0xff1565c0);
            view.setOnClickListener(v -> open(url, href));
            web.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The chrome client hears progress 100, then the view client hears onPageFinished, then
        // the chrome client gets the title when the page has one.
        if (getWebChromeClient() != null) {
            getWebChromeClient().onProgressChanged(web, 100);
        }
        if (getWebViewClient() != null) {
            getWebViewClient().onPageFinished(web, url);
        }
        Matcher title = Pattern.compile("(?is)<title>(.*?)</title>").matcher(html);
        if (title.find() && getWebChromeClient() != null) {
            getWebChromeClient().onReceivedTitle(web, Html.fromHtml(title.group(1)).toString().trim());
        }
    }

    /** A link followed from the page at base. */
    private void open(String base, String href) {
        Matcher call = CALL.matcher(href);
        if (call.matches()) {
            Object bridge = getJavascriptInterface(call.group(1));
            List<String> args = new ArrayList<>();
            // Each argument is a single-quoted, double-quoted or bare token, and all are passed as
            // strings: 'a', 3 becomes a and 3.
            Matcher arg = Pattern.compile("'([^']*)'|\"([^\"]*)\"|([^,\\s]+)").matcher(call.group(3));
            while (arg.find()) {
                args.add(arg.group(1) != null ? arg.group(1) : arg.group(2) != null ? arg.group(2) : arg.group(3));
            }
            // Every public method with that name, as many parameters as arguments and the
            // JavascriptInterface annotation is invoked. An unregistered name calls nothing.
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
        WebViewClient client = getWebViewClient();
        // The app's WebViewClient may take the URL; otherwise loadUrl runs, which comes back into
        // this shadow.
        if (client == null || !client.shouldOverrideUrlLoading(web, href)) {
            web.loadUrl(href);
        }
    }
}
