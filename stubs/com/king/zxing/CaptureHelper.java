// Stand-in for ZXingLite 1.x (not served by any registry): the scanner's options; with no camera there is nothing to set.
package com.king.zxing;

import com.king.zxing.camera.FrontLightMode;

/**
 * Every option is ignored and restartPreviewAndDecode does nothing, unlike ZXingLite, which
 * configures and restarts its camera decoding.
 */
public class CaptureHelper {
    public CaptureHelper playBeep(boolean playBeep) {
        return this;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        return this;
    }

    public CaptureHelper supportVerticalCode(boolean support) {
        return this;
    }

    public CaptureHelper frontLightMode(FrontLightMode mode) {
        return this;
    }

    public CaptureHelper tooDarkLux(float lux) {
        return this;
    }

    public CaptureHelper brightEnoughLux(float lux) {
        return this;
    }

    public CaptureHelper continuousScan(boolean continuous) {
        return this;
    }

    public CaptureHelper supportAutoZoom(boolean support) {
        return this;
    }

    public CaptureHelper supportLuminanceInvert(boolean support) {
        return this;
    }

    public CaptureHelper autoRestartPreviewAndDecode(boolean auto) {
        return this;
    }

    public void restartPreviewAndDecode() {
    }
}
