/*
 * Supplies a cubic Bézier ease-in-out interpolator with control points (0.42, 0) and (0.58, 1).
 */
package wxzd.com.maincostume.widget.drawable;

import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

public class Ease {

    public static Interpolator inOut() {
        return PathInterpolatorCompat.create(0.42f, 0, 0.58f, 1);
    }

}
