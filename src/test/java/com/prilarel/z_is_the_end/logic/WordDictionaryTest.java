package com.prilarel.z_is_the_end.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.prilarel.z_is_the_end.ZisTheEndActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordDictionaryTest {

    @Test
    public void wordsPackFiveBitsALetterAndPayloadsSevenBitsAChar() {
        assertEquals((1L << 55) | (2L << 50), WordDictionary.packLowercase("ab"));
        assertEquals((26L << 5) | 1L, WordDictionary.packLowercase("aaaaaaaaaaza") & 0x3FF);
        assertThrows(IllegalArgumentException.class, () -> WordDictionary.packLowercase("abcdefghijklm"));
        assertThrows(IllegalArgumentException.class, () -> WordDictionary.packLowercase("Made"));

        assertEquals(((long) 'a' << 49) | ((long) 'b' << 42), WordDictionary.packAscii("ab"));
        assertThrows(IllegalArgumentException.class, () -> WordDictionary.packAscii("123456789"));
        // The billing key's Base64 text and p.dat's payloads of char codes 1 to 90 come back whole.
        for (String s : new String[] {"MIIBIjAN", "+/09azAZ", "\u0001Z\u0010 \u0007?@\u0003", "\u001FAAAAAAA"}) {
            assertEquals(s, WordDictionary.unpackAscii(WordDictionary.packAscii(s)));
        }
    }

    @Test
    public void theLoadedDictionaryHoldsTheWordList() {
        WordDictionary dictionary = new WordDictionary();
        dictionary.load(Robolectric.buildActivity(ZisTheEndActivity.class).get());
        assertTrue(dictionary.contains("made"));
        assertTrue(dictionary.contains("tank"));
        assertTrue(dictionary.contains("stones"));
        assertTrue(dictionary.contains("aardvark"));
        assertFalse(dictionary.contains("knat"));
        assertTrue(dictionary.contains("considerable"));
    }
}
