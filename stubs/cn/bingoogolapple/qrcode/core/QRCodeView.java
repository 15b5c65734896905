// Stand-in for BGAQRCode (not served by any registry), with no camera: a scan view whose code comes from the Intent of the
// activity holding it. A String extra "stub.scan.code" reaches Delegate.onScanQRCodeSuccess once, after startSpot or
// startSpotAndShowRect. The view shows the scan box's tip text.
package cn.bingoogolapple.qrcode.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {
    private final ScanBoxView mScanBoxView;
    private Delegate mDelegate;
    private boolean mScanned;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }

    public void startSpot() {
        post(() -> {
            Context c = getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            String code = c instanceof Activity ? ((Activity) c).getIntent().getStringExtra("stub.scan.code") : null;
            if (code != null && !mScanned && mDelegate != null) {
                mScanned = true;
                mDelegate.onScanQRCodeSuccess(code);
            }
        });
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
    }
}
