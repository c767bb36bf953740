/*
 * Records which activity opened which, and how long each page stays open, then reports that to the
 * server logger. startActivity stamps the outgoing intent with the caller as parent, the root
 * class and JSON extras; the started activity's onCreate copies these into a SharedPreferences
 * file named after its own class. onPageOpen stores a start time and page detail, and onPageClose
 * reads everything back and submits one page-rate record. State is kept per activity class, not
 * per instance, and onCreate must run in the process before either page call because it creates
 * the executor they use.
 */
package com.obbetia.framework.skysdk.ipc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.obbetia.framework.skysdk.logger.SkyServerLogger;
import com.obbetia.framework.skysdk.util.SkyJSONUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SkyStartActivity {
	
	public static final String PAGE_PAR_CLASS_KEY = "page_parent_cls_key";
	public static final String PAGE_ROOT_CLASS_KEY = "page_root_cls_key";
	public static final String PAGE_PARENT_EXTRA   = "page_parent_extra";
	public static final String PAGE_ROOT_EXTRA     = "page_root_extra";
	
	private static final String PREFERENCE_KEY_ROOT_CLS ="preference_key_roor_cls";
	private static final String PREFERENCE_KEY_PARENT_CLS = "preference_key_parent_cls";
	private static final String PREFERENCE_KEY_ROOT_EXTRA ="preference_key_root_extra";
	private static final String PREFERENCE_KEY_PARENT_EXTRA = "preference_key_parent_extra";
	
	private static final String PREFERENCE_KEY_TIME_STARTED = "preference_key_time_started";
	private static final String PREFERENCE_KEY_CUR_EXTRA = "preference_key_cur_extra";

	private static ExecutorService pageRateLogExecutor;
	
	/**
	 * When isRoot is false and this activity's preferences hold a root, the chain keeps that root
	 * and its extra; otherwise this activity becomes the root and its purpose JSON serves as both
	 * root and parent extra. Example: root A starts B with {k:v}, so B gets parent=A, root=A and
	 * both extras as that JSON; when B later starts C as non-root, C still gets root=A.
	 */
	public static void startActivity(Activity activity ,Intent intent,Map<String,String> purposeMap,boolean isRoot)
	{
		String clsName = activity.getClass().getName();
		
        if(!isRoot)
        {
	        String rootClsName = getRootClsName(activity);
	        if(rootClsName != null)
	        {
	        	// pageRateIntent skips an empty or missing root extra
	        	String rootExtraParam = getRootExtraParam(activity);
	        	Intent pageRateIntent = pageRateIntent(intent, rootClsName, rootExtraParam, clsName, purposeMap);
	        	activity.startActivity(pageRateIntent);
	        }
	        else
	        {
	        	// compile may return null, so it falls back to "", which pageRateIntent then
	        	// leaves off the intent.
	        	String map = "";
	        	if(purposeMap != null && purposeMap.size() > 0)
	            {
	            	map = SkyJSONUtil.getInstance().compile(purposeMap);
	            	if(map == null)
	            	{
	            		map = "";
	            	}
	            }
	        	
	        	Intent pageRateIntent = pageRateIntent(intent, clsName, map, clsName, purposeMap);
            	activity.startActivity(pageRateIntent);
	        }
        }
        else
        {
        	String map = "";
        	if(purposeMap != null && purposeMap.size() > 0)
            {
            	map = SkyJSONUtil.getInstance().compile(purposeMap);
            	if(map == null)
            	{
            		map = "";
            	}
            }
        	
        	Intent pageRateIntent = pageRateIntent(intent, clsName, map, clsName, purposeMap);
        	activity.startActivity(pageRateIntent);
        }
	}
	
	/**
	 * Mutates and returns the caller's intent. The parent extra is written whenever purposeMap is
	 * non-null, including an empty map.
	 */
	private static Intent pageRateIntent(Intent intent,String rootClsName,String rootExtraParam,String curClsName,Map<String,String> purposeMap)
	{
		intent.putExtra(SkyStartActivity.PAGE_PAR_CLASS_KEY, curClsName);
    	intent.putExtra(SkyStartActivity.PAGE_ROOT_CLASS_KEY, rootClsName);
    	if(purposeMap != null)
    	{
    		String jsonMap = SkyJSONUtil.getInstance().compile(purposeMap);
        	intent.putExtra(SkyStartActivity.PAGE_PARENT_EXTRA, jsonMap);
    	}
    	
    	if(rootExtraParam != null && rootExtraParam.length() > 0)
    	{
    		intent.putExtra(SkyStartActivity.PAGE_ROOT_EXTRA, rootExtraParam);
    	}
    	
    	return intent;
	}
	
	public static void onCreate(Activity activity)
	{
		// A single thread runs open and close tasks one at a time in submission order, so a close
		// always sees the start time its earlier open saved.
		if(pageRateLogExecutor == null)
		{
			pageRateLogExecutor =  Executors.newSingleThreadExecutor();
		}
		
		Intent intent = activity.getIntent();
		String parentClsName = intent.getStringExtra(SkyStartActivity.PAGE_PAR_CLASS_KEY);
		String rootClsName =   intent.getStringExtra(SkyStartActivity.PAGE_ROOT_CLASS_KEY);
		
		String parentClsExtra =  intent.getStringExtra(SkyStartActivity.PAGE_PARENT_EXTRA);
		String rootClsExtra =   intent.getStringExtra(SkyStartActivity.PAGE_ROOT_EXTRA);
		
		String curClsName = activity.getClass().getName();
		
		// Both keys are needed to count as a child; if either is missing, the activity records
		// itself as root with empty parent values.
		if(parentClsName != null && rootClsName!=null)
		{
			saveRootClsAndParentClsName(activity,rootClsName, rootClsExtra, parentClsName, parentClsExtra);
		}
		else
		{
			saveRootClsAndParentClsName(activity,curClsName,"", "", "");
		}
	}
	
	public static void onPageOpen(Activity activity,Map<String,String> pageDetail)
	{
		pageRateLogExecutor.submit(new PageRateRunnable(activity,true,pageDetail));
	}
	
	public static void onPageClose(Activity activity)
	{
		pageRateLogExecutor.submit(new PageRateRunnable(activity,false,null));
	}
	
	/**
	 * Overwrites all four keys on every call. Null or empty extras are stored as "", which the
	 * getters below turn back into null. commit writes synchronously before returning.
	 */
	private static void saveRootClsAndParentClsName(Activity activity,String rootClsName,String rootParamInfo,String parentName,String parentInfoMap)
	{
		SharedPreferences sp = activity.getSharedPreferences(activity.getClass().getName(), Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sp.edit();
    	editor.putString(PREFERENCE_KEY_ROOT_CLS, rootClsName);
    	editor.putString(PREFERENCE_KEY_PARENT_CLS, parentName);
    	
    	if(rootParamInfo != null && rootParamInfo.length() > 0)
    	{
    		editor.putString(PREFERENCE_KEY_ROOT_EXTRA, rootParamInfo);
    	}
    	else
    	{
    		editor.putString(PREFERENCE_KEY_ROOT_EXTRA, "");
    	}
    	
    	if(parentInfoMap != null && parentInfoMap.length() > 0)
    	{
    		editor.putString(PREFERENCE_KEY_PARENT_EXTRA, parentInfoMap);
    	}
    	else
    	{
    		editor.putString(PREFERENCE_KEY_PARENT_EXTRA, "");
    	}
    	
    	editor.commit();
	}
	
	/**
	 * An empty stored string is reported as null, so callers cannot tell a missing value from an
	 * empty one.
	 */
	private static String getRootClsName(Activity activity)
	{
		SharedPreferences sp = activity.getSharedPreferences(activity.getClass().getName(), Context.MODE_PRIVATE);
		String rootClsName = sp.getString(PREFERENCE_KEY_ROOT_CLS, "");
		if(rootClsName.length() <= 0)
		{
			rootClsName = null;
		}
		
		return rootClsName;
	}
	
	private static String getRootExtraParam(Activity activity)
	{
		SharedPreferences sp = activity.getSharedPreferences(activity.getClass().getName(), Context.MODE_PRIVATE);
		String rootExtraParam = sp.getString(PREFERENCE_KEY_ROOT_EXTRA, "");
		if(rootExtraParam.length() <= 0)
		{
			rootExtraParam = null;
		}
		
		return rootExtraParam;
	}

	private static String getParentClsName(Activity activity)
	{
		SharedPreferences sp = activity.getSharedPreferences(activity.getClass().getName(), Context.MODE_PRIVATE);
		String parClsName = sp.getString(PREFERENCE_KEY_PARENT_CLS, "");
		if(parClsName.length() <= 0)
		{
			parClsName = null;
		}
		
		return parClsName;
	}
	
	private static String getParentExtraParam(Activity activity)
	{
		SharedPreferences sp = activity.getSharedPreferences(activity.getClass().getName(), Context.MODE_PRIVATE);
		String parExtraParam = sp.getString(PREFERENCE_KEY_PARENT_EXTRA, "");
		if(parExtraParam.length() <= 0)
		{
			parExtraParam = null;
		}
		
		return parExtraParam;
	}
	
	/**
	 * The start time and detail JSON replace any earlier values; they are not cleared when the
	 * page closes.
	 */
	private static void saveStartedTime(Activity activity,long currentTime,String curExtraParam)
	{
		SharedPreferences sp = activity.getSharedPreferences(activity.getClass().getName(), Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sp.edit();
    	editor.putLong(PREFERENCE_KEY_TIME_STARTED, currentTime);
    	editor.putString(PREFERENCE_KEY_CUR_EXTRA, curExtraParam);
    	editor.commit();
	}
	
	private static long getStartedTime(Activity activity)
	{
		SharedPreferences sp = activity.getSharedPreferences(activity.getClass().getName(), Context.MODE_PRIVATE);
		// 0 is the default when no open has been saved, and run() treats it as "no start
		// recorded".
		long startedTime = sp.getLong(PREFERENCE_KEY_TIME_STARTED, 0);
		return startedTime;
	}
	
	private static String getCurExtraParam(Activity activity)
	{
		SharedPreferences sp = activity.getSharedPreferences(activity.getClass().getName(), Context.MODE_PRIVATE);
		return sp.getString(PREFERENCE_KEY_CUR_EXTRA, "");
	}
	
	/**
	 * Holds the activity weakly so a queued task does not keep it alive; if it has been collected
	 * by the time the task runs, run() does nothing.
	 */
	private static class  PageRateRunnable implements Runnable
	{
		
		private WeakReference<Activity> mActivityRef;
		
		private boolean                 mIsPageOpen = false;
		
		private Map<String,String> curDetailMap;
		
		public PageRateRunnable(Activity activity,boolean isPageOpen,Map<String,String> pageDetailMap)
		{
			mActivityRef = new WeakReference<Activity>(activity);
			this.mIsPageOpen = isPageOpen;
			// Copies the detail map at construction, so later changes by the caller do not reach
			// the queued task.
			if(pageDetailMap != null)
			{
				curDetailMap =new HashMap<String, String>();
				curDetailMap.putAll(pageDetailMap);
			}
		}

		@Override
		public void run() {
			if(mActivityRef != null && mActivityRef.get() != null)
			{
				if(mIsPageOpen)
				{
					long curTime = System.currentTimeMillis();
					String curMapStr = "";
					if(curDetailMap != null && curDetailMap.size() > 0)
					{
						curMapStr = SkyJSONUtil.getInstance().compile(curDetailMap);
					}
					saveStartedTime(mActivityRef.get(), curTime, curMapStr);
				}
				else
				{
					long startTime = getStartedTime(mActivityRef.get());
					long endTime = System.currentTimeMillis();
					
					String curClsName = mActivityRef.get().getClass().getName();
					String curMapStr = getCurExtraParam(mActivityRef.get());
					
					String parentClsName = getParentClsName(mActivityRef.get());
					if(parentClsName == null)
					{
						parentClsName="";
					}
					
					String parentExtraParam = getParentExtraParam(mActivityRef.get());
					if(parentExtraParam == null)
					{
						parentExtraParam = "";
					}
					
					String rootClsName = getRootClsName(mActivityRef.get());
					if(rootClsName == null)
					{
						rootClsName = "";
					}
					
					String rootExtraParam = getRootExtraParam(mActivityRef.get());
					if(rootExtraParam == null)
					{
						rootExtraParam = "";
					}
					
					// A full record needs a saved start and a clock that has not moved backwards.
					// Example: start 1000 and end 4500 send a duration of "3500" milliseconds.
					if(startTime != 0 && (endTime - startTime) >= 0)
					{
						
						// The pattern uses the device's default time zone and locale.
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					    Date endDate  = new Date(endTime);
					    String enddateStr = formatter.format(endDate);
					    
					    Date startDate = new Date(startTime);
					    String startdateStr = formatter.format(startDate);
					    
						long duration = Math.abs(endTime - startTime);
						SkyServerLogger.submitPageRateEnd(mActivityRef.get(),curClsName,parentClsName,rootClsName,curMapStr, parentExtraParam, rootExtraParam, startdateStr, String.valueOf(duration),enddateStr);
					}
					else
					{
						SkyLogger.e("PAGE_RATE", "error because not log in page open ! start time == 0");
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					    Date endDate  = new Date(endTime);
					    String enddateStr = formatter.format(endDate);
					    SkyServerLogger.submitPageRateEnd(mActivityRef.get(),curClsName,parentClsName,rootClsName,curMapStr, parentExtraParam, rootExtraParam, "0", "0", enddateStr);
					}
				}
			}
			
		}
		
	}
}
