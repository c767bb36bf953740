/*
 * Keyboard layouts are stored as static string grids, in pairs: a pinyin pair of 3 rows by 6
 * columns, and English lowercase, English uppercase and symbol pairs of 4 rows by 12 columns.
 * Within each pair the plain array and its _text partner have the same shape and agree cell for
 * cell, except at some punctuation and space cells. The fields are public, static and not final,
 * so any code can reassign them or edit a cell for every reader.
 */
package com.obbetia.tianciime.data;

public class Data {
    /**
     * Where pydata has ASCII "," and ".", pydata_text has full-width "，" and "。". Where pydata has
     * "空格", pydata_text has a single space. All other cells match.
     */
    public static String[][] pydata={{"拼音", "分词", "ABC", "DEF", "," , "删除"},
                                        {"英/123", "GHI", "JKL", "MNO", ".", "删除"}, 
                                        {"符号", "PQRS", "TUV", "WXYZ", "空格", "删除"}};
    public static String[][] pydata_text={{"拼音", "分词", "ABC", "DEF", "，" , "删除"},
            {"英/123", "GHI", "JKL", "MNO", "。", "删除"}, 
            {"符号", "PQRS", "TUV", "WXYZ", " ", "删除"}};
   
    /**
     * Row 0 starts with an empty cell, and row 3 has "空格" in two adjacent cells, which keeps every
     * row at 12 entries. The upper-case grids use the same layout with capital letters and "A/a".
     */
    public static String[][] englishdata_lower={{"", "1", "2", "3","a","b","c","d","e","f","g", "a/A"},
                                                {"拼音", "4", "5", "6","h","i","j","k","l","m","n", "删除"},
                                                {"英/123", "7", "8", "9","o","p","q","r","s","t","u", "删除"}, 
                                                {"符号", ",", "0", ".","v","w","x","y","z","空格","空格", "删除"}};
    public static String[][] englishdata_lower_text={{"", "1", "2", "3","a","b","c","d","e","f","g", "a/A"},
                                                    {"拼音", "4", "5", "6","h","i","j","k","l","m","n", "删除"},
                                                    {"英/123", "7", "8", "9","o","p","q","r","s","t","u", "删除"}, 
                                                    {"符号", ",", "0", ".","v","w","x","y","z"," "," ", "删除"}};
   
    public static String[][] englishdata_upper={{"", "1", "2", "3","A","B","C","D","E","F","G", "A/a"},
                                                {"拼音", "4", "5", "6","H","I","J","K","L","M","N", "删除"},
                                                {"英/123", "7", "8", "9","O","P","Q","R","S","T","U", "删除"},
                                                {"符号", ",", "0", ".","V","W","X","Y","Z","空格","空格", "删除"}};
    public static String[][] englishdata_upper_text={{"", "1", "2", "3","A","B","C","D","E","F","G", "A/a"},
                                                    {"拼音", "4", "5", "6","H","I","J","K","L","M","N", "删除"},
                                                    {"英/123", "7", "8", "9","O","P","Q","R","S","T","U", "删除"},
                                                    {"符号", ",", "0", ".","V","W","X","Y","Z"," "," ", "删除"}};
    
    public static String[][] symboldata={{"", ".", ",", "?", "!", "/",":","&","@","|", "=", ""},
                                                {"拼音", "*", "#", "$", "%", "\"","'","\\","^","~", "`", "删除"},
                                                {"英/123", ";", "+", "(", ")", "<",">","{","}","[", "]", "删除"},
                                                {"符号", "-", "_", "www.", "www.", "http://","http://",".com",".com","空格","空格", "删除"}};
   public static String[][] symboldata_text={{"", ".", ",", "?", "!", "/",":","&","@","|", "=", ""},
                                            {"拼音", "*", "#", "$", "%", "\"","'","\\","^","~", "`", "删除"},
                                            {"英/123", ";", "+", "(", ")", "<",">","{","}","[", "]", "删除"},
                                            {"符号", "-", "_", "www.", "www.", "http://","http://",".com",".com"," "," ", "删除"}};
    
}
