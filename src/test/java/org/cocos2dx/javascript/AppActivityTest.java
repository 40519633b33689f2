/*
 * Robolectric tests of the startup dialog shown by AppActivity. Each test builds the activity and
 * takes the latest dialog. The tests check that an outside touch keeps it open, that the confirm
 * button dismisses it, and that the two text links start ProtocolWebViewActivity with protocolType
 * 1 and 2, each loading its bundled page.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.calsanex.txmbbdh.R;
import com.example.littleGame.ui.LockProtocolDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;
    private Dialog dialog;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
    }

    @Test
    public void startShowsProtocolDialogThatATouchOutsideKeeps() {
        assertTrue(dialog instanceof LockProtocolDialog);
        // An ACTION_OUTSIDE event at 0,0 models a tap beyond the dialog's window.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void confirmClosesDialog() {
        dialog.findViewById(R.id.confirm_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void protocolLinksOpenTheirPages() throws Exception {
        assertLinkOpensPage(R.id.text_user, 1, "user_agreement.html");
        assertLinkOpensPage(R.id.text_private, 2, "privacy_policy.html");
    }

    private void assertLinkOpensPage(int linkId, int protocolType, String page) throws Exception {
        dialog.findViewById(linkId).performClick();
        // Robolectric records the started intent instead of launching it, so the activity is built
        // from it below.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProtocolWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Default 0 makes a missing extra fail here, where ProtocolWebViewActivity would fall back
        // to 1.
        assertEquals(protocolType, intent.getIntExtra("protocolType", 0));
        ProtocolWebViewActivity protocol = Robolectric.buildActivity(ProtocolWebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) protocol.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/" + page, shadowOf(webView).getLastLoadedUrl());
        // Opening the asset throws if the page is not bundled, failing the test.
        protocol.getAssets().open(page).close();
    }
}
