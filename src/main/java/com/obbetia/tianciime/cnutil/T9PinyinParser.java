/*
 * Tracks T9 pinyin input as a stack of candidate lists, one level per accepted key press, all held
 * in one shared singleton. resetParser starts the stack and getGrowT9FilterList extends the top
 * level with each new key. When no extension passes the pinyin check, or a separator was requested
 * first, inputSeparate starts a new syllable and records where it began in stepIndex. Delete pops
 * levels, enter consumes syllables or clears everything, and getCandidateShow and getShowPinyin
 * read the stack back for display.
 */
package com.obbetia.tianciime.cnutil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 九宫格输入查询分析模块<p>
 */
public class T9PinyinParser {
    private static final int MAX_WORDS_LENGTH = 6;
    private static T9PinyinParser parser = new T9PinyinParser();
    /**
     * Each entry holds the candidates accepted after one key press, and the last entry is the
     * current state; the levels of every syllable share this one list.
     */
    private ArrayList<ArrayList<String>> stepWord = new ArrayList<ArrayList<String>>();
    /**
     * Positions in stepWord where a new syllable began, in input order, so stepWord.get(index - 1)
     * is the last level of the syllable before it.
     */
    private ArrayList<Integer> stepIndex = new ArrayList<Integer>();
    private int inputNum = 0;
    /**
     * Set once input has been split into syllables; cleared by clearAll or when deleting removes
     * the last marker.
     */
    private boolean hasSeparate = false;
    /**
     * Pinyin the user picked for the first syllable; "" means none has been picked.
     */
    private String inputPyString = "";
    /**
     * Set by inputSeparateSymbol and consumed by the next getGrowT9FilterList call.
     */
    private boolean inputIngSeparate = false;

    private T9PinyinParser() {
    }

    public static T9PinyinParser getT9PinyinParser() {
        return parser;
    }

    /**
     * Pushes the first level onto whatever stepWord already holds, so it does not clear earlier
     * levels itself. In single-word mode the whole initWord is checked as it is; otherwise each
     * string in the key's row is checked. When no candidate passes, nothing is pushed and an empty
     * list is returned.
     */
    public ArrayList<String> resetParser(String initWord, boolean singleword) {
        ArrayList<String> returnWords = new ArrayList<String>();
        if (singleword) {

            if (checkIfSinglePinyin(true, initWord)) {

                returnWords.add(initWord);
            }


            if (!returnWords.isEmpty()) {
                stepWord.add(returnWords);
            }
        } else {
            String[] t9Word = findT9StringArrayFrom(initWord);
            for (String str : t9Word) {
                if (checkIfSinglePinyin(true, str)) {
                    returnWords.add(str);
                }
            }

            if (!returnWords.isEmpty()) {
                stepWord.add(returnWords);
            }
        }

        return returnWords;
    }

    /**
     * Reads the top level, so at least one level must already exist, for example one pushed by
     * resetParser. Returns null when a pending separator is consumed. Returns an empty list when
     * nothing extended and a new syllable was started instead.
     */
    public ArrayList<String> getGrowT9FilterList(String inputWords, boolean singleword) {
        ArrayList<String> returnWords = null;
        if (inputIngSeparate) {
            inputSeparate(inputWords, singleword);
            hasSeparate = true;
            inputIngSeparate = false;
            return returnWords;
        } else {
            returnWords = new ArrayList<String>();
            int size = stepWord.get(stepWord.size() - 1).size();
            String pinyinString = "";
            if (singleword) {
                ArrayList<String> t9 = new ArrayList<String>();
                for (int i = 0; i < size; i++) {
                    // In single-word mode the typed text is appended literally to each current
                    // candidate, with no key expansion.
                    pinyinString = stepWord.get(stepWord.size() - 1).get(i) + inputWords;

                    if (checkIfSinglePinyin(true, pinyinString)) {

                        t9.add(pinyinString);
                    }
                }
                if (t9.size() > 0) {
                    for (int i = 0; i < t9.size(); i++) {
                        returnWords.add(t9.get(i));
                    }
                    stepWord.add(returnWords);
                } else {

                    inputSeparate(inputWords, singleword);
                    hasSeparate = true;
                }
            } else {
                ArrayList<String> t9 = new ArrayList<String>();
                ArrayList<String> tempt9 = getT9NoFilterList(stepWord.get(stepWord.size() - 1), inputWords);

                for (String string : tempt9) {
                    if (checkIfSinglePinyin(true, string)) {
                        t9.add(string);
                        if (inputPyString != "" && string.startsWith(inputPyString)) {
                            // The last candidate in list order that begins with the picked pinyin
                            // replaces it.
                            setInputPy(string);
                        }
                    }
                }
                if (t9.size() > 0) {
                    for (int i = 0; i < t9.size(); i++) {
                        returnWords.add(t9.get(i));
                    }
                    stepWord.add(returnWords);
                } else {

                    inputSeparate(inputWords, singleword);
                    hasSeparate = true;
                }
            }


        }

        return returnWords;
    }

    /**
     * Opens a new syllable by recording the current stepWord size as its start before pushing its
     * first level; the marker is added only when some candidate passes.
     */
    private void inputSeparate(String inputStr, boolean singWord) {
        ArrayList<String> returnWords = new ArrayList<String>();
        if (singWord) {
            if (checkIfSinglePinyin(true, inputStr)) {
                returnWords.add(inputStr);
            }
            if (!returnWords.isEmpty()) {
                stepIndex.add(stepWord.size());
                stepWord.add(returnWords);
            }
        } else {
            String[] t9Word = findT9StringArrayFrom(inputStr);
            for (String str : t9Word) {
                if (checkIfSinglePinyin(true, str)) {
                    returnWords.add(str);
                }
            }
            if (!returnWords.isEmpty()) {
                stepIndex.add(stepWord.size());
                stepWord.add(returnWords);
            }
        }
    }

    /**
     * Pairs each word with each letter of the key, so three words with "def" give nine strings. If
     * any result is longer than 6, an empty list is returned, which the caller treats as no match.
     * A key with no mapping adds nothing.
     */
    private ArrayList<String> getT9NoFilterList(ArrayList<String> nofilterwords, String inputStr) {
        ArrayList<String> t9list = new ArrayList<String>();
        boolean isTooLong = false;
        for (String word : nofilterwords) {
            for (String t9 : findT9StringArrayFrom(inputStr)) {
                String newinputStr = word + t9;
                if (newinputStr.length() > MAX_WORDS_LENGTH) {
                    isTooLong = true;
                    break;
                }

                t9list.add(newinputStr);
            }
            if (isTooLong) {
                t9list = new ArrayList<String>();
                return t9list;
            }
        }
        return t9list;
    }

    /**
     * Pops the top level and clears the picked pinyin; returns false only when the stack was
     * already empty. If the popped level was the first level of the newest syllable, that marker
     * goes too. Example: with levels 0 to 2 and stepIndex [2], popping leaves size 2, and 2 <= 2
     * removes the marker.
     */
    public boolean getReduceT9FilterList() {
        boolean remove = false;
        inputPyString = "";

        if (stepWord.size() > 0) {
            stepWord.remove(stepWord.size() - 1);
            remove = true;
            if (!stepIndex.isEmpty()) {
                int index = stepIndex.get(stepIndex.size() - 1);
                if (stepWord.size() <= index) {
                    stepIndex.remove(stepIndex.size() - 1);
                    if (stepIndex.isEmpty()) {
                        hasSeparate = false;
                    }
                }
            }
        }

        return remove;
    }

    /**
     * Joins the first candidate of each syllable with apostrophes. Example: with stepIndex [2],
     * level 1 starting "ai" and level 2 starting "d", the result is "ai'd". A picked pinyin
     * replaces the first syllable, so the loop then starts from marker 1.
     */
    public String getCandidateShow() {
        String showString = "";
        if (inputPyString.equals("")) {
            if (stepIndex.size() > 0) {
                for (int i = 0; i < stepIndex.size(); i++) {
                    int index = stepIndex.get(i);

                    System.out.println("index===" + index);


                    showString += stepWord.get(index - 1).get(0) + "'";
                }
                showString += stepWord.get(stepWord.size() - 1).get(0);
            } else if (stepWord.isEmpty()) {
                showString = "";
            } else {
                showString = stepWord.get(stepWord.size() - 1).get(0);
            }
        } else {

            if (stepIndex.size() > 0) {
                showString += inputPyString + "'";

                for (int i = 1; i < stepIndex.size(); i++) {
                    int index = stepIndex.get(i);

                    showString += stepWord.get(index - 1).get(0) + "'";
                }
                showString += stepWord.get(stepWord.size() - 1).get(0);
            } else {
                showString += inputPyString;
            }
        }
        return showString;
    }

    public void setInputPy(String py) {
        inputPyString = py;
    }

    /**
     * Counts changes of the picked pinyin; choosing the same string again leaves inputNum as it
     * is.
     */
    public void enterInput(String py) {
        if (!py.equals(inputPyString)) {
            inputNum++;
        }
        inputPyString = py;
    }

    public boolean getIsSeparate() {
        return hasSeparate;
    }

    /**
     * The flag chooses between the single-syllable check and the general pinyin check, and every
     * call in this class passes true. Any input that PinyinParser.isConsonant accepts passes
     * whichever check is chosen.
     */
    public boolean checkIfSinglePinyin(boolean issinglepinyin, String input) {
        boolean isSinglePinyin = false;
        if (issinglepinyin) {
            isSinglePinyin = PinyinParser.isSinglePinyin(input);
        } else {
            isSinglePinyin = PinyinParser.isPinyin(input);
        }
        if (PinyinParser.isConsonant(input)) {
            isSinglePinyin = true;
        }
        return isSinglePinyin;
    }

    public void inputSeparateSymbol() {

        // The next key passed to getGrowT9FilterList opens a new syllable.
        inputIngSeparate = true;
    }

    public boolean handleDelete() {
        return getReduceT9FilterList();
    }

    /**
     * Returns null rather than an empty list when no key has been accepted.
     */
    public ArrayList<String> getCurrent() {
        System.out.println("stepWord.size()" + stepWord.size());
        ArrayList<String> list = null;
        if (stepWord.size() > 0) {
            System.out.println("stepWord.size()--" + stepWord.size());
            list = stepWord.get(stepWord.size() - 1);
        }
        return list;
    }

    /**
     * Gives the candidates of the first syllable: the top level when there are no markers, else
     * the level just before the first marker.
     */
    public ArrayList<String> getShowPinyin() {
        ArrayList<String> list = null;
        if (stepIndex.isEmpty()) {
            if (!stepWord.isEmpty()) {
                list = stepWord.get(stepWord.size() - 1);
            }
        } else {
            int index = stepIndex.get(0);
            list = stepWord.get(index - 1);
        }
        return list;
    }

    /**
     * Each committed character consumes one syllable marker from the front. Example: with
     * stepIndex [2, 5], a two-character word removes both markers, and the levels in stepWord
     * stay. A three-character word exceeds the marker count, so everything is cleared and true is
     * returned.
     */
    public boolean handleEnter(String word) {
        boolean handle = false;
        inputPyString = "";
        int length = word.length();
        if (length > stepIndex.size()) {
            clearAll();
            handle = true;
        } else {

            for (int i = 0; i < length; i++) {
                stepIndex.remove(0);
            }
        }

        return handle;
    }

    /**
     * Resets every field to its starting value, ready for a fresh resetParser.
     */
    public void clearAll() {


        stepIndex.clear();
        stepWord.clear();

        hasSeparate = false;
        inputPyString = "";
        inputNum = 0;
        inputIngSeparate = false;
    }

    // 九宫格输入法转换成数组
    private String[] findT9StringArrayFrom(String str) {

        // Only these sixteen exact labels map, rows 0 to 7 in key order abc to wxyz; any other
        // string gives no letters.
        if (str.equals("abc")) {
            return T9Pinyin.T9lowerList[0];
        } else if (str.equals("def")) {
            return T9Pinyin.T9lowerList[1];
        } else if (str.equals("ghi")) {
            return T9Pinyin.T9lowerList[2];
        } else if (str.equals("jkl")) {
            return T9Pinyin.T9lowerList[3];
        } else if (str.equals("mno")) {
            return T9Pinyin.T9lowerList[4];
        } else if (str.equals("pqrs")) {
            return T9Pinyin.T9lowerList[5];
        } else if (str.equals("tuv")) {
            return T9Pinyin.T9lowerList[6];
        } else if (str.equals("wxyz")) {
            return T9Pinyin.T9lowerList[7];
        } else if (str.equals("ABC")) {
            return T9Pinyin.T9UpperList[0];
        } else if (str.equals("DEF")) {
            return T9Pinyin.T9UpperList[1];
        } else if (str.equals("GHI")) {
            return T9Pinyin.T9UpperList[2];
        } else if (str.equals("JKL")) {
            return T9Pinyin.T9UpperList[3];
        } else if (str.equals("MNO")) {
            return T9Pinyin.T9UpperList[4];
        } else if (str.equals("PQRS")) {
            return T9Pinyin.T9UpperList[5];
        } else if (str.equals("TUV")) {
            return T9Pinyin.T9UpperList[6];
        } else if (str.equals("WXYZ")) {
            return T9Pinyin.T9UpperList[7];
        } else {
            return new String[0];
        }
    }

    /**
     * Prints "www" and then "sss", because each remove(0) takes the current first element.
     */
    public static void main(String[] args) {
        List<String> outString = new ArrayList<String>();
        outString.add("www");
        outString.add("sss");
        outString.add("ggg");
        outString.add("hhh");

        System.out.println(outString.remove(0));
        System.out.println(outString.remove(0));
    }

}
