/*
 * Android KeyEvent key codes are mapped to the text the key types, with one table for the plain
 * key and one for the key with Shift. Both tables are filled once when the class loads, by
 * anonymous HashMap subclasses whose instance initializers call put for each key. Lookups go
 * through getValueString, which picks a table and returns "" rather than null for any code that
 * table lacks, so a caller can append the result directly.
 */
package com.obbetia.tianciime.data;

import android.view.KeyEvent;

import java.util.HashMap;

/**
 * 键值与显示内容对应表
 */
public class keyValueStr {
    /**
     * Letters map to lower case, and both top-row and numpad digit keys map to their digit. Each
     * punctuation key maps to its unshifted character, and space maps to " ". Codes not listed,
     * such as numpad plus, minus or dot, enter or delete, have no entry.
     */
    private static HashMap<Integer, String> keyValue = new HashMap<Integer, String>() {
        {
            put(KeyEvent.KEYCODE_Q, "q");
            put(KeyEvent.KEYCODE_W, "w");
            put(KeyEvent.KEYCODE_E, "e");
            put(KeyEvent.KEYCODE_R, "r");
            put(KeyEvent.KEYCODE_T, "t");
            put(KeyEvent.KEYCODE_Y, "y");
            put(KeyEvent.KEYCODE_U, "u");
            put(KeyEvent.KEYCODE_I, "i");
            put(KeyEvent.KEYCODE_O, "o");
            put(KeyEvent.KEYCODE_P, "p");

            put(KeyEvent.KEYCODE_A, "a");
            put(KeyEvent.KEYCODE_S, "s");
            put(KeyEvent.KEYCODE_D, "d");
            put(KeyEvent.KEYCODE_F, "f");
            put(KeyEvent.KEYCODE_G, "g");
            put(KeyEvent.KEYCODE_H, "h");
            put(KeyEvent.KEYCODE_J, "j");
            put(KeyEvent.KEYCODE_K, "k");
            put(KeyEvent.KEYCODE_L, "l");

            put(KeyEvent.KEYCODE_Z, "z");
            put(KeyEvent.KEYCODE_X, "x");
            put(KeyEvent.KEYCODE_C, "c");
            put(KeyEvent.KEYCODE_V, "v");
            put(KeyEvent.KEYCODE_B, "b");
            put(KeyEvent.KEYCODE_N, "n");
            put(KeyEvent.KEYCODE_M, "m");

            put(KeyEvent.KEYCODE_1, "1");
            put(KeyEvent.KEYCODE_2, "2");
            put(KeyEvent.KEYCODE_3, "3");
            put(KeyEvent.KEYCODE_4, "4");
            put(KeyEvent.KEYCODE_5, "5");
            put(KeyEvent.KEYCODE_6, "6");
            put(KeyEvent.KEYCODE_7, "7");
            put(KeyEvent.KEYCODE_8, "8");
            put(KeyEvent.KEYCODE_9, "9");
            put(KeyEvent.KEYCODE_0, "0");

            put(KeyEvent.KEYCODE_GRAVE, "`");
            put(KeyEvent.KEYCODE_MINUS, "-");
            put(KeyEvent.KEYCODE_EQUALS, "=");
            put(KeyEvent.KEYCODE_LEFT_BRACKET, "[");
            put(KeyEvent.KEYCODE_RIGHT_BRACKET, "]");
            put(KeyEvent.KEYCODE_BACKSLASH, "\\");
            put(KeyEvent.KEYCODE_SEMICOLON, ";");
            put(KeyEvent.KEYCODE_APOSTROPHE, "\'");
            put(KeyEvent.KEYCODE_COMMA, ",");
            put(KeyEvent.KEYCODE_PERIOD, ".");
            put(KeyEvent.KEYCODE_SLASH, "/");
            put(KeyEvent.KEYCODE_SPACE, " ");
            
            put(KeyEvent.KEYCODE_NUMPAD_0, "0");
            put(KeyEvent.KEYCODE_NUMPAD_1, "1");
            put(KeyEvent.KEYCODE_NUMPAD_2, "2");
            put(KeyEvent.KEYCODE_NUMPAD_3, "3");
            put(KeyEvent.KEYCODE_NUMPAD_4, "4");
            put(KeyEvent.KEYCODE_NUMPAD_5, "5");
            put(KeyEvent.KEYCODE_NUMPAD_6, "6");
            put(KeyEvent.KEYCODE_NUMPAD_7, "7");
            put(KeyEvent.KEYCODE_NUMPAD_8, "8");
            put(KeyEvent.KEYCODE_NUMPAD_9, "9");
            put(KeyEvent.KEYCODE_NUMPAD_DIVIDE, "/");
            put(KeyEvent.KEYCODE_NUMPAD_MULTIPLY, "*");
        }
      };

    /**
     * This table holds exactly the same key codes as keyValue. Letters become capitals, and digit
     * and punctuation keys become their shifted symbols, e.g. KEYCODE_COMMA gives "<". Space and
     * every numpad key give the same string as in keyValue, so Shift never changes their output.
     */
    private static HashMap<Integer, String> keyValueWithShift = new HashMap<Integer, String>() {
        {
            put(KeyEvent.KEYCODE_Q, "Q");
            put(KeyEvent.KEYCODE_W, "W");
            put(KeyEvent.KEYCODE_E, "E");
            put(KeyEvent.KEYCODE_R, "R");
            put(KeyEvent.KEYCODE_T, "T");
            put(KeyEvent.KEYCODE_Y, "Y");
            put(KeyEvent.KEYCODE_U, "U");
            put(KeyEvent.KEYCODE_I, "I");
            put(KeyEvent.KEYCODE_O, "O");
            put(KeyEvent.KEYCODE_P, "P");

            put(KeyEvent.KEYCODE_A, "A");
            put(KeyEvent.KEYCODE_S, "S");
            put(KeyEvent.KEYCODE_D, "D");
            put(KeyEvent.KEYCODE_F, "F");
            put(KeyEvent.KEYCODE_G, "G");
            put(KeyEvent.KEYCODE_H, "H");
            put(KeyEvent.KEYCODE_J, "J");
            put(KeyEvent.KEYCODE_K, "K");
            put(KeyEvent.KEYCODE_L, "L");

            put(KeyEvent.KEYCODE_Z, "Z");
            put(KeyEvent.KEYCODE_X, "X");
            put(KeyEvent.KEYCODE_C, "C");
            put(KeyEvent.KEYCODE_V, "V");
            put(KeyEvent.KEYCODE_B, "B");
            put(KeyEvent.KEYCODE_N, "N");
            put(KeyEvent.KEYCODE_M, "M");

            // The digit row shifts to the symbols above it: KEYCODE_1 through KEYCODE_0 give ! @ #
            // $ % ^ & * ( ) in order.
            put(KeyEvent.KEYCODE_1, "!");
            put(KeyEvent.KEYCODE_2, "@");
            put(KeyEvent.KEYCODE_3, "#");
            put(KeyEvent.KEYCODE_4, "$");
            put(KeyEvent.KEYCODE_5, "%");
            put(KeyEvent.KEYCODE_6, "^");
            put(KeyEvent.KEYCODE_7, "&");
            put(KeyEvent.KEYCODE_8, "*");
            put(KeyEvent.KEYCODE_9, "(");
            put(KeyEvent.KEYCODE_0, ")");

            put(KeyEvent.KEYCODE_GRAVE, "~");
            put(KeyEvent.KEYCODE_MINUS, "_");
            put(KeyEvent.KEYCODE_EQUALS, "+");
            put(KeyEvent.KEYCODE_LEFT_BRACKET, "{");
            put(KeyEvent.KEYCODE_RIGHT_BRACKET, "}");
            put(KeyEvent.KEYCODE_BACKSLASH, "|");
            put(KeyEvent.KEYCODE_SEMICOLON, ":");
            put(KeyEvent.KEYCODE_APOSTROPHE, "\"");
            put(KeyEvent.KEYCODE_COMMA, "<");
            put(KeyEvent.KEYCODE_PERIOD, ">");
            put(KeyEvent.KEYCODE_SLASH, "?");
            put(KeyEvent.KEYCODE_SPACE, " ");
            
            put(KeyEvent.KEYCODE_NUMPAD_0, "0");
            put(KeyEvent.KEYCODE_NUMPAD_1, "1");
            put(KeyEvent.KEYCODE_NUMPAD_2, "2");
            put(KeyEvent.KEYCODE_NUMPAD_3, "3");
            put(KeyEvent.KEYCODE_NUMPAD_4, "4");
            put(KeyEvent.KEYCODE_NUMPAD_5, "5");
            put(KeyEvent.KEYCODE_NUMPAD_6, "6");
            put(KeyEvent.KEYCODE_NUMPAD_7, "7");
            put(KeyEvent.KEYCODE_NUMPAD_8, "8");
            put(KeyEvent.KEYCODE_NUMPAD_9, "9");
            put(KeyEvent.KEYCODE_NUMPAD_DIVIDE, "/");
            put(KeyEvent.KEYCODE_NUMPAD_MULTIPLY, "*");
        }
      };

    /**
     * Only the unshifted table is used, so the result equals getValueString(key, false). An
     * unmapped code such as KEYCODE_ENTER yields "". The containsKey check keeps null out, because
     * every stored value is non-null.
     */
    public static String getValueString(int key) {
        String value = "";
        if (keyValue.containsKey(key)) {
            value = keyValue.get(key);
        }
        return value;
    }

    /**
     * shiftPressDown chooses the table, then the same guarded lookup runs. For example, KEYCODE_2
     * gives "2" when false and "@" when true, while KEYCODE_NUMPAD_2 gives "2" either way. A code
     * missing from the chosen table returns "".
     */
    public static String getValueString(int key, boolean shiftPressDown) {
        String value = "";
        if (shiftPressDown) {
            if (keyValueWithShift.containsKey(key)) {
                value = keyValueWithShift.get(key);
            }
        } else {
            if (keyValue.containsKey(key)) {
                value = keyValue.get(key);
            }
        }
        return value;
    }

    //测试用的
    public static void main(String[] args) {
        // This prints "0" and then true, showing that numpad zero is present in the shifted table
        // and keeps its digit.
        System.out.println(keyValueWithShift.get(KeyEvent.KEYCODE_NUMPAD_0));
        System.out.println(keyValueWithShift.containsKey(KeyEvent.KEYCODE_NUMPAD_0));
    }
}
