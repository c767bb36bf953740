#!/usr/bin/env python3
"""Builds src/main/res/raw/tianciime, the SQLite pinyin dictionary that DBReader queries.

Data from Debian's packages: rime-data-luna-pinyin (luna_pinyin.dict.yaml: text and pinyin),
rime-essay (essay.txt: word frequencies) and opencc (t2s: simplified characters).
    apt-get install rime-data-luna-pinyin rime-essay opencc && python3 tools/make_dict.py
"""
import os
import re
import sqlite3
import subprocess
import tempfile

RIME = "/usr/share/rime-data"
OUT = os.path.join(os.path.dirname(__file__), "..", "src", "main", "res", "raw", "tianciime")
MIN_PHRASE_FREQ = 500  # phrases rarer than this in essay.txt are left out
MAX_PHRASE_LEN = 4


def read_essay():
    freq = {}
    with open(os.path.join(RIME, "essay.txt"), encoding="utf-8") as f:
        for line in f:
            text, n = line.rstrip("\n").split("\t")
            freq[text] = int(n)
    return freq


def read_luna():
    """(text, syllables, share) for each entry; share is the reading's weight, 1.0 when none."""
    entries = []
    with open(os.path.join(RIME, "luna_pinyin.dict.yaml"), encoding="utf-8") as f:
        for line in f:
            if line.startswith("..."):
                break
        for line in f:
            cols = line.rstrip("\n").split("\t")
            if len(cols) < 2 or line.startswith("#"):
                continue
            share = 1.0
            if len(cols) > 2 and cols[2].endswith("%"):
                share = float(cols[2][:-1]) / 100
            syllables = cols[1].replace("ü", "v").split(" ")
            if all(re.fullmatch("[a-z]+", s) for s in syllables):
                entries.append((cols[0], syllables, share))
    return entries


def to_simplified(texts):
    with tempfile.TemporaryDirectory() as d:
        src, dst = os.path.join(d, "in.txt"), os.path.join(d, "out.txt")
        with open(src, "w", encoding="utf-8") as f:
            f.write("\n".join(texts) + "\n")
        subprocess.run(["opencc", "-c", "t2s.json", "-i", src, "-o", dst], check=True)
        with open(dst, encoding="utf-8") as f:
            return f.read().split("\n")[:len(texts)]


def main():
    essay = read_essay()
    rows = {}  # (simplified text, pinyin) -> [frequency, syllables]
    readings = {}  # character -> its most frequent syllable
    chars, phrases = [], {}

    def common(text):
        return 2 <= len(text) <= MAX_PHRASE_LEN and essay.get(text, 0) >= MIN_PHRASE_FREQ

    for text, syllables, share in read_luna():
        if len(text) == 1:
            if share > 0 and essay.get(text, 0) > 0:
                chars.append((text, syllables, essay[text] * share))
                if share > readings.get(text, ("", -1))[1]:
                    readings[text] = (syllables[0], share)
        elif len(text) == len(syllables) and common(text):
            phrases.setdefault(text, syllables)
    # phrases of essay.txt that luna does not list take each character's usual reading
    for text in essay:
        if common(text) and text not in phrases and all(c in readings for c in text):
            phrases[text] = [readings[c][0] for c in text]
    items = chars + [(t, s, essay[t]) for t, s in phrases.items()]
    for simp, (_, syllables, n) in zip(to_simplified([i[0] for i in items]), items):
        key = (simp, "".join(syllables))
        if key in rows:
            rows[key][0] += n  # traditional variants that fold into one simplified text
        else:
            rows[key] = [n, syllables]

    if os.path.exists(OUT):
        os.remove(OUT)
    db = sqlite3.connect(OUT)
    for letter in "abcdefghijklmnopqrstuvwxyz":
        # the schema of DBReader.DBConnection
        db.execute("CREATE TABLE ime" + letter + "(ID integer primary key autoincrement,"
                   "name varchar(20),frequence float,isComplex integer,"
                   "pinyin varchar(30),firstLetter varchar(10),isPhrase integer)")
    for (name, pinyin), (n, syllables) in sorted(rows.items(), key=lambda r: -r[1][0]):
        first = "".join(s[0] for s in syllables)
        db.execute("INSERT INTO ime" + pinyin[0] + "(name,frequence,isComplex,pinyin,firstLetter,isPhrase)"
                   " VALUES (?,?,0,?,?,?)", (name, float(n), pinyin, first, 1 if len(name) > 1 else 0))
    db.commit()
    db.execute("VACUUM")
    db.close()
    print(len(rows), "rows,", os.path.getsize(OUT), "bytes")


if __name__ == "__main__":
    main()
