/*
 * Builds a four-row symbol keyboard out of TextViews and lets the user pick keys by touch or by
 * D-pad, tracking the selected cell in a shared PositionForSymbol grid. Each key's tag encodes its
 * cell as row*11+column, so the click listener and the D-pad path both end in the same
 * (cur_position_x, cur_position_y) pair before updateUI moves the highlight through
 * KeyboardView.setFocus. Column 0 holds the mode-switch keys, column 11 is the right-hand column
 * (delete on rows 0 to 2, Enter on row 3), and columns 1 to 10 submit entries from
 * Data.symboldata_text. createLayout must run before the focus, key and click handlers, because
 * they dereference enterView and the key views it creates.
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

import com.obbetia.tianciime.R;
import com.obbetia.tianciime.control.PositionForSymbol;
import com.obbetia.tianciime.data.Data;
import com.obbetia.tianciime.data.keyValueStr;
import com.obbetia.tianciime.service.TianciImms;

public class KeyboardViewSymbol extends LinearLayout implements ViewInterface {
    private Context mContext;
    /**
     * Scale divisor from TianciImms.getResolutionDiv(); every pixel size below is a design value
     * divided by it, e.g. with div 1.5 a 78-wide key becomes 52 and the 1920-wide row 1280. It is
     * static, so the most recently constructed instance sets it for all instances.
     */
    private static float div = 1.0f;

    public KeyboardViewSymbol(Context context, KeyboardView kv) {
        super(context);
        mContext = context;
        div = TianciImms.getResolutionDiv();
        System.out.println(div);
        this.setOrientation(VERTICAL);
        positionForSymbol = new PositionForSymbol();
        this.keyboardView = kv;
    }

    private LinearLayout keyboardLayout;
    private LinearLayout leftLayout;
    private LinearLayout centerLayout;
    private LinearLayout rightLayout;
    private LinearLayout candidateLayout;
    private ImageView lineImageView;
    /**
     * Rows 0 to 3 of the key grid inside centerLayout; rows 0 to 2 hold ten equal keys, row 3
     * holds two normal keys followed by wider ones.
     */
    private LinearLayout[] childLayout = new LinearLayout[4];

    private TextView deleteTextView;
    /**
     * Indexed [row][column]: column 0 is each row's mode key and columns 1 to 10 are symbol keys.
     * Column 11 has no entry here; that cell is represented by deleteTextView or enterView.
     */
    private TextView[][] keyTextViews = new TextView[4][11];

    /**
     * The key currently highlighted, used to reset the previous key's background; null while the
     * Enter view holds the highlight.
     */
    private TextView currentTextView;
    /**
     * Shared cursor state: both click listeners and the D-pad handlers write the cur and last
     * positions here, and updateUI reads them.
     */
    private PositionForSymbol positionForSymbol;

    private EnterView enterView;

    private KeyboardView keyboardView;

    /**
     * Builds the view tree once: a horizontal row of left (mode keys), center (4x10 grid) and
     * right (delete above Enter) columns, then fills in the labels.
     */
    public void createLayout() {
        keyboardLayout = new LinearLayout(mContext);
        keyboardLayout.setOrientation(HORIZONTAL);
        LayoutParams keyboardLayoutParams = new LayoutParams((int) (1920 / div), LayoutParams.WRAP_CONTENT);
        keyboardLayout.setLayoutParams(keyboardLayoutParams);

        leftLayout = new LinearLayout(mContext);
        leftLayout.setOrientation(VERTICAL);

        centerLayout = new LinearLayout(mContext);
        centerLayout.setOrientation(VERTICAL);

        for (int i = 0; i < 3; i++) {
            childLayout[i] = new LinearLayout(mContext);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    (int) (76 / div));
            p.setMargins(0, 0, 0, (int) (8 / div));
            for (int j = 1; j < 11; j++) {
                final TextView textView = new TextView(mContext);
                textView.setWidth((int) (78 / div));
                textView.setHeight((int) (76 / div));
                textView.setTextSize(38 / TianciImms.getDipDiv());
                textView.setTextColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER);
                // The tag lets the click handler recover the cell: row 2, column 5 gets tag 27,
                // and 27/11 = 2, 27%11 = 5.
                textView.setTag(i * 11 + j + "");
                textView.setBackgroundResource(R.drawable.bg_keyboard_nor);
                textView.setOnClickListener(textviewClickListener);
                keyTextViews[i][j] = textView;
                LayoutParams params = new LayoutParams((int) (78 / div), (int) (76 / div));
                // The first key in a row gets no left margin, so the 8-unit gap appears only
                // between keys.
                if (j == 1) {
                    params.setMargins(0, 0, 0, 0);
                } else {
                    params.setMargins((int) (8 / div), 0, 0, 0);
                }
                textView.setLayoutParams(params);
                childLayout[i].addView(textView);
            }
            childLayout[i].setLayoutParams(p);
            centerLayout.addView(childLayout[i]);
        }

        childLayout[3] = new LinearLayout(mContext);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                (int) (76 / div));
        p.setMargins(0, 0, 0, 0);
        for (int i = 1; i < 11; i++) {
            TextView textView = new TextView(mContext);
            textView.setWidth((int) (78 / div));
            textView.setHeight((int) (76 / div));
            textView.setTextSize(38 / TianciImms.getDipDiv());
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            // Row 3 tags run from 34 to 43, so position/11 gives 3 and position%11 gives 1 to 10,
            // matching keyTextViews[3][i].
            textView.setTag(i + 33 + "");
            textView.setOnClickListener(textviewClickListener);
            textView.setBackgroundResource(R.drawable.bg_keyboard_nor);
            keyTextViews[3][i] = textView;
        }

        LayoutParams param1 = new LayoutParams((int) (78 / div), (int) (76 / div));
        param1.setMargins(0, 0, 0, 0);
        keyTextViews[3][1].setLayoutParams(param1);
        childLayout[3].addView(keyTextViews[3][1]);

        LayoutParams param2 = new LayoutParams((int) (78 / div), (int) (76 / div));
        param2.setMargins((int) (8 / div), 0, 0, 0);
        keyTextViews[3][2].setLayoutParams(param2);
        childLayout[3].addView(keyTextViews[3][2]);

        // Columns 3, 5, 7 and 9 are placed 165 units wide, close to two keys plus a gap (78+8+78 =
        // 164), and all share this one LayoutParams object.
        LayoutParams aparams = new LayoutParams((int) (165 / div), (int) (76 / div));
        for (int j = 3; j < 11; j += 2) {
            aparams.setMargins((int) (8 / div), 0, 0, 0);
            keyTextViews[3][j].setLayoutParams(aparams);
            childLayout[3].addView(keyTextViews[3][j]);
        }
        childLayout[3].setLayoutParams(p);
        centerLayout.addView(childLayout[3]);

        for (int i = 0; i < 4; i++) {
            final TextView textView = new TextView(mContext);
            textView.setWidth((int) (178 / div));
            textView.setHeight((int) (76 / div));
            textView.setTextSize(38 / TianciImms.getDipDiv());
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            // Mode keys get tags 0, 11, 22 and 33, which decode to column 0 of rows 0 to 3.
            textView.setTag(i * 11 + "");
            textView.setOnClickListener(textviewClickListener);
            textView.setBackgroundResource(R.drawable.bg_keyboard_nor);
            // Each mode key is stored before the layout branch below, so setText can label all 44
            // cells.
            keyTextViews[i][0] = textView;
            LayoutParams params = new LayoutParams((int) (178 / div), (int) (76 / div));
            if (i == 0) {
            } else if (i == 1) {
                params.setMargins(0, 0, 0, 0);
                textView.setLayoutParams(params);
                leftLayout.addView(textView);
            } else {
                params.setMargins(0, (int) (8 / div), 0, 0);
                textView.setLayoutParams(params);
                leftLayout.addView(textView);
            }
        }

        rightLayout = new LinearLayout(mContext);
        rightLayout.setOrientation(LinearLayout.VERTICAL);
        deleteTextView = new TextView(mContext);
        deleteTextView.setBackgroundResource(R.drawable.bg_keyboard_nor);
        deleteTextView.setTextSize(38 / TianciImms.getDipDiv());
        deleteTextView.setTextColor(Color.WHITE);
        deleteTextView.setGravity(Gravity.CENTER);
        // Tag 33 would decode to (3,0); the click listener maps this key to (2,11) only when its
        // text matches "删除".
        deleteTextView.setTag(33 + "");
        deleteTextView.setOnClickListener(textviewClickListener);
        // Delete spans three key rows plus their gaps: 3*76 + 2*8 = 244.
        LayoutParams deleteTextViewParams = new LayoutParams((int) (155 / div),
                (int) (244 / div));
        deleteTextViewParams.setMargins(0, (int) (9 / div), 0, 0);
        deleteTextView.setLayoutParams(deleteTextViewParams);
        rightLayout.addView(deleteTextView);

        enterView = new EnterView(mContext, div);
        enterView.setBackgroundPicNoFocus();

        enterView.setOnClickListener(enterviewOnClickListener);
        LayoutParams enterViewParams = new LayoutParams((int) (155 / div), (int) (76 / div));
        enterViewParams.setMargins(0, (int) (9 / div), 0, 0);
        enterView.setLayoutParams(enterViewParams);
        rightLayout.addView(enterView);

        LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        leftLayoutParams.setMargins((int) (334 / div), (int) (95 / div), 0, 0);
        leftLayout.setLayoutParams(leftLayoutParams);
        keyboardLayout.addView(leftLayout);
        LinearLayout.LayoutParams centerLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        centerLayoutParams.setMargins((int) (29 / div), (int) (11 / div), 0, 0);
        centerLayout.setLayoutParams(centerLayoutParams);
        keyboardLayout.addView(centerLayout);
        LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rightLayoutParams.setMargins((int) (29 / div), 0, 0, 0);
        rightLayout.setLayoutParams(rightLayoutParams);
        keyboardLayout.addView(rightLayout);
        addView(keyboardLayout);
        // Labels are applied last because setText reads every keyTextViews cell and deleteTextView
        // created above.
        this.setText();
    }

    /**
     * Copies labels from Data.symboldata, which must be at least 4x11, and takes the delete label
     * from Data.englishdata_lower[2][11].
     */
    private void setText() {
        int i, j;
        for (i = 0; i < 4; i++) {
            for (j = 0; j < 11; j++) {
                keyTextViews[i][j].setText(Data.symboldata[i][j]);
            }
        }
        deleteTextView.setText(Data.englishdata_lower[2][11]);
    }

    OnClickListener textviewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textView = (TextView) v;
            // Saving the old cell first lets updateUI clear the previous key's background.
            positionForSymbol.last_position_x = positionForSymbol.cur_position_x;
            positionForSymbol.last_position_y = positionForSymbol.cur_position_y;
            int position = Integer.parseInt(textView.getTag().toString());
            String ctv = textView.getText().toString();
            // Mode and delete keys are matched by their label rather than their tag; e.g. text
            // "英/123" maps to (2,0), so handleChangeMode receives mode 2.
            if (ctv.equals("删除")) {
                positionForSymbol.cur_position_x = 2;
                positionForSymbol.cur_position_y = 11;
            } else if (ctv.equals("拼音")) {
                positionForSymbol.cur_position_x = 1;
                positionForSymbol.cur_position_y = 0;
            } else if (ctv.equals("符号")) {
                positionForSymbol.cur_position_x = 3;
                positionForSymbol.cur_position_y = 0;
            } else if (ctv.equals("英/123")) {
                positionForSymbol.cur_position_x = 2;
                positionForSymbol.cur_position_y = 0;
            } else {
                // Any other key decodes its tag: tag 40 gives row 3, column 7.
                positionForSymbol.cur_position_x = position / 11;
                positionForSymbol.cur_position_y = position % 11;
            }

            updateUI();
            // Column 11 deletes, column 0 switches mode using the row as the mode number, and any
            // other cell submits its symbol text.
            if (positionForSymbol.cur_position_y == 11) {
                handleDelete();
            } else if (positionForSymbol.cur_position_y == 0) {
                handleChangeMode(positionForSymbol.cur_position_x);
            } else {
                keyboardView.SubmitText(Data.symboldata_text[positionForSymbol.cur_position_x][positionForSymbol.cur_position_y]);
            }
        }
    };

    // 设置焦点
    @Override
    public void handleOnFocus() {
        // Resets the cursor to row 0, column 1 and records that key as current without painting
        // it; the highlight is left to keyboardView.setFirstFocus(3). The row-3 mode key text gets
        // colour 0xff007cd1 while this keyboard has focus.
        if (currentTextView != null)
            currentTextView.setBackgroundResource(R.drawable.bg_keyboard_nor);
        enterView.setBackgroundPicNoFocus();
        positionForSymbol.cur_position_x = 0;
        positionForSymbol.cur_position_y = 1;
        positionForSymbol.last_position_x = 0;
        positionForSymbol.last_position_y = 1;
        currentTextView = keyTextViews[positionForSymbol.cur_position_x][positionForSymbol.cur_position_y];
        keyboardView.setFirstFocus(3);
        keyTextViews[3][0].setTextColor(0xff007cd1);
    }

    // 取消焦点
    @Override
    public void handleOffFocus() {
        // Restores the white text set by handleOnFocus and clears the current key's highlight.
        keyTextViews[3][0].setTextColor(Color.WHITE);
        if (currentTextView != null)
            currentTextView.setBackgroundResource(R.drawable.bg_keyboard_nor);
    }

    private void handleMove(int keyCode, KeyEvent event) {
        // When TianciImms.isFirstPressDown is above 1, presses that would leave the grid sideways
        // are dropped: Right from column 11, or Left from column 0 outside row 0.
        if (TianciImms.isFirstPressDown > 1
                && ((positionForSymbol.cur_position_x == 0
                && positionForSymbol.cur_position_y == 11 && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) || (positionForSymbol.cur_position_x != 0
                && positionForSymbol.cur_position_y == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || (positionForSymbol.cur_position_y == 11 && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT))) {
            return;
        }

        // handleSymbolDownKeyEvent moves the cursor in PositionForSymbol; a false result hides the
        // soft keyboard, and updateUI repaints from the current position either way.
        boolean res = positionForSymbol.handleSymbolDownKeyEvent(keyCode);
        if (res == false) {
            keyboardView.hideSoftKeyboard();
        }
        updateUI();
    }

    private void updateUI() {
        // The row-3 mode key text is set to 0xff007cd1 first and reset to white at the end only
        // when the cursor sits on that key.
        keyTextViews[3][0].setTextColor(0xff007cd1);
        // Column 11 is shared: row 3 means the Enter view, rows 0 to 2 the single delete key.
        if (positionForSymbol.cur_position_y == 11) {
            // Moving within column 11, the previous view was delete or Enter rather than a grid
            // key, so only those two backgrounds are reset.
            if (positionForSymbol.last_position_y == 11) {
                if (positionForSymbol.cur_position_x == 3) {
                    deleteTextView
                            .setBackgroundResource(R.drawable.bg_keyboard_nor);
                    // A null currentTextView marks Enter as the highlighted view, so later resets
                    // skip the TextView background.
                    currentTextView = null;
                    keyboardView.setFocus(enterView, 3);
                } else {
                    keyboardView.setFocus(deleteTextView, 3);
                    enterView.setBackgroundPicNoFocus();
                    currentTextView = deleteTextView;
                }
            } else {
                if (positionForSymbol.cur_position_x == 3) {
                    // Coming from the grid, the key at the last position loses its highlight;
                    // last_position_y is below 11 on this branch, so it indexes the array.
                    keyTextViews[positionForSymbol.last_position_x][positionForSymbol.last_position_y].setBackgroundResource(R.drawable.bg_keyboard_nor);
                    currentTextView = null;
                    keyboardView.setFocus(enterView, 3);
                } else {
                    keyTextViews[positionForSymbol.last_position_x][positionForSymbol.last_position_y].setBackgroundResource(R.drawable.bg_keyboard_nor);
                    currentTextView = deleteTextView;
                    keyboardView.setFocus(currentTextView, 3);
                }
            }
        } else {
            if (currentTextView != null) {
                currentTextView.setBackgroundResource(R.drawable.bg_keyboard_nor);
            }
            enterView.setBackgroundPicNoFocus();
            // cur_position_y is not 11 on this branch, so the cursor names a grid key.
            currentTextView = keyTextViews[positionForSymbol.cur_position_x][positionForSymbol.cur_position_y];
            keyboardView.setFocus(currentTextView, 3);
        }
        if (positionForSymbol.cur_position_x == 3 && positionForSymbol.cur_position_y == 0) {
            keyTextViews[positionForSymbol.cur_position_x][positionForSymbol.cur_position_y].setTextColor(Color.WHITE);
        }
    }

    private void handleEnter(int keyCode, KeyEvent event) {
        // Reasserts focus on the current key, then acts on the cell as a click would. For (3,11)
        // nothing happens on key down; Enter there fires in handleKeyUpEvent.
        if (currentTextView != null) {
            keyboardView.setFocus(currentTextView, 3);
        }
        if (positionForSymbol.cur_position_y == 11) {
            if (positionForSymbol.cur_position_x != 3) {
                handleDelete();
            }
        } else if (positionForSymbol.cur_position_y == 0) {
            handleChangeMode(positionForSymbol.cur_position_x);
        } else {
            keyboardView.SubmitText(Data.symboldata_text[positionForSymbol.cur_position_x][positionForSymbol.cur_position_y]);
        }

    }

    private void handleChangeMode(int mode) {
        // Highlights and the focus colour are cleared before the switch, so this keyboard is left
        // unhighlighted when another mode takes over.
        clearAll();
        handleOffFocus();
        keyboardView.changeMode(mode);
    }

    private void handleDelete() {
        keyboardView.handleDelete();
    }

    @Override
    public void clearAll() {
        if (currentTextView != null) {
            currentTextView.setBackgroundResource(R.drawable.bg_keyboard_nor);
        }
        enterView.setBackgroundPicNoFocus();
    }

    @Override
    public boolean handleKeyUpEvent(int keycode, KeyEvent event) {

        // Enter on the Enter cell (3,11) acts on key release; every key-up is reported as
        // consumed.
        if ((keycode == KeyEvent.KEYCODE_DPAD_CENTER
                || keycode == KeyEvent.KEYCODE_ENTER)
                && (positionForSymbol.cur_position_y == 11 && positionForSymbol.cur_position_x == 3)) {
            handHuiChe();
        }
        return true;
    }

    @Override
    public boolean handleKeyDownEvent(int keycode, KeyEvent event) {
        // keyValueStr maps a hardware key, together with the shift state, to text; any non-empty
        // result is typed directly and navigation is skipped.
        String result = keyValueStr.getValueString(keycode,
                TianciImms.getShiftPressDown());
        if (result.equals("")) {
            boolean b = true;
            switch (keycode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    handleMove(keycode, event);
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    handleMove(keycode, event);
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    handleMove(keycode, event);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    handleMove(keycode, event);
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    handleEnter(keycode, event);
                    break;
                default:
                    // Unlisted keys return false so the caller can handle them.
                    b = false;
                    break;
            }
            return b;
        } else {
            keyboardView.SubmitText(result);
            return true;
        }
    }

    /**
     * Runs the Enter action through KeyboardView.handEnter; reached from key-up on (3,11) and from
     * clicks on the Enter view.
     */
    public void handHuiChe() {
        keyboardView.handEnter();
    }

    OnClickListener enterviewOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Follows the grid click path: record the old cell, move to (3,11) so updateUI
            // highlights Enter, then run the Enter action.
            positionForSymbol.last_position_x = positionForSymbol.cur_position_x;
            positionForSymbol.last_position_y = positionForSymbol.cur_position_y;
            positionForSymbol.cur_position_x = 3;
            positionForSymbol.cur_position_y = 11;
            updateUI();
            handHuiChe();
        }
    };

    @Override
    public void firstShow(EditorInfo attribute) {
        // Guarded because this can be called before createLayout builds enterView; the EditorInfo
        // is passed on to enterView.
        if (enterView != null) {
            enterView.setEnterShow(attribute);
        }
    }
}
