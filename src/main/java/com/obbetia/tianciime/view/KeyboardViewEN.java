/*
 * Builds and drives an on-screen English keyboard made of a left column of mode keys, a 4-row grid
 * of letter keys, and a right column with case, delete and enter keys. A PositionForEn object
 * holds the current and previous cursor cell, and updateUI() moves the highlight and focusTextView
 * from the old cell to the new one. D-pad key-downs move that cursor. Enter, or a click on a key,
 * then acts on the focused key: it toggles case, deletes, switches mode or submits text through
 * the owning KeyboardView. The constructor must run before createLayout(), and createLayout()
 * before the focus and key handlers, which use the views it creates.
 */
package com.obbetia.tianciime.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.obbetia.tianciime.R;
import com.obbetia.tianciime.control.PositionForEn;
import com.obbetia.tianciime.data.Data;
import com.obbetia.tianciime.data.keyValueStr;
import com.obbetia.tianciime.service.TianciImms;

public class KeyboardViewEN extends LinearLayout implements ViewInterface {

	/**
	 * The four rows of the centre grid, one horizontal layout each, stacked in centerLayout.
	 */
	private LinearLayout[] childLayout = new LinearLayout[4];
	private LinearLayout keyboardLayout;

	private LinearLayout leftLayout;
	private LinearLayout centerLayout;
	private LinearLayout rightLayout;

	/**
	 * Indexed [row][column]: column 0 holds the left mode keys and columns 1 to 10 the centre
	 * keys. Cursor column 11 has no entry here; it maps to aATextView, deleteTextView or enterView
	 * instead.
	 */
	private TextView[][] keyTextViews = new TextView[4][11];
	private TextView aATextView;
	private TextView deleteTextView;

	private EnterView enterView;

	private TextView focusTextView = null;
	/**
	 * 0 selects Data.englishdata_lower, any other value selects Data.englishdata_upper.
	 */
	private int lowOrUpper = 0;
	/**
	 * Static, so it is shared by every instance and overwritten by each constructor with
	 * TianciImms.getResolutionDiv(). Every pixel size below is a value divided by div.
	 */
	private static float div = 1.0f;

	private PositionForEn positionForEn;

	private Context mContext;
	private KeyboardView keyboardView;

	View.OnClickListener textViewOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TextView textView = (TextView) v;
			// Saves the old cell before it is overwritten, so updateUI() can clear that cell's
			// highlight.
			positionForEn.last_position_x = positionForEn.cur_position_x;
			positionForEn.last_position_y = positionForEn.cur_position_y;
			// Tags are row * 12 + column, so tag 27 decodes to row 2, column 3.
			int position = Integer.parseInt(textView.getTag().toString());
			String ctv = textView.getText().toString();

			// Labels are matched before decoding the tag, because the case key's tag 12 and the
			// delete key's tag 36 would otherwise decode to (1,0) and (3,0), the mode-key cells.
			if (ctv.equals("删除")) {

				positionForEn.cur_position_x = 1;
				positionForEn.cur_position_y = 11;

			}else if(ctv.equals("a/A") || ctv.equals("A/a")) {
				positionForEn.cur_position_x = 0;
				positionForEn.cur_position_y = 11;
			}else if(ctv.equals("拼音")) {
				positionForEn.cur_position_x = 1;
				positionForEn.cur_position_y = 0;
			}else if(ctv.equals("英/123")){
				positionForEn.cur_position_x = 2;
				positionForEn.cur_position_y = 0;
			}else if(ctv.equals("符号")) {
				positionForEn.cur_position_x = 3;
				positionForEn.cur_position_y = 0;
			}else {
				positionForEn.cur_position_x = position / 12;
				positionForEn.cur_position_y = position % 12;
			}
			// updateUI() sets focusTextView for the new cell, and the branches below read it, so
			// this call must come first.
			updateUI();
			if (focusTextView == aATextView) {
				 handleChangeCase();
			} else {
				 if (focusTextView == deleteTextView) {
					 handleDelete();
				 } else {
					 if (positionForEn.cur_position_y == 0) {
						 handleChangeMode(positionForEn.cur_position_x);
					 } else {
						 // Cell (3,9) is the wide key and always submits a single space, whatever
						 // label it shows.
						 if (positionForEn.cur_position_x == 3 && positionForEn.cur_position_y == 9) {
							 SubmitText(" ");}else{SubmitText(focusTextView.getText().toString());}

					 }
				 }
			}

		}

	};

	public KeyboardViewEN(Context context, KeyboardView keyboardview) {
		super(context);
		mContext = context;
		// Sets the shared scale before createLayout() reads it.
		div = TianciImms.getResolutionDiv();
		System.out.println(div);
		this.setOrientation(LinearLayout.VERTICAL);
		positionForEn = new PositionForEn();
		this.keyboardView = keyboardview;
	}

	public void createLayout() {
		keyboardLayout = new LinearLayout(mContext);
		keyboardLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The full row is 1920 units wide; with div 1.5 that is 1280 px.
		LinearLayout.LayoutParams keyboardLayoutParams = new LinearLayout.LayoutParams(
				(int) (1920.0f / div),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		keyboardLayout.setLayoutParams(keyboardLayoutParams);

		leftLayout = new LinearLayout(mContext);
		leftLayout.setOrientation(LinearLayout.VERTICAL);
		centerLayout = new LinearLayout(mContext);
		centerLayout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < 4; i++) {

			childLayout[i] = new LinearLayout(mContext);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					(int) (878.0f / div),
					(int) (76.0f / div));
			p.setMargins(0, 0, 0, (int) (8.0f / div));
			for (int j = 1; j < 11; j++) {

				TextView textView = new TextView(mContext);
				textView.setWidth((int) (78.0f / div));
				textView.setHeight((int) (76.0f / div));
				textView.setTextSize(38.0f / TianciImms.getDipDiv());
				textView.setTextColor(Color.WHITE);
				textView.setGravity(Gravity.CENTER);
				// The tag encodes the grid cell that the click listener decodes back into the
				// cursor position.
				textView.setTag("" + (i * 12 + j));
				textView.setOnClickListener(textViewOnClickListener);
				textView.setBackgroundResource(R.drawable.bg_keyboard_nor);

				keyTextViews[i][j] = textView;

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						(int) (78.0f / div),
						(int) (76.0f / div));
				LinearLayout.LayoutParams aparams = new LinearLayout.LayoutParams(
						(int) (164.0f / div),
						(int) (76.0f / div));
				// The wide key is 164 = 2 × 78 + 8 units, so it covers the space of two keys and
				// their gap. The row therefore keeps the same total width when column 10 is left
				// out.
				aparams.setMargins((int) (8.0f / div), 0, 0, 0);
				if (j == 1) {
					params.setMargins(0, 0, 0, 0);
				} else if(j == 4){
					// A wider gap before column 4 splits each row into a group of three keys and a
					// group of seven.
					params.setMargins((int) (29.0f / div), 0, 0, 0);

				}else{
					params.setMargins((int) (8.0f / div), 0, 0, 0);

				}
				// Row 3, column 10 gets a TextView that is stored in keyTextViews but never added
				// to any layout.
				if ((i == 3) && (j == 9))

				{
					textView.setLayoutParams(aparams);
					childLayout[i].addView(textView);
				} else if ((i == 3) && (j == 10)) {
				} else {
					textView.setLayoutParams(params);
					childLayout[i].addView(textView);
				}

			}
			childLayout[i].setLayoutParams(p);
			centerLayout.addView(childLayout[i]);
		}

		for (int i = 0; i < 4; i++) {
			TextView textView = new TextView(mContext);
			textView.setWidth((int) (178.0f / div));
			textView.setHeight((int)(76.0f / div));
			textView.setTextSize(38.0f / TianciImms.getDipDiv());
			textView.setTextColor(Color.WHITE);
			textView.setGravity(Gravity.CENTER);
			// The tag is row * 12 with column 0, decoding to a left-column cell.
			textView.setTag("" + (i * 12));
			textView.setOnClickListener(textViewOnClickListener);
			textView.setBackgroundResource(R.drawable.bg_keyboard_nor);

			keyTextViews[i][0] = textView;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int) (178.0f / div),
					(int) (76.0f / div));
			// Row 0 of the left column is created and labelled but never added, so that column has
			// three visible keys, rows 1 to 3.
			if (i == 0);
			else if (i == 1) {
				params.setMargins(0, 0, 0, 0);
				textView.setLayoutParams(params);
				leftLayout.addView(textView);
			} else {
				params.setMargins(0, (int) (8.0f / div), 0, 0);
				textView.setLayoutParams(params);
				leftLayout.addView(textView);
			}
		}

		rightLayout = new LinearLayout(mContext);
		rightLayout.setOrientation(LinearLayout.VERTICAL);

		aATextView = new TextView(mContext);
		aATextView.setWidth((int) (178.0f / div));
		aATextView.setHeight((int) (76.0f / div));
		aATextView.setTextSize(38.0f / TianciImms.getDipDiv());
		aATextView.setTextColor(Color.WHITE);
		aATextView.setGravity(Gravity.CENTER);
		aATextView.setTag("" + (12));
		aATextView.setOnClickListener(textViewOnClickListener);
		aATextView.setBackgroundResource(R.drawable.bg_keyboard_nor);
		LinearLayout.LayoutParams aATextViewparams = new LinearLayout.LayoutParams(
				(int) (155.0f / div),
				(int) (76.0f / div));
		aATextView.setLayoutParams(aATextViewparams);
		rightLayout.addView(aATextView);

		deleteTextView = new TextView(mContext);
		deleteTextView.setWidth((int) (155.0f / div));
		// The delete key is 160 = 2 × 76 + 8 units tall, so it spans cursor rows 1 and 2 of column
		// 11.
		deleteTextView.setHeight((int) (160.0f / div));
		deleteTextView.setBackgroundResource(R.drawable.bg_keyboard_nor);
		deleteTextView.setTextSize(38.0f / TianciImms.getDipDiv());
		deleteTextView.setTextColor(Color.WHITE);
		deleteTextView.setGravity(Gravity.CENTER);
		deleteTextView.setTag("" + (3*12));
		deleteTextView.setOnClickListener(textViewOnClickListener);
		LinearLayout.LayoutParams deleteLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		deleteLayoutParams.setMargins(0, (int)(8.0f / div), 0, 0);
		deleteTextView.setLayoutParams(deleteLayoutParams);
		rightLayout.addView(deleteTextView);

		enterView = new EnterView(mContext,div);
		enterView.setBackgroundPicNoFocus();
		enterView.setOnClickListener(enterviewClickListener);
		LinearLayout.LayoutParams enterViewparams = new LinearLayout.LayoutParams(
				(int) (155.0f / div),
				(int) (76.0f / div));
		enterViewparams.setMargins(0, (int)(8.0f / div), 0, 0);
		enterView.setLayoutParams(enterViewparams);
		rightLayout.addView(enterView);
		LinearLayout.LayoutParams leftlp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The top margin of 95 units equals 11 + 76 + 8. This lines the first visible left key up
		// with centre row 1, since row 0 has no left key.
		leftlp.setMargins((int) (334.0f / div),(int) (95.0f / div), 0, 0);
		leftLayout.setLayoutParams(leftlp);
		keyboardLayout.addView(leftLayout);
		LinearLayout.LayoutParams centerlp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		centerlp.setMargins((int) (29.0f / div),(int) (11.0f / div), 0, 0);
		centerLayout.setLayoutParams(centerlp);
		keyboardLayout.addView(centerLayout);

		LinearLayout.LayoutParams rightlp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rightlp.setMargins((int) (29.0f / div),(int) (11.0f / div), 0, 0);
		rightLayout.setLayoutParams(rightlp);
		keyboardLayout.addView(rightLayout);

		this.addView(keyboardLayout);
		// Must run last, because setText() writes into every key view, including the case and
		// delete keys.
		setText(lowOrUpper);
	}

	/**
	 * Also fills the stored but unattached keys at (0,0) and (3,10). The case and delete labels
	 * come from column 11 of rows 0 and 1 of the same table.
	 */
	private void setText(int lu) {
		if (lu == 0) {
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 11; j++) {
					keyTextViews[i][j].setText(Data.englishdata_lower[i][j]);
				}
			}
			aATextView.setText(Data.englishdata_lower[0][11]);
			deleteTextView.setText(Data.englishdata_lower[1][11]);
		} else {
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 11; j++) {
					keyTextViews[i][j].setText(Data.englishdata_upper[i][j]);
				}
			}
			aATextView.setText(Data.englishdata_upper[0][11]);
			deleteTextView.setText(Data.englishdata_upper[1][11]);
		}
	}

	@Override
	public void handleOnFocus() {
		if (focusTextView != null) {
			focusTextView.setBackgroundResource(R.drawable.bg_keyboard_nor);
		}
		enterView.setBackgroundPicNoFocus();
		// Each time the keyboard gains focus, the cursor restarts at the first letter cell (0,1),
		// and last is set equal to it.
		positionForEn.cur_position_x = 0;
		positionForEn.cur_position_y = 1;
		positionForEn.last_position_x = 0;
		positionForEn.last_position_y = 1;
		focusTextView = keyTextViews[positionForEn.cur_position_x][positionForEn.cur_position_y];
		keyboardView.setFirstFocus(2);
		// Row 2 of the left column is drawn in blue here and in updateUI(), and reset to white in
		// handleOffFocus().
		keyTextViews[2][0].setTextColor(0xFF007CD1);
		setText(lowOrUpper);
	}

	@Override
	public void handleOffFocus() {
		keyTextViews[2][0].setTextColor(Color.WHITE);
		if (focusTextView != null) {
			focusTextView.setBackgroundResource(R.drawable.bg_keyboard_nor);
		}
	}

	private boolean handleEnter(int key, KeyEvent event) {

		if (focusTextView != null) {
			// When the cursor is on enter, focusTextView is null and nothing happens on key-down;
			// handleKeyUpEvent performs that action instead.
			keyboardView.setFocus(focusTextView, 2);
		}

		if (focusTextView == aATextView) {
			handleChangeCase();
		} else {
			if (focusTextView == null) {

			} else if (focusTextView == deleteTextView) {
				handleDelete();
			} else {
				if (positionForEn.cur_position_y == 0) {
					handleChangeMode(positionForEn.cur_position_x);
				} else {
					if (positionForEn.cur_position_x == 3 && positionForEn.cur_position_y == 9) {
						SubmitText(" ");}else{SubmitText(focusTextView.getText().toString());}

				}
			}
		}
		return true;
	}

	private boolean handleBack(int key) {
		return true;
	}

	private boolean handleArrowkeys(int key) {
		boolean handled = false;
		// The move always goes ahead while TianciImms.isFirstPressDown is 1 or less. Above that,
		// RIGHT is ignored in column 11, and LEFT is ignored in column 0 except on row 0. In those
		// ignored cases the method returns false.
		if ((TianciImms.isFirstPressDown <= 1)
				|| ((positionForEn.cur_position_x != 0 || positionForEn.cur_position_y != 11 || key != KeyEvent.KEYCODE_DPAD_RIGHT)
					&& (positionForEn.cur_position_x == 0
						|| (positionForEn.cur_position_y != 0 || key != KeyEvent.KEYCODE_DPAD_LEFT)
						&& (positionForEn.cur_position_y != 11 || key != KeyEvent.KEYCODE_DPAD_RIGHT)))
				) {
			boolean result = positionForEn.handleEnglishDownKeyEvent(key);
			// When PositionForEn reports the move could not be made, the soft keyboard is hidden.
			if(result == false){
				keyboardView.hideSoftKeyboard();
			}
			updateUI();
			handled = true;
		}
		return handled;
	}

	private void handleDelete() {
		keyboardView.handleDelete();
	}

	private void handleChangeCase() {
		// Toggles between 0 and 1 and relabels the keys at once.
		if (lowOrUpper == 0) {
			lowOrUpper = 1;
		} else {
			lowOrUpper = 0;
		}

		setText(lowOrUpper);
	}

	private void handleChangeMode(int x) {
		// Clears this keyboard's highlights before KeyboardView switches mode. x is the
		// left-column row of the chosen mode key, from 1 to 3.
		clearAll();
		handleOffFocus();
		keyboardView.changeMode(x);
	}

	private void SubmitText(String str) {
		System.out.println("now press button is " + str);
		keyboardView.SubmitText(str);
	}

	private void updateUI() {
		keyTextViews[2][0].setTextColor(0xFF007CD1);
		// In column 11, rows 1 and 2 both map to the tall delete key, and row 3 maps to enter.
		if (positionForEn.last_position_y == 11) {
			if (positionForEn.last_position_x == 0) {
				aATextView.setBackgroundResource(R.drawable.bg_keyboard_nor);
			} else if (positionForEn.last_position_x == 1
					|| positionForEn.last_position_x == 2) {
				deleteTextView.setBackgroundResource(R.drawable.bg_keyboard_nor);
			} else {
				enterView.setBackgroundPicNoFocus();
			}
		} else {
			keyTextViews[positionForEn.last_position_x][positionForEn.last_position_y]
					.setBackgroundResource(R.drawable.bg_keyboard_nor);
			SkyLogger.i("ime", "bg_keyboard_nor");
		}
		if (positionForEn.cur_position_y == 11) {
			if (positionForEn.cur_position_x == 0) {
				focusTextView = aATextView;
				keyboardView.setFocus(focusTextView,2);
			} else if (positionForEn.cur_position_x == 1
					|| positionForEn.cur_position_x == 2) {
				focusTextView = deleteTextView;
				keyboardView.setFocus(focusTextView,2);
			} else {
				// The enter cell has no TextView, so focusTextView becomes null while the enter
				// view gets focus.
				focusTextView = null;
				keyboardView.setFocus(enterView,2);
			}
		} else {
			focusTextView = keyTextViews[positionForEn.cur_position_x][positionForEn.cur_position_y];
			keyboardView.setFocus(focusTextView,2);
			SkyLogger.i("ime", "bg_keyboard_focus");
		}

		// When the cursor sits on the blue mode key, its text turns white, overriding the blue set
		// at the top of this method.
		if (positionForEn.cur_position_x == 2 && positionForEn.cur_position_y == 0) {
			keyTextViews[positionForEn.cur_position_x][positionForEn.cur_position_y]
					.setTextColor(Color.WHITE);
		}
	}

	@Override
	public void clearAll() {
		// Resets to lowercase without relabelling; handleOnFocus() calls setText() again.
		lowOrUpper = 0;
		if(focusTextView != null){
			focusTextView.setBackgroundResource(R.drawable.bg_keyboard_nor);
		}
		enterView.setBackgroundPicNoFocus();
	}

	@Override
	public boolean handleKeyUpEvent(int key, KeyEvent event) {

		if ((key == KeyEvent.KEYCODE_ENTER || key == KeyEvent.KEYCODE_DPAD_CENTER)) {
			// Enter acts on key-up, and only while the cursor is on the enter cell (3,11).
			if (positionForEn.cur_position_y == 11 && positionForEn.cur_position_x == 3) {
				handHuiChe();
			}
		}
		return true;
	}

	@Override
	public boolean handleKeyDownEvent(int key, KeyEvent event) {
		boolean result = true;
		// A key that maps to a non-empty string is submitted directly, whatever the cursor
		// position. An empty mapping falls through to navigation and action keys.
		String keyvalue = keyValueStr.getValueString(key,TianciImms.getShiftPressDown());
		if (keyvalue.equals("")) {
			switch (key) {
				case KeyEvent.KEYCODE_DPAD_UP:
				case KeyEvent.KEYCODE_DPAD_DOWN:
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					result = handleArrowkeys(key);
					break;
				case KeyEvent.KEYCODE_ENTER:
				case KeyEvent.KEYCODE_DPAD_CENTER:
					result = handleEnter(key, event);
					break;
				case KeyEvent.KEYCODE_BACK:
					result = handleBack(key);
					break;
				case KeyEvent.KEYCODE_CAPS_LOCK:
					handleChangeCase();
					break;
				default:
					// Unlisted keys return false, so the caller can pass them on; every handled
					// path returns true.
					result = false;
					break;
			}
		}else{
			SubmitText(keyvalue);
		}
		return result;
	}

	public void handHuiChe() {
		keyboardView.handEnter();
	}

	View.OnClickListener enterviewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Moves the cursor to the enter cell (3,11) so the highlight follows the click, then
			// performs enter.
			positionForEn.last_position_x = positionForEn.cur_position_x;
			positionForEn.last_position_y = positionForEn.cur_position_y;
			positionForEn.cur_position_x = 3;
			positionForEn.cur_position_y = 11;
			updateUI();
			handHuiChe();
		}
	};

	@Override
	public void firstShow(EditorInfo info) {
		// Guards against being called before createLayout() has created enterView.
		if(enterView != null){
			enterView.setEnterShow(info);
		}
	}

}
