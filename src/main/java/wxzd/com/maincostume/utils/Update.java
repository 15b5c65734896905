/*
 * Shows a new-version dialog. The positive button opens the download url with whatever handles
 * ACTION_VIEW, and the negative button reports through ForceUpdateListener.onShouldForceUpdate.
 */
package wxzd.com.maincostume.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

/**
 * 新版本提示: 更新时用浏览器打开下载地址; 这是强制更新, 不更新则通知 forceUpdateListener
 */
public final class Update {

    private Update() {
    }

    public static void update(final Context context, final String url, String note,
                              final ForceUpdateListener forceUpdateListener) {
        // setCancelable(false) blocks back-press and outside taps, so the dialog closes only
        // through one of its two buttons.
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(note)
                .setCancelable(false)
                .setPositiveButton("立即更新", (dialog, which) ->
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                .setNegativeButton("取消", (dialog, which) -> forceUpdateListener.onShouldForceUpdate())
                .show();
    }
}
