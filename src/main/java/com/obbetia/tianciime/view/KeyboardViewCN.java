/*
 * Builds and drives a D-pad driven pinyin keyboard: a hidden candidate bar and divider line above
 * a 3×5 key grid, plus a right column holding a delete key and an enter key. Cursor moves go
 * through PositionForCn, a row/column cursor where column 0 holds the mode keys and column 5 the
 * delete/enter column, and updateUI repaints the old and new key. Key presses and clicks feed the
 * shared T9PinyinParser singleton, whose candidate pinyin is looked up through DBReader and pushed
 * to the candidate bar and to the host KeyboardView. createLayout must run before most other
 * methods, since they dereference the views it builds; isFirstInput and focusLayout carry
 * composing and focus state between calls.
 */
package com.obbetia.tianciime.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.obbetia.tianciime.R;
import com.obbetia.tianciime.cnutil.T9PinyinParser;
import com.obbetia.tianciime.control.PositionForCn;
import com.obbetia.tianciime.data.Data;
import com.obbetia.tianciime.data.keyValueStr;
import com.obbetia.tianciime.db.DBReader;
import com.obbetia.tianciime.service.TianciImms;

import java.util.ArrayList;

public class KeyboardViewCN extends LinearLayout implements ViewInterface {

	/**
	 * Scale divisor from TianciImms applied to every size below, e.g. a div of 1.5 turns the
	 * 178-unit key width into (int)118.67 = 118 pixels; it is static, so each new instance
	 * overwrites it for all.
	 */
	private static float div = 1;
	
	private Context mContext;
	
	private CandidatewordView candidateLayout;
	private ImageView lineImageView;
	private LinearLayout keyboardLayout;
	private LinearLayout leftLayout;
	private LinearLayout[] childLayout = new LinearLayout[3];
	private LinearLayout rightLayout;
	
	/**
	 * Indexed [row][column]; the column index matches cur_position_y for columns 0 to 4.
	 */
	private TextView[][] keyTextViews = new TextView[3][5];
	private TextView deleteButton;
	private EnterView enterButton;
	
	private DBReader dbReader;
	
	private boolean isCreated = false;
	
	/**
	 * True until the first pinyin key of a composition, so that key resets the parser while later
	 * keys grow its filter list.
	 */
	private boolean isFirstInput = true;
	/**
	 * Key whose background is highlighted; null while the enter button has focus, because
	 * EnterView is not a TextView.
	 */
	private TextView currentTextView;
	/**
	 * Which part handles D-pad and enter keys: the key grid or the candidate bar.
	 */
	private int focusLayout = KEYBOARDLAYOUT;
	private PositionForCn positionForCn;
	private KeyboardView keyboardView;
	
	private final static int KEYBOARDLAYOUT = 0;
	private final static int CANDIDATELAYOUT = 1;
	
	
	/**
	 * Only prepares state and the database reader; views are built later by createLayout, which is
	 * why isCreated stays false here.
	 */
	public KeyboardViewCN(Context context, KeyboardView keyboardView) {
		super(context);
		mContext = context;
		div = TianciImms.getResolutionDiv();
		dbReader = new DBReader(mContext);
		setOrientation(LinearLayout.VERTICAL);
		
		isCreated = false;
		
		positionForCn = new PositionForCn();
		this.keyboardView = keyboardView;
	}

	public void createLayout() {
		
		candidateLayout = new CandidatewordView(mContext, this);
		candidateLayout.createLayout();
		addView(candidateLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)(135/div)));
		
		lineImageView = new ImageView(mContext);
		lineImageView.setBackgroundResource(R.drawable.pic_line);
		addView(lineImageView, new LinearLayout.LayoutParams((int)(1920/div), LayoutParams.WRAP_CONTENT));
		
		// Bar and line stay hidden until setCandidateShow(true).
		candidateLayout.setVisibility(View.GONE);
		lineImageView.setVisibility(View.GONE);
		
		keyboardLayout = new LinearLayout(mContext);
		keyboardLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		leftLayout = new LinearLayout(mContext);
		leftLayout.setOrientation(LinearLayout.VERTICAL);
		
		for(int i=0;i<3;i++) {
			childLayout[i] = new LinearLayout(mContext);
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams((int)(955/div), (int)(76/div));
			if(i == 2) {
				// Every row is shifted right by 401 units; only the last row drops the 9-unit
				// bottom gap, so rows sit 9 units apart.
				linearParams.setMargins((int)(0/div + 401/div), 0, 0, 0);
			} else {
				linearParams.setMargins((int)(0/div + 401/div), 0, 0, (int)(9/div));
			}
			childLayout[i].setLayoutParams(linearParams);
			
			for(int j=0;j<5;j++) {
				
				TextView textView = new TextView(mContext);
				textView.setTextSize(38/TianciImms.getDipDiv());
				textView.setTextColor(Color.WHITE);
				textView.setGravity(Gravity.CENTER);
				textView.setBackgroundResource(R.drawable.bg_keyboard_nor);
				// The tag encodes row*5+column, e.g. row 1 column 3 gets "8"; the click listener
				// decodes it with /5 and %5.
				textView.setTag(""+(i*5+j));
				textView.setOnClickListener(textviewOnClickListener);
				keyTextViews[i][j] = textView;
				LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams((int)(178/div), (int)(76/div));
				// First column is flush, a 29-unit gap follows the mode column, and the remaining
				// keys are 6 units apart.
				if(j == 0) {
					textParams.setMargins(0, 0, 0, 0);
				} else if(j == 1) {
					textParams.setMargins((int)(29/div), 0, 0, 0);
				} else {
					textParams.setMargins((int)(6/div), 0, 0, 0);
				}
				textView.setLayoutParams(textParams);
				childLayout[i].addView(textView);
			}
			
			leftLayout.addView(childLayout[i]);
		}
		
		keyboardLayout.addView(leftLayout);
		
		rightLayout = new LinearLayout(mContext);
		rightLayout.setOrientation(LinearLayout.VERTICAL);
		
		deleteButton = new TextView(mContext);
		deleteButton.setBackgroundResource(R.drawable.bg_keyboard_nor);
		deleteButton.setTextSize(38/TianciImms.getDipDiv());
		deleteButton.setTextColor(Color.WHITE);
		deleteButton.setGravity(Gravity.CENTER);
		// The click listener identifies delete by its label before it reads any tag.
		deleteButton.setTag("10");
		deleteButton.setOnClickListener(textviewOnClickListener);
		// Height 161 is two 76-unit keys plus the 9-unit row gap, so delete spans rows 0 and 1
		// beside the enter key in row 2.
		LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams((int)(178/div), (int)(161/div));
		deleteParams.setMargins(0, 0, 0, 0);
		deleteButton.setLayoutParams(deleteParams);
		rightLayout.addView(deleteButton);
		
		enterButton = new EnterView(mContext, div);
		enterButton.setBackgroundPicNoFocus();
		enterButton.setOnClickListener(textEnterClickListener);
		LinearLayout.LayoutParams enterParams = new LinearLayout.LayoutParams((int)(178/div), (int)(76/div));
		enterParams.setMargins(0, (int)(9/div), 0, 0);
		enterButton.setLayoutParams(enterParams);
		rightLayout.addView(enterButton);
		
		keyboardLayout.addView(rightLayout);
		
		LinearLayout.LayoutParams keyboardParams = new LinearLayout.LayoutParams((int)(1920/div), LayoutParams.WRAP_CONTENT);
		keyboardParams.setMargins(0, (int)(12/div), 0, 0);
		keyboardLayout.setLayoutParams(keyboardParams);
		addView(keyboardLayout);
		
		setText();
		isCreated = true;
	}

	/**
	 * Besides toggling visibility, the host is told so it can resize for the bar.
	 */
	public void setCandidateShow(boolean show) {
		if(show) {
			candidateLayout.setVisibility(View.VISIBLE);
			lineImageView.setVisibility(View.VISIBLE);
		} else {
			candidateLayout.setVisibility(View.GONE);
			lineImageView.setVisibility(View.GONE);
		}
		keyboardView.updateLayoutForCn(show);
	}
	
	public boolean getCandidateShow() {
		// isShown is true only when the bar and all its ancestors are visible.
		return candidateLayout.isShown();
	}
	
	public void setText() {
		for (int i = 0; i < 3; i++) {
			// Column 5 goes to the single delete button, so each row overwrites its label and row
			// 2's entry remains; Data.pydata must be at least 3×6.
			for (int j = 0; j < 6; j++) {
				if(j == 5) {
					deleteButton.setText(Data.pydata[i][j]);
				} else {
					keyTextViews[i][j].setText(Data.pydata[i][j]);
				}
			}
		}
	}
	
	public boolean getIsCreated() {
		return isCreated;
	}
	
	@Override
	public void handleOnFocus() {
		
		 if(currentTextView != null) {
			 currentTextView.setBackgroundResource(R.drawable.bg_keyboard_nor);
		 }
		 // Focus restarts at row 0 column 1, the key right of the first mode key; last equals cur
		 // so no stale highlight is reset later.
		 positionForCn.cur_position_x = 0;
		 positionForCn.cur_position_y = 1;
		 positionForCn.last_position_x = 0;
		 positionForCn.last_position_y = 1;
		 currentTextView = keyTextViews[positionForCn.cur_position_x][positionForCn.cur_position_y];
		 keyboardView.setFirstFocus(1);
		 // The first mode key keeps this blue text while unfocused; updateUI turns it white when
		 // the cursor lands on it.
		 keyTextViews[0][0].setTextColor(0xFF007CD1);
		 focusLayout = KEYBOARDLAYOUT;
	}
	
	@Override
	public void handleOffFocus() {
		keyTextViews[0][0].setTextColor(0xFF007CD1);
		if(currentTextView != null) {
			currentTextView.setBackgroundResource(R.drawable.bg_keyboard_nor);
		}
	}
	
	@Override
	public boolean handleKeyDownEvent(int keyCode, KeyEvent event) {
		
		// Defaults to true so unhandled keys are consumed; only the candidate submit calls can
		// return false.
		boolean result = true;
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			handleMove(keyCode, event);
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if(focusLayout == KEYBOARDLAYOUT) {
				handleEnter(keyCode, event);
			} else {
				candidateLayout.handleEnter(keyCode, event);
			}
			break;
		case KeyEvent.KEYCODE_0:
		case KeyEvent.KEYCODE_NUMPAD_0:
			// Key 0 picks the tenth candidate, index 9.
			result = candidateLayout.submitTextByIndex(9);
			break;
		case KeyEvent.KEYCODE_1:
		case KeyEvent.KEYCODE_2:
		case KeyEvent.KEYCODE_3:
		case KeyEvent.KEYCODE_4:
		case KeyEvent.KEYCODE_5:
		case KeyEvent.KEYCODE_6:
		case KeyEvent.KEYCODE_7:
		case KeyEvent.KEYCODE_8:
		case KeyEvent.KEYCODE_9:
			// Digit keys map to zero-based candidate indexes, e.g. key 3 gives index 2.
			result = candidateLayout.submitTextByIndex(keyCode - KeyEvent.KEYCODE_1);
			break;
		case KeyEvent.KEYCODE_NUMPAD_1:
		case KeyEvent.KEYCODE_NUMPAD_2:
		case KeyEvent.KEYCODE_NUMPAD_3:
		case KeyEvent.KEYCODE_NUMPAD_4:
		case KeyEvent.KEYCODE_NUMPAD_5:
		case KeyEvent.KEYCODE_NUMPAD_6:
		case KeyEvent.KEYCODE_NUMPAD_7:
		case KeyEvent.KEYCODE_NUMPAD_8:
		case KeyEvent.KEYCODE_NUMPAD_9:
			result = candidateLayout.submitTextByIndex(keyCode - KeyEvent.KEYCODE_NUMPAD_1);
			break;
		case KeyEvent.KEYCODE_DEL:
			handleDelete();
			break;
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_ESCAPE:
			clearAll();
			break;
		case KeyEvent.KEYCODE_RIGHT_BRACKET:
			candidateLayout.turnNextPage();
			break;
		case KeyEvent.KEYCODE_LEFT_BRACKET:
			candidateLayout.turnPrePage();
			break;
		case KeyEvent.KEYCODE_SPACE:
			result = candidateLayout.submitTextBySpace();
			break;
		case KeyEvent.KEYCODE_A:
		case KeyEvent.KEYCODE_B:
		case KeyEvent.KEYCODE_C:
		case KeyEvent.KEYCODE_D:
		case KeyEvent.KEYCODE_E:
		case KeyEvent.KEYCODE_F:
		case KeyEvent.KEYCODE_G:
		case KeyEvent.KEYCODE_H:
		case KeyEvent.KEYCODE_I:
		case KeyEvent.KEYCODE_J:
		case KeyEvent.KEYCODE_K:
		case KeyEvent.KEYCODE_L:
		case KeyEvent.KEYCODE_M:
		case KeyEvent.KEYCODE_N:
		case KeyEvent.KEYCODE_O:
		case KeyEvent.KEYCODE_P:
		case KeyEvent.KEYCODE_Q:
		case KeyEvent.KEYCODE_R:
		case KeyEvent.KEYCODE_S:
		case KeyEvent.KEYCODE_T:
		case KeyEvent.KEYCODE_U:
		case KeyEvent.KEYCODE_V:
		case KeyEvent.KEYCODE_W:
		case KeyEvent.KEYCODE_X:
		case KeyEvent.KEYCODE_Y:
		case KeyEvent.KEYCODE_Z:
			// Letters from a hardware keyboard go straight into the parser.
			handleAz(keyCode);
			break;
		default:
			break;
		}
		
		return result;
	}
	
	public void handleEnter(int keyCode, KeyEvent event) {
		
		// Dispatch on the cursor column: column 0 switches mode (row 0 gives mode 1, row 2 gives
		// mode 3), column 5 deletes only on rows 0 and 1 since enter in row 2 is handled on key
		// up, (0,1) inserts a separator, column 4 sends a symbol, and any other key adds pinyin.
		if(positionForCn.cur_position_y == 0) {
			//change mode
			handleChangeMode(positionForCn.cur_position_x + 1);
		} else if(positionForCn.cur_position_y == 5) {
			//delete
			if(positionForCn.cur_position_x == 0 || positionForCn.cur_position_x == 1) {
				handleDelete();
			}
		} else if(positionForCn.cur_position_y == 1 && positionForCn.cur_position_x == 0) {
			//"'"
			handleSeparate();
		} else if(positionForCn.cur_position_y == 4) {
			//symbol
			submitSymbol(Data.pydata_text[positionForCn.cur_position_x][positionForCn.cur_position_y]);
		} else {
			//push pinyin
			if(isFirstInput) {

				// Cleared before the parser reset so the next pinyin key takes the grow path.
				isFirstInput = false;
				
				T9PinyinParser.getT9PinyinParser().clearAll();
				// The focused key's label is the input; false here while handleAz passes true for
				// typed letters.
				ArrayList<String> pyList = T9PinyinParser.getT9PinyinParser().resetParser(currentTextView.getText().toString(), false);
				
				candidateLayout.addPyTextView(pyList);
				candidateLayout.addWordTextView(dbReader.queryByPinyin(T9PinyinParser.getT9PinyinParser().getCandidateShow()));
			} else {
				
				ArrayList<String> pyList = T9PinyinParser.getT9PinyinParser().getGrowT9FilterList(currentTextView.getText().toString(), false);
				
				// In separate mode the pinyin row is left as is, but the word candidates are still
				// refreshed.
				if(!T9PinyinParser.getT9PinyinParser().getIsSeparate()) {
					candidateLayout.addPyTextView(pyList);
				}
				candidateLayout.addWordTextView(dbReader.queryByPinyin(T9PinyinParser.getT9PinyinParser().getCandidateShow()));
			}
			keyboardView.setCandidate(T9PinyinParser.getT9PinyinParser().getCandidateShow());
		}
		
	}
	
	public void handleChangeMode(int mode) {
		// Composition and highlight are cleared before the host switches, so nothing carries into
		// the next mode.
		clearAll();
		handleOffFocus();
		keyboardView.changeMode(mode);
	}
	
	public void handleDelete() {
		
		// The parser returns true while composition text remains; a null current group means it is
		// now empty, so the next key restarts input.
		if(T9PinyinParser.getT9PinyinParser().handleDelete()) {
			if(!T9PinyinParser.getT9PinyinParser().getIsSeparate()) {
				candidateLayout.addPyTextView(T9PinyinParser.getT9PinyinParser().getCurrent());
				
				if(T9PinyinParser.getT9PinyinParser().getCurrent() == null) {
					isFirstInput = true;
				}
			}
			
			candidateLayout.addWordTextView(dbReader.queryByPinyin(T9PinyinParser.getT9PinyinParser().getCandidateShow()));
			keyboardView.setCandidate(T9PinyinParser.getT9PinyinParser().getCandidateShow());
		} else {
			// Nothing left to remove from the composition, so the bar is closed and the delete is
			// forwarded to the host.
			isFirstInput = true;
			setCandidateShow(false);
			keyboardView.setCandidateView(false);
			candidateLayout.clearAll();
			keyboardView.handleDelete();
		}
		
	}
	
	public void handHuiChe() {
		keyboardView.handEnter();
	}
	
	public void handleAz(int keyCode) {
		
		String input = keyValueStr.getValueString(keyCode);
		if(isFirstInput) {
			T9PinyinParser.getT9PinyinParser().clearAll();
			ArrayList<String> pyList = T9PinyinParser.getT9PinyinParser().resetParser(input, true);
			// First-input state ends only when the letter produced pinyin; otherwise the next
			// letter resets the parser again.
			if(!pyList.isEmpty()) {
				isFirstInput = false;
			}
			candidateLayout.addPyTextView(pyList);
			candidateLayout.addWordTextView(dbReader.queryByPinyin(T9PinyinParser.getT9PinyinParser().getCandidateShow()));
			keyboardView.setCandidate(T9PinyinParser.getT9PinyinParser().getCandidateShow());
			
		} else {
			ArrayList<String> pyList = T9PinyinParser.getT9PinyinParser().getGrowT9FilterList(input, true);
			if(!T9PinyinParser.getT9PinyinParser().getIsSeparate()) {
				candidateLayout.addPyTextView(pyList);
			}
			candidateLayout.addWordTextView(dbReader.queryByPinyin(T9PinyinParser.getT9PinyinParser().getCandidateShow()));
			keyboardView.setCandidate(T9PinyinParser.getT9PinyinParser().getCandidateShow());

		}
		keyboardView.setCandidate(T9PinyinParser.getT9PinyinParser().getCandidateShow());
	}
	
	public void handleMove(int keyCode, KeyEvent event) {
		
		if(focusLayout == KEYBOARDLAYOUT) {
			
			//once isFirstPressDown is above 1, left on the mode column
			//and right on the delete/enter column are ignored
			if (TianciImms.isFirstPressDown <= 1
					|| !((positionForCn.cur_position_y == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) 
						|| (positionForCn.cur_position_y == 5 && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT))) {
				// Returns false when the move would leave the grid; true means the cursor moved
				// and last_position holds the old spot.
				boolean result = positionForCn.handPyDownKeyEvent(keyCode);
				
				SkyLogger.i("tianciime", "result=====" + result);
				
				if(result){
					//has move in keyboard
					updateUI();
				}else{
					//move the focus to the candidate bar if it is shown
					if(candidateLayout.isShown()){
						handleOffFocus();
						focusLayout = CANDIDATELAYOUT;
						candidateLayout.handleOnFocus();
					}else{
						keyboardView.hideSoftKeyboard();
					}
				}
			}
		} else {
			// A false return means the move leaves the bar, so focus goes back to the grid at row
			// 0 column 1 through handleOnFocus.
			boolean result = candidateLayout.handleKeyDownEvent(keyCode, event);
			if(!result) {
				candidateLayout.handleOffFocus();
				focusLayout = KEYBOARDLAYOUT;
				handleOnFocus();
			}
		}
		
	}
	
	/**
	 * Repaints from last_position to cur_position, resetting the old view's background and asking
	 * the host to focus the new one; e.g. moving right from (1,4) to (1,5) resets
	 * keyTextViews[1][4] and focuses deleteButton. A last column of 5 cannot index keyTextViews,
	 * so delete or enter is reset instead.
	 */
	private void updateUI() {
		keyTextViews[0][0].setTextColor(0xFF007CD1);
		if(positionForCn.cur_position_y == 5) {
			//move to delete or enter
			if(positionForCn.last_position_y == 5) {// moving between delete and enter
				if(positionForCn.cur_position_x == 2) {
					// move to enter
					deleteButton.setBackgroundResource(R.drawable.bg_keyboard_nor);
					keyboardView.setFocus(enterButton, 1);
					// Cleared because the enter button is not a TextView; callers skip a null
					// currentTextView.
					currentTextView = null;
				} else {
					enterButton.setBackgroundResource(R.drawable.bg_keyboard_nor);
					keyboardView.setFocus(deleteButton, 1);
					currentTextView = deleteButton;
				}
			} else {
				if(positionForCn.cur_position_x == 2) {
					// move to enter
					keyTextViews[positionForCn.last_position_x][positionForCn.last_position_y].setBackgroundResource(R.drawable.bg_keyboard_nor);
					keyboardView.setFocus(enterButton, 1);
					currentTextView = null;
				} else {
					keyTextViews[positionForCn.last_position_x][positionForCn.last_position_y].setBackgroundResource(R.drawable.bg_keyboard_nor);
					keyboardView.setFocus(deleteButton, 1);
					currentTextView = deleteButton;
				}
			}
		} else {
			//move to textview
			//need change bg of from
			
			if(positionForCn.last_position_y == 5){
				
				//dismiss focus pic of delete or enter
				if(positionForCn.last_position_x == 0 || positionForCn.last_position_x == 1){
					deleteButton.setBackgroundResource(R.drawable.bg_keyboard_nor);
					currentTextView = keyTextViews[positionForCn.cur_position_x][positionForCn.cur_position_y];
					keyboardView.setFocus(currentTextView, 1);
				}else{
					enterButton.setBackgroundResource(R.drawable.bg_keyboard_nor);
					currentTextView = keyTextViews[positionForCn.cur_position_x][positionForCn.cur_position_y];
					keyboardView.setFocus(currentTextView, 1);
				}
			}else{
				keyTextViews[positionForCn.last_position_x][positionForCn.last_position_y].setBackgroundResource(R.drawable.bg_keyboard_nor);
				currentTextView = keyTextViews[positionForCn.cur_position_x][positionForCn.cur_position_y];
				keyboardView.setFocus(currentTextView, 1);
			}
			// The cursor sits on the first mode key, so its blue text becomes white to stay
			// readable on the focused background.
			if(positionForCn.cur_position_x == 0 && positionForCn.cur_position_y == 0) {
				keyTextViews[positionForCn.cur_position_x][positionForCn.cur_position_y].setTextColor(Color.WHITE);
			}
		}
	}
	
	/**
	 * Touch and click path: moves the cursor to the clicked key, repaints, then runs the same
	 * dispatch as handleEnter except that column 5 always deletes.
	 */
	OnClickListener textviewOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			//change focus
			
			if(focusLayout != KEYBOARDLAYOUT) {
				candidateLayout.handleOffFocus();
				focusLayout = KEYBOARDLAYOUT;
			}
			
			TextView tv = (TextView)v;
			
			// Saved before the cursor changes so updateUI can reset the previous key.
			positionForCn.last_position_x = positionForCn.cur_position_x;
			positionForCn.last_position_y = positionForCn.cur_position_y;
			
			int clicked = Integer.parseInt(tv.getTag().toString());
			
			String ctv = tv.getText().toString();
			
			// Special labels are checked first and pinned to fixed positions; delete maps to
			// (1,5).
			if(ctv.equals("删除")) {
				positionForCn.cur_position_x = 1;
				positionForCn.cur_position_y = 5;
			} else if(ctv.equals("拼音")){
				positionForCn.cur_position_x = 0;
				positionForCn.cur_position_y = 0;
			} else if(ctv.equals("符号")){
				positionForCn.cur_position_x = 2;
				positionForCn.cur_position_y = 0;
			} else if(ctv.equals("英/123")){
				positionForCn.cur_position_x = 1;
				positionForCn.cur_position_y = 0;
			} else {
				// Decodes the tag, e.g. "13" gives row 2, column 3.
				positionForCn.cur_position_x = (clicked)/5;
				positionForCn.cur_position_y = (clicked)%5;
			}
			
			updateUI();
			
			if(positionForCn.cur_position_y == 0) {
				//change mode
				handleChangeMode(positionForCn.cur_position_x + 1);
			} else if(positionForCn.cur_position_y == 5) {
				//delete
				handleDelete();
			} else if(positionForCn.cur_position_y == 1 && positionForCn.cur_position_x == 0) {
				//"'"
				handleSeparate();
			} else if(positionForCn.cur_position_y == 4) {
				//symbol
				submitSymbol(Data.pydata_text[positionForCn.cur_position_x][positionForCn.cur_position_y]);
			} else {
				//push pinyin
				if(isFirstInput) {


					isFirstInput = false;
					
					T9PinyinParser.getT9PinyinParser().clearAll();
					ArrayList<String> pyList = T9PinyinParser.getT9PinyinParser().resetParser(currentTextView.getText().toString(), false);
					
					candidateLayout.addPyTextView(pyList);
					candidateLayout.addWordTextView(dbReader.queryByPinyin(T9PinyinParser.getT9PinyinParser().getCandidateShow()));
				} else {
					
					ArrayList<String> pyList = T9PinyinParser.getT9PinyinParser().getGrowT9FilterList(currentTextView.getText().toString(), false);
					
					if(!T9PinyinParser.getT9PinyinParser().getIsSeparate()) {
						candidateLayout.addPyTextView(pyList);
					}
					candidateLayout.addWordTextView(dbReader.queryByPinyin(T9PinyinParser.getT9PinyinParser().getCandidateShow()));
				}
				keyboardView.setCandidate(T9PinyinParser.getT9PinyinParser().getCandidateShow());
			}
		}
	};

	/**
	 * Commits the text through the host, then lets the parser consume it; true means no pinyin
	 * remains.
	 */
	public void submitText(String text) {
		keyboardView.SubmitText(text);
		if(T9PinyinParser.getT9PinyinParser().handleEnter(text)) {
			//输入完毕
			isFirstInput = true;
			// After completion the bar lists words found for the committed text and the pinyin row
			// is emptied.
			candidateLayout.addWordTextView(dbReader.queryByWord(text));
			keyboardView.setCandidateView(false);
			candidateLayout.addPyTextView(null);
		} else {
			//输入未完毕
			keyboardView.setCandidate(T9PinyinParser.getT9PinyinParser().getCandidateShow());
			// Pinyin remains, so the host, the pinyin row and the word list all show the rest.
			candidateLayout.addPyTextView(T9PinyinParser.getT9PinyinParser().getShowPinyin());
			candidateLayout.addWordTextView(dbReader.queryByPinyin(T9PinyinParser.getT9PinyinParser().getCandidateShow()));
		}
	}
	
	/**
	 * Moves the cursor to the enter key at (2,5), repaints, and sends enter to the host at once.
	 */
	OnClickListener textEnterClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			
			if(focusLayout != KEYBOARDLAYOUT) {
				candidateLayout.handleOffFocus();
				focusLayout = KEYBOARDLAYOUT;
			}
			
			positionForCn.last_position_x = positionForCn.cur_position_x;
			positionForCn.last_position_y = positionForCn.cur_position_y;
			positionForCn.cur_position_x = 2;
			positionForCn.cur_position_y = 5;
			
			updateUI();
			handHuiChe();
		}
	};
	
	public void submitSymbol(String text) {
		keyboardView.SubmitText(text);
	}
	
	/**
	 * Choosing a pinyin in the bar narrows the parser and refreshes only the words, leaving the
	 * pinyin row unchanged.
	 */
	public void handlePyClick(String py) {
		T9PinyinParser.getT9PinyinParser().setInputPy(py);
		candidateLayout.addWordTextView(dbReader.queryByPinyin(T9PinyinParser.getT9PinyinParser().getCandidateShow()));
		keyboardView.setCandidate(T9PinyinParser.getT9PinyinParser().getCandidateShow());
	}

	@Override
	public void clearAll() {
		isFirstInput = true;
		focusLayout = KEYBOARDLAYOUT;
		
		 if(currentTextView != null) {
			 currentTextView.setBackgroundResource(R.drawable.bg_keyboard_nor);
		 }
		enterButton.setBackgroundPicNoFocus();
		
		candidateLayout.clearAll();
		setCandidateShow(false);
		T9PinyinParser.getT9PinyinParser().clearAll();
	}

	@Override
	public boolean handleKeyUpEvent(int keyCode, KeyEvent event) {
		// Enter on the enter key acts here on key up, since handleEnter does nothing for (2,5);
		// every key up reports handled.
		if((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
			if(focusLayout == KEYBOARDLAYOUT) {
				if(positionForCn.cur_position_y == 5 && positionForCn.cur_position_x == 2) {
					handHuiChe();
				}
			}
		}
		return true;
	}
	
	public void handleSeparate() {
		T9PinyinParser.getT9PinyinParser().inputSeparateSymbol();
	}
	
	@Override
	public void firstShow(EditorInfo editorInfo) {
		// The check covers calls made before createLayout has built the enter button.
		if(enterButton != null)
			enterButton.setEnterShow(editorInfo);
	}
	
	public void setCandidateFocus(View view) {
		keyboardView.setFocus(view, 1);
	}
	/**
	 * Same as the single-argument form but also forwards word_num to the host.
	 */
	public void setCandidateFocus(View view, int word_num) {
		keyboardView.setFocus(view, 1, word_num);
	}

	/**
	 * Used when the bar gives up focus: the bar drops its highlight and the grid takes focus at
	 * row 0 column 1.
	 */
	public void giveFocusToKeyboardCn() {
		//the focus is candidate, give the focus to keyboard cn
		candidateLayout.handleOffFocus();
		focusLayout = KEYBOARDLAYOUT;
		handleOnFocus();
	}
	
	public void hideSoftKeyboard() {
		keyboardView.hideSoftKeyboard();
	}

}
