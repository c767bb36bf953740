/*
 * Moves a cursor over four rows (x 0 to 3) and twelve columns (y 0 to 11) on D-pad keys, copying
 * both coordinates into last_position_* before each move. Left and right wrap between columns 0
 * and 11, and several edge cells send the cursor to a different row or column instead of the next
 * one.
 */
package com.obbetia.tianciime.control;

import android.view.KeyEvent;

public class PositionForEn {
	public int cur_position_x = 0;
	public int cur_position_y = 0;
	public int last_position_x = 0;
	public int last_position_y = 0;

	/**
	 * Returns false only for up on row 0; up at (1, 0) leaves the cursor in place but still
	 * returns true.
	 */
	public boolean handleEnglishDownKeyEvent(int keyCode) {
		boolean goNextKeyEvent = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				if (cur_position_x == 0) {

				} else {
					if (cur_position_x == 1) {
						if (cur_position_y == 0) {

						} else {
							last_position_y = cur_position_y;
							last_position_x = cur_position_x;
							cur_position_x--;
						}
					} else if (cur_position_x == 2) {
						// Up from (2, 11) jumps to row 0, skipping row 1 in that column.
						if (cur_position_y == 11) {
							last_position_y = cur_position_y;
							last_position_x = cur_position_x;
							cur_position_x = 0;
						} else {
							last_position_y = cur_position_y;
							last_position_x = cur_position_x;
							cur_position_x--;
						}
					} else if (cur_position_x == 3) {
						last_position_y = cur_position_y;
						last_position_x = cur_position_x;
						cur_position_x--;
					}
					goNextKeyEvent = true;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (cur_position_x == 3) {

				} else {
					if (cur_position_x == 1 || cur_position_x == 2) {
						// Down from column 11 on rows 1 or 2 goes directly to row 3.
						if (cur_position_y == 11) {
							last_position_y = cur_position_y;
							last_position_x = cur_position_x;
							cur_position_x = 3;

						} else {
							last_position_y = cur_position_y;
							last_position_x = cur_position_x;
							cur_position_x++;
						}

					} else {
						last_position_y = cur_position_y;
						last_position_x = cur_position_x;
						cur_position_x++;
					}
					// A cursor that lands on (3, 10) is moved to (3, 9), so down from (2, 10) ends
					// at column 9 while last_position_y keeps 10.
					if (cur_position_y == 10) {
						if (cur_position_x == 3) {
							cur_position_y = 9;
						}
					}
				}
				goNextKeyEvent = true;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:

				if (cur_position_y == 0) {
					last_position_x = cur_position_x;
					last_position_y = cur_position_y;
					cur_position_y = 11;
				} else {
					// Left from (0, 1) drops to (1, 0), which matches right from (0, 11) going to
					// (0, 1) rather than (0, 0).
					if (cur_position_x == 0 && cur_position_y == 1) {
						last_position_x = cur_position_x;
						last_position_y = cur_position_y;
						cur_position_y = 0;
						cur_position_x = 1;
					} else {
						// On row 3, left from column 11 goes to 9, and right from 9 (below) goes
						// to 11, so column 10 is stepped over.
						if (cur_position_x == 3 && cur_position_y == 11) {
							last_position_x = cur_position_x;
							last_position_y = cur_position_y;
							cur_position_y -= 2;
						} else {
							last_position_x = cur_position_x;
							last_position_y = cur_position_y;
							cur_position_y--;
						}

					}
				}

				goNextKeyEvent = true;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (cur_position_y == 11) {
					last_position_x = cur_position_x;
					last_position_y = cur_position_y;
					if (cur_position_x == 0) {
						cur_position_y = 1;
					} else {
						cur_position_y = 0;
					}

				} else {
					if (cur_position_y == 9 && cur_position_x == 3) {
						last_position_x = cur_position_x;
						last_position_y = cur_position_y;
						cur_position_y += 2;
					} else {
						last_position_x = cur_position_x;
						last_position_y = cur_position_y;
						cur_position_y++;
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
