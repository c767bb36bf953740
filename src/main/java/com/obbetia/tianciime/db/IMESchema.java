/*
 * Column names used in DBReader's SQL, kept as non-final static strings; DBReader takes its table
 * prefix from ImeSchema instead.
 */
package com.obbetia.tianciime.db;

public class IMESchema {
	
	public static String tableName = "ime-";
	
	public static String id = "id";
	
	public static String name = "name";
	
	public static String freq = "frequence";
	
	public static String isComplex = "isComplex";
	
	public static String pinyin = "pinyin";
	
	public static String firstletter = "firstLetter";
	
	public static String isPhrase = "isPhrase";

}
