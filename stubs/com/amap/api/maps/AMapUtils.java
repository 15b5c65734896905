// Stand-in for the AMap 3D map SDK (a map renderer, not rebuilt): hands the target to the AMap app as a geo: link;
// when no AMap app is installed to take it, throws AMapException.
package com.amap.api.maps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.NaviPara;

public class AMapUtils {
    public static void openAMapNavi(NaviPara para, Context context) throws AMapException {
        Uri uri = Uri.parse("geo:" + para.getTargetPoint().latitude + "," + para.getTargetPoint().longitude);
        Intent navi = new Intent(Intent.ACTION_VIEW, uri).setPackage("com.autonavi.minimap");
        if (navi.resolveActivity(context.getPackageManager()) == null) throw new AMapException("AMap app not installed");
        context.startActivity(navi);
    }
}
