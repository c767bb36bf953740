/*
 * Queries DBReader, built on Robolectric's application, and checks how single letters, syllables
 * and apostrophe-separated syllables rank characters and phrases, and how follow-up words chain
 * on.
 */
package com.obbetia.tianciime.db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBReaderTest {
    private final DBReader reader = new DBReader(RuntimeEnvironment.getApplication());

    @Test
    public void oneSyllableGivesCharactersByFirstLetterByPinyinOrByItsStart() {
        // A bare initial already gives characters, with 你 ranked first.
        List<String> byLetter = reader.queryByPinyin("n");
        assertEquals("你", byLetter.get(0));
        assertTrue(byLetter.contains("那"));
        assertEquals("你", reader.queryByPinyin("ni").get(0));
        // zh is an initial, not a full syllable, yet it finds 中; each result is a single code
        // point.
        assertTrue(reader.queryByPinyin("zh").contains("中"));
        for (String word : reader.queryByPinyin("zh")) {
            assertEquals(1, word.codePointCount(0, word.length()));
        }
    }

    @Test
    public void syllablesGivePhrasesThenTheFirstSyllablesCharacters() {
        // Apostrophes separate syllables; the phrase ranks first and the first syllable's own
        // characters follow.
        List<String> words = reader.queryByPinyin("ni'hao");
        assertEquals("你好", words.get(0));
        assertTrue(words.contains("你"));
        // The last syllable may be only its start.
        assertEquals("你好", reader.queryByPinyin("ni'h").get(0));
        assertEquals("中国人", reader.queryByPinyin("zhong'guo'ren").get(0));
    }

    @Test
    public void followUpWordsGoOnFromTheLastCharacterOfAWordJustShown() {
        // queryByWord answers for words an earlier query produced; 没查过 was never shown, so it
        // gives null.
        reader.queryByPinyin("ni'hao");
        List<String> next = reader.queryByWord("你好");
        assertTrue(next.contains("像"));
        // a follow-up word chains on to the next
        assertTrue(reader.queryByWord("像").size() > 0);
        assertNull(reader.queryByWord("没查过"));
    }

    @Test
    public void emptyPinyinGivesNothing() {
        // Input with no syllable before the first apostrophe gives null, as does the empty string.
        assertNull(reader.queryByPinyin("''"));
        assertNull(reader.queryByPinyin(""));
        assertNull(reader.queryByPinyin("'a"));
    }
}
