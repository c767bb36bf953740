package com.obbetia.tianciime.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.obbetia.tianciime.R;
import com.obbetia.tianciime.service.TianciImms;

/**
 * Key that shows the label for the editor's enter action; clicking it only writes a log line.
 */
public class EnterView extends RelativeLayout implements android.view.View.OnClickListener {
    private TextView enterImageView;
    private RelativeLayout.LayoutParams enterImageViewParams;
    private float Div;

    public EnterView(Context context, float div) {
        super(context);
        Div = div;

        enterImageView = new TextView(context);
        enterImageView.setTextColor(0xffffffff);
        // The 38 size is divided by the dip divisor, so it stays 38 only when the divisor is 1.
        enterImageView.setTextSize(38.0F / TianciImms.getDipDiv());
        enterImageView.setText(R.string.action_done);
        enterImageViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.setGravity(Gravity.CENTER);
        this.setBackgroundResource(R.drawable.bg_keyboard_nor);
        this.addView(enterImageView, enterImageViewParams);
    }

    // Label the enter key according to the editor's IME action
    public void setEnterShow(EditorInfo curEditorInfo) {
        SkyLogger.i("tianciime", "options===" + ((curEditorInfo.imeOptions) & (0x400000ff)));
        // The mask keeps the action bits (0xff) plus IME_FLAG_NO_ENTER_ACTION (0x40000000), so an
        // editor that sets that flag matches no case below.
        switch ((curEditorInfo.imeOptions) & (0x400000ff)) {
        case EditorInfo.IME_ACTION_DONE:
            enterImageView.setText(R.string.action_done);
            break;
        case EditorInfo.IME_ACTION_GO:
            enterImageView.setText(R.string.action_go);
            break;
        case EditorInfo.IME_ACTION_NEXT:
            enterImageView.setText(R.string.action_next);
            break;
        case EditorInfo.IME_ACTION_NONE:
            enterImageView.setText(R.string.action_none);
            break;
        case EditorInfo.IME_ACTION_PREVIOUS:
            enterImageView.setText(R.string.action_previous);
            break;
        case EditorInfo.IME_ACTION_SEARCH:
            enterImageView.setText(R.string.action_search);
            break;
        case EditorInfo.IME_ACTION_SEND:
            enterImageView.setText(R.string.action_send);
            break;
        case EditorInfo.IME_ACTION_UNSPECIFIED:
            enterImageView.setText(R.string.action_unspecified);
            break;
        // Unmatched values, including any with the no-enter-action flag, keep whatever label was
        // shown before.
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
