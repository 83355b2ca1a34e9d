/*
 * Loads a PNG from the app's assets and turns it into a Drawable, building a nine-patch chunk at
 * runtime from the image's one-pixel border. loadNinePatch calls openAsset, which decodes through
 * decodeNinePatch. That method calls buildNinePatchChunk to read stretch markers from the top row
 * and left column, and writePadding to read padding markers from the bottom row and right column.
 * When Android accepts the chunk, the border is cropped off and the chunk is attached to the
 * cropped bitmap by reflection, so loadNinePatch finds it and builds a NinePatchDrawable;
 * otherwise it falls back to a BitmapDrawable. Chunk integers are little-endian, written by
 * writeInt and writeIntAt and read back by readIntAt.
 */
package com.amap.api.drawing;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

/**
 * 加载9-patch图片
 */
class NinePatchLoader {


    private NinePatchLoader() {

    }


    /**
     * 加载9-patch
     *
     * @param context   上下文环境
     * @param imgName   资源文件名
     * @return  加在过后的9-patch效果  若不是则采用其他效果
     * @throws Exception
     */
    public static Drawable loadNinePatch(Context context, String imgName)
            throws Exception {
        Drawable retDrawable = null;
        Bitmap ninePatchImg = openAsset(context, imgName);
        // A null chunk means decodeNinePatch returned the decoded bitmap untouched, so it is drawn
        // plainly without stretching.
        if (ninePatchImg.getNinePatchChunk() == null) {
            retDrawable = new BitmapDrawable(ninePatchImg);
        } else {
            Rect pading = new Rect();
            // Padding values sit at byte offsets 12 to 27 of the chunk filled by writePadding, and
            // the same chunk bytes are then handed to the drawable.
            readPadding(ninePatchImg.getNinePatchChunk(), pading);
            retDrawable = new NinePatchDrawable(context.getResources(),
                    ninePatchImg, ninePatchImg.getNinePatchChunk(), pading,
                    null);
        }
        return retDrawable;
    }

    /**
     * 主要是在判断加载9-patch图和一般图片使用的解码方式
     * @param is    加在数据流
     * @return      解析出的图片
     * @throws Exception
     */
    private static Bitmap decodeNinePatch(InputStream is) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        // The chunk is built before cropping because every marker lives in the outer one-pixel
        // border.
        byte[] np = buildNinePatchChunk(bitmap);
        // When Android's NinePatch.isNinePatchChunk rejects the built bytes, the decoded bitmap is
        // returned as is, border pixels included.
        if (!NinePatch.isNinePatchChunk(np)) {
            return bitmap;
        }
        // Drops one pixel on every side, so a 12x12 asset yields a 10x10 image whose column and
        // row indices match the div offsets written into the chunk.
        Bitmap cropped = Bitmap.createBitmap(bitmap, 1, 1, bitmap.getWidth() - 2,
                bitmap.getHeight() - 2);
        bitmap.recycle();
        // 将生成的chunk写入裁剪后的位图
        Field mNinePatchChunk = cropped.getClass().getDeclaredField(
                "mNinePatchChunk");
        // Bitmap keeps the chunk in a private field, so reflection is needed to attach it;
        // getNinePatchChunk in loadNinePatch then returns these bytes.
        mNinePatchChunk.setAccessible(true);
        mNinePatchChunk.set(cropped, np);
        return cropped;
    }

    private static Bitmap openAsset(Context context, String assetName)
            throws Exception {
        AssetManager am = context.getAssets();
        InputStream is = am.open(assetName);
        // The stream is closed whether decoding succeeds or throws.
        try {
            return decodeNinePatch(is);
        } finally {
            is.close();
        }
    }


    /**
     * 包含的数据解析格式为：
     * byte[0]：保存是否被序列化标示，显然可用时wasSerialized实际为true
     * byte[1]：保存X轴可伸缩块数量
     * byte[2]: Y轴的可伸缩块数量
     * byte[3]：颜色区域个数
     * byte[12]-byte[15]：保存layout_paddingLeft，四个字节构造成一个int
     * byte[16]-byte[19]：保存layout_paddingRight
     * byte[20]-byte[23]：保存layout_paddingTop
     * byte[24]-byte[27]:保存layout_paddingBottom
     * byte[32] - ...X轴方向可伸缩的列数组（4字节，int）（紧接着就是Y轴可伸缩的列数组）
     * byte[...] - ...Y轴方向可伸缩的列数组（4字节，int）
     * byte[...] - ...图片中颜色区域（4字节，int）
     */
    private static void readPadding(byte[] chunk, Rect windowPadding) {
        // Each field is a four-byte little-endian int, the layout writeIntAt produces.
        windowPadding.left = readIntAt(chunk, 12);
        windowPadding.right = readIntAt(chunk, 16);
        windowPadding.top = readIntAt(chunk, 20);
        windowPadding.bottom = readIntAt(chunk, 24);
    }


    /**
     * Needs width and height of at least 3: with a side of 2 the marker array is empty and reading
     * element 0 throws.
     */
    private static byte[] buildNinePatchChunk(Bitmap bitmap) throws IOException {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        ByteArrayOutputStream npChunkBufferOut = new ByteArrayOutputStream();
        // Reserves the 32-byte header; bytes 0 to 3 and the padding at 12 to 27 are patched in
        // after the div arrays are appended, and the rest stays zero.
        for (int i = 0; i < 32; ++i) {
            npChunkBufferOut.write(0);
        }
        // build horizontal one patch infomation
        int xopSize = bw - 2;
        int[] xopBuff = new int[xopSize];
        // Reads the top row without its two corner pixels, so index 0 is image column 1.
        bitmap.getPixels(xopBuff, 0, bw, 1, 0, xopSize, 1);

        // Only fully opaque black counts as a marker touching either end.
        boolean xbl = xopBuff[0] == 0xFF000000;
        boolean xbr = xopBuff[xopBuff.length - 1] == 0xFF000000;

        int x_NumOfDiv_previousFlag = 0;
        int x_NumOfDiv = 0;
        for (int i = 0; i < xopBuff.length; ++i) {
            // Each change of pixel value starts a new div. Example: ten marker pixels
            // 0,0,0,B,B,B,B,0,0,0 write 3 and 7, so x_NumOfDiv is 2.
            if (x_NumOfDiv_previousFlag != xopBuff[i]) {
                ++x_NumOfDiv;
                // save div value
                writeInt(npChunkBufferOut, i);
                // update flag
                x_NumOfDiv_previousFlag = xopBuff[i];
            }

        }
        // A marker running to the last pixel never changes back, so its end is written as the
        // array length.
        if (xbr) {
            ++x_NumOfDiv;
            writeInt(npChunkBufferOut, xopBuff.length);
        }

        // Region count is divs plus one, minus one for each end the markers touch; the example
        // above gives 3, while black at 0 to 3 gives divs 0 and 4 and 2 regions.
        int x_NumOfStretch = x_NumOfDiv + 1;
        if (xbl) {
            --x_NumOfStretch;
        }
        if (xbr) {
            --x_NumOfStretch;
        }

        // build vertical one patch infomation
        int yopSize = bh - 2;
        int[] yopBuff = new int[yopSize];
        // Reads the left column for rows 1 to height-2, one pixel per row with stride 1; these
        // divs follow the x divs in the stream.
        bitmap.getPixels(yopBuff, 0, 1, 0, 1, 1, yopSize);

        boolean ytl = yopBuff[0] == 0xFF000000;
        boolean ytr = yopBuff[yopBuff.length - 1] == 0xFF000000;

        int y_NumOfDiv_previousFlag = 0;
        int y_NumOfDiv = 0;
        for (int i = 0; i < yopBuff.length; ++i) {
            if (y_NumOfDiv_previousFlag != yopBuff[i]) {
                ++y_NumOfDiv;
                // save div value
                writeInt(npChunkBufferOut, i);
                // update flag
                y_NumOfDiv_previousFlag = yopBuff[i];
            }

        }

        if (ytr) {
            ++y_NumOfDiv;
            writeInt(npChunkBufferOut, yopBuff.length);
        }

        int y_NumOfStretch = y_NumOfDiv + 1;
        if (ytl) {
            --y_NumOfStretch;
        }
        if (ytr) {
            --y_NumOfStretch;
        }

        // now we can calculate color sections size and write to npChunkBufferOut
        int numOfSections = (x_NumOfStretch) * (y_NumOfStretch);
        // write div color
        for (int i = 0; i < numOfSections; ++i) {
            // NO_COLOR
            writeInt(npChunkBufferOut, 0x00000001);
        }

        // Header counts are patched into the copied bytes; each byte cast keeps only the low 8
        // bits of its count.
        byte[] retData = npChunkBufferOut.toByteArray();
        // wasDeserialized = true;
        retData[0] = 0x01;
        // x_NumOfDiv;
        retData[1] = (byte) x_NumOfDiv;
        // y_NumOfDiv
        retData[2] = (byte) y_NumOfDiv;
        // numOfSections
        retData[3] = (byte) (numOfSections);

        // padding information
        writePadding(bitmap, retData);

        return retData;
    }

    /**
     * 跟新样式图的padding
     * @param bitmap    图片
     * @param chunk     更该的数据
     */
    private static void writePadding(Bitmap bitmap, byte[] chunk) {
        // layout_paddingLeft
        int xpl = 0;
        // Padding markers come from the bottom row and right column, again skipping corner pixels.
        int yp = bitmap.getHeight() - 1;
        int[] xOpBuff = new int[bitmap.getWidth() - 2];
        bitmap.getPixels(xOpBuff, 0, xOpBuff.length, 1, yp, xOpBuff.length, 1);

        // Left padding is the index of the first black pixel; if none is found the header's zero
        // stays.
        for (int i = 0; i < xOpBuff.length; ++i) {
            if (0xFF000000 == xOpBuff[i]) {
                xpl = i;
                writeIntAt(chunk, 12, xpl);
                break;
            }
        }
        // layout_paddingRight

        xpl = 0;
        for (int i = xOpBuff.length - 1; i >= 0; --i) {
            if (0xFF000000 == xOpBuff[i]) {
                xpl = i;
                // Right padding counts from the end: with 10 pixels and the last black at index 7
                // it is 10 - 7 - 1 = 2.
                writeIntAt(chunk, 16, xOpBuff.length - xpl - 1);
                break;
            }
        }

        // layout_paddingTop
        int ypt = 0;
        int yOpBuff[] = new int[bitmap.getHeight() - 2];
        // Reads the right column for rows 1 to height-2; top and bottom padding are taken from it
        // the same way as left and right.
        bitmap.getPixels(yOpBuff, 0, 1, bitmap.getWidth() - 1, 1, 1,
                yOpBuff.length);

        for (int i = 0; i < yOpBuff.length; ++i) {
            if (0xFF000000 == yOpBuff[i]) {
                ypt = i;
                writeIntAt(chunk, 20, ypt);
                break;
            }
        }
        // layout_paddingBottom

        ypt = 0;
        for (int i = yOpBuff.length - 1; i >= 0; --i) {
            if (0xFF000000 == yOpBuff[i]) {
                ypt = i;
                writeIntAt(chunk, 24, yOpBuff.length - ypt - 1);
                break;
            }
        }
    }

    /**
     * Writes the int least significant byte first, the order readIntAt expects.
     */
    private static void writeInt(OutputStream os, int num) throws IOException {
        os.write(num >> 0 & 0xFF);
        os.write(num >> 8 & 0xFF);
        os.write(num >> 16 & 0xFF);
        os.write(num >> 24 & 0xFF);
    }

    private static void writeIntAt(byte[] array, int offset, int value) {
        array[offset + 0] = (byte) (value >> 0);
        array[offset + 1] = (byte) (value >> 8);
        array[offset + 2] = (byte) (value >> 16);
        array[offset + 3] = (byte) (value >> 24);
    }

    /**
     * Masking with 0xFF stops negative bytes from sign-extending before they are shifted together.
     */
    private static int readIntAt(byte[] array, int offset) {
        return ((array[offset + 0] & 0xFF) << 0) | ((array[offset + 1] & 0xFF) << 8)
                | ((array[offset + 2] & 0xFF) << 16) | ((array[offset + 3] & 0xFF) << 24);
    }

}
