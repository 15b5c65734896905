// Stand-in for customcardview (not served by any registry): a container view with the library's type.
package com.bigman.wmzx.customcardview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
