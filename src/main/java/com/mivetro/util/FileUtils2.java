/*
 * Manages the app's file areas. initSDCard creates a folder under the internal cache directory
 * with download, bin and image subfolders and picks a download directory. It stores both paths in
 * the static cachePath and downloadPath fields. Other helpers copy and delete files or folder
 * trees. clearCache relies on initSDCard having run, since it does nothing while cachePath is
 * null.
 */
package com.mivetro.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils2 {

    /**项目文件夹 */
    public static final String APP_FOLDER="youtuyoumu";
    /**下载的文件夹 */
    public static final String DOWNLOAD_FOLDER="download";
    /**缓存基目录*/
    public static String cachePath;
    /**下载基目录 */
    public static String downloadPath;

    /**
     * Empties the app cache folder and then the whole cache directory, leaving the folders
     * themselves and anything under a "bin" folder. Setting cachePath to null means later calls do
     * nothing until initSDCard runs again.
     */
    public static void clearCache(Context context) {
        if(cachePath!=null){
            deleteFileOrPath(cachePath);
            deleteFileOrPath(context.getCacheDir());
            cachePath=null;
        }
    }

    /**
     * Copies in 5 KB chunks and overwrites an existing target file. try-with-resources closes both
     * streams even when a read or write throws, and the IOException reaches the caller.
     */
    public static void copyFile(String oldPath, String newPath) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(oldPath);
             FileOutputStream fs = new FileOutputStream(newPath)) {
            byte[] buffer = new byte[1024 * 5];
            int byteread = 0;
            while ((byteread = inputStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }
            fs.flush();
            fs.close();
            inputStream.close();
        }
    }

    /**
     * Creates the target tree, then copies files and recurses into subfolders. Any failure,
     * including a missing source folder, is logged and ends the copy, so the target may be left
     * partly filled.
     */
    public static void copyFolder(String oldPath, String newPath) {
        try {
            (new File(newPath)).mkdirs();
            File oldDir = new File(oldPath);
            String[] file = oldDir.list();
            File temp = null;
            for (int i = 0; i < file.length; i++) {
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file[i]);
                } else {

                    temp = new File(oldPath + File.separator + file[i]);
                }

                if (temp.isFile()) {
                    copyFile(temp.getAbsolutePath(), newPath + "/" + (temp.getName()));
                }
                if (temp.isDirectory()) {
                    copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i]);
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }

    }

    /**
     * Checks for the cache subfolder that initSDCard creates, since "youtuyoumu" equals
     * APP_FOLDER.
     */
    public static boolean dataDirCreated(Context context) {
        Context ctx = context;
        File f = FileUtils2.getDiskCacheDir(ctx, "youtuyoumu");
        return f.exists();
    }

    /**
     * Deletes a folder tree bottom-up and returns true only if every entry and the folder itself
     * were removed. The first failure stops the walk and returns false, leaving the rest in place.
     * A missing path or a plain file also returns false.
     */
    public static boolean deleteDirectory(String sPath) {
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        int i = 0;
        while (i < files.length) {

            if (files[i].isFile()) {
                flag = FileUtils2.deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = FileUtils2.deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
            i++;
        }
        if (!flag) {
            return false;
        }
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false for folders and missing paths rather than trying to delete them.
     */
    public static boolean deleteFile(String fileName) {
        File f = new File(fileName);
        if (f.isFile() && f.exists()) {
            return f.delete();
        }

        return false;
    }

    public static void deleteFileOrPath(String file) {
        deleteFileOrPath(new File(file));
    }

    /**
     * Dispatches on what the path is: a file goes to deleteFile, a folder goes to deleteDirectory,
     * and a missing path returns false.
     */
    public static boolean deleteFolder(String folderPath) {

        File fl = new File(folderPath);
        if (!fl.exists()) {
            return false;
        }
        if (fl.isFile()) {
            return deleteFile(folderPath);
        } else {
            return deleteDirectory(folderPath);
        }

    }

    /**
     * 获取缓存目录下的子目录
     *
     * @param context
     * @param folderName
     */
    public static File getDiskCacheDir(Context context, String folderName) {
        // The local cachePath shadows the static field and is not stored.
        String cachePath = getDiskPath(context).getPath();
        return new File(cachePath + File.separator + folderName);
    }

    /**
     * 获取手机的缓存路径
     *
     * @param context
     */
    public static File getDiskPath(Context context) {
        String cachePath = context.getCacheDir().getPath();
        return new File(cachePath + File.separator);
    }

    /**
     * Writes an empty test.txt into the internal files directory to check that it is writable. On
     * any failure it returns null, and initSDCard then falls back to the cache folder.
     */
    public static File getDownloadDir(Context context) {
        File file = context.getFilesDir();

        try {
            //验证是否能成功创建或写入文件
            File textFile = new File(file, "test.txt");
            FileOutputStream fos = new FileOutputStream(textFile);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * 获取Android/data/[包名]/cache路径
     *
     * @param context
     * @return
     */
    public static File getExternalCacheDir(Context context) {
        // Builds the path only and does not create the folder.
        final String dataDir = "/Android/data/" + context.getPackageName() + "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath() + dataDir);
    }

    public static void initSDCard(Context context) {
        File dataDir = getDiskCacheDir(context, APP_FOLDER);
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }

        // cachePath and downloadPath both end with a separator, so callers append names directly,
        // as the subfolder paths below do.
        cachePath = dataDir.getPath() + File.separator;
        dataDir = getDownloadDir(context);
        if (dataDir == null) {
            dataDir = getDiskCacheDir(context, APP_FOLDER);
        }
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        downloadPath = dataDir.getPath() + File.separator;
        File downloader = new File(cachePath + DOWNLOAD_FOLDER + File.separator);
        if (!downloader.exists())
            downloader.mkdirs();

        File binPath = new File(cachePath + "bin" + File.separator);
        if (!binPath.exists())
            binPath.mkdirs();

        File imagePath = new File(cachePath + "image" + File.separator);
        if (!imagePath.exists())
            imagePath.mkdirs();

        AppUtils.logMessage("initSDCard cachePath: " + cachePath);
    }

    /**
     * Deletes files recursively but never removes a folder, so the folder structure stays. A
     * folder named "bin" is skipped along with everything inside it.
     */
    public static void deleteFileOrPath(File file) {

        if (!file.exists())
            return;
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            if (file.getName().equals("bin"))
                return;
            File[] listFiles = file.listFiles();
            if (listFiles == null || listFiles.length == 0)
                return;
            for (int i = 0; i < listFiles.length; i++) {
                deleteFileOrPath(listFiles[i]);
            }
        }
    }
}
