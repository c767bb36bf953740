/*
 * Tracks a cursor on a grid driven by D-pad keys, where x is the row changed by up and down, and y
 * is a column from 0 to 5 that wraps at both ends; each move first copies both coordinates into
 * last_position_*.
 */
package com.obbetia.tianciime.control;

import android.view.KeyEvent;

public class PositionForCn {
	public int cur_position_x = 0;
	public int cur_position_y = 0;
	public int last_position_x = 0;
	public int last_position_y = 0;

	/**
	 * Returns false only when an up press is blocked, at row 0 or at (x 1, y 5); a blocked down
	 * press and every other key return true.
	 */
	public boolean handPyDownKeyEvent(int keyCode) {
		boolean gonextKeyEvent = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				if (cur_position_x == 0 || (cur_position_y == 5 && cur_position_x == 1)) {

				} else {
					last_position_y = cur_position_y;
					last_position_x = cur_position_x;
					cur_position_x--;
					gonextKeyEvent = true;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (cur_position_x == 2) {

				} else {
					// Down from (x 0, y 5) jumps straight to row 2, skipping row 1.
					if (cur_position_x == 0 && cur_position_y == 5) {
						last_position_y = cur_position_y;
						last_position_x = cur_position_x;
						cur_position_x += 2;
					} else {
						last_position_y = cur_position_y;
						last_position_x = cur_position_x;
						cur_position_x++;
					}
					System.out.println("------------");
				}
				gonextKeyEvent = true;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				// Left from column 0 wraps to column 5.
				if (cur_position_y == 0) {
					last_position_x = cur_position_x;
					last_position_y = cur_position_y;
					cur_position_y = 5;
				} else {
					last_position_x = cur_position_x;
					last_position_y = cur_position_y;
					cur_position_y--;
				}
				gonextKeyEvent = true;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (cur_position_y != 5) {
					last_position_y = cur_position_y;
					last_position_x = cur_position_x;
					cur_position_y++;
				} else {
					last_position_y = cur_position_y;
					last_position_x = cur_position_x;
					cur_position_y = 0;
				}
				gonextKeyEvent = true;
				break;
			default:
				gonextKeyEvent = true;
				break;
		}
		return gonextKeyEvent;
	}
}
