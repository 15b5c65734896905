// Stand-in for the Baidu map SDK (not served by any registry): no Baidu Map app took the route.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {
    public BaiduMapAppNotSupportNaviException(Throwable cause) {
        super(cause);
    }
}
