/*
 * Builds the keyboard's enter key: a white label centred on the normal key background, whose text
 * changes to match the action the current editor asks for. The label starts as the done string and
 * changes only when setEnterShow is called with an editor's options.
 */
package com.obbetia.tianciime.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.obbetia.tianciime.R;
import com.obbetia.tianciime.service.TianciImms;

/**
 * The label is the layout's only child, and the layout's centre gravity keeps it centred in the
 * key whatever the length of the text.
 */
public class EnterView extends RelativeLayout implements View.OnClickListener {
    private TextView enterTextView;
    private RelativeLayout.LayoutParams enterTextViewParams;
    private float div;

    public EnterView(Context context, float div) {
        super(context);
        this.div = div;

        enterTextView = new TextView(context);
        enterTextView.setTextColor(Color.WHITE);
        // 38 is a size at design scale, and setTextSize reads it as sp, so a dip divisor of 2
        // gives 19 sp and a divisor of 1 keeps 38 sp.
        enterTextView.setTextSize(38.0F / TianciImms.getDipDiv());
        enterTextView.setText(R.string.action_done);
        enterTextViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.setGravity(Gravity.CENTER);
        this.setBackgroundResource(R.drawable.bg_keyboard_nor);
        this.addView(enterTextView, enterTextViewParams);
    }

    // Label the enter key according to the editor's IME action
    public void setEnterShow(EditorInfo curEditorInfo) {
        // This logs the same masked value that the switch tests, so an unexpected label can be
        // traced back to the editor's options.
        SkyLogger.i("tianciime", "options===" + (curEditorInfo.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)));
        // The mask keeps the action bits plus IME_FLAG_NO_ENTER_ACTION, so an editor that sets that
        // flag matches no case below.
        switch (curEditorInfo.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
        case EditorInfo.IME_ACTION_DONE:
            enterTextView.setText(R.string.action_done);
            break;
        case EditorInfo.IME_ACTION_GO:
            enterTextView.setText(R.string.action_go);
            break;
        case EditorInfo.IME_ACTION_NEXT:
            enterTextView.setText(R.string.action_next);
            break;
        case EditorInfo.IME_ACTION_NONE:
            enterTextView.setText(R.string.action_none);
            break;
        case EditorInfo.IME_ACTION_PREVIOUS:
            enterTextView.setText(R.string.action_previous);
            break;
        case EditorInfo.IME_ACTION_SEARCH:
            enterTextView.setText(R.string.action_search);
            break;
        case EditorInfo.IME_ACTION_SEND:
            enterTextView.setText(R.string.action_send);
            break;
        case EditorInfo.IME_ACTION_UNSPECIFIED:
            enterTextView.setText(R.string.action_unspecified);
            break;
        // Any other value leaves the label from the last call or from the constructor, so the key
        // keeps its old text, including when the editor sets IME_FLAG_NO_ENTER_ACTION.
        default:
            break;
        }
    }

    public void setBackgroundPicNoFocus() {

    }

    @Override
    public void onClick(View v) {
        SkyLogger.i("tianjisheng", "on click");
    }

}
