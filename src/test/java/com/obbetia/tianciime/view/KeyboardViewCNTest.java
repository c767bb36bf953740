/*
 * Robolectric tests of the pinyin keyboard in a plain text field. Letters or T9 keys build pinyin
 * that CandidateView shows with syllables split by apostrophes, while CandidatewordView lists the
 * pinyin row and then numbered words such as "1.你". Digits, SPACE, OK and clicks commit words, DEL
 * and the brackets edit and page the pending input, and the helpers map between digits and words
 * on the page shown.
 */
package com.obbetia.tianciime.view;

import android.text.InputType;

import com.obbetia.tianciime.ImeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KeyboardViewCNTest {

    private static ImeHost start() throws Exception {
        // A plain text field opens the pinyin keyboard.
        return ImeHost.start(InputType.TYPE_CLASS_TEXT, 0);
    }

    /** The pinyin row, then the words as "1.你" ... "0.x". */
    private static List<String> bar(ImeHost host) {
        return ImeHost.texts(host.find(CandidatewordView.class));
    }

    private static String shownPinyin(ImeHost host) {
        // The first label in CandidateView is the whole pending pinyin, e.g. "ni'hao".
        return ImeHost.texts(host.find(CandidateView.class)).get(0);
    }

    /** The digit key that picks word on the page shown. */
    private static String digitOf(ImeHost host, String word) {
        // Returns the text before the first dot of the entry ending in "." plus the word, e.g.
        // "3.你" gives "3". If there is none, it fails with the bar's contents.
        for (String entry : bar(host)) {
            if (entry.endsWith("." + word)) {
                return entry.substring(0, entry.indexOf('.'));
            }
        }
        throw new AssertionError(word + " not in " + bar(host));
    }

    /** The word that the digit picks on the page shown. */
    private static String word(ImeHost host, String digit) {
        for (String entry : bar(host)) {
            if (entry.startsWith(digit + ".")) {
                // Cuts at index 2, which holds because each digit label is one character: "1.你好"
                // gives "你好".
                return entry.substring(2);
            }
        }
        throw new AssertionError(digit + " not in " + bar(host));
    }

    @Test
    public void keyboardLettersGiveWordsAndFollowUpWords() throws Exception {
        ImeHost host = start();
        host.keys("N", "I", "H", "A", "O");
        assertEquals("ni'hao", shownPinyin(host));
        assertEquals("你好", word(host, "1"));
        // Digit 1 commits the first word, after which the bar offers words that follow 好, and
        // SPACE commits the first of them.
        host.keys("1");
        assertEquals("你好", host.text());
        // words that go on from 好
        String next = word(host, "1");
        host.keys("SPACE");
        assertEquals("你好" + next, host.text());
    }

    @Test
    public void t9KeysOnTheDpadAndThePinyinRowNarrowTheWords() throws Exception {
        ImeHost host = start();
        // OK on MNO, then on GHI
        host.keys("DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER", "DPAD_LEFT", "DPAD_LEFT", "DPAD_CENTER");
        // Two T9 presses give several spellings, with "mi" and "ni" first in the pinyin row and 米
        // as the first word.
        assertEquals(Arrays.asList("mi", "ni"), bar(host).subList(0, 2));
        assertEquals("米", word(host, "1"));
        // up to the top row, into the words, into the pinyin row, right to ni
        host.keys("DPAD_UP", "DPAD_UP", "DPAD_UP", "DPAD_RIGHT");
        assertEquals("ni", shownPinyin(host));
        assertEquals("你", word(host, "1"));
        // numpad 0 picks the tenth word, as digit 0 does
        String tenth = word(host, "0");
        host.keys("NUMPAD_0");
        assertEquals(tenth, host.text());
    }

    @Test
    public void okInTheBarAndAClickCommitAWord() throws Exception {
        ImeHost host = start();
        // OK on MNO and then two steps up reach the words, so the OK that follows commits the
        // first word.
        host.keys("DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER", "DPAD_UP", "DPAD_UP");
        String first = word(host, "1");
        host.keys("DPAD_CENTER");
        assertEquals(first, host.text());
        host.keys("N");
        ImeHost.click(host.find(CandidatewordView.class), "1.你");
        // Index 1 holds only when the first committed word is one character and the clicked 你
        // follows it.
        assertEquals(1, host.text().indexOf("你"));
    }

    @Test
    public void separatorSplitsSyllables() throws Exception {
        ImeHost host = start();
        // MNO, 分词, GHI
        host.keys("DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER", "DPAD_UP", "DPAD_LEFT", "DPAD_LEFT",
                "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER");
        // The 分词 key between MNO and GHI forces a syllable break, shown as "m'g".
        assertEquals("m'g", shownPinyin(host));
    }

    @Test
    public void deleteUndoesAKeyThenDeletesInTheField() throws Exception {
        ImeHost host = start();
        // The field starts as "x" with the cursor after it, so a DEL that reaches the field
        // removes the x.
        host.field.setText("x");
        host.field.setSelection(1);
        host.keys("N", "I", "H");
        assertEquals("ni'h", shownPinyin(host));
        host.keys("DEL");
        assertEquals("ni", shownPinyin(host));
        // The second and third DEL remove i and n; the bar then hides and the field is still
        // untouched.
        host.keys("DEL", "DEL");
        assertFalse(host.find(CandidatewordView.class).isShown());
        assertEquals("x", host.text());
        host.keys("DEL");
        assertEquals("", host.text());
    }

    @Test
    public void aPartialCommitLeavesTheRestAndPagesTurn() throws Exception {
        ImeHost host = start();
        host.keys("N", "I", "H", "A", "O");
        // Picking 你 for "ni'hao" commits only the part it covers and leaves "hao" pending.
        host.keys(digitOf(host, "你"));
        assertEquals("你", host.text());
        assertEquals("hao", shownPinyin(host));
        List<String> first = bar(host);
        // RIGHT_BRACKET turns to a different page, and LEFT_BRACKET returns to the exact first
        // page.
        host.keys("RIGHT_BRACKET");
        assertNotEquals(first, bar(host));
        host.keys("LEFT_BRACKET");
        assertEquals(first, bar(host));
    }

    @Test
    public void aKeyWithNoWordHidesTheBar() throws Exception {
        ImeHost host = start();
        // "i" alone has no words here, so the bar hides and the digit 1 is typed into the field as
        // is, with the keyboard left open.
        host.keys("I");
        assertFalse(host.find(CandidatewordView.class).isShown());
        host.keys("1");
        assertEquals("1", host.text());
        assertTrue(host.ims.isInputViewShown());
    }
}
