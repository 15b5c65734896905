// Stand-in for the Baidu location SDK (not served by any registry): LocationClient reads openGps and scanSpan; the other
// options (coordinate type, address, cache) change nothing here.
package com.baidu.location;

public class LocationClientOption {
    public boolean openGps;
    public int scanSpan;

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
    }

    /** Milliseconds between fixes. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void disableCache(boolean disable) {
    }

    public void setWifiCacheTimeOut(int timeOut) {
    }

    public void setOpenAutoNotifyMode() {
    }
}
