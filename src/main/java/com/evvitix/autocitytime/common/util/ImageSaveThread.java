/*
 * Background thread that downloads one image URL, decodes it, and writes it as PNG under
 * FileUtil.getImagePath(). run calls downImage, which reads the body through getImageStream,
 * decodes it with BitmapFactory and passes it to saveFile. When isAddShuiYin is set, saveFile
 * first draws the save_image_shuiyin drawable into the bottom-right corner through addShuiYin. The
 * first constructor sets a callback that gets the save path after each attempt. The second
 * constructor turns on isAddShuiYin and sets no callback.
 */
package com.evvitix.autocitytime.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.evvitix.citytest.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageSaveThread extends Thread {

    private static final String TAG = "ImageSaveThread";
    DownImageCallBack downImageCallBack;
    private String url;
    private String path;
    private boolean isAddShuiYin = false;
    Context mContext;

    public interface DownImageCallBack {
        public void downEnd(String savePath);
    }

    public ImageSaveThread(Context context, String url, String file, DownImageCallBack downImageCallBack) {
        this.mContext = context;
        this.url = url;
        // getImagePath can return null when no external storage is mounted, and the path then
        // starts with the text "null".
        path = FileUtil.getImagePath() + file;
        this.downImageCallBack = downImageCallBack;
    }

    public ImageSaveThread(Context context, String url, String file, boolean isAddShuiYin) {
        this.mContext = context;
        this.url = url;
        path = FileUtil.getImagePath() + file;
        this.isAddShuiYin = isAddShuiYin;
    }

    @Override
    public void run() {
        // A null or empty URL skips everything, including the callback.
        if (url != null && !url.equals("")) {
            try {
                downImage(url, path);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block runs the callback after success and failure alike, so the
                // callback cannot tell from this call whether the file was written.
                if (downImageCallBack != null) {
                    downImageCallBack.downEnd(path);
                }
            }
        }
    }

    public boolean downImage(String url, String path) {
        boolean complete = false;
        try {
            // getImageStream returns null on a non-200 response. decodeStream then returns null,
            // and saveFile throws on that null bitmap.
            Bitmap mBitmap = BitmapFactory.decodeStream(getImageStream(url));
            saveFile(mBitmap, path);
            complete = true;
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        return complete;
    }

    public void saveFile(Bitmap bm, String filePath) throws IOException {

        if (this.isAddShuiYin) {
            bm = addShuiYin(bm);
        }

        File myCaptureFile = new File(filePath);
        // Creates missing parent folders so the output stream can open the file.
        if(!myCaptureFile.getParentFile().exists()){
            myCaptureFile.getParentFile().mkdirs();
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        //CFormatPNG 和JPEG都可以
        bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
        bos.flush();
        bos.close();
        SystemUtil.log(TAG, "保存图片成功：" + filePath);
    }

    public Bitmap addShuiYin(Bitmap src) {

        Resources resources = mContext.getResources();
        Drawable drawable = resources.getDrawable(R.drawable.save_image_shuiyin);
        Bitmap watermark = ((BitmapDrawable) drawable).getBitmap();
        // copy(ARGB_8888, true) gives a mutable bitmap, which Canvas needs for drawing.
        Bitmap newb = Bitmap.createBitmap(src).copy(Bitmap.Config.ARGB_8888, true);
        // Leaves a 10 px margin from the right and bottom edges. On a 500x400 image with a 100x50
        // overlay, the overlay is drawn at (390, 340).
        int left = newb.getWidth() - watermark.getWidth() - 10;
        int top = newb.getHeight() - watermark.getHeight() - 10;
        Canvas canvas = new Canvas(newb);
        Paint paint = null;
        canvas.drawBitmap(watermark, left, top, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return newb;
    }

    /**
     * Returns the open response stream only for status 200, and null otherwise. The caller reads
     * from the connection this leaves open.
     */
    public InputStream getImageStream(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        return null;
    }


    /**
     * Same fetch as FileUtil.getImage, but the URL characters are not encoded first.
     */
    public byte[] getImage(String path) throws Exception {

        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        InputStream inStream = conn.getInputStream();
        if (conn.getResponseCode() == 200) {
            // 得到图片的二进制数据，以二进制封装得到数据，具有通用性
            return readStream(inStream);
        }
        return null;
    }

    public static byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }
}
