/*
 * Runs a camera QR scanner screen and returns the decoded code to the caller as an activity
 * result. initView reads the isTmall extra and registers this activity as the scanner delegate.
 * onResume starts the camera and spotting, onStop stops the camera, and onDestroy releases the
 * view. On a decode, onScanQRCodeSuccess either passes the trimmed text through (isTmall true) or
 * extracts a pile code from ZDC/ZDT strings, then sets RESULT_OK with a pileCode extra and
 * finishes; bad codes only show a toast. Brightness callbacks add or remove a flashlight hint in
 * the tip text.
 */
package wxzd.com.maincostume.views.avtivity;

import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.global.base.BaseActivity;
import wxzd.com.maincostume.utils.ToastUtil;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate, View.OnClickListener
{
    private ZXingView zXingView;
    private View iv_delete;
    private Boolean mIsTmall;
    private TextView tv_light;
    /**
     * Flashlight state as toggled by tv_light; it starts false and is flipped before each open or
     * close call, so it tracks only this screen's taps.
     */
    private boolean isOpened;

    @Override
    protected void initView()
    {
        // getBooleanExtra returns false when the extra is absent, so the pile-code parsing path in
        // onScanQRCodeSuccess is the default.
        mIsTmall = getIntent().getBooleanExtra("isTmall", false);
        zXingView = (ZXingView) findViewById(R.id.zxingview);
        iv_delete = findViewById(R.id.iv_delete);
        tv_light = (TextView) findViewById(R.id.tv_light);
        zXingView.setDelegate(this);
        if (mIsTmall)
        {
            zXingView.getScanBoxView().setQRCodeTipText("请扫描天猫养车核销码");
        }
    }


    @Override
    protected int bindLayout()
    {
        return R.layout.scan_layout;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Restarting here means scanning resumes each time the screen comes back after onStop has
        // stopped the camera.
        zXingView.startCamera();
        zXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        zXingView.stopCamera();
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        zXingView.onDestroy();
    }

    @Override
    protected void setListener()
    {
        iv_delete.setOnClickListener(this);
        tv_light.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_delete:
                this.finish();
                break;
            case R.id.tv_light:
                isOpened = !isOpened;
                if (isOpened)
                {
                    zXingView.openFlashlight();
                }
                else
                {
                    zXingView.closeFlashlight();
                }
                break;
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result)
    {
        LogUtils.e(TAG, result);
        // When isTmall is true this trimmed text is returned as is; otherwise it is the starting
        // value for the pile-code parsing below.
        String s = result.trim();
        vibrate();
        if (!mIsTmall)
        {
            if (StringUtils.isEmpty(result))
            {
                showErrorPile();
                return;
            }
            if (result.startsWith("ZDC") || result.startsWith("ZDT"))
            {
                // The pile code is the second path segment after the query marker
                if (result.contains("?"))
                {
                    s = result.substring(result.indexOf("?") + 1);
                }
                // Trace: "ZDC?a/P01" gives s = "a/P01" and ss[1] = "P01"; with no "?", "ZDT/P02/x"
                // yields "P02". Because split drops trailing empty strings, "ZDC/" gives one
                // element and takes the error branch.
                if (s.contains("/"))
                {
                    String[] ss = s.split("/");
                    if (ss != null && ss.length > 1)
                    {
                        s = ss[1];
                    }
                    else
                    {
                        showErrorPile();
                        return;
                    }
                }
                else
                {
                    showErrorPile();
                    return;
                }
            }
            else
            {
                showErrorPile();
                return;
            }
        }

        Intent intent = new Intent();
        intent.putExtra("pileCode", s.trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showErrorPile()
    {
        ToastUtil.showToast("二维码有误,请换根桩试试");
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark)
    {
        String tipText = zXingView.getScanBoxView().getTipText();
        if (isDark)
        {
            // The contains check keeps repeated dark callbacks from appending the hint more than
            // once.
            if (!tipText.contains("\n环境过暗，请打开闪光灯"))
            {
                zXingView.getScanBoxView().setTipText(tipText + "\n环境过暗，请打开闪光灯");
            }
        }
        else
        {
            if (tipText.contains("\n环境过暗，请打开闪光灯"))
            {
                // Cuts the tip back to the text before the hint, restoring what was shown before
                // the dark state.
                tipText = tipText.substring(0, tipText.indexOf("\n环境过暗，请打开闪光灯"));
                zXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError()
    {
        ToastUtils.showLong("扫描失败,请换根桩试试");
        // Spotting is restarted after the error toast.
        zXingView.startSpot();
    }

    private void vibrate()
    {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 500 milliseconds on every decoded code, before the result is checked.
        vibrator.vibrate(500);
    }
}
