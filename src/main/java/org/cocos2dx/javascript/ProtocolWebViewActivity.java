/*
 * Shows one bundled HTML page in a full-screen WebView, picked by the protocolType extra.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class ProtocolWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // 2 loads the privacy policy; any other value, including the default 1 for a missing
        // extra, loads the user agreement.
        int protocolType = getIntent().getIntExtra("protocolType", 1);
        webView.loadUrl(protocolType == 2
                ? "file:///android_asset/privacy_policy.html"
                : "file:///android_asset/user_agreement.html");
    }
}
