// Stand-in for GalleryPick (not served by any registry): opens the system image picker (open) or the camera (openCamera)
// from a headless fragment, copies what comes back into the app's cache and hands the files' paths to the IHandlerCallBack:
// onStart, then onSuccess(pathList + new paths, at most max new ones) / onCancel / onError, then onFinish.
// The camera gives its preview-size picture (no file provider is needed).
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GalleryPick extends Fragment {
    private IHandlerCallBack mCallBack;
    private List<String> mPathList;
    private int mMax;

    public static void open(FragmentActivity activity, IHandlerCallBack callBack, List<String> pathList, int max) {
        start(activity, callBack, pathList, max, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1));
    }

    public static void openCamera(FragmentActivity activity, IHandlerCallBack callBack) {
        start(activity, callBack, new ArrayList<>(), 1, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    private static void start(FragmentActivity activity, IHandlerCallBack callBack, List<String> pathList, int max, Intent intent) {
        GalleryPick f = new GalleryPick();
        f.mCallBack = callBack;
        f.mPathList = pathList;
        f.mMax = max;
        activity.getSupportFragmentManager().beginTransaction().add(f, "gallerypick").commitNow();
        callBack.onStart();
        try {
            f.startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            callBack.onError();
            f.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            mCallBack.onCancel();
        } else if (copy(data)) {
            mCallBack.onSuccess(mPathList);
        } else {
            mCallBack.onError();
        }
        finish();
    }

    private boolean copy(Intent data) {
        try {
            Bitmap shot = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
            ClipData clip = data.getClipData();
            List<Uri> uris = new ArrayList<>();
            if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            else if (data.getData() != null) uris.add(data.getData());
            // The system picker lets the user choose any number of images, so only the first mMax
            // are copied and the rest are dropped without notice; GalleryPick's own gallery screen
            // stops the user from selecting more than its maxSize instead.
            for (int i = 0; i < uris.size() && i < mMax; i++) {
                try (InputStream in = requireContext().getContentResolver().openInputStream(uris.get(i))) {
                    mPathList.add(save(in, null));
                }
            }
            if (shot != null) mPathList.add(save(null, shot));
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private String save(InputStream in, Bitmap bitmap) throws IOException {
        File file = File.createTempFile("pick", ".jpg", requireContext().getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            if (bitmap != null) bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            else {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
        }
        return file.getAbsolutePath();
    }

    private void finish() {
        mCallBack.onFinish();
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
