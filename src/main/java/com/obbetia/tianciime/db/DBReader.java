/*
 * Answers pinyin lookups for an input method from a SQLite dictionary split into one table per
 * initial letter, named "ime" plus that letter. The constructor copies the bundled raw resource
 * into the app's files directory if the file is not there yet, then opens it. Every query picks
 * its table from the first letter of its input. Queries whose candidates the user can choose store
 * each candidate's row id and firstLetter in two shared maps, and queryByWord reads them, so it
 * only finds follow-up phrases for text taken from the latest such list.
 */
package com.obbetia.tianciime.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.obbetia.tianciime.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Looks up IME candidates in the bundled SQLite dictionary. wordToId and idToFirstName hold the
 * rows of recent queries so that queryByWord can follow up on a chosen candidate. Each query
 * method either clears these maps or adds to them.
 */
public class DBReader {
	/**
	 * Starts as the bare file name with a leading slash. The constructor puts the files directory
	 * in front, and checkDataBase, DBCtrl and copyDataBase all read the full path, so they must
	 * run after that.
	 */
	String path = "/"+"TianCiIME.db";
	private DBConnection dbc;
	private Context context;
	private SQLiteDatabase sdb = null;
	String TAG = "#ym#";
	/**
	 * Maps candidate text to its row id. If the same text comes from two rows, the later row's id
	 * replaces the earlier one.
	 */
	private HashMap<String, Integer> wordToId = new HashMap<String, Integer>();
	/**
	 * Maps a row id to that row's firstLetter value. queryByWord uses the last character of this
	 * value as the table letter for follow-up phrases.
	 */
	private HashMap<Integer, String> idToFirstName = new HashMap<Integer, String>();
	private Object lock = new Object();

	/**
	 * Builds the full path first, because DBCtrl and the existence check both depend on it. Then
	 * opens the file, copying the dictionary in first when it is missing.
	 */
	public DBReader(Context context){
		path = context.getFilesDir() +path;
		File file = new File(path);
		if(file.exists()){
			sdb = SQLiteDatabase.openOrCreateDatabase(file, null);
			if(sdb==null)
				Toast.makeText(context,"get the db is null",Toast.LENGTH_LONG);
		}else{
			// Copies the prepared file before opening it, so the open below finds the filled
			// tables instead of creating an empty database at path.
			DBCtrl(context);
			sdb = SQLiteDatabase.openOrCreateDatabase(file, null);
			if(sdb==null)
				Toast.makeText(context,"get the db is null",Toast.LENGTH_LONG);
		}
	}
	/**
	 * 根据拼音获取相关词
	 * @param str
	 * @return
	 */
	public ArrayList<String> queryByPinyin(String str){
		if(sdb==null)
			return null;
		// Syllables are separated by apostrophes, so "zhong'guo" gives ["zhong","guo"] and "zg"
		// gives a single item. split drops trailing empty strings, so "a'" becomes ["a"], and an
		// input made only of apostrophes gives an empty array.
		String[] pinyin = str.split("'");
		if(pinyin.length == 0)
			return null;
		ArrayList<String> result = new ArrayList<String>();
		// A single syllable of two or more letters looks up single characters by full or partial
		// pinyin. A lone letter such as "z" looks up characters whose firstLetter is exactly that
		// letter. An empty input gives [""], which getSingleWord turns into null.
		if(pinyin.length == 1)
		{
			if(pinyin[0].length()>1)
				result = getWordByLetter(pinyin[0],true);//不再查词组
			else{
				result = getSingleWord(pinyin[0]);//查首字母
			}

		}else{
			// An empty first syllable, as in "'a" (split into ["", "a"]), gives null, because the
			// callees take the first character of the first one.
			result = queryPhraseAndWord(pinyin);//查多个音节
		}
		return result;
	}
	
	/**
	 * Builds one list in three ranked parts without clearing the maps. With three or more
	 * syllables it first adds phrases matching all of them, then at most 10 phrases for the first
	 * two syllables, then at most 100 single characters for the first syllable. For example,
	 * ["zhong","guo","ren"] gives "zhongguoren" phrases, then "zhongguo" phrases, then characters
	 * read "zhong". It needs at least two items, because pinyin[1] is always read.
	 */
	public ArrayList<String> queryPhraseAndWord(String[] pinyin) {
		if(sdb==null || pinyin[0].length()<1)
			return null;
		ArrayList<String> result = new ArrayList<String>();
		ArrayList<String> tmp = new ArrayList<String>();
		if(pinyin.length>2){
			tmp = getPhraseByFirstPartLetter(pinyin,false);//查询多于两个音节
			if(!tmp.isEmpty()){
				for(String str : tmp){
					result.add(str);
				}
			}
		}
		// With two syllables, tmp is still the empty list made above. Otherwise its items have
		// already been copied into result, so clearing it loses nothing.
		tmp.clear();
		tmp = getPhraseByFirstPartLetter(new String[]{pinyin[0],pinyin[1]},false);//查询第一个和第二个音节
		if(!tmp.isEmpty()){
			// Caps the two-syllable part at 10: if 25 phrases match, only the 10 most frequent are
			// added.
			for(int i=0;i< (tmp.size()>10?10:tmp.size());i++){
				result.add(tmp.get(i));
			}
		}
		tmp.clear();
		tmp = getWordByLetter(pinyin[0],false);//查询第一个音节
		if(!tmp.isEmpty()){
			for(int i=0;i< (tmp.size()>100?100:tmp.size());i++){
				result.add(tmp.get(i));
			}
		}
		System.out.println("result==="+result.size());
		return result;
	}
	/**
	 * 查询联想词
	 * @param str
	 * @return
	 */
	public ArrayList<String> queryByWord(String str){
		if(sdb==null)
			return null;
		String last="";
		ArrayList<String> result = new ArrayList<String>();
		// If str was not in the latest candidate list, wordToId gives a null id and
		// idToFirstName.get(null) gives null, so the method returns null.
		last = idToFirstName.get(wordToId.get(str));
		if(last==null){
			result = null;
		}else{
			// Only the last character of firstLetter and of the chosen text are used. For example,
			// "中国" with firstLetter "zg" searches table "imeg" for names that begin with "国".
			if(last.length()>1)
				last = last.substring(last.length()-1,last.length()); 
			if(str.length()>1){
				str = str.substring(str.length()-1, str.length());
			}
			result = getPhraseByWord(str, last);
		}
		return result;
	}
	/**
	 * 根据拼音首字母查询符合的单字
	 * @param sql
	 * @return
	 */
	public ArrayList<String> getSingleWord(String sql){
		if(sdb==null || sql.length()<1)
			return null;
    	// The first letter picks the table, so "z" reads "imez". The result is the rows whose
    	// firstLetter equals the whole input, ordered by descending frequency.
    	String tmp = sql.substring(0,1);
   		Cursor cursor = sdb.rawQuery("select "+IMESchema.id+","+IMESchema.name+","+IMESchema.firstletter+" from "+ImeSchema.tableName+tmp
  				+" where "+IMESchema.firstletter+"=?"
  				+" order by  "+IMESchema.freq+" desc", new String[]{sql});
   		ArrayList<String> list = new ArrayList<String>();
   		// Clears the maps before the loop, so afterwards they hold only this list's candidates.
   		clearHashMap();
   		while(cursor.moveToNext()){//输出所有符合条件的字
   			list.add(cursor.getString(1));
   			// Rows come in descending frequency, so a text found in two rows keeps the id of the
   			// less frequent one.
   			wordToId.put(cursor.getString(1), cursor.getInt(0));
   			idToFirstName.put(cursor.getInt(0), cursor.getString(2));
   		}
   		cursor.close();
   		return list;
	}	
	
    /**
     * 根据拼音首字的母输出组词
     * 
     * @param sql
     * @return
     */
	public ArrayList<String> getPhraseByFirstLetter(String sql) {
		// Returns phrase names whose firstLetter equals the input; "zg" reads table "imez". Unlike
		// the id-returning queries, it leaves the maps unchanged.
		if(sdb==null || sql.length()<1)
			return null;
    	String tmp = sql.substring(0,1);
   		Cursor cursor = sdb.rawQuery("select "+IMESchema.name+" from "+ImeSchema.tableName+tmp
   				+" where "+IMESchema.firstletter+"=?"
   				+" and "+IMESchema.isPhrase+" = 1 "
   				+" order by  "+IMESchema.freq+" desc", new String[]{sql});//is Phrase is true
   		ArrayList<String> list = new ArrayList<String>();
   		while(cursor.moveToNext()){//输出所有组词
   			list.add(cursor.getString(cursor.getColumnIndex(IMESchema.name)));
   		}
   		cursor.close();
		return list;
	}

    /**
     *查询可以组词的词组
     * @param sql
     * @return
     */

	public ArrayList<String> getPhraseByPartLetter(String sql) {
		// Returns phrase names whose full pinyin starts with the input, most frequent first. The
		// maps are left unchanged.
		if(sdb==null || sql.length()<1)
			return null;
    	String tmp = sql.substring(0,1);
   		Cursor cursor = sdb.rawQuery("select "+IMESchema.name+" from "+ImeSchema.tableName+tmp
   				+" where "+IMESchema.pinyin+" like ? "
   				+" and "+IMESchema.isPhrase+" = 1 "
   				+" order by  "+IMESchema.freq+" desc", new String[]{sql+"%"});//is Phrase is true
   		ArrayList<String> list = new ArrayList<String>();
   		while(cursor.moveToNext()){//输出所有组词
   			list.add(cursor.getString(cursor.getColumnIndex(IMESchema.name)));
   		}
   		cursor.close();
		return list;
	}

    /**
     *查询含有到此拼音的词组
     * @param sql
     * @return
     */

	public ArrayList<String> getPhraseByFirstPartLetter(String[] sql, boolean isClear) {
		// sql[0] must not be empty, because its first character picks the table and substring(0,1)
		// throws on an empty string.
		if(sdb==null || sql.length<1)
			return null;
    	String tmp = sql[0].substring(0,1);
    	String cnd = "";
    	// A one-letter syllable gets a "%" wildcard after it, while longer syllables are kept as
    	// typed, with no separator. So ["zh","g"] gives "zhg%", ["z","g"] gives "z%g%", and
    	// ["zhong","guo"] gives "zhongguo", which LIKE matches only as the whole pinyin.
    	for(int i=0;i<sql.length;i++){
    		if(sql[i].length()==1)
    			cnd = cnd + sql[i]+"%";
    		else
    			cnd = cnd + sql[i];
    	}
   		Cursor cursor = sdb.rawQuery("select "+IMESchema.id+","+IMESchema.name+","+IMESchema.firstletter+" from "+ImeSchema.tableName+tmp
   				+" where "+IMESchema.pinyin+" like ? "
   				+" and "+IMESchema.isPhrase+" = 1 "
   				+" order by  "+IMESchema.freq+" desc", new String[]{cnd});//is Phrase is true
   		System.out.println("sql=====select ID,"+IMESchema.name+","+IMESchema.firstletter+" from "+ImeSchema.tableName+tmp
   				+" where "+IMESchema.pinyin+" like '"+cnd+"%' "
   				+" and "+IMESchema.isPhrase+" = 1 "
   				+" order by  "+IMESchema.freq+" desc");
   		ArrayList<String> list = new ArrayList<String>();
   		// With isClear false, as in queryPhraseAndWord, the new rows are added to the maps that
   		// earlier queries already filled.
   		if(isClear)
   			clearHashMap();
   		System.out.println("list"+cursor.getCount());
   		while(cursor.moveToNext()){//输出所有组词
   			list.add(cursor.getString(1));
   			wordToId.put(cursor.getString(1), cursor.getInt(0));
   			idToFirstName.put(cursor.getInt(0), cursor.getString(2));
   		}
   		cursor.close();
		return list;
	}

    /**
     *查询与拼音相同的词的组
     * @param sql
     * @return
     */
	public ArrayList<String> getPhraseByAllLetter(String sql) {
		// Returns phrase names whose pinyin equals the input exactly, most frequent first, and
		// leaves the maps unchanged.
		if(sdb==null || sql.length()<1)
			return null;
    	String tmp = sql.substring(0,1);
   		Cursor cursor = sdb.rawQuery("select "+IMESchema.name+" from "+ImeSchema.tableName+tmp
   				+" where "+IMESchema.pinyin+" = ? "
   				+" and "+IMESchema.isPhrase+" = 1 "
   				+" order by  "+IMESchema.freq+" desc", new String[]{sql});//is Phrase is true
   		ArrayList<String> list = new ArrayList<String>();
   		while(cursor.moveToNext()){//输出所有组词
   			list.add(cursor.getString(cursor.getColumnIndex(IMESchema.name)));
   		}
   		cursor.close();
		return list;
	}

	/**
	 * 查询与拼音相同的单字，没有时按拼音前缀查询
	 * @param sql
	 * @return
	 */
	public ArrayList<String> getWordByLetter(String sql, boolean isClear){
		// Returns single characters (isPhrase = 0) whose pinyin equals the input. Only when none
		// match does it fall back to a prefix match, so "zh" returns every character whose pinyin
		// starts with "zh" unless some row's pinyin is exactly "zh".
		if(sdb==null)
			return null;
		if(sql.length()<1)
			return null;
		System.out.println("letter"+sql);
    	String tmp = sql.substring(0,1);
		ArrayList<String> list = new ArrayList<String>();
   		Cursor cursor = sdb.rawQuery("select "+IMESchema.id+","+IMESchema.name+","+IMESchema.firstletter+" from "+ImeSchema.tableName+tmp
   				+" where "+IMESchema.pinyin+" = ? "
   				+" and "+IMESchema.isPhrase+" = 0 "
   				+" order by  "+IMESchema.freq+" desc", new String[]{sql});
   		
   		if(cursor.getCount()==0 || cursor == null){
   			cursor.close();
   			// The prefix query reads the same table, because both queries use the first letter of
   			// sql.
   			cursor = sdb.rawQuery("select "+IMESchema.id+","+IMESchema.name+","+IMESchema.firstletter+" from "+ImeSchema.tableName+tmp
   				+" where "+IMESchema.pinyin+" like ? "
   				+" and "+IMESchema.isPhrase+" = 0 "
   				+" order by  "+IMESchema.freq+" desc", new String[]{sql+"%"});
   			// The maps are cleared only after the query that supplies the rows has run. Each
   			// branch clears separately, so exactly one clear happens when isClear is true.
   			if(isClear)
   				clearHashMap();
   			while(cursor.moveToNext()){
   	   			list.add(cursor.getString(1));
   	   			wordToId.put(cursor.getString(1), cursor.getInt(0));
   	   			idToFirstName.put(cursor.getInt(0), cursor.getString(2));
   	   		}
	   	}else{
	      	if(isClear)
	      		clearHashMap();
   	   		while(cursor.moveToNext()){
   	   			list.add(cursor.getString(1));
   	   			wordToId.put(cursor.getString(1), cursor.getInt(0));
   	   			idToFirstName.put(cursor.getInt(0), cursor.getString(2));
   	   		}
	   	}
   		cursor.close();
   		return list;
	}
	
	/**
	 * 查询符合的词组
	 * @param str
	 * @return
	 */
	public ArrayList<String>  getPhraseByWord(String str,String last){
		// Searches table "ime" plus last for rows whose name starts with str but is not str
		// itself, most frequent first. For example, str "国" with last "g" searches "imeg" for
		// "国%".
		if(sdb==null || str.length()<1)
			return null;
   		Cursor cursor = sdb.rawQuery("select "+IMESchema.id+","+IMESchema.name+","+IMESchema.firstletter+" from "+ImeSchema.tableName+last
   				+" where "+IMESchema.name+" like ? "
   				+" and  "+IMESchema.name+" !=?"
   				+" order by  "+IMESchema.freq+" desc", new String[]{str+"%", str});
   		ArrayList<String> list = new ArrayList<String>();
   		// Clears the maps, so the next queryByWord follows only from these follow-up phrases.
   		clearHashMap();
   		while(cursor.moveToNext()){//输出所有组词
   			String newStr = cursor.getString(1);
   			// replaceFirst treats str as a regular expression. One-character rows are kept whole.
   			// The remainder is the key stored in the maps, so choosing it chains into the next
   			// queryByWord.
   			if(newStr.length()>1){
   				newStr = newStr.replaceFirst(str, "");
   			}
   			list.add(newStr);	
   			wordToId.put(newStr, cursor.getInt(0));
   			idToFirstName.put(cursor.getInt(0), cursor.getString(2));
   		}
   		cursor.close();
		
		return list;
	}
	
	/**
	 * 清空wordToId和idToFirstName
	 */
	public void clearHashMap(){
		wordToId.clear();
		idToFirstName.clear();
	}

	/**
	 * Checks only that a file exists at path, not what is in it.
	 */
	private boolean checkDataBase() {
		File f = new File(path);
		return f.exists();
	}
	
    /**
     * Copies the dictionary only when no file exists at path. It holds this object's lock, so two
     * calls on the same reader cannot copy at once. It also stores context, which copyDataBase
     * needs.
     */
    public void DBCtrl(Context context) {
		synchronized(lock) {
    	   this.context = context;
           boolean dbExist = checkDataBase();
           if(!dbExist){
                  try{
                	  File dbFile = new File(path);
                	  if(!dbFile.exists()){
                		  // mkdirs also creates any missing parent folders. The folder it makes at
                		  // path itself is removed by the next line, leaving the parents in place
                		  // for the copy.
                		  dbFile.mkdirs();
                	  }
                	  if (dbFile.exists()) dbFile.delete();
                      copyDataBase();
                  }
                  catch(IOException e){
                	  // A failed copy is removed, so the next start copies again, and is raised
                	  // as an Error, which ends the constructor call.
                	  new File(path).delete();
                	  throw new Error("数据库创建失败");
                  }
          }
		}
    }
    /**
     * Streams R.raw.tianciime into path in 1024-byte chunks until read returns -1 at the end,
     * replacing any file already there.
     */
    private void copyDataBase() throws IOException{

       InputStream myInput = context.getResources().openRawResource(R.raw.tianciime);

       OutputStream myOutput = new FileOutputStream(path);
       byte[] buffer = new byte[1024];
       int length;
       while ((length = myInput.read(buffer))>0){
              myOutput.write(buffer, 0, length);
       }

       myOutput.flush();
       myOutput.close();
       myInput.close();

    }
	/**
	 * SQLiteOpenHelper for a database named TianCiIME.db at version 1. onCreate builds 26 empty
	 * tables, imea to imez, with the columns that the queries read.
	 */
	public static class DBConnection extends SQLiteOpenHelper {
		public DBConnection(Context context) {
			super(context, dbName, null, dbVersion);
		}

		public static final String dbName = "TianCiIME.db";

		public static final int dbVersion = 1;

		public void onCreate(SQLiteDatabase db) {
			String sql_a = "CREATE TABLE imea(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_b = "CREATE TABLE imeb(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_c = "CREATE TABLE imec(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_d = "CREATE TABLE imed(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_e = "CREATE TABLE imee(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_f = "CREATE TABLE imef(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_g = "CREATE TABLE imeg(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_h = "CREATE TABLE imeh(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_i = "CREATE TABLE imei(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_j = "CREATE TABLE imej(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_k = "CREATE TABLE imek(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_l = "CREATE TABLE imel(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_m = "CREATE TABLE imem(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_n = "CREATE TABLE imen(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_o = "CREATE TABLE imeo(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_p = "CREATE TABLE imep(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_q = "CREATE TABLE imeq(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_r = "CREATE TABLE imer(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_s = "CREATE TABLE imes(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_t = "CREATE TABLE imet(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_u = "CREATE TABLE imeu(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_v = "CREATE TABLE imev(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_w = "CREATE TABLE imew(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_x = "CREATE TABLE imex(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_y = "CREATE TABLE imey(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			String sql_z = "CREATE TABLE imez(ID integer primary key autoincrement,"
					+ "name varchar(20),frequence float,isComplex integer,"
					+ "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)";
			// Creates the tables in letter order, one execSQL per statement, because execSQL runs
			// a single SQL statement.
			db.execSQL(sql_a);
			db.execSQL(sql_b);
			db.execSQL(sql_c);
			db.execSQL(sql_d);
			db.execSQL(sql_e);
			db.execSQL(sql_f);
			db.execSQL(sql_g);
			db.execSQL(sql_h);
			db.execSQL(sql_i);
			db.execSQL(sql_j);
			db.execSQL(sql_k);
			db.execSQL(sql_l);
			db.execSQL(sql_m);
			db.execSQL(sql_n);
			db.execSQL(sql_o);
			db.execSQL(sql_p);
			db.execSQL(sql_q);
			db.execSQL(sql_r);
			db.execSQL(sql_s);
			db.execSQL(sql_t);
			db.execSQL(sql_u);
			db.execSQL(sql_v);
			db.execSQL(sql_w);
			db.execSQL(sql_x);
			db.execSQL(sql_y);
			db.execSQL(sql_z);
		}
		
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
	}

	/**
	 * The queries read only tableName from here, as the prefix that a letter is appended to. Their
	 * column names come from IMESchema, which holds the same values.
	 */
	public interface ImeSchema {
		public static final String id = "id";
		public static final String tableName = "ime";
		public static final String name = "name";
		public static final String pinyin = "pinyin";
		public static final String freq = "frequence";
		public static final String isPhrase = "isPhrase";
		public static final String firstletter = "firstLetter";
		public static final String isComplex = "isComplex";
	}
}
