package wxzd.com.maincostume.widget;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中弹窗. A spinning progress circle in the middle of the screen.
 */
public class LoadingDialog extends CustomDialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
