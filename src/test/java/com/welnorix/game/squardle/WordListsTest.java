/*
 * Checks every language in GameState.wordCounts against its raw resources. The answer list must
 * have the stated size and equal the dictionary, and every word must be five upper-case letters
 * found on that language's keyboard. A new game in the language must pick five different words
 * from the list. English uses a fixed QWERTY set; other languages read up to three rows of at most
 * twelve space-separated keys.
 */
package com.welnorix.game.squardle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.GameState;

@RunWith(RobolectricTestRunner.class)
public class WordListsTest {

    /**
     * Reads a raw resource as lines split on newline, and fails the test when the name is unknown,
     * since getIdentifier then returns 0.
     */
    private static List<String> lines(String name) {
        Resources res = App.instance.getResources();
        int id = res.getIdentifier(name, "raw", App.instance.getPackageName());
        assertNotEquals(name, 0, id);
        try (Scanner s = new Scanner(res.openRawResource(id), "UTF-8").useDelimiter("\n")) {
            return s.tokens().toList();
        }
    }

    @Test
    public void everyLanguageHasItsWordsDictionaryAndKeyboard() {
        for (String lang : GameState.wordCounts.keySet()) {
            List<String> words = lines(lang + "_5words");
            assertEquals(lang, (int) GameState.wordCounts.get(lang), words.size());
            // The two files must match line for line, order included.
            assertEquals(lang, words, lines(lang + "_5dictionary"));

            Set<String> keys = new HashSet<>(Arrays.asList("QWERTYUIOPASDFGHJKLZXCVBNM".split("")));
            if (!lang.equals("en")) {
                keys.clear();
                List<String> rows = lines(lang + "_characters");
                assertTrue(lang, rows.size() <= 3);
                for (String row : rows) {
                    String[] rowKeys = row.split(" ");
                    assertTrue(lang, rowKeys.length <= 12);
                    for (String key : rowKeys) {
                        // Set.add returns false for a repeated key, so each key may appear only
                        // once, compared in upper case.
                        assertTrue(lang + " " + key, keys.add(key.toUpperCase()));
                    }
                }
            }
            for (String word : words) {
                // Words are compared after upper-casing, so the lists may store them in any case.
                String upper = GameState.toUpperCaseKeepEszett(word);
                assertEquals(word, 5, upper.length());
                for (String letter : upper.split("")) {
                    assertTrue(word, keys.contains(letter) && letter.matches("\\p{Lu}"));
                }
            }

            GameState.language = lang.toUpperCase();
            GameState.startNewGame(App.instance);
            // A set of the five picks has size 5 only when no word repeats.
            Set<String> today = new HashSet<>(Arrays.asList(GameState.wordsToday));
            assertEquals(lang, 5, today.size());
            for (String word : today) {
                assertTrue(lang + " " + word, words.stream().anyMatch(w -> GameState.toUpperCaseKeepEszett(w).equals(word)));
            }
        }
    }
}
