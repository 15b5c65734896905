// Stand-in for the label printer of the "5501" handheld (its SDK is served by no registry): it keeps what it is given, prints nothing and reports each job printed.
package com.qs.printer;

import java.io.ByteArrayOutputStream;

public class CommonApi {
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private boolean label;
    private int startNum;
    private boolean open = true;

    public void setLabel(boolean label) {
        this.label = label;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public void write(byte[] data) {
        if (open) {
            received.write(data, 0, data.length);
            // Each job is done at once, with paper to spare: the printer reports status 0 as the PDA does.
            android.app.ActivityThread.currentApplication().sendBroadcast(new android.content.Intent("com.qs.getmassage").putExtra("message", 0));
        }
    }

    public void close() {
        open = false;
    }
}
