/*
 * Stores images and other files under one root folder, using external storage when it is mounted
 * and the device's own storage otherwise, and fetches images over HTTP. The constructor has to run
 * first: it writes the shared static fields PATH_ROOT and mRootPath and creates images/index/
 * under the root. isExists, deleteFile, createNewFile, copySdcardFile, downImgByFullPath and the
 * source side of rename all put mRootPath in front of the paths they are given. A download goes
 * getImage → readStream → BitmapFactory decode → PNG write. getImagePath keeps a separate image
 * folder in PATH_IMAGE, which does not depend on mRootPath.
 */
package com.evvitix.autocitytime.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtil {
    private static final String TAG = "FileUtil";
    /**
     * 系统相机图像拍照保存路径
     */
    public final static String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";//temp file

    /**
     * Returns the camera image Uri, or a Uri parsed from IMAGE_FILE_LOCATION when the field is
     * null.
     */
    public static Uri getHEAD_IMAGE_URI() {
        if (HEAD_IMAGE_URI == null || HEAD_IMAGE_URI.equals("")) {
            return Uri.parse(IMAGE_FILE_LOCATION);
        }
        return HEAD_IMAGE_URI;
    }
    /**
     * 系统相机图像所在地址
     */
    private static Uri HEAD_IMAGE_URI = Uri.parse(IMAGE_FILE_LOCATION);
    /**
     * Set by the constructor to getRootFilePath() plus app_path. It is then placed under the
     * storage directory again when mRootPath is built.
     */
    public static String PATH_ROOT = null;
    // 根目录
    private static String mRootPath = null;

    /**
     * Cached image folder. It stays null until getImagePath finds external storage mounted.
     */
    private static String PATH_IMAGE = null;

    /**
     * Although this is an instance constructor, it writes static fields, so every later static
     * call uses the paths of the most recently built instance. Example: storage at /sdcard with
     * app_path "/app" gives PATH_ROOT "/sdcard/app" and mRootPath "/sdcard//sdcard/app/".
     */
    public FileUtil(String app_path) {
        this.PATH_ROOT = FileUtil.getRootFilePath() + app_path;
        // 如果有SD卡，放在SD卡中
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            this.mRootPath = Environment.getExternalStorageDirectory()
                    .toString()
                    + "/"
                    + PATH_ROOT
                    + "/";
        } else {
            // 如果没有放在手机中
            this.mRootPath = Environment.getRootDirectory().toString() + "/"
                    + PATH_ROOT + "/";
        }
        // mkdirs also creates every missing parent folder of images/index/.
        File index = new File(mRootPath + "images/index/");
        if (!index.exists()) {
            index.mkdirs();
        }
    }

    /**
     * Builds <external storage>/citytime/images/ once and caches it. While no external storage is
     * mounted it returns null and tries again on the next call.
     */
    public static String getImagePath() {
        if (PATH_IMAGE == null) {
            String sdpath = getSDPath();
            if (sdpath != null && !sdpath.equals("")) {
                PATH_IMAGE = sdpath + "/citytime/images/";
                File file = new File(PATH_IMAGE);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        }
        return PATH_IMAGE;
    }

    public static boolean hasSDCard() {
        /* 默认放在SD卡 */
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * The mounted case has no trailing slash, while the fallback ends in "/data/". Callers joining
     * a name to this result get different separators in the two cases.
     */
    public static String getRootFilePath() {
        if (hasSDCard()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();// filePath:
            // / sdcard /
        } else {
            return Environment.getDataDirectory().getAbsolutePath() + "/data/";// filePath:
            // /data/data/
        }
    }

    /**
     * 获得根目录
     *
     * @return
     */
    public static String getRootPath() {
        // Null until the constructor has run.
        return mRootPath;
    }

    /**
     * Downloads strUrl, decodes it at half size and writes it as PNG to mRootPath + strFileName,
     * with everything after the last dot replaced by ".+". For example, "a/b.jpg" is written as
     * mRootPath + "a/b.+". It returns false for an empty URL, a failed decode, any exception or an
     * out-of-memory error.
     */
    public static boolean downImgByFullPath(String strUrl, String strFileName) {
        Bitmap bm = null;
        try {
            if (strUrl == null || strUrl.equals("")) {
                return false;
            }

            String strRandomFilePath = "";
            boolean isRandomFile = false;

            byte[] data = getImage(strUrl);
            InputStream is = new ByteArrayInputStream(data);
            if (data != null) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                // A sample size of 2 keeps every second pixel in each direction, so an 800x600
                // image decodes to 400x300, using a quarter of the memory.
                options.inSampleSize = 2;
                bm = BitmapFactory.decodeStream(is, null, options);
            }
            if (bm != null) {
                // This only logs. Joining a null root into a string makes the path start with the
                // text "null".
                if (mRootPath == null)
                    Log.e(TAG, "根目录为null  mRootPath is null!");
                String rootPaht = mRootPath + strFileName;
                // If the full path has no dot, lastIndexOf returns -1 and substring throws. The
                // catch below turns that into false.
                String filiName = rootPaht.substring(0, rootPaht.lastIndexOf(".")) + ".+";
                File file = new File(filiName);
                if (!file.exists()) {
                    // makeNewFile creates any missing parent folders before the output stream
                    // opens the file.
                    FileUtil.makeNewFile(filiName);
                }
                // Passing false overwrites an existing file instead of appending to it.
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file, false));
                // PNG is lossless, so the encoder ignores the quality value of 80.
                bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
                bos.flush();
                bos.close();
                bm = null;

                if (isRandomFile) {
                    if (file.exists())
                        return FileUtil.rename(strRandomFilePath, filiName);
                } else {
                    return true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return false;
    }

    public static byte[] getImage(String path) throws Exception {
        Pattern pt = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher matcher = pt.matcher(path);
        while (matcher.find()){
            // replaceAll replaces every copy of a character on its first match, so later matches
            // of the same character find nothing left to replace. encode without a charset uses
            // the platform default.
            path = path.replaceAll( matcher.group() , URLEncoder.encode( matcher.group()));
        }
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

    /**
     * Copies the stream in 1 KB chunks until read returns -1, closes both streams and returns the
     * bytes. An empty stream gives a zero-length array.
     */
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

    /**
     * 按最大宽高处理图片：宽度超出时按比例缩小，缩小后高度仍超出时裁剪
     *
     * @param bitmap    要处理的图片
     * @param maxWidth  图片能显示的最大宽度
     * @param maxHeight 图片能显示的最大高度
     * @return 处理后的图片
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, final int maxWidth, final int maxHeight) {
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();
        // no need to resize
        if (originWidth < maxWidth && originHeight < maxHeight) {
            // The resize is skipped only when both sides are strictly below their limits. A width
            // exactly equal to maxWidth passes on to the steps below, which then leave it
            // unchanged.
            return bitmap;
        }
        int width = originWidth;
        int height = originHeight;
        // 若图片宽度>最大宽度即控件宽，按比例缩小
        if (originWidth > maxWidth) {
            width = maxWidth;
            // Height scales by the same ratio as width. For 900x1200 with a 450x450 limit, the
            // ratio is 2.0, the image scales to 450x600 and is then cropped to 450x450.
            double i = originWidth * 1.0 / maxWidth;
            height = (int) Math.floor(originHeight / i);
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        }
        // 若图片高度>最大高度即控件高，裁剪
        if (height > maxHeight) {
            height = maxHeight;
            // The crop keeps the top rows, starting at (0,0), and drops the bottom. A 300x900
            // image with a 450 limit is not scaled, only cut to 300x450.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
        }
        return bitmap;
    }

    /**
     * 将Bitmap转换成InputStream
     *
     * @param bm
     * @return
     */
    public static InputStream Bitmap2IS(Bitmap bm) {
        // Shrinks the bitmap to fit 450x450 through resizeBitmap, encodes it as PNG in memory and
        // returns a stream over those bytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm = resizeBitmap(bm, 450, 450);
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }

    /**
     * 判断文件是否存在
     *
     * @param pFilePath 需要判断的文件路径（目录）是相对路径
     * @return
     */
    public static boolean isExists(String pFilePath) {
        if (pFilePath == null || pFilePath.equals("")) {
            return false;
        }
        File file = new File(mRootPath + pFilePath);
        return file.exists();
    }

    /**
     * 删除文件
     *
     * @param pFilePath 需要删除的文件路径（目录）是相对路径
     * @return
     */
    public static boolean deleteFile(String pFilePath) {
        if (pFilePath == null || pFilePath.equals("")) {
            return false;
        }
        File file = new File(mRootPath + pFilePath);
        // File.delete removes only files and empty folders. In any other case it returns false.
        return file.delete();
    }

    /**
     * 文件重命名：会把原来的删除
     *
     * @param pFromFilePath 需要重新命名的文件路径（目录）是相对路径
     * @param pToFilePath   需要重新命名的文件（目录）是相对路径
     * @return
     */
    public static boolean rename(String pFromFilePath, String pToFilePath) {
        if (pFromFilePath == null || pFromFilePath.equals("")) {
            return false;
        }
        if (pToFilePath == null || pToFilePath.equals("")) {
            return false;
        }
        // pToFilePath is used exactly as given, while the source is resolved under mRootPath. An
        // existing target is deleted first so that renameTo can take its place.
        File desFileIfExist = new File(pToFilePath);
        if (desFileIfExist.exists()) {
            desFileIfExist.delete();
        }
        File file = new File(mRootPath + pFromFilePath);
        return file.renameTo(new File(pToFilePath));
    }

    /**
     * 创建新文件
     *
     * @param pFilePath 文件路径全部：包括文件本身(txt 或者 .png .gif....)
     * @return
     * @throws IOException
     */
    public static boolean makeNewFile(String pFilePath) throws IOException {
        if (pFilePath.equals("")) {
            return false;
        }
        boolean flag = false;
        // Walks the path one segment at a time, creating each missing folder with mkdir and the
        // file at the last segment. "/a/b/c.txt" splits into "", "a", "b", "c.txt", and the empty
        // first segment makes later segments resolve from the filesystem root. It returns true
        // only when the file is newly created, so a file that already exists gives false.
        String arrayFile[] = pFilePath.split("/");
        File file = null;
        for (int i = 0; i < arrayFile.length; i++) {
            File currentFile = new File(file, arrayFile[i]);
            file = currentFile;
            if (!file.exists()) {
                if (i < arrayFile.length - 1) {
                    file.mkdir();
                } else {
                    flag = file.createNewFile();

                }
            }
        }

        return flag;
    }

    /**
     * Joins all lines with their line breaks removed, so "a\nb" becomes "ab".
     */
    public static String readtxt(String path) throws IOException {
        BufferedReader br = null;
        br = new BufferedReader(new FileReader(path));
        String str = "";
        String s = null;
        s = br.readLine();
        while (s != null) {
            str += s;
            s = br.readLine();
        }
        return str;
    }

    /**
     * 创建新文件
     *
     * @param pFilePath 文件路径全部：包括文件本身(txt 或者 .png .gif....)
     * @return
     * @throws IOException
     */
    public static File createNewFile(String pFilePath) throws IOException {
        if (pFilePath.equals("")) {
            return null;
        }
        File file = null;
        String pFileTmp = "";
        // A path that does not start with mRootPath is treated as relative and gets mRootPath in
        // front.
        if (pFilePath.indexOf(mRootPath) != 0) {
            pFileTmp = mRootPath + pFilePath;
        } else {
            pFileTmp = pFilePath;
        }
        String arrayFile[] = pFileTmp.split("/");

        //在指定的文件目录新建文件

        for (int i = 0; i < arrayFile.length; i++) {
            File currentFile = new File(file, arrayFile[i]);
            file = currentFile;
            if (!file.exists()) {
                if (i < arrayFile.length - 1) {
                    file.mkdir();
                } else {
                    // Returns the File only when this call creates it. An existing file or a
                    // failed create leads to null.
                    if (file.createNewFile()) {
                        return file;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 复制目录下的所有文件
     *
     * @param fromfile 源目录
     * @param tofile   目标目录
     * @return
     */
    public static int copy(Context context, String fromfile, String tofile) {
        // Copies the fromfile tree recursively. tofile needs a trailing "/" because child names
        // are added straight onto it. Returns -1 when the source is missing, and otherwise 0, even
        // when single copies fail.
        File root = new File(fromfile);
        if (!root.exists()) {
            return -1;
        }
        File currentFile[] = root.listFiles();
        File tof = new File(tofile);
        if (!tof.exists()) {
            tof.mkdirs();
        }
        for (int i = 0; i < currentFile.length; i++) {
            if (currentFile[i].isDirectory()) {
                copy(context, currentFile[i].getPath() + "/", tofile + currentFile[i].getName() + "/");
            } else {
                // copySdcardFile prefixes both paths with mRootPath and puts the destination under
                // "download/", so the source is passed relative to mRootPath.
                copySdcardFile(context, new File(mRootPath).toURI().relativize(currentFile[i].toURI()).getPath(), tofile + currentFile[i].getName());
            }
        }
        return 0;
    }

    /**
     * Copies mRootPath + fromFile to mRootPath + "download/" + toFile and shows the saved path in
     * a toast. makeNewFile returns false when the target already exists, so an existing file is
     * never overwritten and the method returns -1. Any exception, including a missing source,
     * shows a failure toast and returns -1.
     */
    public static int copySdcardFile(Context context, String fromFile, String toFile) {
        try {
            InputStream fosfrom = new FileInputStream(mRootPath + fromFile);

            String saveFileUrl = mRootPath + "download/" + toFile;

            if (FileUtil.makeNewFile(saveFileUrl)) {
                OutputStream fosto = new FileOutputStream(saveFileUrl);

                byte bt[] = new byte[1024];
                int c;
                while ((c = fosfrom.read(bt)) > 0) {
                    fosto.write(bt, 0, c);//将内容写到新文件当中
                }
                fosfrom.close();
                fosto.close();
                SystemUtil.showToast(context, "图片保存在" + saveFileUrl);
            } else {
                fosfrom.close();
                return -1;
            }

        } catch (Exception ex) {
            SystemUtil.showToast(context, "保存失败");
            return -1;
        }
        return 0;
    }

    /**
     * Returns true when the path already exists, even if it is a file and not a folder.
     */
    public static boolean createDirectory(String filePath) {

        if (filePath == null) {
            return false;
        }

        File file = new File(filePath);

        if (file.exists()) {
            return true;
        } else {
            return file.mkdirs();
        }
    }

    /**
     * Deletes depth-first so each folder is empty by the time it is deleted. A plain file is also
     * deleted. Returns true whenever the path existed, whether or not the deletes succeeded.
     */
    public static boolean deleteDirectory(String filePath) {
        boolean flag = false;

        if (filePath != null) {
            File file = new File(filePath);

            if (file != null && file.exists()) {
                if (file.isDirectory()) {
                    File files[] = file.listFiles();

                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isDirectory()) {
                            deleteDirectory(files[i].getAbsolutePath());
                        } else {
                            files[i].delete();
                        }
                    }
                }

                file.delete();
                flag = true;
            }
        }

        return flag;
    }

    /**
     * 返回公共图片目录下的相册目录，不存在时创建
     */
    public static File getAlbumDir() {
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), getAlbumName());

        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        return storageDir;
    }

    public static String getAlbumName() {
        return "CityTime";
    }

    /**
     * Returns null when external storage is not mounted. getImagePath depends on this to skip
     * caching.
     */
    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        return sdDir == null ? null : sdDir.toString();
    }
}
