/*
 * Requests the camera permission at runtime through PermissionUtils and forwards the answer to one
 * of two single-method listeners, the granted one or the denied one.
 */
package wxzd.com.maincostume.utils;

import android.Manifest;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * 运行时权限申请
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static void requestCamera(final OnPermissionGrantedListener grantedListener,
                                     final OnPermissionDeniedListener deniedListener) {
        // Both listeners must be non-null, since each callback calls its listener without a check.
        PermissionUtils.permission(Manifest.permission.CAMERA)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        grantedListener.onPermissionGranted();
                    }

                    @Override
                    public void onDenied() {
                        deniedListener.onPermissionDenied();
                    }
                })
                .request();
    }

    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }

    public interface OnPermissionDeniedListener {
        void onPermissionDenied();
    }
}
