/*
 * Startup activity: after the base setup it passes itself to Helper.init and AdHelper.init, then
 * shows a LockProtocolDialog over itself.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import com.calsanex.libs.global_pay.Helper;
import com.calsanex.libs.maxad.AdHelper;
import com.example.littleGame.ui.LockProtocolDialog;

public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.init(this);
        AdHelper.init(this);
        new LockProtocolDialog(this).show();
    }
}
