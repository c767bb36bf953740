/*
 * Builds one page-rate row from a page's class names, extras and timing, inserts it through the
 * app's ContentResolver, then logs a PAGE_RATE info line through SkyLogger. The seven page fields
 * travel as one JSON string in EXTRASTRING, built by SkyJSONUtil, while package, key, times and
 * the submit flag each get their own column.
 */
package com.obbetia.framework.skysdk.logger;

import android.content.ContentValues;
import android.content.Context;

import com.obbetia.framework.skysdk.logger.ServerLogInfo.AnchorLogTableMetaData;
import com.obbetia.framework.skysdk.util.SkyJSONUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands records to the log provider, whose contract ServerLogInfo gives.
 */
public class SkyServerLogger {

	/**
	 * Stored in ANCHORKEY of every row this class inserts; readers match on the literal
	 * "page_rate".
	 */
	public static final String ANCHOR_PAGE_RATE = "page_rate";

	/**
	 * Inserts one page-rate record at ServerLogInfo.ANCHORLOGINSERTURI; the class names, extras
	 * and duration go into EXTRASTRING as one JSON object.
	 */
	public static void submitPageRateEnd(Context context,String curClsName,String parentClsName,String rootClsName,
			String curExtra,String parentExtra,String rootExtra,String startDate,String duration,String endDate)
	{
		// A HashMap gives the JSON fields no set order, so readers must look each one up by name.
		Map<String,String> extra = new HashMap<String, String>();
		extra.put("cur_cls", curClsName);
		extra.put("parent_cls", parentClsName);
		extra.put("root_cls", rootClsName);
		extra.put("cur_extra", curExtra);
		extra.put("parent_extra", parentExtra);
		extra.put("root_extra", rootExtra);
		extra.put("duration", duration);

		ContentValues values = new ContentValues();
		values.put(AnchorLogTableMetaData.PKGNAME, context.getPackageName());
		values.put(AnchorLogTableMetaData.ANCHORKEY, ANCHOR_PAGE_RATE);
		values.put(AnchorLogTableMetaData.STARTTIME, startDate);
		values.put(AnchorLogTableMetaData.ENDTIME, endDate);
		values.put(AnchorLogTableMetaData.NEEDSUBMIT, 1);
		values.put(AnchorLogTableMetaData.EXTRASTRING, SkyJSONUtil.getInstance().compile(extra));
		context.getContentResolver().insert(ServerLogInfo.ANCHORLOGINSERTURI, values);
		SkyLogger.i("PAGE_RATE", "submitPageRateEnd " + curClsName + " duration=" + duration);
	}
}
