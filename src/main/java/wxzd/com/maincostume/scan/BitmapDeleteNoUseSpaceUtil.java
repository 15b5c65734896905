/*
 * Crops blank margins from a photographed code image. The pixels are first converted to grey, then
 * the method counts fully white rows or columns inward from each of the four edges. It copies only
 * the enclosed rectangle into a new bitmap. The input bitmap is only read, never changed.
 */
package wxzd.com.maincostume.scan;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapDeleteNoUseSpaceUtil {



	// 图片灰度化
	private static Bitmap getGrayImg(int width, int hight, int[] pixes){
		// Every output pixel gets a fully opaque alpha.
		int alpha = 0xFF << 24;
		for (int i = 0; i < hight; i++) {
	        for (int j = 0; j < width; j++) {
	            // Pixels are row-major, so row i, column j sits at width * i + j, and the array is
	            // overwritten in place.
	            int grey = pixes[width * i + j];
	            int red = ((grey & 0x00FF0000 ) >> 16);  
	            int green = ((grey & 0x0000FF00) >> 8);  
	            int blue = (grey & 0x000000FF);  
	            // Weighted sum of the channels; the weights add up to 1, so the grey level stays
	            // within 0 to 255.
	            grey = (int)((float) red * 0.3 + (float)green * 0.59 + (float)blue * 0.11);
	            grey = alpha | (grey << 16) | (grey << 8) | grey;  
	            pixes[width * i + j] = grey;  
	        }  
	    }
		// RGB_565 has no alpha and fewer bits per channel, so later getPixel calls read back
		// quantised values.
		Bitmap mBitmap1 = Bitmap.createBitmap(width, hight, Bitmap.Config.RGB_565);
		mBitmap1.setPixels(pixes,0, width, 0, 0, width, hight);
		return mBitmap1;
	}
	
	
	
	public static Bitmap deleteNoUseWhiteSpace(Bitmap bitmap){
		/** 剪切图片  如果没有按照条码的位置拍照 则自动删除二维码上边 左边 右边等多余的空间留白 */
		// number of completely white rows / columns on each side
		int topRow = 0;  
		int leftCol = 0;  
		int rightCol = 0;  
		int bottomRow = 0;  
		  
		  
		int[] pixes = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixes, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// From here on the local reference points to the grey copy, and every scan and crop reads
		// from it.
		bitmap = getGrayImg(bitmap.getWidth(), bitmap.getHeight(), pixes);
		
		  
		boolean flag = false;  
		// Counts rows from the top until one holds any non-white pixel; the other three loops do
		// the same from the left, right and bottom.
		for(int i =0;i < bitmap.getHeight();i++){  
			for(int j =0;j < bitmap.getWidth() ;j++){  
				if(bitmap.getPixel(j, i) != Color.WHITE){  
					flag = true;  
					break;  
				}  
			}  
			if(flag){  
				break;  
			}  
			topRow++;  
		}  
		  
		flag = false;  
		for(int i = 0;i< bitmap.getWidth();i++){  
			for(int j = 0;j < bitmap.getHeight();j++){  
				if(bitmap.getPixel(i, j) != Color.WHITE){  
					flag = true;  
					break;  
				}  
			}  
			if(flag){  
				break;  
			}  
			leftCol++;  
		}  
		  
		flag = false;  
		for (int i = bitmap.getWidth() -1; i >= 0 ; i--) {  
			for (int j = 0; j < bitmap.getHeight(); j++) {  
				if (bitmap.getPixel(i, j) != Color.WHITE) {  
					flag = true;  
					break;  
				}  
			}  
			if (flag) {  
				break;  
			}  
			rightCol++;  
		}  
		  
		flag = false;  
		for (int i = bitmap.getHeight() -1; i >= 0; i--) {  
			for (int j = 0; j < bitmap.getWidth(); j++) {  
				if (bitmap.getPixel(j, i) != Color.WHITE) {  
					flag = true;  
					break;  
				}  
			}  
			if (flag) {  
				break;  
			}  
			bottomRow++;  
		}  
		  
		  
		// A wholly white image makes topRow equal the height, and the later sizes would go
		// negative, so the grey bitmap is returned uncropped.
		if (topRow == bitmap.getHeight()) {
			return bitmap;
		}
		// Example: a 100 by 80 image with top 10, bottom 5, left 20 and right 15 crops to 65 wide
		// by 65 high.
		int newImageHeight = bitmap.getHeight() - bottomRow - topRow;  
		int newImageWidth = bitmap.getWidth() - leftCol - rightCol;  
		pixes = new int[newImageWidth * newImageHeight];  
		int pointIndex = 0;  
		// pointIndex fills the new array row by row, matching the layout that createBitmap
		// expects.
		for(int i = topRow ; i < topRow + newImageHeight ;i++){  
			for(int j = leftCol ; j < leftCol + newImageWidth ; j++){  
				pixes[pointIndex] = bitmap.getPixel(j, i);  
				pointIndex++;  
			}  
		}  
		// The cropped result is ARGB_8888 and holds the grey pixel values.
		bitmap = Bitmap.createBitmap(pixes, newImageWidth, newImageHeight, Bitmap.Config.ARGB_8888);
		
		return bitmap;
	}
	
}
