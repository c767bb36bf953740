/*
 * Puts each focus class at a chosen cell, presses one D-pad key and checks both the returned flag
 * and the cell it ends on. Going by the tests' own comments, the first coordinate is the row and
 * the second the column; where a move is blocked, a false flag comes with an unchanged cell.
 */
package com.obbetia.tianciime.control;

import org.junit.Test;

import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The focus moves of the pinyin, English and symbol grids: wraps, skipped cells and blocked moves. */
public class PositionTest {

    /**
     * Sets the fields directly on a fresh PositionForCn, so each case starts from the given cell
     * with no earlier history.
     */
    private static int[] cn(int x, int y, int key, boolean moves) {
        PositionForCn p = new PositionForCn();
        p.cur_position_x = x;
        p.cur_position_y = y;
        assertTrue(moves == p.handPyDownKeyEvent(key));
        return new int[] {p.cur_position_x, p.cur_position_y};
    }

    private static int[] en(int x, int y, int key, boolean moves) {
        PositionForEn p = new PositionForEn();
        p.cur_position_x = x;
        p.cur_position_y = y;
        assertTrue(moves == p.handleEnglishDownKeyEvent(key));
        return new int[] {p.cur_position_x, p.cur_position_y};
    }

    private static int[] symbol(int x, int y, int key, boolean moves) {
        PositionForSymbol p = new PositionForSymbol();
        p.cur_position_x = x;
        p.cur_position_y = y;
        assertTrue(moves == p.handleSymbolDownKeyEvent(key));
        return new int[] {p.cur_position_x, p.cur_position_y};
    }

    @Test
    public void pinyinGrid() {
        // Left from column 0 wraps to the last column, 5, of the same row, and right from 5 wraps
        // back.
        assertArrayEquals(new int[] {1, 5}, cn(1, 0, KEYCODE_DPAD_LEFT, true));
        assertArrayEquals(new int[] {1, 0}, cn(1, 5, KEYCODE_DPAD_RIGHT, true));
        // delete spans rows 0 and 1
        assertArrayEquals(new int[] {2, 5}, cn(0, 5, KEYCODE_DPAD_DOWN, true));
        // Up from the lower half of delete is blocked, as is up from row 0 below.
        assertArrayEquals(new int[] {1, 5}, cn(1, 5, KEYCODE_DPAD_UP, false));
        assertArrayEquals(new int[] {0, 3}, cn(0, 3, KEYCODE_DPAD_UP, false));
        assertArrayEquals(new int[] {2, 3}, cn(2, 3, KEYCODE_DPAD_DOWN, true));
    }

    @Test
    public void englishGrid() {
        assertArrayEquals(new int[] {0, 2}, en(0, 2, KEYCODE_DPAD_UP, false));
        assertArrayEquals(new int[] {1, 0}, en(1, 0, KEYCODE_DPAD_UP, true));
        // Left from (0,1) lands on row 1, column 0, not on (0,0); right from (0,11) below likewise
        // skips back to column 1.
        assertArrayEquals(new int[] {1, 0}, en(0, 1, KEYCODE_DPAD_LEFT, true));
        // Row 2 wraps between columns 0 and 11, so English rows are twelve columns wide.
        assertArrayEquals(new int[] {2, 11}, en(2, 0, KEYCODE_DPAD_LEFT, true));
        assertArrayEquals(new int[] {0, 1}, en(0, 11, KEYCODE_DPAD_RIGHT, true));
        assertArrayEquals(new int[] {2, 0}, en(2, 11, KEYCODE_DPAD_RIGHT, true));
        // the wide space key stands in for column 10 of row 3
        assertArrayEquals(new int[] {3, 11}, en(3, 9, KEYCODE_DPAD_RIGHT, true));
        assertArrayEquals(new int[] {3, 9}, en(3, 11, KEYCODE_DPAD_LEFT, true));
        // Down from column 10 lands on the space key, which sits at column 9.
        assertArrayEquals(new int[] {3, 9}, en(2, 10, KEYCODE_DPAD_DOWN, true));
        // delete spans rows 1 and 2
        assertArrayEquals(new int[] {3, 11}, en(1, 11, KEYCODE_DPAD_DOWN, true));
        // Up from the lower half of delete goes to row 0, skipping row 1.
        assertArrayEquals(new int[] {0, 11}, en(2, 11, KEYCODE_DPAD_UP, true));
    }

    @Test
    public void symbolGrid() {
        assertArrayEquals(new int[] {0, 4}, symbol(0, 4, KEYCODE_DPAD_UP, false));
        // Unlike the English grid, up from (1,0) is refused here.
        assertArrayEquals(new int[] {1, 0}, symbol(1, 0, KEYCODE_DPAD_UP, false));
        assertArrayEquals(new int[] {2, 11}, symbol(2, 11, KEYCODE_DPAD_UP, false));
        assertArrayEquals(new int[] {1, 0}, symbol(0, 1, KEYCODE_DPAD_LEFT, true));
        // Right from (0,10) drops to (1,11) rather than staying in row 0.
        assertArrayEquals(new int[] {1, 11}, symbol(0, 10, KEYCODE_DPAD_RIGHT, true));
        assertArrayEquals(new int[] {2, 0}, symbol(2, 11, KEYCODE_DPAD_RIGHT, true));
        // row 3 beyond column 2 has double-width keys at the odd columns
        assertArrayEquals(new int[] {3, 3}, symbol(2, 4, KEYCODE_DPAD_DOWN, true));
        assertArrayEquals(new int[] {3, 5}, symbol(2, 5, KEYCODE_DPAD_DOWN, true));
        assertArrayEquals(new int[] {3, 7}, symbol(3, 5, KEYCODE_DPAD_RIGHT, true));
        assertArrayEquals(new int[] {3, 3}, symbol(3, 5, KEYCODE_DPAD_LEFT, true));
        // Right from the last cell of row 3 wraps to column 0.
        assertArrayEquals(new int[] {3, 0}, symbol(3, 11, KEYCODE_DPAD_RIGHT, true));
        // Right from column 2 reaches the first double key, at column 3.
        assertArrayEquals(new int[] {3, 3}, symbol(3, 2, KEYCODE_DPAD_RIGHT, true));
    }
}
