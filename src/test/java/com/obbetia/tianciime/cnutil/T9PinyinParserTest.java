/*
 * Drives a T9PinyinParser key by key, with both T9 key labels and single letters, and checks the
 * pinyin shown for the candidates, where syllables split, and how delete and committing a word
 * take input away.
 */
package com.obbetia.tianciime.cnutil;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class T9PinyinParserTest {
    private final T9PinyinParser parser = T9PinyinParser.getT9PinyinParser();

    @Before
    public void clear() {
        parser.clearAll();
    }

    /**
     * Feeds a word one letter per call, the first through resetParser and the rest through
     * getGrowT9FilterList, all with true, whereas key labels go with false.
     */
    private void letters(String word) {
        parser.resetParser(word.substring(0, 1), true);
        for (char c : word.substring(1).toCharArray()) {
            parser.getGrowT9FilterList(String.valueOf(c), true);
        }
    }

    @Test
    public void t9KeysKeepOnlyPinyinAndAChosenPinyinLeads() {
        assertEquals(Arrays.asList("m", "n", "o"), parser.resetParser("MNO", false));
        // Of the nine pairs from MNO then GHI, only mi and ni start a syllable.
        assertEquals(Arrays.asList("mi", "ni"), parser.getGrowT9FilterList("GHI", false));
        // The first kept pinyin is shown until setInputPy chooses another.
        assertEquals("mi", parser.getCandidateShow());
        parser.setInputPy("ni");
        assertEquals("ni", parser.getCandidateShow());
        // a label with no letters adds nothing
        assertEquals(Arrays.asList(), parser.getGrowT9FilterList("分词", false));
        assertEquals("ni", parser.getCandidateShow());
        parser.clearAll();
        assertEquals(Arrays.asList(), parser.resetParser("分词", false));
    }

    @Test
    public void aKeyThatEndsNoSyllableStartsTheNext() {
        letters("nihao");
        // h cannot follow ni within one syllable, so it opens a second one.
        assertTrue(parser.getIsSeparate());
        assertEquals("ni'hao", parser.getCandidateShow());
        assertEquals(Arrays.asList("ni"), parser.getShowPinyin());
    }

    @Test
    public void aT9SyllableLongerThanSixLettersStartsTheNext() {
        // Seven keys in all: the first six spell zhuang, six letters, and the seventh cannot
        // extend it, so its m starts a new syllable.
        parser.resetParser("WXYZ", false);
        for (String key : new String[] {"GHI", "TUV", "ABC", "MNO", "GHI", "MNO"}) {
            parser.getGrowT9FilterList(key, false);
        }
        assertEquals("zhuang'm", parser.getCandidateShow());
    }

    @Test
    public void theSeparatorKeyStartsASyllable() {
        parser.resetParser("MNO", false);
        parser.inputSeparateSymbol();
        // After the separator the key returns null rather than a list, yet g still opens a new
        // syllable.
        assertNull(parser.getGrowT9FilterList("GHI", false));
        assertEquals("m'g", parser.getCandidateShow());
    }

    @Test
    public void deleteUndoesOneKeyAndTheSeparation() {
        letters("nih");
        assertTrue(parser.handleDelete());
        assertFalse(parser.getIsSeparate());
        assertEquals("ni", parser.getCandidateShow());
        assertTrue(parser.handleDelete());
        assertTrue(parser.handleDelete());
        // Three deletes undo h, i and n; the fourth has nothing left and returns false.
        assertFalse(parser.handleDelete());
        assertEquals("", parser.getCandidateShow());
    }

    @Test
    public void aCommittedWordTakesItsSyllablesFromTheFront() {
        letters("nihao");
        // Committing 你 consumes the leading syllable ni and returns false because hao remains.
        assertFalse(parser.handleEnter("你"));
        assertEquals("hao", parser.getCandidateShow());
        assertTrue(parser.handleEnter("你好"));
        assertEquals("", parser.getCandidateShow());
    }
}
