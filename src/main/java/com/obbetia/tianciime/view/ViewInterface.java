/*
 * Defines the calls a keyboard view must handle: gaining and losing focus, clearing highlights,
 * key down and up events, and first display for an editor.
 */
package com.obbetia.tianciime.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

public interface ViewInterface {
	public void handleOnFocus();
	public void handleOffFocus();
	public void clearAll();

	public boolean handleKeyUpEvent(int keycode, KeyEvent event);
	public boolean handleKeyDownEvent(int keycode, KeyEvent event);
	public void firstShow(EditorInfo attribute);
}
