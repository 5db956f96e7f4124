/*
 * Process-wide static helpers: init stores the context and wraps the injected bitmap pool, and
 * later calls read both back. The injected fields arrive through static injection, which must run
 * before init so the wrapper receives the pool. The memory helpers reach the ActivityManager
 * through the stored context. They report current heap use and a cached heap budget, both in
 * kilobytes, and choose their formulas by API level.
 */
package com.adobe.reader;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import com.galdatec.eagleeye.foliomodel.Dimension;
import com.galdatec.eagleeye.image.BitmapPool;
import com.galdatec.eagleeye.utils.DeviceUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.inject.Inject;

public class ARApp
{
    private static final String NEXUS_7 = "Nexus 7";
	private static ARBitmapPool _arBitmapPool = null;
	private static Context _context = null;
	
    @Inject
    static DeviceUtils _deviceUtils;

    @Inject
    static BitmapPool _bitmapPool;

    private static final int HONEYCOMB = 11;

    private static final int ICE_CREAM_SANDWICH = 14;

	private static final double PRE_HONEYCOMB_MAX_HEAP_LIMIT = 0.70;

	private static final double POST_HONEYCOMB_MAX_HEAP_LIMIT = 0.80;

	/**
	 * Zero means not yet computed; getMaxHeapLimit fills it on its first call.
	 */
	private static double sMaxHeapLimit = 0;
	
    public static void init(Context context)
    {
    	_context = context;
    	// Reads _bitmapPool as it stands at call time, so static injection must already have run.
    	_arBitmapPool = new ARBitmapPool(_bitmapPool);
    }

    public static void close()
    {
		// Requires a prior init, because _arBitmapPool stays null until init assigns it.
		_arBitmapPool.clear();
    	_context = null;
    }
    
    public static final Context getAppContext()
    {
    	Context ctxt = null;
    	// Before init or after close this logs and returns null, so callers must cope with a
    	// missing context.
    	if (_context == null)
    	{
    		Log.e("ARApp", "NULL context");
    	}
    	else
    	{
    		ctxt = _context.getApplicationContext();
    	}
    	
    	return ctxt;
    }
    
    public static boolean checkAndUpdateFirstLaunch()
    {
    	return false;
    }
    	
    public static void setViewModePreference(int preference)
    {
    }
    
    public static int getViewModePreference()
    {
    	return 2;
    }

    public static int getCurrentMemoryUsage()
	{
		int[] pids = new int[1];
		pids[0] = android.os.Process.myPid();

		// Needs init first, since getAppContext returns null without a stored context.
		ActivityManager manager = (ActivityManager) ARApp.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
		Debug.MemoryInfo[] memoryInfoArray = manager.getProcessMemoryInfo (pids);

		int memUsage;
		// From ICS on, the Dalvik PSS is read directly; earlier levels use total PSS minus native
		// PSS. For example, a total of 30000 kB with 8000 kB native gives 22000 kB.
		if (runningOnICSOrAbove())
		{
			memUsage = memoryInfoArray[0].dalvikPss;
		}
		else
		{
			int nativeMemUsage = memoryInfoArray[0].nativePss;
			int totalMemUsage = memoryInfoArray[0].getTotalPss();
			memUsage = totalMemUsage - nativeMemUsage;
		}
		Log.d("ARApp.getCurrentMemoryUsage", "memUsage = " + memUsage + 
											"  dalvikPss = " + memoryInfoArray[0].dalvikPss +
											"  otherPss = " + memoryInfoArray[0].otherPss +
											"  nativePss = " + memoryInfoArray[0].nativePss +
											"  totalPss = " + memoryInfoArray[0].getTotalPss());
		return  memUsage;
	}
    
    public static void setNightModePreference(boolean shouldEnable)
    {
    	
    }
    
    public static boolean getNightModePreference()
    {
    	return false;
    }
    
    public static ARBitmapPool getBitmapPool()
    {
    	return _arBitmapPool;
    }
    
    public static Dimension getDeviceScreenDimension()
    {
        return _deviceUtils.getUsableScreenDimensions();
    }

    public static boolean runningOnHoneycombOrAbove()
    {
        return Build.VERSION.SDK_INT >= HONEYCOMB;
    }

    public static boolean isNexus7()
    {
        return Build.MODEL.equalsIgnoreCase(NEXUS_7);
    }

    public static double getMaxHeapLimit()
	{
    	// The value is computed once per process and cached in sMaxHeapLimit.
    	if(sMaxHeapLimit == 0)
    	{
    		int memoryClass = getMemoryClass();

    		if (runningOnHoneycombOrAbove())
    		{
    			// Memory class is in megabytes, so multiplying by 1024 gives kilobytes, matching
    			// the PSS units of getCurrentMemoryUsage. For example, 64 MB on Honeycomb or later
    			// gives 64 * 1024 * 0.80 = 52428.8 kB.
    			sMaxHeapLimit = memoryClass * 1024 * POST_HONEYCOMB_MAX_HEAP_LIMIT;
    		}
    		else
    		{
    			sMaxHeapLimit = memoryClass * 1024 * PRE_HONEYCOMB_MAX_HEAP_LIMIT;
    		}
			Log.d("MemoryLog ARApp.getMaxHeapLimit", "Actual heap limit = " + memoryClass +
					"  maxHeapLimit = " + sMaxHeapLimit + 
					"  API level = " + Build.VERSION.SDK_INT);
    	}
		return sMaxHeapLimit;
	}

    private static int getMemoryClass()
	{
		ActivityManager manager = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
		int memoryClass = manager.getMemoryClass();
		// Falls back to the normal memory class when the large class can't be read.
		int largeMemoryClass = memoryClass;
		// ActivityManager.getLargeMemoryClass() is available only in HoneyComb and above
		if (runningOnHoneycombOrAbove())
		{
			try
			{
				// Called by reflection rather than directly. Any of the caught failures leaves the
				// fallback value in place.
				Method getLargeMemoryClass = ActivityManager.class.getMethod("getLargeMemoryClass");

				largeMemoryClass = (Integer) getLargeMemoryClass.invoke(manager);
			}
			catch (NoSuchMethodException e)
			{
			}
			catch (IllegalArgumentException e)
			{
			}
			catch (IllegalAccessException e)
			{
			}
			catch (InvocationTargetException e)
			{
			}
		}
		Log.d("MemoryLog ARApp.getMemoryClass", "Memory class = " + memoryClass + "  Large memory class = " + largeMemoryClass);

		return largeMemoryClass;
	}

    public static boolean runningOnICSOrAbove()
	{
		return Build.VERSION.SDK_INT >= ICE_CREAM_SANDWICH;
	}

}
