/*
 * Extends the Android Button with four integer step values, one per direction (left, right, up,
 * down), each stored and returned unchanged through its own getter and setter.
 */
package com.obbetia.tianciime.control;

import android.content.Context;
import android.widget.Button;

public class ButtonInfo extends Button{
	
	/**
	 * All four steps start at 0, and the button itself never reads them.
	 */
	private int left_step;
	private int right_step;
	private int up_step;
	private int down_step;

	public ButtonInfo(Context context) {
		super(context);
		
	}

	public int getLeft_step() {
		return left_step;
	}
	public void setLeft_step(int left_step) {
		this.left_step = left_step;
	}
	public int getRight_step() {
		return right_step;
	}
	public void setRight_step(int right_step) {
		this.right_step = right_step;
	}
	public int getUp_step() {
		return up_step;
	}
	public void setUp_step(int up_step) {
		this.up_step = up_step;
	}
	public int getDown_step() {
		return down_step;
	}
	public void setDown_step(int down_step) {
		this.down_step = down_step;
	}
	
	
	
}
