package com.obbetia.tianciime.cnutil;

/**
 * Letters of the T9 keys abc to wxyz, in key order.
 */
public class T9Pinyin {

    public static final String[][] T9lowerList = {{"a", "b", "c"}, {"d", "e", "f"}, {"g", "h", "i"},
            {"j", "k", "l"}, {"m", "n", "o"}, {"p", "q", "r", "s"}, {"t", "u", "v"}, {"w", "x", "y", "z"}};

    /**
     * For the upper-case key labels ABC to WXYZ. The letters stay lower case, as pinyin and the
     * dictionary are.
     */
    public static final String[][] T9UpperList = T9lowerList;
}
