/*
 * Builds a two-row candidate bar: a pinyin row showing up to 6 syllables per page, and a word row
 * between two page arrows showing up to 10 numbered candidates that fit a width budget. Each row
 * keeps a window into its list: py_start/py_end for pinyin, and word_start/word_end plus a stack
 * of page sizes for words, so pages can be rebuilt when going back. upOrDown picks which row D-pad
 * keys and arrow clicks act on. Picks are passed to keyboardViewCN through submitText,
 * handlePyClick and setCandidateFocus. createLayout must run before any add or paging method,
 * because those reuse the views it builds.
 */
package com.obbetia.tianciime.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.obbetia.tianciime.R;
import com.obbetia.tianciime.service.TianciImms;

import java.util.ArrayList;

public class CandidatewordView extends LinearLayout implements ViewInterface{
	private Context mContext;
	private KeyboardViewCN keyboardViewCN;
	/**
	 * Copied from the resolution divisor in the constructor; every base size, such as the 1920 row
	 * width, is divided by it.
	 */
	private static float div = 1;
    private LinearLayout pyLayout;
	private LinearLayout wordLayout;
	private LinearLayout wordRowLayout;
	private TextView current_py;
	private TextView current_word;
	private ArrayList<TextView> pyTextView;
	private ArrayList<TextView> wordTextView;
	
	/**
	 * word_start is the index in wordContent of the first word on the current page; word_end is
	 * one past the last.
	 */
	private int word_start = 0;  
	private int word_end = 0;
	private ArrayList<String> wordContent = new ArrayList<String>();
	private int current_word_position = 0;
	/**
	 * Holds one entry per page reached by going forward; the last entry is the size of the current
	 * page, and turnPrePage pops it.
	 */
	private ArrayList<Integer> show_word_count = new ArrayList<Integer>();
	private int pyLayout_width = 1809;
	/**
	 * Unscaled width per character of a candidate word, used for both the fit check and the view
	 * width.
	 */
	private int word_width = 58;
	/**
	 * Same window idea as the word indices, but pinyin pages always hold at most 6 entries.
	 */
	private int py_start = 0;
	private int py_end = 0;
	private ArrayList<String> pyContent = new ArrayList<String>();
	private int current_py_position = 0;
	private int show_py_count = 0;
	private int wordLayout_width = 1758;
	/**
	 * Set to 1 by DPAD up from the word row; set back to 0 by DPAD down, by Enter on the pinyin
	 * row, or by a pinyin click.
	 */
	private int upOrDown = 0;//0：控制词组；1，控制拼音；
	/**
	 * Set by handleOnFocus and cleared by handleOffFocus and clearAll; addWordTextView only moves
	 * keyboard focus while it is true.
	 */
	private boolean isFocused = false;
	private TextView left_turnPage;
	private TextView right_turnPage;
	/**
	 * Adds no children; createLayout has to be called before the view is filled.
	 */
	public CandidatewordView(Context context,KeyboardViewCN keyboardViewCN){
		super(context);
		this.mContext = context;
		this.keyboardViewCN = keyboardViewCN;
		div = TianciImms.getResolutionDiv();
		this.setOrientation(LinearLayout.VERTICAL);
	}
	
	public void createLayout(){
		pyLayout = new LinearLayout(mContext);
		pyLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams py_params = new LinearLayout.LayoutParams((int)(pyLayout_width/div), (int)(62/div));
		py_params.setMargins((int)(111/div), (int)(5/div), 0, 0);
		pyLayout.setLayoutParams(py_params);
		this.addView(pyLayout);
		
		wordTextView = new ArrayList<TextView>();
		pyTextView = new ArrayList<TextView>();
		
		// Creates 16 reusable views per row, but pages only ever use the first 10 word views and
		// the first 6 pinyin views.
		for (int i = 0; i < 16; i++) {
			TextView word = new TextView(mContext);
			word.setTextSize(40/TianciImms.getDipDiv());
			word.setTextColor(Color.WHITE);
			word.setGravity(Gravity.CENTER);
			// The click listeners read the single character after the prefix, which is enough
			// because shown indices never exceed 9.
			word.setTag("word"+i);
			word.setOnClickListener(wordOnClickListener);
			wordTextView.add(word);
			TextView py = new TextView(mContext);
			py.setTextSize(38/TianciImms.getDipDiv());
			py.setTextColor(Color.WHITE);
			py.setGravity(Gravity.CENTER);
			py.setTag("py"+i);
			py.setOnClickListener(pyOnClickListener);
			pyTextView.add(py);
		}

		wordLayout = new LinearLayout(mContext);
		wordRowLayout = new LinearLayout(mContext);
		wordLayout.setOrientation(LinearLayout.HORIZONTAL);
		wordRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams word_Params = new LinearLayout.LayoutParams((int)(wordLayout_width/div),(int)(62/div));
		word_Params.setMargins(0, (int) (3/div), 0, (int) (3/div));
		wordLayout.setLayoutParams(word_Params);
		// The full 1920-wide row holds the left arrow, the word layout and the right arrow, in
		// that order.
		LinearLayout.LayoutParams wordRow_Params = new LinearLayout.LayoutParams((int)(1920/div),(int)(62/div));
		wordRow_Params.setMargins(0, (int) (3/div), 0, (int) (3/div));
		wordRowLayout.setLayoutParams(wordRow_Params);
		
		left_turnPage = new TextView(mContext);
		left_turnPage.setTag("LEFT");
		left_turnPage.setOnClickListener(turnPageOnClickListener);
		left_turnPage.setBackgroundResource(R.drawable.pic_left);
		LinearLayout.LayoutParams left_turnPage_Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		left_turnPage_Params.setMargins((int)(15/div), (int)(12/div), (int)(20/div), (int)(12/div));
		left_turnPage.setLayoutParams(left_turnPage_Params);
		
		right_turnPage = new TextView(mContext);
		right_turnPage.setTag("RIGHT");
		right_turnPage.setOnClickListener(turnPageOnClickListener);
		right_turnPage.setBackgroundResource(R.drawable.pic_right);
		LinearLayout.LayoutParams right_turnPage_Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		right_turnPage_Params.setMargins((int)(20/div), (int)(12/div), 0, (int)(12/div));
		right_turnPage.setLayoutParams(right_turnPage_Params);
		
		wordRowLayout.addView(left_turnPage);
		wordRowLayout.addView(wordLayout);
		wordRowLayout.addView(right_turnPage);
		this.addView(wordRowLayout);
	}
	
	/**
	 * Restarts the pinyin window at the first page and keeps the list itself for later paging. A
	 * null list leaves the row empty with show_py_count and py_end at 0.
	 */
	public void addPyTextView(ArrayList<String> pylist){
		pyContent = pylist;
		show_py_count=0;
		py_start = 0;
		py_end = 0;
		pyLayout.removeAllViews();
		if (pylist != null) {
			for (int i = 0; i < pylist.size() && i < 6; i++) {
				TextView textView = pyTextView.get(i);
				textView.setText(pylist.get(i));
				LinearLayout.LayoutParams pypLayoutParams = new LinearLayout.LayoutParams((int)(180/div),(int)(62/div));
				pypLayoutParams.setMargins(0, 0, (int)(120/div), 0);
				textView.setLayoutParams(pypLayoutParams);
				pyLayout.addView(textView);
				show_py_count++;
			}
			// py_end becomes the count shown; for 8 syllables, 6 are shown and py_end is 6, so
			// turnNextPage starts at index 6.
			py_end = py_end + show_py_count;
		}
	}
	
	/**
	 * Restarts the word window at the first page. A null list hides the candidate bar; an empty
	 * list also hands focus back to the keyboard. Otherwise the first page is shown and pushed
	 * onto show_word_count.
	 */
	public void addWordTextView(ArrayList<String> wordlist){
		this.wordContent = wordlist;
		word_start = 0;
		word_end = 0;
		wordLayout.removeAllViews();
		show_word_count.clear();
		if (wordContent == null) {
			keyboardViewCN.setCandidateShow(false);
			return ;
		}
		else{
			if (wordContent.size() == 0) {
				keyboardViewCN.setCandidateShow(false);
				keyboardViewCN.giveFocusToKeyboardCn();
				return;
			}
		}
		keyboardViewCN.setCandidateShow(true);
		int width = 0;
		int count = 0;
		// Each word costs 58 per character plus 40 of margin and 58 of padding. For two-character
		// words that is 214 each: eight reach 1712, a ninth would reach 1926, which is at least
		// 1758, so the loop breaks with 8 shown.
		for (int i = 0;i < wordlist.size() && i < 10 ; i++ ) {
			TextView textView = wordTextView.get(i);
			// Labels run 1 to 9 and then 0 for the tenth slot; submitting strips everything up to
			// the first '.'.
			String str =(i+1 == 10 ? 0 : i+1)+ "."+wordlist.get(i);
			textView.setText(str);
			width = width + (this.word_width * wordlist.get(i).length())+40+58;
			if (width >= wordLayout_width) {
				break;
			}
			// The view width leaves out the 40 margin, so a two-character word is 174 wide when
			// the divisor is 1.
			int itemWidth = (int)((this.word_width*wordlist.get(i).length() +58)/div);
			int itemHeight = (int)(62/div);
			LinearLayout.LayoutParams wordLayoutParams = new LinearLayout.LayoutParams(itemWidth,itemHeight);
			wordLayoutParams.setMargins(0, 0, (int)(40/div), 0);
			textView.setLayoutParams(wordLayoutParams);
			wordLayout.addView(textView);
			count++;
		}
		word_end = word_end+count;
		show_word_count.add(count);
		// Without focus, current_word only points at the first view. With focus on the word row,
		// keyboard focus moves to it along with its text length.
		if (!isFocused) {
			beforeOnFocus();
		}
		else {
			if (current_word != null) {
				current_word.setTextColor(Color.WHITE);
			}
			current_word_position = 0;
			current_word = wordTextView.get(current_word_position);
			current_word.setTextColor(Color.WHITE);
			if (upOrDown == 0) {
				keyboardViewCN.setCandidateFocus(current_word,current_word.getText().length());
			}
		}
	}
	
	@Override
	public void handleOnFocus() {
		upOrDown =0;
		current_word_position = 0;
		current_py_position = 0;
		current_py = pyTextView.get(current_py_position);
		current_word = wordTextView.get(current_word_position);
		current_word.setTextColor(Color.WHITE);
		keyboardViewCN.setCandidateFocus(current_word);
		SkyLogger.i("tianciime", " handleOnFocus");
		isFocused = true;
	}
	
	public void beforeOnFocus(){
		current_word_position = 0;
		current_word = wordTextView.get(current_word_position);
	}
	
	@Override
	public void handleOffFocus() {
		if (current_word != null) {
			current_word.setTextColor(Color.WHITE);
		}
		isFocused = false;
	}

	@Override
	public boolean handleKeyDownEvent(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return handleUpDown(keyCode, event);
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return handleUpDown(keyCode, event);
		case KeyEvent.KEYCODE_DPAD_LEFT:
			handleMove(keyCode, event);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			handleMove(keyCode, event);
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			handleEnter(keyCode, event);
			break;
		case KeyEvent.KEYCODE_ENTER:
			handleEnter(keyCode, event);
			break;
		default:
			break;
		}
		return true;	
	}

	@Override
	public boolean handleKeyUpEvent(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public void firstShow(EditorInfo info) {

	}
	
	/**
	 * index counts the children now in wordLayout from 0, so it returns false past the last shown
	 * word. A label such as "3.ab" submits "ab".
	 */
	public boolean submitTextByIndex(int index){
		boolean handled = false;
		if (wordLayout.getChildAt(index) != null) {
			TextView textView = (TextView) wordLayout.getChildAt(index);
			String text = textView.getText().toString();
			text = text.substring(text.indexOf(".")+1,text.length());
			keyboardViewCN.submitText(text);
			handled = true;
		}
		return handled;
	}
	
	/**
	 * Submits the selected word only while its view is on screen, and returns whether anything was
	 * submitted.
	 */
	public boolean submitTextBySpace(){
		boolean handled = false;
		if (current_word != null) {
			if (current_word.isShown()) {
				String text = current_word.getText().toString();
				text = text.substring(text.indexOf(".")+1,text.length());
				keyboardViewCN.submitText(text);
				handled = true;
			}
		}
		
		return handled;
	}
	
	/**
	 * On the word row this submits the selected word. On the pinyin row it applies the selected
	 * pinyin again, then moves to the first word of the current page.
	 */
	public void handleEnter(int keyCode, KeyEvent event) {
		if (upOrDown == 0) {
			if (current_word != null) {
				if (current_word.isShown()) {
					String text = current_word.getText().toString();
					text = text.substring(text.indexOf(".")+1,text.length());
					keyboardViewCN.submitText(text);
				}
			}
		}
		else if (upOrDown == 1) {
			if (current_py.isShown()) {
				keyboardViewCN.handlePyClick(current_py.getText().toString());
			}
			// show_word_count is empty after a null or empty word list or after clearAll; the
			// selection then stays on the pinyin row.
			if (show_word_count.size()<1) {
				return;
			}
			current_word_position = 0;
			current_word = wordTextView.get(current_word_position);
			current_word.setTextColor(Color.WHITE);
			keyboardViewCN.setCandidateFocus(current_word);
			SkyLogger.i("tianciime","handleEnter000");
			upOrDown = 0;
		}
	}

	/**
	 * UP from the word row enters the pinyin row and applies its first syllable at once. UP with
	 * no pinyin shown, or from the pinyin row, hides the keyboard. DOWN from the word row returns
	 * false so the caller can handle it.
	 */
	public boolean handleUpDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			if (upOrDown == 0) {
				if (show_py_count == 0) {
					keyboardViewCN.hideSoftKeyboard();
					return true;
				}else {
					current_py_position = 0;
					current_py = pyTextView.get(current_py_position);
					current_py.setTextColor(Color.WHITE);
					upOrDown = 1;
					if (current_py.isShown()) {
						keyboardViewCN.handlePyClick(current_py.getText().toString());
					}
					current_word.setTextColor(Color.WHITE);
					keyboardViewCN.setCandidateFocus(current_py);
					SkyLogger.i("tianciime","handleUpDown");
				}
			}else if (upOrDown == 1) {
				keyboardViewCN.hideSoftKeyboard();
				return true;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (upOrDown == 0) {
				if (current_word != null) {
					current_word.setTextColor(Color.WHITE);
				}
				return false;
			}else if (upOrDown == 1) {
				if (show_word_count.size()<1) {
					return false;
				}
				current_word_position = 0;
				current_word = wordTextView.get(current_word_position);
				current_word.setTextColor(Color.WHITE);
				keyboardViewCN.setCandidateFocus(current_word);
				SkyLogger.i("tianciime","turn handleUpDown");
				upOrDown = 0;
			}
			break;
		default:
			break;
		}
		return true;
	}
	/**
	 * The tags come from createLayout; which row turns is decided by upOrDown, not by the arrow.
	 */
	View.OnClickListener turnPageOnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			if (v.getTag().equals("RIGHT")) {
				turnNextPage();
			} else if (v.getTag().equals("LEFT")) {
				turnPrePage();
			}
		}
	};
	
	OnClickListener pyOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			TextView textView = (TextView) v;
			 // For tag "py3", characters 2 to 3 give 3.
			 current_py_position = Integer.parseInt(textView.getTag().toString().substring(2, 3));
			 current_py = pyTextView.get(current_py_position);
			 current_py.setTextColor(Color.WHITE);
			 upOrDown = 0;
			 keyboardViewCN.handlePyClick(textView.getText().toString());
		}
	};
	
	OnClickListener wordOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			TextView textView = (TextView) v;
			if (current_word != null) {
				current_word.setTextColor(Color.WHITE);
			}
			// For tag "word7", characters 4 to 5 give 7.
			current_word_position = Integer.parseInt(textView.getTag().toString().substring(4, 5));
			current_word = wordTextView.get(current_word_position);
			if (current_word.isShown()) {
				String text = current_word.getText().toString();
				text = text.substring(text.indexOf(".")+1,text.length());
				keyboardViewCN.submitText(text);
			}
		}
	};
	
	/**
	 * On the word row the next page starts at word_end and is filled with the same width rule as
	 * addWordTextView, then its size is pushed. For 20 two-character words, page one is 0 to 7 and
	 * page two is 8 to 15, so word_end becomes 16 and the stack holds 8 and 8. On the pinyin row
	 * the next 6 syllables are shown.
	 */
	public void turnNextPage(){
		if (upOrDown == 0) {
			if (word_end < wordContent.size()) {
				int count = 0;
				word_start = word_end;
				wordLayout.removeAllViews();
				 int width = 0;
				 for (int i = word_end; i < wordContent.size() && i < word_end+10; i++) {
					TextView textView = wordTextView.get(i-word_end);
					// Using i-word_end as the slot makes both the view index and the label restart
					// at 1 on every page.
					textView.setText((i-word_end+1 == 10 ? 0 : i-word_end+1)+"."+wordContent.get(i));
					width = width+(this.word_width * wordContent.get(i).length())+40+58;
					 if (width >= wordLayout_width) {
						break;
					}
					int itemWidth = (int)((this.word_width*wordContent.get(i).length() + 58)/div);
					int itemHeight = (int)(62/div);
					LinearLayout.LayoutParams wordLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
					wordLayoutParams.setMargins(0, 0, (int)(40/div), 0);
					textView.setLayoutParams(wordLayoutParams);
					wordLayout.addView(textView);
					count++;
				}
				word_end = word_end+count;
				show_word_count.add(count);
				current_word_position = 0;
				if (current_word != null) {
					current_word.setTextColor(Color.WHITE);
				}
				current_word = wordTextView.get(current_word_position);
				current_word.setTextColor(Color.WHITE);
				keyboardViewCN.setCandidateFocus(current_word,current_word.getText().length());
			}
		}
		else if (upOrDown == 1) {
			if (pyContent == null) {
				return;
			}
			if (py_end < pyContent.size()) {
				py_start = py_end;
				pyLayout.removeAllViews();
				show_py_count=0;
				 for (int i = py_end; i < pyContent.size() && i < py_end+6; i++) {
					TextView textView = pyTextView.get(i-py_end);
					textView.setText(pyContent.get(i));
					int itemWidth = (int)(180/div);
					int itemHeight = (int)(62/div);
					LinearLayout.LayoutParams wordLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
					wordLayoutParams.setMargins(0, 0, (int)(90/div), 0);
					textView.setLayoutParams(wordLayoutParams);
					pyLayout.addView(textView);
					show_py_count++;
				}
				py_end = py_end+show_py_count;
				current_py_position = 0;
				current_py = pyTextView.get(current_py_position);
				current_py.setTextColor(Color.WHITE);
				keyboardViewCN.setCandidateFocus(current_py);
				SkyLogger.i("tianciime", "turn next");
			}
		}
		
	}
	
	/**
	 * On the word row it needs at least two recorded pages. It pops the current one and rebuilds
	 * the previous page from the new top entry, ending just before word_start. With the stack at 8
	 * and 8 and word_start 8, words 0 to 7 come back, word_end becomes 8 and word_start 0.
	 */
	public void turnPrePage(){
		if (upOrDown == 0) {
			if (show_word_count.size()<2) {
				return;
			}
			wordLayout.removeAllViews();
			show_word_count.remove(show_word_count.size()-1);
			int count = show_word_count.get(show_word_count.size()-1);
			// No width check is made here, because this page's count was already fitted when it
			// was first shown.
			for (int i = 0; i < count; i++) {
				TextView textView = wordTextView.get(i);
				textView.setText((i+1 == 10 ? 0 : i+1)+"."+wordContent.get(word_start-count+i));
				int itemWidth = (int)((this.word_width*wordContent.get(word_start-count+i).length()+ 58)/div);
				int itemHeight = (int)(62/div);
				LinearLayout.LayoutParams wordLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
				wordLayoutParams.setMargins(0, 0, (int)(40/div), 0);
				textView.setLayoutParams(wordLayoutParams);
				wordLayout.addView(textView);
			}
			word_end = word_start;
			word_start = word_start-count;
			current_word_position = 0;
			current_word.setTextColor(Color.WHITE);
			current_word = wordTextView.get(current_word_position);
			current_word.setTextColor(Color.WHITE);
			keyboardViewCN.setCandidateFocus(current_word,current_word.getText().length());
		}
		else if (upOrDown == 1) {
			// Pinyin pages are always 6 wide, so py_start below 6 means the first page. From
			// py_start 6, syllables 0 to 5 are shown, py_end becomes 6 and py_start 0.
			if (py_start < 6) {
				return ;
			}
			pyLayout.removeAllViews();
			int count = 6;
			for (int i = 0 ;i < count;i++) {
				TextView textView = pyTextView.get(i);
				textView.setText(pyContent.get(py_start-count+i));
				int itemWidth = (int)(180/div);
				int itemHeight = (int)(62/div);
				LinearLayout.LayoutParams wordLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
				wordLayoutParams.setMargins(0, 0, (int)(90/div), 0);
				textView.setLayoutParams(wordLayoutParams);
				pyLayout.addView(textView);
			}
			py_end = py_start;
			py_start = py_start-count;
			show_py_count = count;
			current_py_position = 0;
			current_py = pyTextView.get(current_py_position);
			current_py.setTextColor(Color.WHITE);
			keyboardViewCN.setCandidateFocus(current_py);
			SkyLogger.i("tianciime", "turn pre");
		}
	}
	
	/**
	 * Left at position 0 pages back and right at the last shown position pages forward; otherwise
	 * the selection moves one slot. On the pinyin row every move applies the selected syllable
	 * again and moves keyboard focus to it.
	 */
	public void handleMove(int keyCode, KeyEvent event) {
		if (upOrDown == 0) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				if (current_word_position == 0) {
					turnPrePage();
				}
				else {
					current_word_position--;
					current_word.setTextColor(Color.WHITE);
					current_word = wordTextView.get(current_word_position);
					current_word.setTextColor(Color.WHITE);
					keyboardViewCN.setCandidateFocus(current_word);
				}
			}else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				if (show_word_count.size() == 0) {
					return;
				}
				// The bound is the size of the current page: with 8 shown, positions run 0 to 7,
				// and right at 7 calls turnNextPage.
				if (current_word_position < show_word_count.get(show_word_count.size()-1)-1) {
					current_word_position++;
					current_word.setTextColor(Color.WHITE);
					current_word = wordTextView.get(current_word_position);
					current_word.setTextColor(Color.WHITE);
					keyboardViewCN.setCandidateFocus(current_word);
					SkyLogger.i("tianciime","handmove0");
				}
				else {
					turnNextPage();
				}
			}
		}
		else if (upOrDown == 1) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				if (current_py_position == 0) {
					turnPrePage();
				}
				else {
					current_py_position--;
					current_py = pyTextView.get(current_py_position);
					current_py.setTextColor(Color.WHITE);
				}
			}else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				if (current_py_position < show_py_count-1) {
					current_py_position++;
					current_py = pyTextView.get(current_py_position);
					current_py.setTextColor(Color.WHITE);
				}
				else {
					turnNextPage();
				}
			}
			if (current_py.isShown()) {
				keyboardViewCN.handlePyClick(current_py.getText().toString());
			}
			current_word.setTextColor(Color.WHITE);
			keyboardViewCN.setCandidateFocus(current_py);
		}
	}

	@Override
	public void clearAll() {
		try {
			
			if (this.current_word != null) {
				this.current_word.setTextColor(Color.WHITE);
			}
			this.isFocused = false;
			this.current_py_position = 0;
			this.current_word_position = 0;
			this.current_word  = null;
			this.current_py = null;
			this.word_end = this.word_start = 0;
			this.py_end = this.py_start = 0;
			this.show_py_count = 0;
			this.show_word_count.clear();
			this.wordLayout.removeAllViews();
			this.pyLayout.removeAllViews();
			if (this.pyContent != null) {
				this.pyContent.clear();
			}
			if (wordContent != null) {
				this.wordContent.clear();
			}
		} catch (Exception e) {
		}
		
	}

	
}
