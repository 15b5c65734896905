// Stand-in for ZXingLite 1.x's resource ids (not served by any registry): the merged id the app reads.
package com.king.zxing;

public final class R {
    public static final class id {
        public static final int image = wxzd.com.maincostume.R.id.image;
    }
}
