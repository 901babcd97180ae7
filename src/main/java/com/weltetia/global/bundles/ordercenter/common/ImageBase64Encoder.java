/*
 * Turns a local image into a Base64 string of JPEG bytes, keeping both the decoded bitmap and the
 * output size bounded. encodeImage first reads only the image dimensions, picks a power-of-two
 * sample size to fit the 1440-pixel limits, decodes, then re-compresses at falling JPEG quality
 * until the bytes fit in 1 MB. Any failure yields an empty string; the finally block closes the
 * stream, recycles the bitmap and trims the global LRU bitmap cache on success and failure alike.
 */
package com.weltetia.global.bundles.ordercenter.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.CooImage;
import com.weltetia.jdsdk.secure.Base64;
import com.weltetia.jdsdk.utils.cache.GlobalImageCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageBase64Encoder {
    private static final String LOG_TAG = ImageBase64Encoder.class.getSimpleName();

    public static String encodeImage(CooImage image) {
        ByteArrayOutputStream stream = null;
        Bitmap bitmap = null;
        try {
            // Strips the file scheme so BitmapFactory receives a plain file path.
            String imgPath = image.getImgUri().toString().replace("file://", "");

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = true;                     //设置该参数是获取图片各种数据（例如图片尺寸）
            BitmapFactory.decodeFile(imgPath, options);           //实际上这里只用获取宽高，等次数调用，在后面的decodeFile中把图片解码
            int height = options.outHeight;
            int width = options.outWidth;

            final int IMAGE_MAX_WIDTH = 1440;

            int scaleNum = 1;
            if (height > IMAGE_MAX_WIDTH || width > IMAGE_MAX_WIDTH) {
                // Doubling continues only while both sides exceed 1440: 4000x3000 gives 2000x1500
                // at scale 2, then 1000x750 at scale 4, where it stops.
                while (height / scaleNum > IMAGE_MAX_WIDTH && width / scaleNum > IMAGE_MAX_WIDTH) {
                    scaleNum *= 2;  //scaleNum=2的倍数平分图片像素（各方向、面积）
                }
                // 进一步控制图片总面积大小
                int totalSize = width / scaleNum * (height / scaleNum);
                int maxTotalSize = IMAGE_MAX_WIDTH * IMAGE_MAX_WIDTH;
                // Catches long, narrow images the loop above leaves alone: 6000x1000 stays at
                // scale 1, but its 6,000,000 pixels exceed 1440*1440 = 2,073,600, so the scale
                // becomes 2 (3000x500 = 1,500,000).
                while (totalSize > maxTotalSize) {
                    scaleNum *= 2;
                    totalSize = width / scaleNum * (height / scaleNum);
                }
            }
            options.inSampleSize = scaleNum;
            options.inJustDecodeBounds = false;                   //设置获取真实图片
            bitmap = BitmapFactory.decodeFile(imgPath, options);
            if (Log.D)
                Log.d(LOG_TAG, imgPath + "-->uploadeImg-->width:" + bitmap.getWidth() + " height:" + bitmap.getHeight());

            //这里我们设置将图片大小压缩至1M左右(1M=1024KB=1048576B)
            stream = new ByteArrayOutputStream();
            // A first pass at quality 100 sets the starting size; if it is over 1,048,576 bytes
            // the loop retries at 90, 85, 80 and so on.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            double stream_size = stream.toByteArray().length;
            int options_quality = 90;

            while (stream_size > 1048576) {
                stream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options_quality, stream);
                options_quality -= 5;
                stream_size = stream.toByteArray().length;
            }
            byte[] byteOut = stream.toByteArray();


            if (Log.D)
                Log.d(LOG_TAG, "uploadeImg-->" + image.getImgUri().toString() + "-->length-->" + byteOut.length);

            return Base64.encodeBytes(byteOut);//返回字符串
        } catch (Throwable e) {
            if (Log.E)
                e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.reset();
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
            // Trims the shared bitmap cache after every call, whether encoding succeeded or not.
            GlobalImageCache.getLruBitmapCache().cleanMost();
        }
        return "";
    }

}
