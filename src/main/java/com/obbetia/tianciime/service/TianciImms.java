/*
 * Turns hardware keys, remote-control keys and incoming broadcasts into text for the focused
 * editor, and shows a custom keyboard view plus a candidate bar. Key events go to
 * onKeyDown/onKeyUp, which give KeyboardView the first chance at each key and fall back to the
 * base InputMethodService when it declines or the keyboard is hidden. onStartInput picks an input
 * mode from the editor's input type; onStartInputView applies it to the keyboard and broadcasts
 * that the keyboard opened, and onFinishInputView broadcasts that it closed. Static flags (ctrl,
 * shift, press count) and two static scale factors computed in onCreate are shared with the views
 * through static getters. Three broadcast receivers, registered in onCreate and removed in
 * onDestroy, accept committed text or synthetic key events, but only from senders holding
 * INPUT_PERMISSION.
 */
package com.obbetia.tianciime.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.SystemClock;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.obbetia.tianciime.view.CandidateView;
import com.obbetia.tianciime.view.KeyboardView;

/**
 * @des 此类用作输入法service类
 */
public class TianciImms extends InputMethodService {
    private KeyboardView keyboardView;// 自定义软键盘视图
    private CandidateView candidateView;// 自定义备选词的视图
    /**
     * Holds one of pinyinMode, englishMode or symbolMode; it can be read here before the constants
     * below because they are compile-time constants.
     */
    private int currentInputMode = pinyinMode;// 初始化时的输入模式为拼音模式
    // 输入模式标记常量
    private static final int pinyinMode = 1;
    private static final int englishMode = 2;
    /**
     * The modes are the consecutive values 1 to 3, which handleChangeMode relies on when it cycles
     * by adding one and wrapping after symbolMode.
     */
    private static final int symbolMode = 3;

    private EditorInfo curEditorinfo;
    private boolean isInit = false;
    /**
     * Static, so it is shared by every instance in the process; onCreate overwrites it only for
     * three exact screen widths, and other widths keep the current value.
     */
    private static float resolutionDiv = 1.5f;
    /**
     * Screen scale multiplied by display density, set in onCreate; views read it through
     * getDipDiv.
     */
    private static float dipDiv = 1.5f;
    /**
     * Set on ctrl down and cleared on ctrl up; onKeyUp reads it to detect the ctrl+shift
     * mode-switch chord.
     */
    private static boolean ctrlPressDown = false;// "ctrl"键的按下标记
    private static boolean shiftPressDown = false;// "shift"键的按下标记
    public static int isFirstPressDown = 0;// 连续按下的次数，按键抬起或键盘显示、移除时清零
    /**
     * Action handled by mBitGamesIMEReceiver; the three extra-name strings below are the keys it
     * reads from that intent.
     */
    String BitGamesIME_EVENT_KEYPRESS="com.bitgames.bluetooth.keypress";
    String BitGamesIME_EVENT_DIRECTIONALCHANGE="com.bitgames.bluetooth.directionalchange";
    String BitGamesIME_EVENT_KEYPRESS_ACTION="action";
    String BitGamesIME_EVENT_KEYPRESS_KEY="key";
    String BitGamesIME_EVENT_KEYPRESS_MODIFIERS="modifiers";
    String BitGamesIME_EVENT_KEYPRESS_ANALOG_EMULATED="false";
    String LOG_NAME="BitGamesIME";
    // 只接收持有此权限的应用发来的按键和文本广播
    String INPUT_PERMISSION="com.obbetia.tianciime.permission.SEND_INPUT";

    @Override
    public void onCreate() {
        super.onCreate();
        // The pixel width picks resolutionDiv: 1920 gives 1.0, 1366 gives 1.4 and 1280 gives 1.5;
        // any other width keeps the previous static value.
        int displayWidth = getDisplayWidth(getBaseContext());
        System.out.println("width==" + displayWidth);

        // 1080p
        if (displayWidth == 1920) {
            resolutionDiv = 1.0f;
        }

        // 768p
        if (displayWidth == 1366) {
            resolutionDiv = 1.4f;
        }

        // 720p
        if (displayWidth == 1280) {
            resolutionDiv = 1.5f;
        }

        // register receiver for broadcast
        IntentFilter filter = new IntentFilter();
        filter.addAction(BitGamesIME_EVENT_KEYPRESS);

        // Registered with a receiver permission, so the system delivers only broadcasts whose
        // sender holds INPUT_PERMISSION.
        registerReceiver(mBitGamesIMEReceiver, filter, INPUT_PERMISSION, null);
        SkyLogger.i(LOG_NAME, "oncreate finish");

        IntentFilter intentFilter = new IntentFilter();        
        {
        	intentFilter.addAction("com.obbetia.controlservice.INPUT_TEXT");
        	// The null check keeps a second call from registering the receiver again; onDestroy
        	// unregisters it only if it was created.
        	if (null==breceiverNj) {
        		breceiverNj = new InputBroadcastReciver();
        		registerReceiver(breceiverNj, intentFilter, INPUT_PERMISSION, null);
        		SkyLogger.i("tianciime", "registerReceiver:filter=com.obbetia.controlservice.INPUT_TEXT");
        	}
		}
        
        {
        	 IntentFilter filter2 = new IntentFilter("com.obbetia.sky.inputstart");
        	 if (null==breceiverSz) {
        		 breceiverSz = new InputBroadcastReciver();
        		 registerReceiver(breceiverSz, filter2, INPUT_PERMISSION, null);
        		 SkyLogger.i("tianciime", "registerReceiver:filter=com.obbetia.sky.inputstart");         		
			}           
        }
        
        try {
        	// Worked example: a 1280-wide screen at density 2.0 gives 1.5 × 2.0 = 3.0; a 1920-wide
        	// screen at density 1.0 gives 1.0.
        	dipDiv = resolutionDiv * getDisplayDensity(getBaseContext());
		} catch (Exception e) {
			// If reading the density throws, the density factor is dropped and dipDiv equals
			// resolutionDiv.
			dipDiv = resolutionDiv;
		}     
        SkyLogger.i("imelog", "dipdiv=="+dipDiv);
    }

    // 获取分辨率的宽度 参数为上下文
    private int getDisplayWidth(Context context) {
        // Reads the default display's width in pixels, which onCreate compares with exact values.
        WindowManager wManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wManager.getDefaultDisplay();
        return display.getWidth();
    }

    private float getDisplayDensity(Context context) {
        // Density comes from the application context's display metrics, for example 1.0 or 2.0.
        return context.getApplicationContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Static accessors let the view classes read the scale factors without a reference to the
     * service.
     */
    public static float getResolutionDiv() {
        return resolutionDiv;
    }
    
    public static float getDipDiv() {
        return dipDiv;
    }


    @Override
    public void onInitializeInterface() {
        // 输入法服务开始，同时实例化candidateView和keyboardView
        candidateView = new CandidateView(getBaseContext(), this);
        // Both views receive this service instance; only the views are built here, and the
        // keyboard layout is created later in onInit.
        keyboardView = new KeyboardView(getBaseContext(), this);       
    }

    private void onInit() {
        // Builds the layout on first use only; isInit keeps later onStartInputView calls from
        // building it again.
        keyboardView.createLayout();
        isInit = true;
    }

    @Override
    public View onCreateCandidatesView() {
        // The candidate bar starts hidden and appears only once setCandidate or
        // setCandidateView(true) is called.
        setCandidatesViewShown(false);// 默认不显示选词栏
        return candidateView;
    }

    @Override
    public View onCreateInputView() {
        return keyboardView;
    }

	@Override
    public void onDestroy() {
        // This receiver is always registered in onCreate, so it is removed without a check; the
        // other two are guarded because they may be null.
        unregisterReceiver(mBitGamesIMEReceiver);

        if (null != breceiverNj) {
            unregisterReceiver(breceiverNj);
        }
        
        if (null != breceiverSz) {
            unregisterReceiver(breceiverSz);
        }
        
        SkyLogger.i(LOG_NAME, "onDestroy");
        super.onDestroy();
    }

    /**
     * 输入法服务结束，会掉此方法
     */
    @Override
    public void onFinishInput() {
        super.onFinishInput();
    }

    /**
     * 软键盘视图移除时调用此方法
     */
    @Override
    public void onFinishInputView(boolean finishingInput) {
        // Clears the keyboard state and the press counter before broadcasting the close, so the
        // next showing starts fresh.
        keyboardView.clearAll();
        isFirstPressDown = 0;
        // Pairs with sendOpenKeyboardToPhone in onStartInputView, so listeners see one open and
        // one close per showing.
        sendCloseKeyboardToPhone();
        super.onFinishInputView(finishingInput);
    }

    /**
     * 输入法服务的主要方法，其中捕获了Key事件，处理了文本的输入，模式的切换,以及英文的大小写等功能
     * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // true means the event is consumed; a false from a delegated branch lets it reach the
        // editor or the system.
        boolean flag = true;
        if (isInputViewShown()) {
            // Counts each down event while the keyboard is shown, including auto-repeats, until a
            // key up or a show or hide resets it.
            isFirstPressDown++;
            SkyLogger.i("tianciime", "onKeyDown::down==" + keyCode + ",isFirstPressDown===" + isFirstPressDown);
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:// 按下返回键，隐藏键盘
                    setCandidatesViewShown(false);
                    // The keyboard view sees Back first, then the base class handles it and
                    // decides whether the event is consumed.
                    keyboardView.handleKeyDownEvent(KeyEvent.KEYCODE_BACK, event);
                    flag = super.onKeyDown(keyCode, event);
                    break;
                case KeyEvent.KEYCODE_SHIFT_LEFT:
                case KeyEvent.KEYCODE_SHIFT_RIGHT:    
                   // Only records the state; KeyboardView reads it through getShiftPressDown, and
                   // onKeyDown consumes the event.
                   shiftPressDown = true;                   
                    break;
                case KeyEvent.KEYCODE_DEL:
                case KeyEvent.KEYCODE_SPACE:
                    // KeyboardView gets the key first; only when it returns false does the base
                    // class handle it, so the editor can still receive it.
                    if(!keyboardView.handleKeyDownEvent(keyCode, event)){
                    	flag = super.onKeyDown(keyCode, event);
                    }
                    break;
                case KeyEvent.KEYCODE_CTRL_LEFT:
                case KeyEvent.KEYCODE_CTRL_RIGHT://按下ctrl键
                	// Recorded so a later shift release with ctrl held switches the input mode.
                	ctrlPressDown = true;
                    break;
                case KeyEvent.KEYCODE_CAPS_LOCK:
                    // Consumed whatever KeyboardView returns, so caps lock never reaches the
                    // editor.
                    keyboardView.handleKeyDownEvent(keyCode, event);
                    break;
                case KeyEvent.KEYCODE_TAB:
                case KeyEvent.KEYCODE_F1:
                case KeyEvent.KEYCODE_F2:
                case KeyEvent.KEYCODE_F3:
                case KeyEvent.KEYCODE_F4:
                case KeyEvent.KEYCODE_F5:
                case KeyEvent.KEYCODE_F6:
                case KeyEvent.KEYCODE_F7:
                case KeyEvent.KEYCODE_F8:
                case KeyEvent.KEYCODE_F9:
                case KeyEvent.KEYCODE_F10:
                case KeyEvent.KEYCODE_F11:
                case KeyEvent.KEYCODE_F12:
                    // These keys are swallowed on down while the keyboard is shown; their up
                    // events are still passed to the base class.
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER: // 向下，向上，向左，向右，enter
                    System.out.println("down keyCode=" + keyCode);

                    // Navigation and Enter go only to KeyboardView and are always consumed, so
                    // focus stays inside the keyboard.
                    keyboardView.handleKeyDownEvent(keyCode, event);
                    break;
                case KeyEvent.KEYCODE_ESCAPE:
                    setCandidatesViewShown(false);
                    // Escape is handed to the keyboard view as Back, so both keys reset its state
                    // the same way, and then the keyboard hides itself.
                    keyboardView.handleKeyDownEvent(KeyEvent.KEYCODE_BACK, event);
                    super.requestHideSelf(0);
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

                	// Letters follow the same first-chance rule; whether KeyboardView keeps them
                	// typically depends on the current input mode.
                	if(!keyboardView.handleKeyDownEvent(keyCode, event)){
                		flag = super.onKeyDown(keyCode, event);
                	}

                    break;

                case KeyEvent.KEYCODE_0:
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_7:
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_9:

                	if(!keyboardView.handleKeyDownEvent(keyCode, event)){
                		flag = super.onKeyDown(keyCode, event);
                	}
                    break;

                case KeyEvent.KEYCODE_LEFT_BRACKET:
                case KeyEvent.KEYCODE_RIGHT_BRACKET:
                case KeyEvent.KEYCODE_NUMPAD_0:
                case KeyEvent.KEYCODE_NUMPAD_1:
                case KeyEvent.KEYCODE_NUMPAD_2:
                case KeyEvent.KEYCODE_NUMPAD_3:
                case KeyEvent.KEYCODE_NUMPAD_4:
                case KeyEvent.KEYCODE_NUMPAD_5:
                case KeyEvent.KEYCODE_NUMPAD_6:
                case KeyEvent.KEYCODE_NUMPAD_7:
                case KeyEvent.KEYCODE_NUMPAD_8:
                case KeyEvent.KEYCODE_NUMPAD_9:

                	// Numpad digits are delegated on down, but onKeyUp has no case for them, so
                	// their up events fall to its default and return false.
                	if(!keyboardView.handleKeyDownEvent(keyCode, event)){
                		flag = super.onKeyDown(keyCode, event);
                	}
                    break;
                    // 菜单键切换输入模式
                case KeyEvent.KEYCODE_MENU:
                    // Menu cycles pinyin, English and symbol modes and is always consumed.
                    handleChangeMode();
                    break;

                default:
                    // Unlisted keys are tried as shuttle keys; if none matches, false is returned
                    // so the event is not consumed.
                    flag = handleShuttleKey(keyCode);
                    break;
            }


        } else {
            // With the keyboard hidden, every key goes to the base class unchanged.
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 捕捉KeyUp事件
     * */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag = true;
        SkyLogger.i("tianciime", "@OnKeyUp,keycode ==" + keyCode);

        if (isInputViewShown()) {
            // Any key release ends the run of consecutive presses counted in onKeyDown.
            isFirstPressDown = 0;
            switch (keyCode) {
                case KeyEvent.KEYCODE_SHIFT_LEFT:
                case KeyEvent.KEYCODE_SHIFT_RIGHT:
                    // Ctrl held plus shift released forms the chord that switches mode, so ctrl
                    // must go down before shift comes up.
                    if (ctrlPressDown){                    
                	handleChangeMode();
                    }                     
                    shiftPressDown = false;
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // Back goes to the keyboard view and then to the base class on release as
                    // well, mirroring onKeyDown.
                    keyboardView.handleUpKeyEvent(KeyEvent.KEYCODE_BACK, event);
                    flag = super.onKeyUp(KeyEvent.KEYCODE_BACK, event);
                    break;
                case KeyEvent.KEYCODE_DEL:
                case KeyEvent.KEYCODE_SPACE:
                case KeyEvent.KEYCODE_0:
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_7:
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_9:
                    // In pinyin mode KeyboardView takes the release because it composes the
                    // syllable; in the other modes the base class handles it.
                    if (currentInputMode != pinyinMode) {
                        flag = super.onKeyUp(keyCode, event);
                    } else {
                        keyboardView.handleUpKeyEvent(keyCode, event);
                        System.out.println("up keyCode=" + keyCode);
                    }
                    break;
                case KeyEvent.KEYCODE_CTRL_LEFT:
                case KeyEvent.KEYCODE_CTRL_RIGHT:
                	ctrlPressDown = false;
                    break;

                case KeyEvent.KEYCODE_LEFT_BRACKET:
                case KeyEvent.KEYCODE_RIGHT_BRACKET:
                    if (currentInputMode != pinyinMode) {
                        flag = super.onKeyUp(keyCode, event);
                    } else {
                        keyboardView.handleUpKeyEvent(keyCode, event);
                        System.out.println("up keyCode=" + keyCode);
                    }
                    break;
                case KeyEvent.KEYCODE_F1:
                case KeyEvent.KEYCODE_F2:
                case KeyEvent.KEYCODE_F3:
                case KeyEvent.KEYCODE_F4:
                case KeyEvent.KEYCODE_F5:
                case KeyEvent.KEYCODE_F6:
                case KeyEvent.KEYCODE_F7:
                case KeyEvent.KEYCODE_F8:
                case KeyEvent.KEYCODE_F9:
                case KeyEvent.KEYCODE_F10:
                case KeyEvent.KEYCODE_F11:
                case KeyEvent.KEYCODE_F12:
                    // Function keys are consumed on down but passed to the base class on up.
                    flag = super.onKeyUp(keyCode, event);
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER: // 向下，向上，向左，向右，enter
                    // Releases of navigation keys go only to the keyboard view and are consumed.
                    keyboardView.handleUpKeyEvent(keyCode, event);
                    System.out.println("up keyCode=" + keyCode);
                    break;

                    // 软键盘释放
                case KeyEvent.KEYCODE_ESCAPE:
                    // Escape release is again mapped to Back for the view, and the keyboard is
                    // asked to hide a second time.
                    keyboardView.handleUpKeyEvent(KeyEvent.KEYCODE_BACK, event);
                    super.requestHideSelf(0);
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

                    // Same mode split as the digits: pinyin-mode letter releases stay inside the
                    // keyboard view.
                    if (currentInputMode != pinyinMode) {
                        flag = super.onKeyUp(keyCode, event);
                    } else {

                        keyboardView.handleUpKeyEvent(keyCode, event);
                        System.out.println("up keyCode=" + keyCode);
                    }

                    break;
                default:
                    // Unlisted releases are reported as not handled, without calling the base
                    // class.
                    flag = false;
                    break;
            }

        } else {
            // With the keyboard hidden, releases go to the base class unchanged.
            flag = super.onKeyUp(keyCode, event);
        }
        return flag;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Logs the key and otherwise keeps the base behaviour.
        System.out.println("log press keyCode=" + keyCode);
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
// 这里只有当输入法没有显示出来时， 到重新设置一下， EditorInfo
        if (!isInputViewShown()) {

// 查看 EditText 输入域 的 action 属性
            System.out.println("ime get the edittext action start"
                    + (attribute.inputType & EditorInfo.TYPE_MASK_CLASS));
            // Runs only while the keyboard is hidden, so switching editors while it is shown keeps
            // the current mode; the chosen mode takes effect in onStartInputView. For example, a
            // plain text field selects pinyin, and a number field selects English.
            switch (attribute.inputType & EditorInfo.TYPE_MASK_CLASS) {
                case EditorInfo.TYPE_CLASS_DATETIME:
                case EditorInfo.TYPE_CLASS_NUMBER:
                case EditorInfo.TYPE_CLASS_PHONE:
                case EditorInfo.TYPE_DATETIME_VARIATION_DATE:
                case EditorInfo.TYPE_DATETIME_VARIATION_TIME:
                    // Numeric, phone and date/time fields use English mode, which passes keys to
                    // the base class on release.
                    currentInputMode = englishMode;
                    break;
                case EditorInfo.TYPE_CLASS_TEXT:
                    int variation = attribute.inputType
                            & EditorInfo.TYPE_MASK_VARIATION;

                    // Password and visible-password fields use English mode, so nothing typed
                    // there is composed through pinyin.
                    if ((variation == EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)
                            || (variation == EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                        currentInputMode = englishMode;
                    } else if ((variation == EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                            || (variation == EditorInfo.TYPE_TEXT_VARIATION_URI)
                            || (variation == EditorInfo.TYPE_TEXT_VARIATION_FILTER))
                    {
                        currentInputMode = englishMode;
                    } else {
                        // Any other text variation, such as plain text, selects pinyin.
                        currentInputMode = pinyinMode;
                    }
                    break;
                case EditorInfo.TYPE_NULL:
                    currentInputMode = englishMode;
                    break;
                default:
                    // Unknown input classes fall back to English mode.
                    currentInputMode = englishMode;
            }

        }

    }

    /**
     * 显示软键盘时会调用此方法
     */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        // The layout is built on first display rather than in onInitializeInterface.
        if (!isInit) {
            onInit();
        }
        // Applies the mode chosen in onStartInput or left by handleChangeMode before the keyboard
        // appears.
        keyboardView.changeMode(currentInputMode);
        keyboardView.setBeginShow(info);
        // The counter reset and the open broadcast happen on every showing, including restarts.
        sendOpenKeyboardToPhone();
        isFirstPressDown = 0;
        super.onStartInputView(info, restarting);
    }

    /*
    * 全屏显示输入法
    *
    */
    EditorInfo mInputEditorInfo;

    @Override
    public void updateFullscreenMode() {
        // Skips the base implementation, so the fullscreen state is not recomputed through this
        // method.
        return;
    }

    @Override
    public boolean onEvaluateFullscreenMode() {
        Configuration config = getResources().getConfiguration();
        // Returns true only in landscape, and only when there is no stored editor info or its
        // options lack IME_FLAG_NO_FULLSCREEN.
        return (config.orientation == Configuration.ORIENTATION_LANDSCAPE) &&
                (mInputEditorInfo == null ||
                        (mInputEditorInfo.imeOptions & EditorInfo.IME_FLAG_NO_FULLSCREEN) ==
                                0);
    }


    /**
     * Commits text straight into the focused editor; used by the text broadcast receivers.
     */
    public void onText(String mText) {

        InputConnection ic = getCurrentInputConnection();
        // A cursor position of 1 puts the cursor just after the committed text; with no connection
        // the text is dropped.
        if (ic != null) ic.commitText(mText, 1);
    }


    /**
     * Sends a full DEL down and up pair so the editor handles it like a physical backspace.
     */
    public void onDelete() {
        if (this.getCurrentInputConnection() != null) {
            this.getCurrentInputConnection()
                    .sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DEL));
            this.getCurrentInputConnection()
                    .sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                            KeyEvent.KEYCODE_DEL));
        }
    }

    public void onEnter() {
        if (this.getCurrentInputConnection() != null) {

            EditorInfo ei = getCurrentInputEditorInfo();
            // Masking imeOptions keeps only the action part, so a search field gets its search
            // action and a field with a next action moves focus forward.
            this.getCurrentInputConnection().performEditorAction(
                    ei.imeOptions & EditorInfo.IME_MASK_ACTION
            );

        }
    }

    /**
     * 改变输入法模式显示的方法
     */
    public void handleChangeMode() {
        System.out.println("-----------------------"+currentInputMode+"");
        // Cycle trace: 1 becomes 2, 2 becomes 3, and 3 would become 4, which exceeds symbolMode,
        // so it wraps to 1.
        currentInputMode = ((currentInputMode + 1) <= symbolMode) ? currentInputMode + 1 : pinyinMode;
        keyboardView.changeMode(currentInputMode);
    }

    /**
     * Sets the mode without refreshing the keyboard view; it shows on the next changeMode call,
     * and handleChangeMode counts onward from it.
     */
    public void setCurrentInputMode(int mode) {
        currentInputMode = mode;
    }

    // 客厅空中键盘上薄片上下移动模拟方向键的实现。
    public boolean handleShuttleKey(int keycode) {
        boolean flag = true;
        if (keycode >= 732 && keycode <= 736)
        // 客厅空中键盘单片拨动，模拟左方向键
        {
            keyboardView.handleKeyDownEvent(KeyEvent.KEYCODE_DPAD_LEFT,
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));

        } else if (keycode >= 738 && keycode <= 742)
        // 客厅空中键盘单片拨动，模拟右方向键
        {
            keyboardView.handleKeyDownEvent(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(
                    KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DPAD_RIGHT));

        } else if (keycode == 764)
        // 客厅空中键盘双片拨动，模拟左方向键
        {
            keyboardView.handleKeyDownEvent(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(
                    KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DPAD_LEFT));
        } else if (keycode == 765)
        // 客厅空中键盘双片拨动，模拟右方向键
        {
            keyboardView.handleKeyDownEvent(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(
                    KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DPAD_RIGHT));
        } else {
            // false tells onKeyDown that the code was not a shuttle key, so the event is not
            // consumed.
            flag = false;
        }

        return flag;
    }

    public void setCandidateView(boolean flag) {
        setCandidatesViewShown(flag);
    }

    /**
     * Shows the candidate bar before adding the string, so it becomes visible even though it
     * starts hidden.
     */
    public void setCandidate(String py) {
        setCandidatesViewShown(true);
        candidateView.addPy(py);
    }

    public void clearCandidate() {
        // Empties the candidate view but leaves its visibility unchanged; setCandidateView(false)
        // hides it.
        candidateView.clearCandidateView();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs the hardware keyboard state; the base implementation is not called here.
        System.out.println("newConfig.hardKeyboardHidden=="+newConfig.hardKeyboardHidden);
    }

    /**
     * 获取shift键的按下标记，提供给KeyboardView调用
     * */
    public static boolean getShiftPressDown() {
        // Shift state as tracked by onKeyDown and onKeyUp, shared statically.
        return shiftPressDown;
    }

    /**
     * Two instances of the same receiver class, one per action, so each can be registered and
     * unregistered separately.
     */
    private InputBroadcastReciver breceiverNj = null;
    private InputBroadcastReciver breceiverSz = null;
    
    // 接收外部广播传来的文本并提交到输入框
    public class InputBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// Both instances run the same code; the action decides which extra holds the text.
			String action = intent.getAction();
			SkyLogger.i("tianciime", "onReceive:action="+action);
			if (action.equals("com.obbetia.controlservice.INPUT_TEXT"))
			{
				// The text arrives in the INPUT_TEXT extra and is committed as is through onText.
				String inputtext = intent.getStringExtra("INPUT_TEXT");
				onText(inputtext);
			}
			
			if(action.equals("com.obbetia.sky.inputstart")){
				// For this action the text is in the value extra.
				String getStringFromPhone = intent.getStringExtra("value");
				onText(getStringFromPhone);	
			}				
		}
	}
    
    private void sendOpenKeyboardToPhone() {
        // Both broadcasts use the same action and differ only in the boolean extra: true on open,
        // false on close.
        Intent intentText = new Intent("com.skyworthnj.startinputmethod");

        intentText.putExtra("FLAG_KEYBOARD_MODE", true);
        sendBroadcast(intentText);

        SkyLogger.i("tianciime", "sendOpenKeyboardToPhone");
    }

    private void sendCloseKeyboardToPhone() {
        Intent intentText = new Intent("com.skyworthnj.startinputmethod");

        intentText.putExtra("FLAG_KEYBOARD_MODE", false);
        sendBroadcast(intentText);

        SkyLogger.i("tianciime", "sendCloseKeyboardToPhone");
    }
	
	/**
	 * Hides the keyboard at the request of the views; onFinishInputView then sends the close
	 * broadcast.
	 */
	public void  hideSoftKeyboardBySelf(){
		requestHideSelf(0);
	}
	
	/**
	 * Replays key events from broadcasts into the current editor, for example from a game
	 * controller.
	 */
	private BroadcastReceiver mBitGamesIMEReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // With no current connection, the sendKeyEvent call below throws, and the catch
                // logs it instead of crashing the receiver.
                InputConnection ic = getCurrentInputConnection();
                long eventTime = SystemClock.uptimeMillis();
                // Only the key-press action is acted on; any other action is ignored.
                if(intent.getAction().equals(BitGamesIME_EVENT_KEYPRESS)) {
                    // Retrieve key's action, code and modifiers from intent
                    int action = intent.getIntExtra(BitGamesIME_EVENT_KEYPRESS_ACTION, 0);
                    int key = intent.getIntExtra(BitGamesIME_EVENT_KEYPRESS_KEY, 0);
                    int metakey = intent.getIntExtra(BitGamesIME_EVENT_KEYPRESS_MODIFIERS, 0);
                    int deviceId = intent.getIntExtra("playerOrder",0);
                    // Down time and event time are both now, the repeat count and scan code are 0,
                    // the player order is used as the device id, and the soft-keyboard flag is
                    // set. Missing extras default to 0, which is ACTION_DOWN and an unknown key
                    // code.
                    ic.sendKeyEvent(new KeyEvent(eventTime, eventTime, action, key, 0, metakey, deviceId, 0, KeyEvent.FLAG_SOFT_KEYBOARD));
                    SkyLogger.i(LOG_NAME, "eventTime="+eventTime+" eventTime ="+ eventTime+" action="+action+"  key=="+key+"  metakey=="+metakey+" deviceId=="+deviceId);

                }

            } catch (Exception ex) {
                // Any failure, including a missing connection, is logged and the broadcast is
                // dropped.
                SkyLogger.e(LOG_NAME, "Failed to send key events: " + ex.toString());
            }
        }

    };
    
}
