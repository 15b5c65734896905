package wxzd.com.maincostume.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that covers the whole screen with its content view.
 */
public class CustomFullDialog extends Dialog {

    public CustomFullDialog(Context context) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }
}
