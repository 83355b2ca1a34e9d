/*
 * Bitmap helpers: decoding image files at a reduced size, cropping a centred square, and writing
 * bitmaps as PNG bytes or JPEG files. compressImageFile links the downsampled decode to
 * saveBitmapAsJpeg.
 */
package com.sylaro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

	/**
	 * Returns target after saving a downsampled JPEG copy of src, or null if src cannot be decoded
	 * or the save fails.
	 */
	public static String compressImageFile(String src, String target) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight and allocates no pixels, which lets
		// the sample size be chosen before the real decode.
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(src, options);
		
		options.inJustDecodeBounds = false;
		// 采样率取像素总量（以百万计）平方根的两倍
		int be = (int) Math.sqrt(options.outWidth * options.outHeight / 1024.0 / 1024.0) * 2;
		// The cast truncates before doubling, so 4000x3000 (about 11.4 megapixels, square root
		// 3.38) gives 3 times 2 = 6; images under one megapixel, or a failed bounds read with zero
		// sizes, give 0, which is raised to 1. The decoder may round the sample size down to a
		// power of two.
		if (be <= 0) {
			be = 1;
		}
		
		options.inSampleSize = be;
		bitmap = BitmapFactory.decodeFile(src, options);
		if (bitmap == null) {
			return null;
		}
		
		Log.v("图片大小", bitmap.getWidth() + "-" + bitmap.getHeight());
		String str = saveBitmapAsJpeg(bitmap, target);
		if (bitmap != null) {
			bitmap.recycle();
		}
		return str;
	}
	
    /**
     * Decodes with the same sampling rule, then crops the centred square whose side is the shorter
     * dimension: 600x800 keeps rows 100 to 699. Errors are printed and whatever bitmap is held at
     * that point is returned, so a failed decode gives null and a failed crop gives the uncropped
     * bitmap.
     */
    public static Bitmap decodeSquareBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        
        options.inJustDecodeBounds = false;
        int be = (int) Math.sqrt(options.outWidth * options.outHeight / 1024.0 / 1024.0) * 2;
        if (be <= 0) {
            be = 1;
        }
          
        options.inSampleSize = be;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, options);
            final int w = bitmap.getWidth();
            final int h = bitmap.getHeight();
            if (w < h) {
                bitmap = Bitmap.createBitmap(bitmap, 0, (h - w) / 2, w, w);
            } else {
                bitmap = Bitmap.createBitmap(bitmap, (w - h) / 2, 0, h, h);
            }
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
	
 	/**
 	 * Quality 100 has no effect on PNG output, since PNG is lossless.
 	 */
 	public static byte[] bitmapToPngBytes(Bitmap bitmap){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		
		byte[] bytes = baos.toByteArray();
		try {
			baos.close();
			baos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bytes;
	}
	
	/**
	 * Deletes any existing file at target and writes the bitmap as JPEG at quality 100. Returns
	 * target, or null when compress reports failure or opening the stream throws; a createNewFile
	 * failure is only printed.
	 */
	public static String saveBitmapAsJpeg(Bitmap source, String target) {
		File file = new File(target);
		if (file.exists())
			file.delete();
		try {
			file.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			if (!source.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return target;
	}
	
    /**
     * Replaces the file's content with the bytes and returns the path, or null on IOException.
     */
    public static String saveBytesToFile(byte[] result_image,String _file) {
    	File file = new File(_file);
    	
    	FileOutputStream fos = null;
    	try {
    		fos = new FileOutputStream(file);
    		fos.write(result_image);
    		
    	} catch (IOException e) {
    		e.printStackTrace();
    		return null;
    	} finally {
    		if (fos != null) {
    			try {
    				fos.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    	}    
    	
    	return _file;
    }
}
