package com.fendenix.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fendenix.advert.R;
import com.fendenix.contract.SystemBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片的加载：先找内存缓存，再找磁盘缓存（缓存目录下以地址的 MD5 为名的文件），最后从网络下载并存入磁盘缓存。
 * 下载与解码在后台线程，显示回到主线程；同一个 ImageView 只显示最后一次要求的图片。
 */
public class BitmapUtil implements BitmapDownloader
{
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 20 * 1000;

    private static BitmapUtil mInstance;

    private String mCachePath = SystemBase.IMAGE_CACHE_PATH;
    private final BitmapCache mCache = new BitmapCache();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // 每个 ImageView 最后一次要求的地址
    private final Map<ImageView, String> mRequests = new WeakHashMap<ImageView, String>();

    public static synchronized BitmapUtil getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new BitmapUtil();
        }
        return mInstance;
    }

    /**
     * 以 cachePath 为磁盘缓存目录
     */
    public static BitmapUtil getInstance(String cachePath)
    {
        BitmapUtil util = getInstance();
        util.mCachePath = cachePath;
        return util;
    }

    @Override
    public void download(String url, ImageView imageView)
    {
        load(url, imageView, 0, 0, 0, true);
    }

    @Override
    public void download(String url, ImageView imageView, boolean showDefault)
    {
        load(url, imageView, 0, 0, showDefault ? R.drawable.ad_default : 0, true);
    }

    @Override
    public void download(String url, ImageView imageView, int defaultResId)
    {
        load(url, imageView, 0, 0, defaultResId, true);
    }

    @Override
    public void download(String url, ImageView imageView, int width, int height)
    {
        load(url, imageView, width, height, 0, true);
    }

    @Override
    public void download(String url, ImageView imageView, int width, int height, boolean showDefault)
    {
        load(url, imageView, width, height, showDefault ? R.drawable.ad_default : 0, true);
    }

    @Override
    public void download(String url, ImageView imageView, int width, int height, int defaultResId)
    {
        load(url, imageView, width, height, defaultResId, true);
    }

    /**
     * 不用缓存，每次都从网络下载（下载结果仍存入缓存）
     */
    public void downloadEveryTime(String url, ImageView imageView, int width, int height, int defaultResId)
    {
        load(url, imageView, width, height, defaultResId, false);
    }

    /**
     * 回收内存缓存中的图片
     */
    public void recyle()
    {
        mCache.recycle();
    }

    private void load(final String url, final ImageView imageView, int widthDp, int heightDp,
            final int defaultResId, final boolean useCache)
    {
        if (imageView == null)
        {
            return;
        }
        if (TextUtils.isEmpty(url))
        {
            mRequests.remove(imageView);
            if (defaultResId > 0)
            {
                imageView.setImageResource(defaultResId);
            }
            return;
        }
        float density = imageView.getResources().getDisplayMetrics().density;
        final int width = widthDp > 0 ? (int) (widthDp * density + 0.5f)
                : imageView.getResources().getDisplayMetrics().widthPixels;
        final int height = heightDp > 0 ? (int) (heightDp * density + 0.5f)
                : imageView.getResources().getDisplayMetrics().heightPixels;
        final String key = url + "#" + width + "x" + height;
        mRequests.put(imageView, url);
        Bitmap cached = useCache ? mCache.getBitmap(key) : null;
        if (cached != null && !cached.isRecycled())
        {
            imageView.setImageBitmap(cached);
            return;
        }
        if (defaultResId > 0)
        {
            imageView.setImageResource(defaultResId);
        }
        final String cachePath = mCachePath;
        mExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                File file = new File(cachePath, MD5Util.md5(url));
                Bitmap bitmap = null;
                if (useCache && file.isFile())
                {
                    bitmap = decodeFile(file.getAbsolutePath(), width, height);
                }
                if (bitmap == null && fetch(url, file))
                {
                    bitmap = decodeFile(file.getAbsolutePath(), width, height);
                }
                final Bitmap result = bitmap;
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (result != null)
                        {
                            mCache.addBitmap(key, result);
                        }
                        // 这个 ImageView 之后又要求了别的图片时不再显示这张
                        if (!url.equals(mRequests.get(imageView)))
                        {
                            return;
                        }
                        if (result != null)
                        {
                            imageView.setImageBitmap(result);
                        }
                        else if (defaultResId > 0)
                        {
                            imageView.setImageResource(defaultResId);
                        }
                    }
                });
            }
        });
    }

    /**
     * 下载到 file（先写临时文件，完整后改名）
     */
    private static boolean fetch(String url, File file)
    {
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        File temp = new File(file.getAbsolutePath() + ".tmp");
        try
        {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists())
            {
                dir.mkdirs();
            }
            conn = (HttpURLConnection) new URL(SystemBase.toServerUrl(url)).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                return false;
            }
            in = conn.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, n);
            }
            out.close();
            out = null;
            return temp.renameTo(file);
        }
        catch (IOException e)
        {
            return false;
        }
        finally
        {
            try
            {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            }
            catch (IOException e)
            {
                // 已关闭
            }
            temp.delete();
            if (conn != null)
            {
                conn.disconnect();
            }
        }
    }

    /**
     * 按 width x height 缩小解码文件中的图片，读不出时返回 null
     */
    private static Bitmap decodeFile(String path, int width, int height)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0)
        {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height)
        {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try
        {
            return BitmapFactory.decodeFile(path, options);
        }
        catch (OutOfMemoryError e)
        {
            return null;
        }
    }

    /**
     * 解码图片文件并缩小到不超过 wh[0] x wh[1]，读不出时返回 null
     */
    public static Bitmap createNewBitmapAndCompressByFile(String path, int[] wh)
    {
        return decodeFile(path, wh[0], wh[1]);
    }

    /**
     * 资源图片的灰度版本
     */
    public static Bitmap getGrayBitmap(Context context, int resId)
    {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), resId);
        if (source == null)
        {
            return null;
        }
        Bitmap gray = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(source, 0, 0, paint);
        return gray;
    }
}
