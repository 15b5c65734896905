// Stand-in for the Baidu map SDK (not served by any registry): hands the route to the Baidu Map app through its
// baidumap:// direction link.
package com.baidu.mapapi.navi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {
    public static void openBaiduMapNavi(NaviParaOption para, Context context) throws BaiduMapAppNotSupportNaviException {
        Uri uri = new Uri.Builder().scheme("baidumap").authority("map").path("direction")
                .appendQueryParameter("origin", place(para.startPoint, para.startName))
                .appendQueryParameter("destination", place(para.endPoint, para.endName))
                .appendQueryParameter("coord_type", "bd09ll").appendQueryParameter("mode", "driving").build();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            throw new BaiduMapAppNotSupportNaviException(e);
        }
    }

    private static String place(LatLng point, String name) {
        return "latlng:" + point.latitude + "," + point.longitude + "|name:" + (name == null ? "" : name);
    }
}
