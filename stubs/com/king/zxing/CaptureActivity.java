// Stand-in for ZXingLite 1.x (not served by any registry), with no camera: a scan screen whose code comes from the
// Intent that started it. A String extra "stub.scan.code" reaches onResultCallback once, on the first onResume.
package com.king.zxing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CaptureActivity extends AppCompatActivity {
    private final CaptureHelper mCaptureHelper = new CaptureHelper();
    private boolean mScanned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) setContentView(getLayoutId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        String code = getIntent().getStringExtra("stub.scan.code");
        if (code != null && !mScanned) {
            mScanned = true;
            onResultCallback(code);
        }
    }

    public int getLayoutId() {
        return 0;
    }

    /** Returns true when the subclass has dealt with the code itself. */
    public boolean onResultCallback(String result) {
        return false;
    }

    public CaptureHelper getCaptureHelper() {
        return mCaptureHelper;
    }
}
