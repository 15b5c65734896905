/*
 * Sends bytes and bitmaps to the label printer through one static CommonApi that initPrintUtils
 * creates and closeCommonApi nulls; every other call uses that instance, so calling them before
 * init or after close throws NullPointerException. printBitmap packs the image into a single
 * buffer of alignment command, raster header and 1-bit rows, writes it with send, and can then
 * feed to the next label.
 */
package wxzd.com.maincostume.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.qs.printer.CommonApi;

/**
 * 机身标签打印机 (型号 5501). 图片按 ESC/POS 光栅位图 (GS v 0) 发送, 打印结果由系统广播回来
 */
public final class PrintUtils {

    public static Context context;
    private static CommonApi commonApi;

    private PrintUtils() {
    }

    public static void initPrintUtils(Context context) {
        PrintUtils.context = context;
        commonApi = new CommonApi();
    }

    /**
     * 标签模式: 打印停在标签的开始位置
     */
    public static void labelEnable(boolean enable) {
        commonApi.setLabel(enable);
    }

    /**
     * 标签的起始打印位置
     */
    public static void setStarNum(int num) {
        commonApi.setStartNum(num);
    }

    public static void send(byte[] data) {
        commonApi.write(data);
    }

    /**
     * @param align 0 左, 1 居中, 2 右 (ESC a n)
     * @param feed  打完后走纸到下一张标签 (GS FF)
     */
    public static void printBitmap(int align, Bitmap bitmap, boolean feed) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Rows are padded to whole bytes: a 300-pixel-wide image takes (300+7)/8 = 38 bytes per
        // row.
        int rowBytes = (width + 7) / 8;
        byte[] data = new byte[11 + rowBytes * height];
        data[0] = 0x1B;
        data[1] = 'a';
        data[2] = (byte) align;
        data[3] = 0x1D;
        data[4] = 'v';
        data[5] = '0';
        data[6] = 0;
        data[7] = (byte) rowBytes;
        // Width in bytes and height go out low byte first, so a height of 300 is sent as 0x2C then
        // 0x01.
        data[8] = (byte) (rowBytes >> 8);
        data[9] = (byte) height;
        data[10] = (byte) (height >> 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = bitmap.getPixel(x, y);
                // A pixel prints only if mostly opaque and its 30/59/11 weighted brightness is
                // under 128, so white and transparent pixels stay blank.
                boolean dark = Color.alpha(c) > 127 && Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11 < 12800;
                if (dark) {
                    // The leftmost pixel takes the high bit: x = 10 sets 0x80 >> 2 = 0x20 in byte
                    // 1 of its row.
                    data[11 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        send(data);
        if (feed) {
            send(new byte[]{0x1D, 0x0C});
        }
    }

    public static CommonApi getCommonApi() {
        return commonApi;
    }

    public static void closeCommonApi() {
        commonApi.close();
        commonApi = null;
    }
}
