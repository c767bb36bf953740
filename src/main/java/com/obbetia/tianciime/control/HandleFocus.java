/*
 * Keeps one shared focus state for a key-driven grid: the current and previous x/y positions, plus
 * a model number that starts at 1. getInstance creates a single object on first use, so every
 * caller reads and writes the same fields. The public up and down handlers return true without
 * changing any state. The private symbol handler moves the current cell on a D-pad key, saves only
 * the coordinate it changes into the matching last_ field, and also always returns true.
 */
package com.obbetia.tianciime.control;

import android.view.KeyEvent;

public class HandleFocus {
	private int cur_position_x;
	private int cur_position_y;
	private int last_position_x;
	private int last_position_y;
	private int currentModel = 1;
	
	private static HandleFocus focus;
	
	public int getCur_position_x() {
		return cur_position_x;
	}

	public void setCur_position_x(int cur_position_x) {
		this.cur_position_x = cur_position_x;
	}

	public int getCur_position_y() {
		return cur_position_y;
	}

	public void setCur_position_y(int cur_position_y) {
		this.cur_position_y = cur_position_y;
	}

	public int getLast_position_x() {
		return last_position_x;
	}

	public void setLast_position_x(int last_position_x) {
		this.last_position_x = last_position_x;
	}

	public int getLast_position_y() {
		return last_position_y;
	}

	public void setLast_position_y(int last_position_y) {
		this.last_position_y = last_position_y;
	}

	public int getCurrentModel() {
		return currentModel;
	}

	public void setCurrentModel(int currentModel) {
		this.currentModel = currentModel;
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static HandleFocus getInstance(){
		if(focus == null){
			focus = new HandleFocus();
		}
		return focus;
	}
	
	public boolean handleUpKeyEvent(int keyCode) {
		
		return true;
	}

	public boolean handleDownKeyEvent(int keyCode) {
		return true;
	}

	private boolean handleSymbolDownKeyEvent(int keyCode) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				// Java binds && tighter than ||, so up is blocked on every cell of row 3, and on
				// row 2 only at x 0 or 11.
				if(cur_position_y ==3||cur_position_y == 2 && (cur_position_x ==0||cur_position_x ==11) ){
					break;
				}
				last_position_y = cur_position_y ;
				cur_position_y ++;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if(cur_position_y == 0){
					break;
				}
				last_position_y = cur_position_y ;
				cur_position_y --;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if(cur_position_y == 3){
					if(cur_position_x == 1){
						break;
					}
					last_position_x = cur_position_x ;
					cur_position_x --;
					break;
				}
				if(cur_position_y == 2 || cur_position_y ==1){							
					if(cur_position_x == 0){
						break;
					}
					last_position_x = cur_position_x;
					cur_position_x --;
					
					break;
				}
				if(cur_position_y == 0){
					if(cur_position_x==0){
						break;
					}
					// On row 0, even columns step left by two, for example x=4 becomes 2 with
					// last_position_x=4; odd columns step left by one.
					if(cur_position_x==2|| cur_position_x==4||cur_position_x==6||cur_position_x==8||cur_position_x==10){
						last_position_x = cur_position_x;
						cur_position_x = cur_position_x- 2;
						break;
					}
					last_position_x = cur_position_x;
					cur_position_x --;
					break;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if(cur_position_y == 3){
					if(cur_position_x == 10){
						break;
					}
					last_position_x = cur_position_x ;
					cur_position_x ++;
					break;
				}
				if(cur_position_y == 2||cur_position_y ==1){
					last_position_x = cur_position_x;
					cur_position_x ++;
					break;
				}
				if(cur_position_y == 0){					
					// On row 0 only odd x from 1 to 9 move right, by two, for example 3 becomes 5;
					// any other x stays where it is.
					if(cur_position_x ==1|| cur_position_x ==3 || cur_position_x==5||cur_position_x==7||cur_position_x==9){
						last_position_x = cur_position_x;
						cur_position_x = cur_position_x +2;
						break;
					}
				}
				
				break;
			}
		
		return true;
	}

	public void clearAll() {

	}

	public void changeModel() {
		
	}

	
}
