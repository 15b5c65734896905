package wxzd.com.maincostume.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;

/**
 * A centred dialog with the given layout. The layout is set at once, so its views can be looked
 * up before show(). A click on any view in clickIds dismisses the dialog, then reports the view.
 */
public class CenterDialog extends CustomDialog implements View.OnClickListener {
    private OnCenterItemClickListener listener;

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }

    public CenterDialog(Context context, @LayoutRes int layoutResId, int[] clickIds) {
        super(context);
        setContentView(layoutResId);
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }
}
