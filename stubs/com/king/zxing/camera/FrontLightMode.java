// Stand-in for ZXingLite 1.x (not served by any registry): flash light mode.
package com.king.zxing.camera;

public enum FrontLightMode {
    AUTO
}
