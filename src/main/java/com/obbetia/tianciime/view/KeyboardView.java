/*
 * Hosts the IME's on-screen keyboard panel: a background layout holding Chinese, English and
 * symbol keyboards plus a movable focus frame, all sized in 1920-wide design pixels divided by a
 * resolution divisor. The sub-keyboards call back into this view to submit text, delete, press
 * enter and manage candidates, and each of those calls is passed to the TianciImms service. Key
 * events given to handleKeyDownEvent and handleUpKeyEvent go to whichever keyboard is current.
 * createLayout must run before changeMode, and changeMode with mode 1 to 3 must run before
 * setBeginShow, clearAll or the key handlers, because all of these dereference the keyboards and
 * currentLayout.
 */
package com.obbetia.tianciime.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.obbetia.tianciime.R;
import com.obbetia.tianciime.service.TianciImms;

public class KeyboardView extends FrameLayout {

    private TianciImms tianciImms;

    private Context mContext;

    /**
     * The mode codes are 1 Chinese, 2 English, 3 symbol and 4 a mode with no keyboard of its own;
     * the field starts at 2, but currentLayout stays null until changeMode picks a keyboard.
     */
    private int currentMode = 2;

    private KeyboardViewCN keyboardViewCN;
    private KeyboardViewEN keyboardViewEN;
    private KeyboardViewSymbol keyboardViewSymbol;

    private ViewInterface currentLayout;

    private MyFocusFrame focusFrame;
    /**
     * The field is static, so every instance shares the divisor read by the latest constructor; at
     * 1.5 the 1920 by 413 panel becomes 1280 by 275.
     */
    private static float div = 1;
    private FrameLayout mainLayout;
    /**
     * Padding added on each side of a focused view so the frame's shadow surrounds it; it stays
     * zero until createLayout sets it to 45/div.
     */
    private int shaderSize = 0;
    /**
     * The last frame position and size are kept in fields, so setFirstFocus reuses them for modes
     * that set none.
     */
    private int focusY;
    private int desLeft;
    private int desHeight;
    private int desWidth;
    /**
     * Stored by setBeginShow, and changeMode applies it again to the newly chosen keyboard only
     * once it is non-null.
     */
    private EditorInfo curEditorInfo;

    public KeyboardView(Context context, TianciImms tianciImms) {
        super(context);
        this.mContext = context;
        this.tianciImms = tianciImms;
        div = TianciImms.getResolutionDiv();
        mainLayout = new FrameLayout(context);
        mainLayout.setBackgroundResource(R.drawable.bg_keyboard);
        mainLayout.setLayoutParams(new LayoutParams((int) (1920 / div), (int) (413 / div)));
        this.addView(mainLayout);

    }

    public void createLayout() {
        // The Chinese keyboard sits lower, at top 141, than the English and symbol keyboards at
        // top 58; updateLayoutForCn lifts it to 6 when candidates show.
        keyboardViewCN = new KeyboardViewCN(mContext, this);
        keyboardViewCN.createLayout();
        LayoutParams keyboardParamsCN = new LayoutParams((int) (1920 / div), (int) (272 / div));
        keyboardParamsCN.leftMargin = (int) (0 / div);
        keyboardParamsCN.topMargin = (int) (141 / div);
        mainLayout.addView(keyboardViewCN, keyboardParamsCN);

        keyboardViewEN = new KeyboardViewEN(mContext, this);
        keyboardViewEN.createLayout();
        LayoutParams keyboardParamsEN = new LayoutParams((int) (1920 / div), (int) (345 / div));
        keyboardParamsEN.leftMargin = (int) (0 / div);
        keyboardParamsEN.topMargin = (int) (58 / div);
        mainLayout.addView(keyboardViewEN, keyboardParamsEN);

        keyboardViewSymbol = new KeyboardViewSymbol(mContext, this);
        keyboardViewSymbol.createLayout();
        LayoutParams keyboardParamsSymbol = new LayoutParams((int) (1920 / div), (int) (340 / div));
        keyboardParamsSymbol.leftMargin = (int) (0 / div);
        keyboardParamsSymbol.topMargin = (int) (58 / div);
        mainLayout.addView(keyboardViewSymbol, keyboardParamsSymbol);

        focusFrame = new MyFocusFrame(mContext, (int) (50 / div));
        focusFrame.setImgResource(R.drawable.ui_sdk_btn_focuse);
        shaderSize = (int) (45 / div);
        LayoutParams cParams = new LayoutParams((int) (318 / div), (int) (216 / div));
        cParams.leftMargin = (int) (331 / div);
        cParams.topMargin = (int) (85 / div);
        mainLayout.addView(focusFrame, cParams);
    }

    public void changeMode(int mode) {
        // Hiding all three keyboards first leaves exactly one visible after modes 1 to 3, and none
        // after mode 4 or an unknown value.
        keyboardViewCN.setVisibility(INVISIBLE);
        keyboardViewEN.setVisibility(INVISIBLE);
        keyboardViewSymbol.setVisibility(INVISIBLE);
        tianciImms.setCurrentInputMode(mode);
        tianciImms.setCandidatesViewShown(false);
        switch (mode) {
        case 1: // Chinese keyboard
            currentMode = 1;
            currentLayout = keyboardViewCN;
            keyboardViewCN.handleOnFocus();
            keyboardViewCN.setCandidateShow(false);
            keyboardViewCN.setVisibility(VISIBLE);
            break;
        case 2: // English keyboard
            currentMode = 2;
            currentLayout = keyboardViewEN;
            keyboardViewEN.handleOnFocus();
            keyboardViewEN.setVisibility(VISIBLE);

            break;
        case 3: // symbol keyboard
            currentMode = 3;
            currentLayout = keyboardViewSymbol;
            keyboardViewSymbol.handleOnFocus();
            keyboardViewSymbol.setVisibility(VISIBLE);
            break;
        // Mode 4 records the mode but keeps the previous currentLayout, so the firstShow call
        // below still reaches that hidden keyboard.
        case 4:
            currentMode = 4;
            break;
        default:
            break;
        }
        if (curEditorInfo != null) {
            currentLayout.firstShow(curEditorInfo);
        }

    }

    /**
     * Stores the editor for later mode switches, lets the current keyboard adapt to it, and then
     * gives that keyboard focus.
     */
    public void setBeginShow(EditorInfo attribute) {
        curEditorInfo = attribute;
        currentLayout.firstShow(attribute);
        currentLayout.handleOnFocus();
    }

    /**
     * This method and the small ones below pass sub-keyboard actions on to the service without
     * changing them.
     */
    public void SubmitText(String text) {
        tianciImms.onText(text);
    }

    public void clearAll() {
        currentLayout.clearAll();
    }

    public boolean handleKeyDownEvent(int keyCode, KeyEvent event) {
        return currentLayout.handleKeyDownEvent(keyCode, event);
    }

    public boolean handleUpKeyEvent(int keyCode, KeyEvent event) {
        return currentLayout.handleKeyUpEvent(keyCode, event);
    }

    public void handleDelete() {
        tianciImms.onDelete();
    }

    public void handEnter() {
        tianciImms.onEnter();
        SkyLogger.i("tianjisheng", "handhuiche");
    }

    /**
     * With candidates showing, the Chinese keyboard grows from 272 to 412 design pixels and its
     * top moves from 141 to 6; otherwise it returns to the placement set in createLayout.
     */
    public void updateLayoutForCn(boolean candidateShow) {
        if (candidateShow) {
            LayoutParams keyboardParamsCN = new LayoutParams((int) (1920 / div), (int) (412 / div));
            keyboardParamsCN.leftMargin = (int) (0 / div);
            keyboardParamsCN.topMargin = (int) (6 / div);
            mainLayout.updateViewLayout(keyboardViewCN, keyboardParamsCN);
        } else {
            LayoutParams keyboardParamsCN = new LayoutParams((int) (1920 / div), (int) (272 / div));
            keyboardParamsCN.leftMargin = (int) (0 / div);
            keyboardParamsCN.topMargin = (int) (141 / div);
            mainLayout.updateViewLayout(keyboardViewCN, keyboardParamsCN);
        }
    }

    public void setCandidateView(boolean show) {
        tianciImms.setCandidateView(show);
    }

    public void setCandidate(String text) {
        this.tianciImms.setCandidate(text);
    }

    public void clearCandidate() {
        tianciImms.clearCandidate();
    }

    public void hideSoftKeyboard() {
        tianciImms.hideSoftKeyboardBySelf();
    }

    // Move the focus frame around the given view, padded by the shadow size
    public void setFocus(View currentView, int mode) {

        if (focusFrame != null) {
            int location[] = new int[2];
            currentView.getLocationOnScreen(location);
            desLeft = location[0] - shaderSize;
            // x is the screen x, while y is shifted up by 667/div. For example, at div 1 a 100 by
            // 80 view at screen (400, 800) gives desLeft 355, focusY 800-45-667 = 88 and a 190 by
            // 170 frame.
            focusY = location[1] - shaderSize - (int) (667 / div);
            desWidth = currentView.getWidth() + shaderSize * 2;
            desHeight = currentView.getHeight() + shaderSize * 2;
            SkyLogger.i("tianciime", "top===" + div);
            SkyLogger.i("tianciime", "desleft===" + desLeft + ",,," + "destop===" + focusY + ",,," + "desw===="
                    + desWidth + ",,,," + "desh===" + desHeight);
            focusFrame.changeFocusPos(desLeft, focusY, desWidth, desHeight);

        }
    }

    // Same as above, but the frame width is derived from the number of characters
    public void setFocus(View currentView, int mode, int word_num) {

        if (focusFrame != null) {
            int location[] = new int[2];
            currentView.getLocationOnScreen(location);
            desLeft = location[0] - shaderSize;
            focusY = location[1] - shaderSize - (int) (667 / div);
            // The width comes from the character count rather than the view: each character past
            // three adds 58 design pixels to a base of 226, so 5 characters give (2*58+226)/div =
            // 342 at div 1, and no shadow padding is added.
            desWidth = (int) (((word_num - 1 - 2) * 58 + 226) / div);
            desHeight = currentView.getHeight() + shaderSize * 2;
            SkyLogger.i("tianciime", "top===" + div + ",word_num" + word_num);
            SkyLogger.i("tianciime", "desleft===" + desLeft + ",,," + "destop===" + focusY + ",,," + "desw===="
                    + desWidth + ",,,," + "desh===" + desHeight);
            focusFrame.changeFocusPos(desLeft, focusY, desWidth, desHeight);

        }
    }

    /**
     * Places the frame at a fixed starting key for each mode through initStartPosition, with modes
     * 2 and 3 sharing one spot. Mode 4 and unknown modes keep the des fields from the last call,
     * so the frame starts again where it last was.
     */
    public void setFirstFocus(int mode) {
        if (focusFrame != null) {
            switch (mode) {
            case 1:
                desLeft = (int) (563 / div);
                focusY = (int) (108 / div);
                desWidth = (int) (268 / div);
                desHeight = (int) (166 / div);
                break;
            case 2:
                desLeft = (int) (496 / div);
                focusY = (int) (24 / div);
                desWidth = (int) (168 / div);
                desHeight = (int) (166 / div);
                break;
            case 3:
                desLeft = (int) (496 / div);
                focusY = (int) (24 / div);
                desWidth = (int) (168 / div);
                desHeight = (int) (166 / div);
                break;
            case 4:
                currentMode = 4;

                break;
            default:
                break;
            }

            SkyLogger.i("tianciime", "initStartPosition");
            SkyLogger.i("tianciime", "desleft===" + desLeft + ",,," + "destop===" + focusY + ",,," + "desw===="
                    + desWidth + ",,,," + "desh===" + desHeight);
            focusFrame.initStartPosition(desLeft, focusY, desWidth, desHeight);
        }
    }
}
