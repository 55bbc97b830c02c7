package com.fendenix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.Formatter;

import com.mz.platform.util.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 缓存文件的读写、复制、删除与大小统计
 */
public class FileUtil
{
    private static final String TAG = "FileUtil";

    /**
     * 把字符串写入文件（UTF-8），覆盖原内容，缺少的上级目录一并建立
     */
    public static boolean cacheStringToFile(String content, String path)
    {
        File file = new File(path);
        makeParent(file);
        Writer writer = null;
        try
        {
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(content == null ? "" : content);
            return true;
        }
        catch (IOException e)
        {
            LogUtils.e(TAG, "cache to " + path + " failed: " + e);
            return false;
        }
        finally
        {
            close(writer);
        }
    }

    /**
     * 逐行读出文件内容，行之间以换行相接。文件不存在或读不出时返回空串。
     */
    public static String readFileByLines(String path)
    {
        File file = new File(path);
        if (!file.isFile())
        {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null)
            {
                if (sb.length() > 0)
                {
                    sb.append('\n');
                }
                sb.append(line);
            }
            return sb.toString();
        }
        catch (IOException e)
        {
            LogUtils.e(TAG, "read " + path + " failed: " + e);
            return "";
        }
        finally
        {
            close(reader);
        }
    }

    /**
     * 复制文件。目标已存在且 cover 为 false 时不复制。
     */
    public static boolean copyFiles(String fromPath, String toPath, boolean cover)
    {
        File from = new File(fromPath);
        File to = new File(toPath);
        if (!from.isFile() || (to.exists() && !cover))
        {
            return false;
        }
        makeParent(to);
        InputStream in = null;
        OutputStream out = null;
        try
        {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, n);
            }
            return true;
        }
        catch (IOException e)
        {
            LogUtils.e(TAG, "copy " + fromPath + " failed: " + e);
            return false;
        }
        finally
        {
            close(in);
            close(out);
        }
    }

    /**
     * 把图片压成 JPEG 写入 path，quality 为 0~100
     */
    public static boolean writeImage(Bitmap bitmap, String path, int quality)
    {
        if (bitmap == null)
        {
            return false;
        }
        File file = new File(path);
        makeParent(file);
        OutputStream out = null;
        try
        {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        catch (IOException e)
        {
            LogUtils.e(TAG, "write image " + path + " failed: " + e);
            return false;
        }
        finally
        {
            close(out);
        }
    }

    public static boolean deleteFile(String path)
    {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * 删除目录及其下的全部内容
     */
    public static void deleteDirectory(File dir)
    {
        deleteContents(dir);
        dir.delete();
    }

    /**
     * 删除目录下的全部内容，目录本身保留
     */
    public static void deleteFiles(String dirPath)
    {
        deleteContents(new File(dirPath));
    }

    private static void deleteContents(File dir)
    {
        File[] children = dir.listFiles();
        if (children == null)
        {
            return;
        }
        for (File child : children)
        {
            if (child.isDirectory())
            {
                deleteDirectory(child);
            }
            else
            {
                child.delete();
            }
        }
    }

    /**
     * 文件最后修改已超过 interval 毫秒时删除它并返回 true；不存在的文件也返回 true（需要重新获取）
     */
    public static boolean deleteFileByIntervalTime(File file, long interval)
    {
        if (!file.exists())
        {
            return true;
        }
        if (System.currentTimeMillis() - file.lastModified() > interval)
        {
            file.delete();
            return true;
        }
        return false;
    }

    /**
     * 删除目录（含子目录）里最后修改已超过 interval 毫秒的文件
     */
    public static void checkFilesIsNeedDelete(String dirPath, long interval)
    {
        File[] children = new File(dirPath).listFiles();
        if (children == null)
        {
            return;
        }
        for (File child : children)
        {
            if (child.isDirectory())
            {
                checkFilesIsNeedDelete(child.getAbsolutePath(), interval);
            }
            else
            {
                deleteFileByIntervalTime(child, interval);
            }
        }
    }

    /**
     * 文件或目录（含子目录）的总字节数
     */
    public static long getCacheSize(String path)
    {
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file)
    {
        if (file.isFile())
        {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * 字节数换成便于阅读的文字，如 "1.20 MB"
     */
    public static String calculateSizeToString(Context context, long size)
    {
        return Formatter.formatFileSize(context, size);
    }

    private static void makeParent(File file)
    {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists())
        {
            parent.mkdirs();
        }
    }

    private static void close(java.io.Closeable c)
    {
        if (c != null)
        {
            try
            {
                c.close();
            }
            catch (IOException e)
            {
                // 已关闭
            }
        }
    }
}
