/*
 * Holds the state of a five-word game in static fields and persists it. Fields load at class
 * initialization, and each setter updates the field and commits it to App.getPreferences().
 * startNewGame draws five distinct words from a per-language raw list and resets guesses, row
 * results and letter lists. submitGuess scores a guess against one row, masking positions an
 * earlier guess solved, and saves the merged row result; getShareText turns those results into an
 * emoji grid. In row results, upper case marks a solved letter, lower case a misplaced one, and
 * any other character neither.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welnorix.game.squardle.App;
import com.welnorix.game.squardle.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Scanner;

import settings.Preferences;

public abstract class GameState {
    public static int wordleSaved = Preferences.getInt(R.string.pk_save_wordle, R.integer.default_integer_zero);
    public static boolean gameOver = Preferences.getBoolean(R.string.pk_save_game_over, R.bool.default_gameover);
    public static int playedCount = Preferences.getInt(R.string.pk_save_played, R.integer.default_integer_zero);
    public static String language = Preferences.getString(R.string.pk_save_language, R.string.default_language);

    /**
     * Solutions for rows 1 to 5 at indices 0 to 4; getWordToday and setWordToday take the 1-based
     * row.
     */
    public static final String[] wordsToday = new String[5];
    static {
        wordsToday[0] = Preferences.getString(R.string.pk_save_word_today_1, R.string.default_word);
        wordsToday[1] = Preferences.getString(R.string.pk_save_word_today_2, R.string.default_word);
        wordsToday[2] = Preferences.getString(R.string.pk_save_word_today_3, R.string.default_word);
        wordsToday[3] = Preferences.getString(R.string.pk_save_word_today_4, R.string.default_word);
        wordsToday[4] = Preferences.getString(R.string.pk_save_word_today_5, R.string.default_word);
    }
    public static int column = Preferences.getInt(R.string.pk_save_column, R.integer.default_integer_one);
    public static int guessCount = Preferences.getInt(R.string.pk_save_count_guesses, R.integer.default_integer_one);
    /**
     * Built from guessCount, which is initialized above. Static initializers run in text order, so
     * moving this line higher would build the key from guessCount's default of 0.
     */
    public static String currentWord = App.getPreferences().getString(App.instance.getApplicationContext().getResources().getString(R.string.pk_save_word_) + guessCount
            , App.instance.getString(R.string.default_string));
    public static String failLetters = Preferences.getString(R.string.pk_save_fails, R.string.default_string);
    public static String wrongLetters = Preferences.getString(R.string.pk_save_wrongs, R.string.default_string);
    public static String correctLetters = Preferences.getString(R.string.pk_save_corrects, R.string.default_string);
    public static boolean vibrate = Preferences.getBoolean(R.string.pk_vibrate, R.bool.default_vibrate);
    /**
     * Word count per lowercase language code, used by startNewGame as the bound for random
     * indices. A language missing from the map makes that lookup unbox null and throw
     * NullPointerException.
     */
    public static final HashMap<String, Integer> wordCounts;
    static {
        wordCounts = new HashMap<>();
        wordCounts.put("es", 740); wordCounts.put("en", 2315);
        wordCounts.put("it", 1524); wordCounts.put("de", 4510);
        wordCounts.put("fr", 202); wordCounts.put("pt", 805);
        wordCounts.put("ru", 428); wordCounts.put("tr", 304);
    }
    /**
     * Reused by showToast, so later calls change this one toast's text rather than making a new
     * one.
     */
    public static Toast toast = null;

    /* marks each letter: upper case in place, lower case present elsewhere */
    public static String evaluateGuess(String guess, String actualResult) {
        // Marks per position: 2 exact, 1 present elsewhere, 0 absent. used[] records which
        // solution positions are already matched, so each solution letter is claimed at most once.
        int[] evaluation = new int[5];
        boolean[] used = new boolean[5];

        // Exact matches are taken first, so a misplaced match can't take a solution letter that an
        // exact hit needs.
        for (int i = 0; i < guess.length(); i++) {
            if (guess.charAt(i) == actualResult.charAt(i)) {
                evaluation[i] = 2;
                used[i] = true;
            }
        }
        for (int i = 0; i < guess.length(); i++) {
            // A position whose solution letter is '-' (masked by submitGuess) keeps mark 0.
            // Example: LLAMA against HELLO gives ll000, because the two L's claim solution
            // positions 2 and 3 while M and both A's stay 0.
            if (evaluation[i] <= 0 && actualResult.charAt(i) != '-')
                if (!actualResult.contains("" + guess.charAt(i))) {
                    evaluation[i] = 0;
                }
                else {
                    int j;
                    // Finds the first unclaimed solution position with this letter; j reaching the
                    // length means every copy is claimed, so the letter counts as absent.
                    for (j = 0; j < actualResult.length() && (guess.charAt(i) != actualResult.charAt( j) || used[j]); j++) ;
                    if (j < actualResult.length()) {
                        evaluation[i] = 1;
                        used[j] = true;
                    }
                    else {
                        evaluation[i] = 0;
                    }
                }
        }
        String stringResult = "";
        // Always reads five characters, so guess needs at least five.
        for (int i = 0; i < 5; i++) {
            String currentLetter = String.valueOf(guess.charAt(i));
            if(evaluation[i] == 2) {
                stringResult += currentLetter;
            }
            else if (evaluation[i] == 1) {
                stringResult += currentLetter.toLowerCase();
            }
            else {
                // Positions with mark 0 are written as that mark instead of as a letter.
                stringResult += evaluation[i];
            }
        }

        Log.d("WORDLE", " check letters " + actualResult + " vs " + guess + " = " + stringResult);
        return stringResult;
    }

    public static int[] submitGuess(int row, String guess) {
        // The row is 1-based; the stored result of that row gives the positions already solved.
        String solution = wordsToday[row-1];
        int[] correct = new int[5];
        String result = "", actualResult = getActualResult(row);

        /* spaces for control letters */
        for(int i = 0; i < actualResult.length(); i++) {
            String currentLetter = "" + actualResult.charAt(i);
            if (currentLetter.matches("\\p{Lu}")) {
                // Example: solution CRANE with stored result C0000 becomes -RANE, so C can't be
                // matched again or claimed as misplaced.
                solution = solution.substring(0, i) + "-" + solution.substring(i + 1);
            }
        }
        String guessResult = evaluateGuess(guess, solution);
        Log.d("WORDLE", " row = " + row + " actualResult = " + guessResult + " guess = " + guess);

        /* sum the guess with control letters */
        String sumado = "";
        for (int i = 0; i < actualResult.length(); i++) {
            String currentLetter = "" + actualResult.charAt(i);
            String resultLetter = "" + guessResult.charAt(i);
            if (currentLetter.matches("\\p{Lu}")) {
                sumado += currentLetter;
            }
            else if (resultLetter.matches("\\p{Lu}")) {
                sumado += resultLetter;
            }
            else if (resultLetter.matches("\\p{Ll}")){
                sumado += resultLetter.toUpperCase();
            }
            else if (currentLetter.matches("\\p{Ll}")){
                sumado += currentLetter.toUpperCase();
            }
            else {
                sumado += "-";
            }
        }
        // Continuing the example, guess CARTS scores 0ar00 against -RANE, so sumado is CAR-- and
        // this evaluation gives 0ar-0.
        String newResult = evaluateGuess(sumado, solution);

        /* replace control letters again to the output */
        result = "";
        // The marks come from the merged evaluation before solved letters are restored, so
        // positions solved by an earlier guess return 0; in the example correct is 0,1,1,0,0.
        for (int i = 0; i < newResult.length(); i++) {
            String currentLetter = "" + newResult.charAt(i);
            if (currentLetter.matches("\\p{Lu}")) {
                correct[i] = 2;
            } else if (currentLetter.matches("\\p{Ll}")) {
                correct[i] = 1;
            } else {
                correct[i] = 0;
            }
            result += correct[i];
        }

        // Puts the earlier solved letters back so the saved result keeps them; the example saves
        // Car-0.
        for (int i = 0; i < newResult.length(); i++) {
            String currentLetter = "" + actualResult.charAt(i);
            if (currentLetter.matches("\\p{Lu}")) {
                newResult = newResult.substring(0, i) + currentLetter + newResult.substring(i + 1);
            }
        }

        Log.d("WORDLE", " row = " + row + " actualResult = " + newResult + " guess = " + guess + " sumado = " + sumado + " result = " + result);

        // getShareText and the next submitGuess on this row read this back.
        saveActualResult(row, newResult);

        return correct;
    }

    /**
     * The context's package must hold a raw resource named by the lowercase language plus _5words;
     * the lowercase language is also the wordCounts key.
     */
    public static void startNewGame(Context context) {
        int values[] = new int[5];
        boolean check;
        String word = "";
        String resourceName, packageName;
        wordleSaved = 99;
        App.getPreferences().edit().putInt(App.instance.getApplicationContext().getResources().getString(R.string.pk_save_wordle), wordleSaved).commit();
        int limit;
        limit = wordCounts.get(language.toLowerCase());
        int index;
        // Draws five distinct indices by rejection: a draw equal to an earlier one sets check to
        // false and is drawn again. For en, limit 2315 gives indices 0 to 2313.
        for (int i = 0; i < 5; i++) {
            check = false;
            while (!check) {
                index = (int) (Math.random() * (limit - 1));
                check = true;
                for (int j = 0; j < i; j++) {
                    if (values[j] == index) {
                        check = false;
                    }
                }
                values[i] = index;
            }
        }

        String[] words = new String[5];
        // Each word reopens the resource and scans it from the start. Tokens are split on
        // whitespace and counted from 1, so index n takes the n-th token.
        for (int v = 0; v < 5; v++) {
            word = "";
            index = values[v];
            resourceName = (language.toLowerCase()) + "_5words";
            packageName = context.getPackageName();
            int resourceId = context.getResources().getIdentifier(resourceName, "raw", packageName);
            Scanner scanner = new Scanner(context.getResources().openRawResource(resourceId));
            int lineNumber = 1;
            try {
                while (scanner.hasNext()) {
                    word = scanner.next();
                    if (lineNumber == index) {
                        break;
                    }
                    lineNumber++;
                }
            } finally {
                // Closing the Scanner also closes the resource stream, even when reading throws.
                scanner.close();
            }
            // Words are stored in upper case to match the upper-case letter checks in submitGuess.
            words[v] = toUpperCaseKeepEszett(word);
            Log.d("SQUARDLE", " Word (" + v + ") = " + words[v]);
        }

        setWordToday(1, words[0]);
        setWordToday(2, words[1]);
        setWordToday(3, words[2]);
        setWordToday(4, words[3]);
        setWordToday(5, words[4]);

        Log.d("WORDLE", "wordToDay 1: " + getWordToday(1));
        Log.d("WORDLE", "wordToDay 2: " + getWordToday(2));
        Log.d("WORDLE", "wordToDay 3: " + getWordToday(3));
        Log.d("WORDLE", "wordToDay 4: " + getWordToday(4));
        Log.d("WORDLE", "wordToDay 5: " + getWordToday(5));

        // Must come before setCurrentWord below, which builds its key from guessCount.
        guessCount = 0;
        App.getPreferences().edit().putInt(App.instance.getApplicationContext().getResources().getString(R.string.pk_save_count_guesses), guessCount).commit();

        setColumn(1);
        // 00000 leaves every position unsolved, so the first submitGuess on each row masks
        // nothing.
        saveActualResult(1, "00000");
        saveActualResult(2, "00000");
        saveActualResult(3, "00000");
        saveActualResult(4, "00000");
        saveActualResult(5, "00000");
        setCurrentWord("");
        correctLetters = "";
        App.getPreferences().edit().putString(App.instance.getApplicationContext().getResources().getString(R.string.pk_save_corrects), correctLetters).commit();
        wrongLetters = "";
        App.getPreferences().edit().putString(App.instance.getApplicationContext().getResources().getString(R.string.pk_save_wrongs), wrongLetters).commit();
        failLetters = "";
        App.getPreferences().edit().putString(App.instance.getApplicationContext().getResources().getString(R.string.pk_save_fails), failLetters).commit();
        // Called last; setGameOver also stores the current time.
        setGameOver(false);
    }

    /**
     * Same key format as saveActualResult: the pk_actual_result string, an underscore and the row.
     */
    public static String getActualResult(int row) {
        String key = App.instance.getApplicationContext().getResources().getString(R.string.pk_actual_result) + "_" + row;
        String defVal = App.instance.getString(R.string.default_result);
        return App.getPreferences().getString(key, defVal);
    }

    /**
     * Builds five lines of five symbols: upper case gives emoji[2], lower case emoji[1], any other
     * character emoji[0], with variants picked by the theme flags. Each saved row result needs at
     * least five characters.
     */
    public static String getShareText() {
        String listText = "";
        String[] emoji = new String[4];
        emoji[0] = "⬛";
        if (!ThemeColors.darkTheme){
            emoji[0] = "⬜";
        }
        emoji[1] = "\uD83D\uDFE8";
        if (ThemeColors.colorBlind){
            emoji[1] = "\uD83D\uDFE6";
        }
        emoji[2] = "\uD83D\uDFE9";
        if (ThemeColors.colorBlind){
            emoji[2] = "\uD83D\uDFEA";
        }
        emoji[3] = "\uD83D\uDFE5";

        for (int i = 1; i < 6; i++) {
            for (int j = 1; j < 6; j++) {
                if (Character.isUpperCase(getActualResult(i).charAt(j-1))) {
                    listText += emoji[2];
                } else if (Character.isLowerCase(getActualResult(i).charAt(j-1))) {
                    listText += emoji[1];
                } else {
                    listText += emoji[0];
                }
            }
            listText += "\n";
        }
        return listText;
    }

    public static String getWordToday(int row) {
        return wordsToday[row - 1];
    }

    /**
     * Line breaks are removed so the text and score fit on one line.
     */
    public static String getGameOverText() {
        return " " + App.instance.getResources().getString(R.string.gameover_today_points).replace("\n", "") + " ⚡ " + guessCount;
    }

    public static void setColumn(int currentColumn) {
        column = currentColumn;
        App.getPreferences().edit().putInt(App.instance.getApplicationContext().getResources().getString(R.string.pk_save_column), column).commit();
    }

    /**
     * commit() writes synchronously, so the result is stored before this returns.
     */
    public static void saveActualResult(int row, String result) {
        App.getPreferences().edit().putString(App.instance.getApplicationContext().getResources().getString(R.string.pk_actual_result) + "_" + row, result).commit();
    }

    /**
     * The key includes the current guessCount, so each guess number keeps its own saved word; the
     * currentWord initializer reads the same key.
     */
    public static void setCurrentWord(String word) {
        currentWord = word;
        App.getPreferences().edit().putString(App.instance.getApplicationContext().getResources().getString(R.string.pk_save_word_) + guessCount, currentWord).commit();
    }

    /**
     * Two commits on one editor: the first stores the flag, the second the current time in
     * milliseconds.
     */
    public static void setGameOver(Boolean gameOver) {
        GameState.gameOver = gameOver;
        SharedPreferences.Editor editor = App.getPreferences().edit();
        editor.putBoolean(App.instance.getApplicationContext().getResources().getString(R.string.pk_save_game_over), gameOver).commit();
        editor.putLong(App.instance.getApplicationContext().getResources().getString(R.string.pk_save_last_gameover), Calendar.getInstance().getTime().getTime()).commit();
    }

    /**
     * Updates the 1-based row in memory and a preference key made of save_word_today_ and the row.
     */
    public static void setWordToday(int row, String word) {
        wordsToday[row - 1] = word;
        App.getPreferences().edit().putString("save_word_today_" + row, word).commit();
    }

    /**
     * Styling is applied only when the toast is created, and only below API level 30, through the
     * view from getView.
     */
    public static void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(App.instance.getApplicationContext(), message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            if (Build.VERSION.SDK_INT < 30) {
                View toastView = toast.getView();
                toastView.setBackgroundColor(App.instance.getApplicationContext().getResources().getColor(
                        ThemeColors.darkTheme ? R.color.fore_color : R.color.fore_color_light));
                TextView text = toastView.findViewById(android.R.id.message);
                text.setTextColor(App.instance.getApplicationContext().getResources().getColor(
                        ThemeColors.darkTheme ? R.color.main_color : R.color.main_color_light));
            }
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * String.toUpperCase turns ß into SS, which would make a word longer than five letters, so ß
     * is kept and each other character is upper-cased alone.
     */
    public static String toUpperCaseKeepEszett(String text) {
        String currentLetter, upperText = "";
        for(int i=0; i < text.length(); i++) {
            currentLetter = "" + text.charAt(i);
            if (currentLetter.equals("ß")) {
                upperText += currentLetter;
            }
            else {
                upperText += currentLetter.toUpperCase();
            }
        }
        return upperText;
    }
}
