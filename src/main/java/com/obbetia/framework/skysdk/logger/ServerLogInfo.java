/*
 * Holds shared constants for a log store behind a content provider: table and column names for
 * anchor, crash and app logs, the database names and versions, MIME types, and content URIs paired
 * with integer codes. The insert and content URIs for app logs share one path, and so do the crash
 * and anchor pairs; only their codes differ.
 */
package com.obbetia.framework.skysdk.logger;

import android.net.Uri;
import android.provider.BaseColumns;

public class ServerLogInfo {
	/**
	 * BaseColumns supplies the _id column, so the default sort returns rows with the highest _id
	 * first.
	 */
	public static final class AnchorLogTableMetaData implements BaseColumns
	{
		public static final String TABLE="anchorlogs";
		public static final String DEFAULT_SORT_ORDER = "_id desc";
		
		public static final String PKGNAME = "name";   //当前包名
		public static final String ANCHORKEY = "anchorkey";//anchorkey的名字
		public static final String STARTTIME = "starttime";//打点开始时间
		public static final String ENDTIME = "endtime";//打点结束的时间
		
		public static final String NEEDSUBMIT = "needsubmit";//是否已经提交过
		public static final String EXTRASTRING = "extrastring";
	}
	
	
	/**
	 * Has the same columns as the app log table, plus LOGMSGCNT and LOGMSGMD5 for counting
	 * repeated messages by their hash.
	 */
	public static final class CrashLogTableMetaData implements BaseColumns
	{
		public static final String TABLE="crashlogs";
		public static final String DEFAULT_SORT_ORDER = "_id desc";
		
		public static final String PKGNAME = "name";//当前包名
		public static final String PRODUCTID = "productid";//产品信息
		public static final String LOGTYPE= "logtype";//日志类型
		public static final String LOGLEVEL  = "loglevel";//日志级别
		public static final String LOGMESSAGE = "logmessage";//日志详细信息
		public static final String LOGTYPENAME = "logtypename";//日志类型名
		public static final String LOGMSGCNT = "logmsgcnt";//相同日志的数量
		public static final String LOGMSGMD5 = "logmsgmd5";// 日志详细信息的md5值
		
		public static final String SUBMITREALTIME = "realtime";//实时提交的记录
		public static final String ISSUBMIT = "issubmit";//是否已经提交
	}
	
	/**
	 * Has the crash table's columns without the count and md5 fields.
	 */
	public static final class APPLogTableMetaData implements BaseColumns
	{
		public static final String TABLE="applogs";
		
		public static final String DEFAULT_SORT_ORDER = "_id desc";
		
		public static final String PKGNAME = "name";//当前包名
		public static final String PRODUCTID = "productid";//产品信息
		public static final String LOGTYPE= "logtype";//日志类型
		public static final String LOGLEVEL  = "loglevel";//日志级别
		public static final String LOGMESSAGE = "logmessage";//日志详细信息
		public static final String LOGTYPENAME = "logtypename";//日志类型名
		
		public static final String SUBMITREALTIME = "realtime";//实时提交的记录
		public static final String ISSUBMIT = "issubmit";//是否已经提交
	}
	
	/**
	 * These repeat each inner class's TABLE value and must stay equal to it.
	 */
	public static final String APPTABLENAME = "applogs";
	public static final String CRASHTABLENAME = "crashlogs";
	public static final String ANCHORTABLENAME = "anchorlogs";
	
	public static final String DBNAME = "logs.db";
	public static final int    LOGDBVERSION = 5;
	public static final int    LOGDBVERSION_5_1 = 51;
	public static final int    LOGDBVERSION_5_3 = 53;
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static final String ANCHORDBNAME = "anchorlogs.db";
	
	/**
	 * Every URI below is built from this authority, so it has to match the authority the provider
	 * declares.
	 */
	public static final String AUTOR = "com.tianci.logcatcher.ProviderAuth";
	/**
	 * These follow Android's cursor MIME conventions: dir for a set of rows and item for a single
	 * row.
	 */
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.provider.log";
	public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.provider.log";
	
	// APP运行日志
	public static final Uri  APPLOGINSERTURI = Uri.parse("content://"+AUTOR+"/apploginfo");
	/**
	 * The codes 1 to 8 are all distinct, so each URI entry can be told apart even where two URIs
	 * share a path.
	 */
	public static final int  APPLOGINSERTCODE = 1;
	
	// 捕获到的异常日志
	public static final Uri  CRASHLOGINSERTURI = Uri.parse("content://"+AUTOR+"/crashloginfo");
	public static final int 	 CRASHLOGINSERTCODE = 2;
	
	// APP运行日志 的数据获取
	public static final Uri  APPLOGCONTENTURI = Uri.parse("content://"+AUTOR+"/apploginfo");
	public static final int 	 APPLOGCONTENTCODE = 3;
	
	// 捕获到的异常日志 的数据获取
	public static final Uri  CRASHLOGCONTENTURI = Uri.parse("content://"+AUTOR+"/crashloginfo");
	public static final int 	 CRASHLOGCONTENTCODE = 4;
	
	//  检测MD5的
	public static final Uri CRASHCHECKMD5URI = Uri.parse("content://"+AUTOR+"/crashcheckmd5");
	public static final int CRASHCHECKMD5CODE = 5;
	
	//////////////////////////////////////////////////////////////////日志打点上传/////////////////////////////////////////////
	//  日志打点
	public static final Uri ANCHORLOGINSERTURI = Uri.parse("content://"+AUTOR+"/anchorloginfo");
	public static final int 	 ANCHORLOGINSERTCODE = 6;
	
	//日志打点查询
	public static final Uri ANCHORLOGCHECKNOSUBMITURI = Uri.parse("content://"+AUTOR+"/anchorlogchecksub");
	/**
	 * Code 8 is declared before 7; the numbers follow no declaration order.
	 */
	public static final int 	 ANCHORLOGCHECKNOSUBMITURICODE = 8;
	
	//日志打点的数据获取
	public static final Uri  ANCHORLOGCONTENTURI = Uri.parse("content://"+AUTOR+"/anchorloginfo");
	public static final int 	 ANCHORLOGCONTENTCODE = 7;
	
}
