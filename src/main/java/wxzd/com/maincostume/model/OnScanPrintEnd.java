/*
 * Callback pair: setPintCode receives an int code and setScanCode a scanned text code.
 */
package wxzd.com.maincostume.model;

public interface OnScanPrintEnd {
    public void setPintCode(int pointCode);
    public void setScanCode(String code);

}
