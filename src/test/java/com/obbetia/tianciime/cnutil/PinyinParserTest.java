/*
 * Checks the three PinyinParser answers on short cases, including the unfinished and empty input
 * that they treat differently.
 */
package com.obbetia.tianciime.cnutil;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PinyinParserTest {

    @Test
    public void aSingleSyllableMayBeUnfinished() {
        assertTrue(PinyinParser.isSinglePinyin("zhong"));
        // Only a prefix: zhong goes on from it.
        assertTrue(PinyinParser.isSinglePinyin("zho"));
        assertTrue(PinyinParser.isSinglePinyin("lv"));
        assertFalse(PinyinParser.isSinglePinyin("nih"));
        // No syllable starts with a bare i; it only follows an initial.
        assertFalse(PinyinParser.isSinglePinyin("i"));
        assertFalse(PinyinParser.isSinglePinyin(""));
    }

    @Test
    public void consonantsAreTheInitials() {
        assertTrue(PinyinParser.isConsonant("zh"));
        assertTrue(PinyinParser.isConsonant("w"));
        assertFalse(PinyinParser.isConsonant("a"));
        // v stands for ü, a final, not an initial.
        assertFalse(PinyinParser.isConsonant("v"));
    }

    @Test
    public void pinyinSplitsWhollyIntoSyllables() {
        assertTrue(PinyinParser.isPinyin("nihao"));
        assertTrue(PinyinParser.isPinyin("xian"));
        assertFalse(PinyinParser.isPinyin("nih"));
        // Unlike isSinglePinyin, a prefix alone is not enough here.
        assertFalse(PinyinParser.isPinyin("zho"));
    }
}
