/*
 * A dialog with a custom style and layout that tapping outside does not close. Two text links open
 * ProtocolWebViewActivity with protocolType 1 or 2, and the confirm button only dismisses the
 * dialog. The context is held weakly.
 */
package com.example.littleGame.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calsanex.txmbbdh.R;

import java.lang.ref.WeakReference;

import org.cocos2dx.javascript.ProtocolWebViewActivity;

public class LockProtocolDialog extends Dialog {
    WeakReference<Context> mContextReference;

    public LockProtocolDialog(Context context) {
        super(context, R.style.CustomDialog);
        mContextReference = new WeakReference<>(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_permission);
        // With outside taps ignored, the confirm button is the dialog's own way to close it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        TextView userTextView = findViewById(R.id.text_user);
        TextView privateTextView = findViewById(R.id.text_private);
        Button button = findViewById(R.id.confirm_button);
        userTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the weakly held context has been collected, the exception from using it is
                // caught and the tap does nothing.
                try {
                    Intent intent = new Intent(mContextReference.get(), ProtocolWebViewActivity.class);
                    // The user link sends protocolType 1 and the private link sends 2, which
                    // selects the document the activity shows.
                    intent.putExtra("protocolType", 1);
                    mContextReference.get().startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        privateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(mContextReference.get(), ProtocolWebViewActivity.class);
                    intent.putExtra("protocolType", 2);
                    mContextReference.get().startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
