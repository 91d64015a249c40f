/*
 * Holds one process-wide Volley RequestQueue, which getInstance creates lazily from the
 * application context and starts at once. The number of network threads comes from the count of
 * cpuN entries under the sysfs cpu directory. Responses are cached on disk in a volley folder
 * inside the app cache directory. Callers queue tagged requests through addRequest.
 */
package cn.albevex.adsdk.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Request 管理类
 */
public class RequestManager
{
    private RequestQueue requestQueue;
    private Context context;
    private static RequestManager instance;

    /**
     * synchronized stops concurrent first calls from building two queues. The context given on
     * every call after the first is ignored.
     */
    public static synchronized RequestManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new RequestManager(context);
        }
        return instance;
    }


    private RequestManager(Context context)
    {
        this.context = context.getApplicationContext();
        // In integer arithmetic (n*2+2)/2 equals n+1. For example, 4 cores give 5 threads, and the
        // fallback count of 5 gives 6.
        requestQueue = createRequestQueue(this.context,(getCpuCount()*2+2)/2);
    }


    private int getCpuCount()
    {
        final int CPU_COUNT;
        try
        {
            // 获取CPU核心数
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new FileFilter()
            {
                @Override
                public boolean accept(File pathname)
                {
                    // Only cpu0 through cpu9 match this pattern, so the count is at most 10.
                    return Pattern.matches("cpu[0-9]", pathname.getName());
                }
            });
            // listFiles returns null when the directory cannot be read. The resulting
            // NullPointerException is caught below and yields 5, while a readable directory with
            // no matches yields 0.
            CPU_COUNT = files.length;
        } catch (Exception e)
        {
            e.printStackTrace();
            return 5;
        }
        return CPU_COUNT;
    }

    private RequestQueue createRequestQueue(Context context,int thread)
    {
        File cacheDir = new File(context.getCacheDir(), "volley");
        // Used unless the package version lookup below succeeds, as in "pkg/123".
        String userAgent = "volley/0";
        try
        {
            String networkPackage = context.getPackageName();
            PackageInfo info;
            info = context.getPackageManager().getPackageInfo(networkPackage, 0);
            userAgent = networkPackage + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // HttpURLConnection on every supported API level (the SDK has no AndroidHttpClient).
        HttpStack stack = new HurlStack();
        BasicNetwork network = new BasicNetwork(stack);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network,thread);
        queue.start();
        return queue;
    }

    public <T> void addRequest(Request<T> request, Object tag)
    {
        request.setTag(tag);
        // The tag is set before queuing. Because the queue was started in the constructor, an
        // added request is dispatched immediately.
        requestQueue.add(request);
    }



}
