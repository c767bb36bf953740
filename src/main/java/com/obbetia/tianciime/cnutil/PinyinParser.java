/*
 * Answers questions about lower-case pinyin against two fixed sets, both built once at class load
 * from space-separated strings. isSinglePinyin accepts any prefix of one syllable, isConsonant
 * needs an exact initial, and isPinyin asks whether the whole string cuts into back-to-back whole
 * syllables. No method keeps state between calls.
 */
package com.obbetia.tianciime.cnutil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Tells pinyin syllables apart, in lower case with ü written v.
 */
public class PinyinParser {

    /**
     * Whole syllables only, with ü written v as in lv and nve; the longest, such as zhuang, have
     * six letters, which bounds the look-back window in isPinyin.
     */
    private static final Set<String> SYLLABLES = new HashSet<String>(Arrays.asList((
            "a ai an ang ao ba bai ban bang bao bei ben beng bi bian biao bie bin bing bo bu "
            + "ca cai can cang cao ce cen ceng cha chai chan chang chao che chen cheng chi chong chou "
            + "chu chua chuai chuan chuang chui chun chuo ci cong cou cu cuan cui cun cuo "
            + "da dai dan dang dao de dei den deng di dia dian diao die ding diu dong dou du duan dui "
            + "dun duo e ei en eng er fa fan fang fei fen feng fo fou fu "
            + "ga gai gan gang gao ge gei gen geng gong gou gu gua guai guan guang gui gun guo "
            + "ha hai han hang hao he hei hen heng hong hou hu hua huai huan huang hui hun huo "
            + "ji jia jian jiang jiao jie jin jing jiong jiu ju juan jue jun "
            + "ka kai kan kang kao ke kei ken keng kong kou ku kua kuai kuan kuang kui kun kuo "
            + "la lai lan lang lao le lei leng li lia lian liang liao lie lin ling liu lo long lou lu "
            + "luan lun luo lv lve ma mai man mang mao me mei men meng mi mian miao mie min ming miu "
            + "mo mou mu na nai nan nang nao ne nei nen neng ni nian niang niao nie nin ning niu nong "
            + "nou nu nuan nun nuo nv nve o ou pa pai pan pang pao pei pen peng pi pian piao pie pin "
            + "ping po pou pu qi qia qian qiang qiao qie qin qing qiong qiu qu quan que qun "
            + "ran rang rao re ren reng ri rong rou ru rua ruan rui run ruo "
            + "sa sai san sang sao se sen seng sha shai shan shang shao she shei shen sheng shi shou "
            + "shu shua shuai shuan shuang shui shun shuo si song sou su suan sui sun suo "
            + "ta tai tan tang tao te tei teng ti tian tiao tie ting tong tou tu tuan tui tun tuo "
            + "wa wai wan wang wei wen weng wo wu xi xia xian xiang xiao xie xin xing xiong xiu xu "
            + "xuan xue xun ya yan yang yao ye yi yin ying yo yong you yu yuan yue yun "
            + "za zai zan zang zao ze zei zen zeng zha zhai zhan zhang zhao zhe zhei zhen zheng zhi "
            + "zhong zhou zhu zhua zhuai zhuan zhuang zhui zhun zhuo zi zong zou zu zuan zui zun zuo")
            .split(" ")));

    /**
     * The 23 initials, counting zh, ch and sh and the y and w spellings; vowels and v are absent.
     */
    private static final Set<String> CONSONANTS = new HashSet<String>(Arrays.asList(
            "b p m f d t n l g k h j q x zh ch sh r z c s y w".split(" ")));

    /**
     * A whole syllable, or the start of one that more keys can finish: "zho" passes on the way
     * to "zhong", "nih" does not.
     */
    public static boolean isSinglePinyin(String s) {
        // Needed because every syllable starts with the empty string, so the loop below would
        // return true.
        if (s.length() == 0) {
            return false;
        }
        // A linear scan of every syllable per call; set order does not matter, since any match
        // ends it.
        for (String syllable : SYLLABLES) {
            if (syllable.startsWith(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isConsonant(String s) {
        return CONSONANTS.contains(s);
    }

    /**
     * True when s splits wholly into syllables, e.g. "nihao" as ni'hao.
     */
    public static boolean isPinyin(String s) {
        // split[i] is true when the first i letters cut into syllables; split[0] is the empty cut
        // that seeds the chain.
        boolean[] split = new boolean[s.length() + 1];
        split[0] = true;
        for (int end = 1; end <= s.length(); end++) {
            // Looks back at most six letters and stops as soon as one cut works. For "nihao", "ni"
            // sets split[2], then start 2 with "hao" sets split[5].
            for (int start = Math.max(0, end - 6); start < end && !split[end]; start++) {
                split[end] = split[start] && SYLLABLES.contains(s.substring(start, end));
            }
        }
        // Guards the empty string, for which split[0] alone would answer true.
        return s.length() > 0 && split[s.length()];
    }
}
