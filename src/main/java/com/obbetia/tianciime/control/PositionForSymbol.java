/*
 * Moves a cursor over rows x 0 to 3 and columns y 0 to 11 on D-pad keys, storing both coordinates
 * in last_position_* before each move. Rows 1 and 2 wrap left and right between columns 0 and 11.
 * Row 0 leaves to row 1 at either end. Row 3 steps over the even columns from 4 to 10, so it moves
 * along 0, 1, 2, 3, 5, 7, 9, 11.
 */
package com.obbetia.tianciime.control;

import android.view.KeyEvent;

public class PositionForSymbol {
	public int cur_position_x = 0;
	public int cur_position_y = 0;
	public int last_position_x = 0;
	public int last_position_y = 0;

	/**
	 * Returns false only when up is blocked: on row 0, at (1, 0), or at column 11 of rows 1 and 2;
	 * every other key returns true even if nothing moved.
	 */
	public boolean handleSymbolDownKeyEvent(int keyCode) {
		boolean goNextKeyEvent = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				if (cur_position_x == 0 || (cur_position_x == 1 && cur_position_y == 0) || (
						(cur_position_x == 2 || cur_position_x == 1) && cur_position_y == 11)) {

				} else {
					last_position_y = cur_position_y;
					last_position_x = cur_position_x;
					cur_position_x--;
					goNextKeyEvent = true;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (cur_position_x == 3) {

				} else {
					if (cur_position_x == 2) {
						last_position_y = cur_position_y;
						last_position_x = cur_position_x;
						cur_position_x++;
						if (cur_position_y == 0 || cur_position_y == 1 || cur_position_y == 2) {

						} else {
							// Down from row 2 at column 3 or more maps each even column to the odd
							// one before it and keeps odd ones: y=4 gives 4-1+0=3, and y=7 gives
							// 7-1+1=7.
							cur_position_y = cur_position_y - 1 + cur_position_y % 2;
						}
					} else {
						last_position_y = cur_position_y;
						last_position_x = cur_position_x;
						cur_position_x++;
					}
				}
				goNextKeyEvent = true;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:

				if (cur_position_x == 0) {
					// Left from the first two columns of row 0 goes to (1, 0).
					if (cur_position_y == 1 || cur_position_y == 0) {
						last_position_y = cur_position_y;
						last_position_x = cur_position_x;
						cur_position_x = 1;
						cur_position_y = 0;
					} else {
						last_position_x = cur_position_x;
						last_position_y = cur_position_y;
						cur_position_y--;
					}
				} else if (cur_position_x == 2 || cur_position_x == 1) {
					if (cur_position_y == 0) {
						last_position_y = cur_position_y;
						last_position_x = cur_position_x;
						cur_position_y = 11;
					} else {
						last_position_x = cur_position_x;
						last_position_y = cur_position_y;
						cur_position_y--;
					}
				} else if (cur_position_x == 3) {
					if (cur_position_y == 0) {
						last_position_x = cur_position_x;
						last_position_y = cur_position_y;
						cur_position_y = 11;
					} else if (cur_position_y == 5 || cur_position_y == 7 || cur_position_y == 9 || cur_position_y == 11) {
						last_position_x = cur_position_x;
						last_position_y = cur_position_y;
						cur_position_y -= 2;
					} else {
						last_position_x = cur_position_x;
						last_position_y = cur_position_y;
						cur_position_y--;
					}
				}
				goNextKeyEvent = true;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (cur_position_x == 0) {
					// Right from (0, 10) enters row 1 at column 11.
					if (cur_position_y == 10) {
						last_position_x = cur_position_x;
						last_position_y = cur_position_y;
						cur_position_y = 11;
						cur_position_x = 1;
					} else {
						last_position_x = cur_position_x;
						last_position_y = cur_position_y;
						cur_position_y++;
					}
				} else if (cur_position_x == 2 || cur_position_x == 1) {
					if (cur_position_y == 11) {
						last_position_x = cur_position_x;
						last_position_y = cur_position_y;
						cur_position_y = 0;
					} else {
						last_position_x = cur_position_x;
						last_position_y = cur_position_y;
						cur_position_y++;
					}
				} else if (cur_position_x == 3) {
					// Right on row 3 moves odd columns 3 to 9 by two and columns 0 to 2 by one; an
					// even column from 4 to 10 matches no branch, so neither the cursor nor
					// last_position_* changes.
					if (cur_position_y == 3 || cur_position_y == 5 || cur_position_y == 7 || cur_position_y == 9) {
						last_position_x = cur_position_x;
						last_position_y = cur_position_y;
						cur_position_y += 2;
					} else if (cur_position_y == 0 || cur_position_y == 1 || cur_position_y == 2) {
						last_position_x = cur_position_x;
						last_position_y = cur_position_y;
						cur_position_y++;
					} else if (cur_position_y == 11) {
						last_position_x = cur_position_x;
						last_position_y = cur_position_y;
						cur_position_y = 0;
					}
				}
				goNextKeyEvent = true;
				break;
			default:
				goNextKeyEvent = true;
				break;
		}
		return goNextKeyEvent;
	}
}
