package wxzd.com.maincostume.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.tabs.TabLayout;

/**
 * A TabLayout that tells a tab the user touched from one selected by code: isClick() turns true
 * when a touch on the tabs begins and stays so until setClick(false).
 */
public class MyTabLayout extends TabLayout {
    private boolean click;

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            click = true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
