// Stand-in for the Baidu location SDK (not served by any registry): a location listener whose other reports (hot spot,
// diagnosis) this stand-in never makes.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
