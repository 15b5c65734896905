package wxzd.com.maincostume.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

/**
 * 图片查看弹窗. Shows one image over the whole screen; a tap on it closes the dialog.
 */
public class PhotoDialog extends Dialog {

    public PhotoDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * The caller loads the image into getImageView(), then calls show(). The dialog is made on the
     * first show() and reused by later ones.
     */
    public static class Builder {
        private final ImageView imageView;
        private PhotoDialog dialog;

        public Builder(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        public ImageView getImageView() {
            return imageView;
        }

        public PhotoDialog show() {
            if (dialog == null) {
                dialog = new PhotoDialog(imageView.getContext());
                dialog.setContentView(imageView);
                imageView.setOnClickListener(v -> dialog.dismiss());
            }
            dialog.show();
            return dialog;
        }
    }
}
