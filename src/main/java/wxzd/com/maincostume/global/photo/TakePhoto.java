/*
 * Puts a gallery picker and an image compressor around one FragmentActivity, which both libraries
 * receive as their context. Picking hands its results to the caller's IHandlerCallBack. The two
 * compress methods share compress() and differ only in the size threshold passed to ignoreBy.
 */
package wxzd.com.maincostume.global.photo;

import androidx.fragment.app.FragmentActivity;

import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 选择/拍摄照片, 上传前压缩
 */
public class TakePhoto {

    private final FragmentActivity activity;

    public TakePhoto(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 从相册选择, 最多 max 张, 结果加在 pathList 之后交给 callBack
     */
    public void pickPhoto(IHandlerCallBack callBack, List<String> pathList, int max) {
        GalleryPick.open(activity, callBack, pathList, max);
    }

    public void pickPhotoOpenCamera(IHandlerCallBack callBack) {
        GalleryPick.openCamera(activity, callBack);
    }

    /**
     * 压缩, 小于 100K 的图片不压缩
     */
    public void compressPictures(List<String> photos, OnCompressListener listener) {
        compress(photos, listener, 100);
    }

    /**
     * 每张都压缩
     */
    public void compressPicturesGear(List<String> photos, OnCompressListener listener) {
        compress(photos, listener, 0);
    }

    /**
     * launch() starts the work, and results arrive through the listener's callbacks rather than as
     * a return value; the threshold is measured in KB.
     */
    private void compress(List<String> photos, OnCompressListener listener, int ignoreKb) {
        Luban.with(activity).load(photos).ignoreBy(ignoreKb).setCompressListener(listener).launch();
    }
}
