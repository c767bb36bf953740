/*
 * Shows the pinyin typed so far in one scaled text view. addPy replaces the whole string and makes
 * the view visible. minusPy drops the last character and hides the view once nothing is left.
 * clearCandidateView empties both the shown text and the stored string.
 */
package com.obbetia.tianciime.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.tianciime.R;
import com.obbetia.tianciime.service.TianciImms;

public class CandidateView extends LinearLayout {

	private Context mContext;
	private TianciImms tianciImms;
	private String pyContent;
	private TextView showPyTextView;//显示拼音，当有候选键时有用；
	public CandidateView(Context context,TianciImms tianciImms){
		super(context);
		this.mContext = context;
		this.tianciImms = tianciImms;
		createLayout();
	}
	public void createLayout(){
		showPyTextView = new TextView(mContext);
		showPyTextView.setTextSize(50/TianciImms.getDipDiv());
		showPyTextView.setTextColor(0x99ffffff);
		showPyTextView.setText("teststtststtststts");
		showPyTextView.setBackgroundResource(R.drawable.bg_input);
		// Height and margins are divided by the resolution divisor; with a divisor of 1 the view
		// is 85 tall and pulled 4 left and 10 down.
		LinearLayout.LayoutParams lp =  new LayoutParams(LayoutParams.WRAP_CONTENT,(int)(85/TianciImms.getResolutionDiv()));
		lp.leftMargin = (int)(-4/TianciImms.getResolutionDiv());
		lp.bottomMargin = (int)(-10/TianciImms.getResolutionDiv());
		addView(showPyTextView, lp);
	}
	public void addPy(String content){
		pyContent = content;
		showPyTextView.setText(pyContent);
		showPyTextView.setVisibility(View.VISIBLE);
		
	}
	/**
	 * pyContent must already be set by addPy or clearCandidateView, since its length is read
	 * first.
	 */
	public void minusPy(){
		
		if (pyContent.length()>=1) {
			int end = pyContent.length()-1;
			pyContent = pyContent.substring(0,end);
		}
		if (pyContent.length()>=1) {
			showPyTextView.setText(pyContent);
		}
		else {
			showPyTextView.setVisibility(View.INVISIBLE);
		}
	}
	public void clearCandidateView(){
		showPyTextView.setText("");
		pyContent = "";
	}

}
