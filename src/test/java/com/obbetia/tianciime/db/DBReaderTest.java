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
        List<String> byLetter = reader.querrByPinyin("n");
        assertEquals("你", byLetter.get(0));
        assertTrue(byLetter.contains("那"));
        assertEquals("你", reader.querrByPinyin("ni").get(0));
        assertTrue(reader.querrByPinyin("zh").contains("中"));
        for (String word : reader.querrByPinyin("zh")) {
            assertEquals(1, word.codePointCount(0, word.length()));
        }
    }

    @Test
    public void syllablesGivePhrasesThenTheFirstSyllablesCharacters() {
        List<String> words = reader.querrByPinyin("ni'hao");
        assertEquals("你好", words.get(0));
        assertTrue(words.contains("你"));
        assertEquals("你好", reader.querrByPinyin("ni'h").get(0));
        assertEquals("中国人", reader.querrByPinyin("zhong'guo'ren").get(0));
    }

    @Test
    public void followUpWordsGoOnFromTheLastCharacterOfAWordJustShown() {
        reader.querrByPinyin("ni'hao");
        List<String> next = reader.querrByWord("你好");
        assertTrue(next.contains("像"));
        // a follow-up word chains on to the next
        assertTrue(reader.querrByWord("像").size() > 0);
        assertNull(reader.querrByWord("没查过"));
    }

    @Test
    public void emptyPinyinGivesNothing() {
        assertNull(reader.querrByPinyin("''"));
        assertNull(reader.querrByPinyin(""));
        assertNull(reader.querrByPinyin("'a"));
    }
}
