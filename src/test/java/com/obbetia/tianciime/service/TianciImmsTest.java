/*
 * Robolectric tests that start the input method through ImeHost with a field's input type and IME
 * action, then drive it with named keys, key events, broadcasts and clicks. Each test checks the
 * field text, which keyboard view is visible, the broadcasts the service sent, its registered
 * receivers or its log. Each test starts its own host. The pinyin parser is read through its
 * static accessor rather than through the host, so the close tests can check that pending pinyin
 * is cleared.
 */
package com.obbetia.tianciime.service;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.obbetia.tianciime.ImeHost;
import com.obbetia.tianciime.cnutil.T9PinyinParser;
import com.obbetia.tianciime.view.EnterView;
import com.obbetia.tianciime.view.KeyboardViewCN;
import com.obbetia.tianciime.view.KeyboardViewEN;
import com.obbetia.tianciime.view.KeyboardViewSymbol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TianciImmsTest {
    /**
     * Text class with the email variation, used as a text field that opens the English keyboard
     * rather than pinyin.
     */
    private static final int EMAIL = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;

    /**
     * Checks the views in the order CN, EN, Symbol and returns the first that is VISIBLE, or null
     * when none is. It relies on host.find returning a view for each of the three types.
     */
    private static Class<?> shownKeyboard(ImeHost host) {
        for (Class<? extends View> type : Arrays.asList(KeyboardViewCN.class, KeyboardViewEN.class, KeyboardViewSymbol.class)) {
            if (host.find(type).getVisibility() == View.VISIBLE) {
                return type;
            }
        }
        return null;
    }

    /**
     * Walks every broadcast in send order, so the last "startinputmethod" intent decides the
     * result. It returns null when none was sent, and false when the extra is missing.
     */
    private static Boolean lastKeyboardMode() {
        Boolean mode = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (intent.getAction().equals("com.skyworthnj.startinputmethod")) {
                mode = intent.getBooleanExtra("FLAG_KEYBOARD_MODE", false);
            }
        }
        return mode;
    }

    @Test
    public void textFieldOpensPinyinAndTellsThePhoneOnOpenAndClose() throws Exception {
        ImeHost host = ImeHost.start(InputType.TYPE_CLASS_TEXT, 0);
        List<String> actions = new ArrayList<>();
        // Only the first action of each filter is collected, and every registered receiver must
        // carry the SEND_INPUT permission.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            actions.add(wrapper.intentFilter.getAction(0));
            assertEquals("com.obbetia.tianciime.permission.SEND_INPUT", wrapper.broadcastPermission);
        }
        assertTrue(actions.containsAll(Arrays.asList("com.bitgames.bluetooth.keypress",
                "com.obbetia.controlservice.INPUT_TEXT", "com.obbetia.sky.inputstart")));
        assertTrue(host.ims.isInputViewShown());
        assertEquals(KeyboardViewCN.class, shownKeyboard(host));
        assertEquals(Boolean.TRUE, lastKeyboardMode());

        // N leaves pinyin pending, so BACK is checked both for hiding the view and for clearing
        // the parser's candidates.
        host.keys("N", "BACK");
        assertFalse(host.ims.isInputViewShown());
        assertEquals(Boolean.FALSE, lastKeyboardMode());
        assertEquals("", T9PinyinParser.getT9PinyinParser().getCandidateShow());
    }

    @Test
    public void otherFieldsOpenEnglish() throws Exception {
        // Every type here other than plain text must open English, including TYPE_NULL and the
        // password, URI and filter text variations.
        for (int type : new int[] {InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_PHONE,
                InputType.TYPE_CLASS_DATETIME, InputType.TYPE_NULL, EMAIL,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_FILTER}) {
            // The message carries the int type, so a failure names the case.
            assertEquals("type " + type, KeyboardViewEN.class, shownKeyboard(ImeHost.start(type, 0)));
        }
    }

    @Test
    public void englishKeyboardTypesLettersDigitsAndShiftedKeys() throws Exception {
        ImeHost host = ImeHost.start(EMAIL, 0);
        // Three steps right land on a, and OK types it. With caps lock on, the same key types A,
        // and the second caps lock turns it off again.
        host.keys("DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER", "CAPS_LOCK", "DPAD_CENTER", "CAPS_LOCK");
        // Hardware keys type straight into the field: B gives lower-case b, and with shift held C,
        // 2 and 1 give C, @ and !.
        host.keys("B", "7", "SHIFT_LEFT+C", "SHIFT_LEFT+2", "SHIFT_LEFT+1");
        assertEquals("aAb7C@!", host.text());
        // 空格 at (3,9), then up from enter to 删除, which deletes twice
        host.keys("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT",
                "DPAD_RIGHT", "DPAD_CENTER");
        assertEquals("aAb7C@! ", host.text());
        // The hardware DEL removes a third character after the two deletes, so the 8 characters
        // "aAb7C@! " drop to 5.
        host.keys("DPAD_RIGHT", "DPAD_UP", "DPAD_CENTER", "DPAD_CENTER", "DEL");
        assertEquals("aAb7C", host.text());
        // the a/A key at (0,11) switches the labels to upper case
        host.keys("DPAD_UP", "DPAD_CENTER");
        // texts returns the labels in the English view; after the switch they include "A/a" and an
        // upper-case "Q".
        assertTrue(ImeHost.texts(host.find(KeyboardViewEN.class)).containsAll(Arrays.asList("A/a", "Q")));
    }

    @Test
    public void symbolKeyboardCommitsItsTextOnOkOrClickAndDeletes() throws Exception {
        ImeHost host = ImeHost.start(InputType.TYPE_CLASS_TEXT, 0);
        host.keys("MENU", "MENU", "DPAD_CENTER", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT",
                "DPAD_CENTER");
        assertEquals(".www.", host.text());
        KeyboardViewSymbol symbols = host.find(KeyboardViewSymbol.class);
        ImeHost.click(symbols, "@");
        ImeHost.click(symbols, "空格");
        assertEquals(".www.@ ", host.text());
        ImeHost.click(symbols, "删除");
        host.keys("DPAD_CENTER");
        assertEquals(".www.", host.text());
    }

    @Test
    public void menuCtrlShiftAndModeKeysSwitchKeyboards() throws Exception {
        ImeHost host = ImeHost.start(InputType.TYPE_CLASS_TEXT, 0);
        // MENU cycles CN to EN to Symbol and back to CN.
        host.keys("MENU");
        assertEquals(KeyboardViewEN.class, shownKeyboard(host));
        host.keys("MENU");
        assertEquals(KeyboardViewSymbol.class, shownKeyboard(host));
        host.keys("MENU");
        assertEquals(KeyboardViewCN.class, shownKeyboard(host));
        // Keys joined with "+" are pressed together, here ctrl and shift, which switch from pinyin
        // to English.
        host.keys("CTRL_LEFT+SHIFT_LEFT");
        assertEquals(KeyboardViewEN.class, shownKeyboard(host));
        // 符号 on the English keyboard, 拼音 on the symbols, 英/123 on the pinyin keyboard
        host.keys("DPAD_LEFT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER");
        assertEquals(KeyboardViewSymbol.class, shownKeyboard(host));
        host.keys("DPAD_LEFT", "DPAD_CENTER");
        assertEquals(KeyboardViewCN.class, shownKeyboard(host));
        host.keys("DPAD_LEFT", "DPAD_DOWN", "DPAD_CENTER");
        assertEquals(KeyboardViewEN.class, shownKeyboard(host));
    }

    @Test
    public void enterShowsTheFieldsActionAndPerformsItOnKeyUpOrClick() throws Exception {
        ImeHost host = ImeHost.start(EMAIL, EditorInfo.IME_ACTION_SEARCH);
        EnterView enter = ImeHost.find(host.find(KeyboardViewEN.class), EnterView.class);
        // The enter key's label follows the field's IME_ACTION_SEARCH.
        assertEquals(Arrays.asList("搜索"), ImeHost.texts(enter));
        host.keys("DPAD_LEFT", "DPAD_LEFT", "DPAD_DOWN");
        host.send(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        // A key down on enter performs nothing; only the key up and the click each add one action,
        // giving two SEARCH entries.
        assertEquals(Arrays.asList(), host.editorActions);
        host.send(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        enter.performClick();
        assertEquals(Arrays.asList(EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_SEARCH), host.editorActions);
        // Performing the action commits no text.
        assertEquals("", host.text());
    }

    @Test
    public void textFromAnotherDeviceIsCommitted() throws Exception {
        ImeHost host = ImeHost.start(InputType.TYPE_CLASS_TEXT, 0);
        // Each broadcast carries its text in a different extra, and the texts are appended in the
        // order received.
        host.broadcast("com.obbetia.controlservice.INPUT_TEXT", "INPUT_TEXT=hello");
        host.broadcast("com.obbetia.sky.inputstart", "value=你好");
        assertEquals("hello你好", host.text());
    }

    @Test
    public void gamePadKeyReachesTheField() throws Exception {
        ImeHost host = ImeHost.start(InputType.TYPE_CLASS_TEXT, 0);
        // Action 0 and 1 match KeyEvent.ACTION_DOWN and ACTION_UP; the down and up pair with no
        // modifiers yields a single lower-case "z".
        host.broadcast("com.bitgames.bluetooth.keypress", "action=int:0,key=int:" + KeyEvent.KEYCODE_Z + ",modifiers=int:0,playerOrder=int:1");
        host.broadcast("com.bitgames.bluetooth.keypress", "action=int:1,key=int:" + KeyEvent.KEYCODE_Z + ",modifiers=int:0,playerOrder=int:1");
        assertEquals("z", host.text());
    }

    @Test
    public void airKeyboardShuttleKeysMoveFocus() throws Exception {
        ImeHost host = ImeHost.start(EMAIL, 0);
        // from "1": right twice, left once, then right and left again
        host.keys("738", "742", "DPAD_CENTER", "764", "DPAD_CENTER", "765", "736", "DPAD_CENTER", "740", "732", "DPAD_CENTER");
        assertEquals("3222", host.text());
    }

    @Test
    public void escapeAndUpFromTheTopRowHideTheKeyboard() throws Exception {
        ImeHost host = ImeHost.start(InputType.TYPE_CLASS_TEXT, 0);
        // ESCAPE hides the view and, like BACK, drops the pending pinyin from N.
        host.keys("N", "ESCAPE");
        assertFalse(host.ims.isInputViewShown());
        assertEquals("", T9PinyinParser.getT9PinyinParser().getCandidateShow());
        for (int type : new int[] {InputType.TYPE_CLASS_TEXT, EMAIL}) {
            host = ImeHost.start(type, 0);
            // From the starting focus on the top row, UP hides both the pinyin and the English
            // keyboard.
            host.keys("DPAD_UP");
            assertFalse(host.ims.isInputViewShown());
        }
        host = ImeHost.start(InputType.TYPE_CLASS_TEXT, 0);
        // After two MENU presses the symbol keyboard is showing, and UP from its top row also
        // hides the view.
        host.keys("MENU", "MENU", "DPAD_UP");
        assertFalse(host.ims.isInputViewShown());
    }

    @Test
    public void theServiceLogsToAndroidsLog() throws Exception {
        ImeHost.start(InputType.TYPE_CLASS_TEXT, 0);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BitGamesIME")) {
            // Uses |= so that any one matching INFO item under the tag passes the test.
            logged |= item.msg.equals("oncreate finish") && item.type == android.util.Log.INFO;
        }
        assertTrue(logged);
    }
}
