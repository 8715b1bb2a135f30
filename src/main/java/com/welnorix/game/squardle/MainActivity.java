/*
 * Runs a five-board word guessing screen: one typed five-letter guess is checked against a
 * raw-resource dictionary, then scored on all five boards at once, with tiles flipped board by
 * board and the on-screen keyboard recolored from the combined result. Shared progress lives in
 * static GameState fields: the current word, column, guess count, per-board result strings and the
 * correct, wrong and fail letter sets. The letter sets and counters are also written to
 * SharedPreferences, and onResume repaints the grid and keyboard from them. onResume rebuilds the
 * layout, the keyboard and the keyViews map each time, and onKey, colorRow and giveup work on the
 * views it creates.
 */
package com.welnorix.game.squardle;

import settings.Preferences;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import tasks.FlipCallback;
import tasks.FlipEndAction;

import com.welnorix.game.squardle.util.AlarmReceiver;

import app.ads.AdBanner;
import app.ads.ActivityHolder;
import app.ads.ConsentManager;
import app.ads.ExitDialogListener;
import app.ads.FullscreenListener;
import app.ads.GameState;
import app.ads.KeyTouchListener;
import app.ads.KeyboardKeyTouchListener;
import app.ads.MainRunnable;
import app.ads.MenuActivity;
import app.ads.MenuClickListener;
import app.ads.RateAppListener;
import app.ads.ThemeColors;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Extends MenuActivity, from which it inherits the dialog field that onResume checks before
 * redrawing the game-over dialog.
 */
public class MainActivity extends MenuActivity {

  /**
   * Resources.getIdentifier returns this value when no resource matches, and the keyViews scan in
   * onResume uses it to skip ids that were never generated.
   */
  public static final int NONE = 0;

  /**
   * Platform API level captured in onCreate; onWindowFocusChanged reads it before reapplying the
   * immersive flags, so it stays zero until onCreate has run.
   */
  public int sdkVersion;
  /**
   * Last dialog built by showGameOver, kept so that a call while it is still showing returns early
   * instead of stacking a second dialog.
   */
  public AlertDialog gameOverDialog;
  /**
   * Maps a key's displayed text to its TextView: an uppercase letter, "ENTER", or "BACK" for the ⌫
   * key. It is cleared and refilled in onResume, and onKey looks up every letter of a submitted
   * guess here, so each letter that can be typed needs an entry.
   */
  public final HashMap keyViews = new HashMap();

  /**
   * Reveals the unsolved tiles of all five boards by flipping in today's letter, one tile every 50
   * ms in board-then-position order. It then posts MainRunnable with code 1 half a second after
   * the last slot. Example: with 12 unsolved tiles the flips start at 0, 50, ..., 550 ms, and the
   * runnable runs at 600 + 500 = 1100 ms.
   */
  public void giveup(View v) {
    if (GameState.gameOver) {
      return;
    }

    int delay = 0;
    for (int i = 1; i < 6; i++) {
      String actualResult = GameState.getActualResult(i);
      String wordToday = GameState.getWordToday(i);
      Log.d("WORDLE", "Paint actual row " + i + " = " + actualResult);
      for (int j = 1; j < 6; j++) {
        // Grid tiles are named x<board><position>, both counted from 1, so board 3 position 2 is
        // x32.
        int identificadorActual = getResources().getIdentifier("x" + i + j, "id", getPackageName());
        TextView t = (TextView) findViewById(identificadorActual);

        String todayLetter = "" + wordToday.charAt(j - 1);
        String actualLetter = "" + actualResult.charAt(j - 1);
        // An uppercase letter in the result string marks a position already solved, so that tile
        // keeps its look; only the other tiles are revealed and take up a 50 ms slot.
        if (!actualLetter.matches("\\p{Lu}"))
        {
          Handler handler = new Handler(Looper.getMainLooper());
          handler.postDelayed(new FlipCallback(this, t, todayLetter, 1), delay);
          delay = delay + 50;
        }
      }
    }
    delay = delay + 500;
    Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(new MainRunnable(this, 1), delay);
  }

  /**
   * Paints one board's row after a guess. actual holds one score per position from
   * GameState.submitGuess: 0 gets the plain background and no text, 1 gets the wrong drawable with
   * the letter uppercased, and 2 gets the correct drawable. An uppercase entry in the board's
   * result string forces the correct drawable whatever the score. All five tiles share the same
   * start delay, so onKey staggers whole boards rather than single tiles.
   */
  public final void colorRow(int[] actual, int row, int delay) {
    String actualLastWord = GameState.getActualResult(row);

    Log.d("WORDLE", " row = " + row + " result = " + actualLastWord);
    for (int i = 0; i < actual.length; i++) {

      int identificador = getResources().getIdentifier("x" + row + (i + 1), "id", this.getPackageName());
      TextView t = (TextView) findViewById(identificador);
      // The letter shown comes from the board's result string, not from the guess, which is why
      // the score-1 branch uppercases it.
      String actualLetter = "" + actualLastWord.charAt(i);

      // A score outside 0 to 2 on an unsolved position matches no branch and leaves the tile
      // untouched.
      if (actual[i] == 0 && !actualLetter.matches("\\p{Lu}")) {
        flipTile(t, getResources().getDrawable((ThemeColors.darkTheme ? R.drawable.textback : R.drawable.textback_light)), delay, "");
      } else if (actual[i] == 1 && !actualLetter.matches("\\p{Lu}")) {
        flipTile(t, getResources().getDrawable((ThemeColors.colorBlind ? R.drawable.textback_wrong_nerd : R.drawable.textback_wrong)), delay, ("" + actualLastWord.charAt(i)).toUpperCase());
      } else if (actual[i] == 2 || actualLetter.matches("\\p{Lu}")) {
        flipTile(t, getResources().getDrawable((ThemeColors.colorBlind ? R.drawable.textback_correct_nerd : R.drawable.textback_correct)), delay, ("" + actualLastWord.charAt(i)));
      }
    }
  }

  /**
   * Turns the tile a quarter turn about the X axis over 200 ms, starting after the given delay. At
   * 90 degrees the tile is edge-on, and at that point FlipEndAction (code 2) receives the drawable
   * and text to apply.
   */
  public final void flipTile(final TextView tile, final Drawable flippedDrawable, int delay, final String text) {
    tile.animate().withLayer().rotationX(90).setDuration(200).withEndAction(new FlipEndAction(this, tile, flippedDrawable, text, 2)).setStartDelay(delay).start();
  }

  /**
   * Shows the game over dialog with the player's records and the time left until the next word.
   * Unless the game is restored from a saved state, the records are updated and stored first.
   * @param won Whether the user won this round.
   * @param fromSaveGame Whether the game over state comes from a saved game.
   */
  public final void showGameOver(boolean won, boolean fromSaveGame) {

    // Returns while a dialog is already visible; otherwise a second fresh call would count the
    // same game again.
    if ((gameOverDialog != null) && (gameOverDialog.isShowing()))
      return;

    // One editor serves all record writes below, and each put is followed by its own commit, so
    // every value is stored synchronously as it changes.
    SharedPreferences.Editor mEditor = App.preferences().edit();

    // Update records.
    int record_played = Preferences.getInt(R.string.pk_save_played, R.integer.default_integer_zero);
    // Bucket counts for the chart: index 0 holds wins in under 10 guesses, 1 wins in 10 to 14, 2
    // wins in 15 or more, and 3 losses. Indexes 4 to 6 stay zero and only take part in the maximum
    // search.
    int cont_same_char_won[] = {Preferences.getInt(R.string.pk_save_wons_correct, R.integer.default_integer_zero),
        Preferences.getInt(R.string.pk_save_wons_wrong, R.integer.default_integer_zero),
        Preferences.getInt(R.string.pk_save_wons_error, R.integer.default_integer_zero),
        Preferences.getInt(R.string.pk_save_wons_fail, R.integer.default_integer_zero),
        0, 0, 0};
    int record_wons = cont_same_char_won[0] + cont_same_char_won[1] + cont_same_char_won[2];
    // The stored fail count is replaced here: losses are derived as played minus wins, so 10
    // played and 7 won give 3.
    cont_same_char_won[3] = record_played - record_wons;
    int min_guesses = Preferences.getInt(R.string.pk_save_min_guesses, R.integer.default_integer_zero);
    int count_guesses = GameState.guessCount;
    int total_guesses = Preferences.getInt(R.string.pk_save_total_guesses, R.integer.default_integer_zero);
    // Record updates run only for a game ending now; a restored game-over state just redraws the
    // stored numbers.
    if (!fromSaveGame) {
      GameState.setGameOver(true);
      record_played++;
      GameState.playedCount = record_played;
      String cp = getResources().getString(R.string.pk_save_played);
      mEditor.putInt(cp, record_played).commit();

      // A loss stores nothing extra, because losses are derived. Index 3 was computed before
      // played was incremented, so the else branch bumps it to match the new played count.
      if (won) {
        // Show won message.
        String won_msg = "";

        // Message tiers use different cut-offs from the storage buckets below. For example, 12
        // guesses shows msg_won_3 but is counted in the 10 to 14 bucket.
        if (count_guesses <= 8) {
          won_msg = getResources().getString(R.string.msg_won_1);
        } else if (count_guesses <= 12) {
          won_msg = getResources().getString(R.string.msg_won_3);
        } else if (count_guesses <= 15) {
          won_msg = getResources().getString(R.string.msg_won_4);
        } else if (count_guesses <= 20) {
          won_msg = getResources().getString(R.string.msg_won_5);
        } else {
          won_msg = getResources().getString(R.string.msg_won_6);
        }
        GameState.showToast(won_msg);

        if (count_guesses < 10) {
          mEditor.putInt(getResources().getString(R.string.pk_save_wons_correct),
                  cont_same_char_won[0] + 1).commit();
          cont_same_char_won[0]++;
        } else if (count_guesses < 15) {
          mEditor.putInt(getResources().getString(R.string.pk_save_wons_wrong),
                  cont_same_char_won[1] + 1).commit();
          cont_same_char_won[1]++;
        } else {
          mEditor.putInt(getResources().getString(R.string.pk_save_wons_error),
                  cont_same_char_won[2] + 1).commit();
          cont_same_char_won[2]++;
        }
        // record_wons and total_guesses include this win, so the average shown below already
        // counts it.
        record_wons++;
        total_guesses = total_guesses + count_guesses;
        mEditor.putInt(getResources().getString(R.string.pk_save_total_guesses), total_guesses).commit();

        // Zero means no best score yet, so the first win sets it; after that, only a smaller count
        // replaces it.
        if ((min_guesses == 0) || (min_guesses > count_guesses)) {
          mEditor.putInt(getResources().getString(R.string.pk_save_min_guesses), count_guesses).commit();
          min_guesses = count_guesses;
        }
      } else
        cont_same_char_won[3]++;
    }

    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    View dialogLayout = getLayoutInflater().inflate(R.layout.gameover_dialog, null);
    dialogBuilder.setView(dialogLayout);

    ((TextView)dialogLayout.findViewById(R.id.record_played)).setText("" + record_played);
    // Integer average of guesses per win, truncated: 47 guesses over 4 wins gives 11, and with no
    // wins it shows 0. The value is written to the view named win_perc.
    int average_guesses = (record_wons == 0 ? 0 : (int)((float) total_guesses / record_wons));
    ((TextView)dialogLayout.findViewById(R.id.win_perc)).setText("" + average_guesses);
    TextView today_guesses = ((TextView)dialogLayout.findViewById(R.id.today_guesses));
    // A count of zero hides the label, but its text is still set.
    if (count_guesses == 0)
      today_guesses.setVisibility(View.INVISIBLE);
    else
      today_guesses.setVisibility(View.VISIBLE);
    today_guesses.setText("" + count_guesses);
    ((TextView)dialogLayout.findViewById(R.id.min_guesses)).setText("" + min_guesses);

    // The tallest bucket becomes the 100 percent reference for setBarHeight. Empty buckets skip
    // the call and keep their layout height, so the start value of 1 only matters as a lower
    // bound.
    int cont_max = 1;
    for (int i = 0; i < 7; i++)
      if (cont_same_char_won[i] > cont_max)
        cont_max = cont_same_char_won[i];
    if (cont_same_char_won[0] > 0)
      this.setBarHeight(((TextView)dialogLayout.findViewById(R.id.recordCorrect)), cont_same_char_won[0], cont_max);
    if (cont_same_char_won[1] > 0)
      this.setBarHeight(((TextView)dialogLayout.findViewById(R.id.recordWrong)), cont_same_char_won[1], cont_max);
    if (cont_same_char_won[2] > 0)
      this.setBarHeight(((TextView)dialogLayout.findViewById(R.id.recordError)), cont_same_char_won[2], cont_max);
    if (cont_same_char_won[3] > 0)
      this.setBarHeight(((TextView)dialogLayout.findViewById(R.id.recordFail)), cont_same_char_won[3], cont_max);
    gameOverDialog = dialogBuilder.create();

    TextView newWord = ((TextView)dialogLayout.findViewById(R.id.newWord));
    // MenuClickListener codes 0 and 1 are bound to the new-word and share labels respectively.
    newWord.setOnClickListener(new MenuClickListener(this, 0));

    TextView share = ((TextView)dialogLayout.findViewById(R.id.share));
    share.setOnClickListener(new MenuClickListener(this, 1));

    TextView time = ((TextView)dialogLayout.findViewById(R.id.time));
    // The countdown target is the next local midnight: add one day, then zero the hour, minute and
    // second. Milliseconds are left as they were.
    final Calendar tomorrow = Calendar.getInstance();
    tomorrow.setTime(new Date());
    tomorrow.add(Calendar.DAY_OF_MONTH, 1);
    tomorrow.set(Calendar.HOUR_OF_DAY, 0);
    tomorrow.set(Calendar.MINUTE, 0);
    tomorrow.set(Calendar.SECOND, 0);
    Handler h = new Handler(Looper.getMainLooper());
    // FlipEndAction in mode 1 receives the target time, the time label and this handler.
    h.post(new FlipEndAction(this, tomorrow, time, h, 1));

    // A fresh game over hands off to MainRunnable code 0 after 1200 ms instead of showing the
    // dialog here; a restored one shows it at once.
    if (!fromSaveGame) {
      h.postDelayed(new MainRunnable(this, 0), 1200);
    }
    else
      gameOverDialog.show();
  }

  /**
   * Handles on-press events for the custom on-screen keyboard.
   * @param keyName The name of the tapped key: a letter, 'ENTER' or 'BACK'.
   */
  public final void onKey(String keyName) {

    // keyName is compared with ==, so callers must pass the "ENTER" and "BACK" literals
    // themselves, which Java interns. An equal string built at run time would be treated as a
    // letter. ENTER after the game has ended reopens the dialog in restored mode, leaving the
    // records unchanged.
    if ((keyName == "ENTER") && (GameState.gameOver))
      showGameOver(false, true);

    if (!GameState.gameOver) {
      if (keyName == "BACK") {
        // column is the 1-based box that takes the next letter, so 1 means empty and 6 means five
        // letters are typed. BACK on an empty word does nothing.
        if (GameState.column > 1) {
          GameState.setColumn(GameState.column - 1);
          // Input boxes are named input1<column>; stepping column back first makes it point at the
          // last filled box, which is then cleared.
          TextView inputN = (TextView) findViewById(this.getResources().getIdentifier("input1" + GameState.column, "id", this.getPackageName()));
          inputN.setText("");
          GameState.setCurrentWord(GameState.currentWord.substring(0, GameState.currentWord.length() - 1));
        }
      } else if (keyName == "ENTER") {
        // Fewer than five letters get the short-word message, an optional vibration and a shake,
        // and the guess is not submitted.
        if (GameState.column < 6) {
          GameState.showToast(getResources().getString(R.string.msg_short));
          if (GameState.vibrate)
            App.vibrate();
          shakeRow();
        } else if (GameState.column == 6) {
          String w = GameState.currentWord;
          String language = GameState.language.toLowerCase();
          String lang_word = language + "_5dictionary";
          // The dictionary is the raw resource <language>_5dictionary. It is read as
          // whitespace-separated tokens, each uppercased with GameState's Eszett-keeping
          // upper-casing so it compares with the typed keys. The scan is linear and stops at the
          // first match.
          int identifier = getResources().getIdentifier(lang_word, "raw", getPackageName());
          boolean isValidWord = false;

          Scanner s = null;
          try {
            s = new Scanner(getResources().openRawResource(identifier));
            while (s.hasNext()) {
              String word = GameState.toUpperCaseKeepEszett(s.next());
              if (word.equals(w)) {
                isValidWord = true;
                break;
              }
            }
          } finally {
            // The finally block closes the scanner on a match, at the end of the file, or if
            // reading throws.
            if (s != null) {
              s.close();
            }
          }
          if (isValidWord) {
            // Submits the same guess to boards 1 to 5 and starts their flips 400 ms apart, so the
            // fifth board begins at 1600 ms.
            colorRow(GameState.submitGuess(1, GameState.currentWord), 1, 0);
            colorRow(GameState.submitGuess(2, GameState.currentWord), 2, 400);
            colorRow(GameState.submitGuess(3, GameState.currentWord), 3, 800);
            colorRow(GameState.submitGuess(4, GameState.currentWord), 4, 1200);
            colorRow(GameState.submitGuess(5, GameState.currentWord), 5, 1600);

            // Manage keyboard actualization
            String wordGuess = GameState.currentWord;
            String[] wordsToday = GameState.wordsToday;
            int result[] = new int[5];

            // Derives one keyboard state per guessed letter across all five words. The state is 2
            // when a word holding the letter has a result string containing it, and 1 when any
            // word has the letter at a position its result has not matched; 1 wins over 2. It
            // stays 0 when no word contains the letter. Example: A solved on board 2 but still
            // open at position 1 of board 4 ends as 1.
            for (int characterIndex = 0; characterIndex < wordGuess.length(); characterIndex++) {
              String letter = "" + wordGuess.charAt(characterIndex);
              for (int i = 1; i < 6; i++) {
                if (wordsToday[i - 1].contains(letter)) {
                  if (GameState.getActualResult(i).contains(letter)) {
                    // Once this letter is at 1, a later board cannot lower it back to 2.
                    if (result[characterIndex] != 1) {
                      result[characterIndex] = 2;
                    }
                  }

                  for (int charIndex = 0; charIndex < wordsToday[i - 1].length(); charIndex++) {
                    String wordLetter = "" + wordsToday[i - 1].charAt(charIndex);
                    String actualLetter = "" + GameState.getActualResult(i).charAt(charIndex);
                    if (wordLetter.equals(letter)) {
                      if (!actualLetter.equals(letter)) {
                        result[characterIndex] = 1;//wrong letter;
                        break;
                      }
                    }
                  }
                }
              }
              // Letters are appended without duplicates and never removed here, so a letter can
              // sit in more than one set. The key coloring below checks correct before wrong
              // before fail.
              if (result[characterIndex] == 2) {
                if (!GameState.correctLetters.contains(letter))
                  GameState.correctLetters += letter;
              } else if (result[characterIndex] == 1) {
                if (!GameState.wrongLetters.contains(letter))
                  GameState.wrongLetters += letter;
              } else if (result[characterIndex] == 0) {
                if (!GameState.failLetters.contains(letter))
                  GameState.failLetters += letter;
              }
            }

            // The three sets are stored so that onResume can color the keyboard again after the
            // activity is rebuilt.
            String fails = GameState.failLetters;
            App.preferences().edit().putString(App.instance.getApplicationContext().getResources().getString(R.string.pk_save_fails), fails).commit();
            String wrongs = GameState.wrongLetters;
            App.preferences().edit().putString(App.instance.getApplicationContext().getResources().getString(R.string.pk_save_wrongs), wrongs).commit();
            String corrects = GameState.correctLetters;
            App.preferences().edit().putString(App.instance.getApplicationContext().getResources().getString(R.string.pk_save_corrects), corrects).commit();

            // Only the keys for letters in this guess are recolored, and each gets a
            // KeyTouchListener with state code 0, 1 or 2. A letter found in none of the sets keeps
            // its current look.
            String name = GameState.currentWord;
            for (int i = 0; i < name.length(); i++) {
              char letterChar = name.charAt(i);
              String letter = "" + letterChar;

              TextView keyView;
              // The lookup assumes a key exists for every letter in the guess; a missing entry
              // would make keyView null.
              keyView = (TextView) keyViews.get(letter);
              keyView.setTextColor(getResources().getColor(R.color.white));
              if (GameState.correctLetters.contains("" + letterChar)) {
                keyView.setBackgroundColor(getResources().getColor(ThemeColors.getCorrectKeyColor()));
                keyView.setOnTouchListener(new KeyTouchListener(this, keyView, letterChar, 0));
              } else if (GameState.wrongLetters.contains("" + letterChar)) {
                keyView.setBackgroundColor(getResources().getColor(ThemeColors.getWrongKeyColor()));
                keyView.setOnTouchListener(new KeyTouchListener(this, keyView, letterChar, 1));
              } else if (GameState.failLetters.contains("" + letterChar)) {
                keyView.setBackgroundColor(getResources().getColor(ThemeColors.darkTheme ? R.color.key_fail : R.color.key_fail_light));
                keyView.setOnTouchListener(new KeyTouchListener(this, keyView, letterChar, 2));
              }
            }

            // The counter is incremented before it is saved, so the stored value includes this
            // guess.
            int count_guesses = ++GameState.guessCount;
            App.preferences().edit().putInt(App.instance.getApplicationContext().getResources().getString(R.string.pk_save_count_guesses), count_guesses).commit();
            updateGuessCounter();
            ((TextView) findViewById(R.id.num_guesses)).startAnimation(AnimationUtils.loadAnimation(this, R.anim.writeanim));

            Handler handler = new Handler();
            // MainRunnable code 2 runs after 1900 ms, which is later than the fifth board's flip
            // start at 1600 ms plus its 200 ms quarter turn.
            handler.postDelayed(new MainRunnable(this, 2), 1900);

          } else {
            // A word missing from the dictionary gets the same vibration and shake as a short
            // word, and nothing is scored.
            GameState.showToast(getResources().getString(R.string.msg_unvalid));
            if (GameState.vibrate)
              App.vibrate();
            shakeRow();
          }
        }
      } else if (GameState.column <= 5) {
        // Any other key is a letter. While fewer than five are typed, it is written into the
        // current box and appended to the word; a sixth letter is ignored.
        TextView inputN = (TextView) findViewById(this.getResources().getIdentifier("input1" + GameState.column, "id", this.getPackageName()));
        inputN.setText(keyName);
        inputN.startAnimation(AnimationUtils.loadAnimation(this, R.anim.writeanim));
        GameState.setCurrentWord(GameState.currentWord + keyName);
        GameState.setColumn(GameState.column + 1);
      }
    }
  }

  /**
   * Redraws the five input boxes from GameState.currentWord and resets their backgrounds.
   * Positions past the word's length are cleared, so "AB" fills boxes 1 and 2 and empties 3 to 5.
   */
  public final void updateInputBoxes()
  {
    for (int i = 1; i < 6; i++)
    {
      int n1 = getResources().getIdentifier("input1" + (i), "id", getPackageName());

      TextView in1;
      in1 = (TextView) findViewById(n1);
      in1.setBackground(getResources().getDrawable(ThemeColors.darkTheme ? R.drawable.textback_fail : R.drawable.textback_fail_light));

      if (GameState.currentWord.length() >= i)
        in1.setText("" + GameState.currentWord.charAt(i - 1));
      else
        in1.setText("");
    }
  }

  @Override
  public final void onBackPressed() {
    // Registers this activity in ActivityHolder before either path. Once the dontshowagain
    // preference is set, back finishes at once; otherwise the rate dialog offers rating or exit,
    // and cancelling it also goes to RateAppListener.
    ActivityHolder.mainActivity = this;
    SharedPreferences mPreferences = App.preferences();
    boolean showDialog = (!mPreferences.getBoolean("dontshowagain", false));
    if (showDialog == false) {
      ActivityHolder.mainActivity.finish();
      return;
    }

    new AlertDialog.Builder(this )
      .setTitle(R.string.rate_dialog_title)
      .setMessage(App.instance.getString(R.string.rate_dialog_message))
      .setPositiveButton(R.string.btn_positive_action, new RateAppListener())
      .setNegativeButton(R.string.btn_exit_action, new ExitDialogListener())
      .setOnCancelListener(new RateAppListener())
    .show();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    try {
      // Any exception while setting the immersive flags or the listener is swallowed, so
      // setContentView and the consent request still run.
      sdkVersion = Build.VERSION.SDK_INT;
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

      View decorView = getWindow().getDecorView();
      // FullscreenListener receives the decor view so it can react when the system bars'
      // visibility changes.
      decorView.setOnSystemUiVisibilityChangeListener(new FullscreenListener(decorView));
    } catch (Exception ex) {} // nothing to trap if flags are not supported

    setContentView(R.layout.activity_main);
    // Consent is requested after the content view is set, on every creation of the activity.
    ConsentManager.requestConsent(this);
  }

  @Override
  public final void onResume() {
    // Rebuilds the whole screen on every resume. The theme is set before setContentView so that
    // the fresh views pick it up, and everything below fills in views that this new layout has
    // just replaced.
    super.onResume();

    setTheme(ThemeColors.darkTheme ? R.style.Theme_Game_Dark : R.style.Theme_Game_Light);
    setContentView(R.layout.activity_main);

    // Without a saved game, schedule tomorrow's notification and start a new game.
    if (GameState.wordleSaved == 0) {
      Calendar calendarioCurrent = Calendar.getInstance();

      AlarmManager alm = (AlarmManager) getSystemService(ALARM_SERVICE);
      Intent intent = new Intent(this, AlarmReceiver.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // Request code 100 with the same intent yields the same PendingIntent, so a later schedule
      // replaces the pending alarm instead of adding another. FLAG_IMMUTABLE is required for
      // PendingIntents on recent Android versions.
      PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_IMMUTABLE);

      // The alarm fires tomorrow at 10:00 local time with seconds zeroed; RTC_WAKEUP wakes the
      // device for it.
      calendarioCurrent.add(Calendar.DAY_OF_YEAR, 1);
      calendarioCurrent.set(Calendar.HOUR_OF_DAY, 10);
      calendarioCurrent.set(Calendar.MINUTE, 0);
      calendarioCurrent.set(Calendar.SECOND, 0);

      long triggerTime = calendarioCurrent.getTimeInMillis();
      alm.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
      Log.d("WORDLE", "Alarma establecida para la notificación");
      GameState.startNewGame(this);
    }

    Calendar calendarioCurrent = Calendar.getInstance();
    // Obtiene la última vez que se terminó el juego
    Calendar lastGameOver = Calendar.getInstance();
    // Time of the last game over, read from preferences; when nothing is stored, 0 (the epoch) is
    // used.
    lastGameOver.setTimeInMillis(App.preferences().getLong(
            App.instance.getString(R.string.pk_save_last_gameover), 0));

    // Obtiene el día del mes del calendario actual y el último juego terminado
    int day_current =  calendarioCurrent.get(Calendar.DATE);
    int day_last_gameover = lastGameOver.get(Calendar.DATE);

    // Only the day-of-month field is compared, and a different value starts a new game.
    if(day_current != day_last_gameover) {
      GameState.startNewGame(this);
    }

    // Start a new game when a non-Spanish game holds a word with Ñ
    if (!GameState.language.equals("ES") &&
            ((GameState.getWordToday(1).contains("Ñ")) ||
                    GameState.getWordToday(2).contains("Ñ") || GameState.getWordToday(3).contains("Ñ") ||
                    GameState.getWordToday(4).contains("Ñ") || GameState.getWordToday(5).contains("Ñ"))) {
      GameState.startNewGame(this);
    }

    // The game-over dialog is redrawn in restored mode, so reopening the screen never counts the
    // game again.
    if (GameState.gameOver && (dialog == null || !dialog.isShowing()))
      showGameOver(false, true);
    final LinearLayout keyboard = (LinearLayout) findViewById(R.id.keyboard);

    final String lang = GameState.language.toLowerCase();

    // Determina los atributos del keyboard
    final float scale = getResources().getDisplayMetrics().density;
    int textSize = (int) (getResources().getDimension(R.dimen.key_text) / scale);
    int arrowSize = (int) (getResources().getDimension(R.dimen.key_action_text) / scale);
    int backSize = (int) (getResources().getDimension(R.dimen.key_back_text) / scale);
    int widthKey = (int) getResources().getDimension(R.dimen.key_width);
    int heightKey = (int) getResources().getDimension(R.dimen.key_height);
    int margenKey = (int) getResources().getDimension(R.dimen.key_margin);
    int margenLineKey = (int) getResources().getDimension(R.dimen.key_line_margin);
    int actionWidth = (int) getResources().getDimension(R.dimen.key_action_width);

    // Borramos las líneas
    for (int j = 1; j < 10; j++) {

      LinearLayout linear;

      int linId = getResources().getIdentifier("keyline" + j, "id", getPackageName());
      linear = (LinearLayout) findViewById(linId);
      if (linear == null)
        break;
      keyboard.removeView(linear);
      Log.d("WORDLE", " delete linear id = keyline" + j);
    }

    // Default rows, used unless the language file loads; ⇨ and ⌫ mark the enter and backspace
    // keys.
    String[][] characters = {
            {"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"},
            {"a", "s", "d", "f", "g", "h", "j", "k", "l"},
            {"⇨", "z", "x", "c", "v", "b", "n", "m", "⌫"}};
    // These rows are replaced by the raw resource <language>_characters, with one keyboard row per
    // line and keys separated by single spaces. Any failure, such as a missing resource, keeps the
    // default rows.
    try {
      int chars_lang = getResources().getIdentifier(lang + "_characters", "raw", getPackageName());
      Scanner s = new Scanner(getResources().openRawResource(chars_lang));
      s.useDelimiter(System.getProperty("line.separator"));
      List<String[]> list =  new ArrayList<String[]>();
      while (s.hasNext()) {
        list.add(s.next().split(" "));
      }
      s.close();
      characters = new String[list.size()][];
      characters = list.toArray(characters);

    }
    catch (Exception ex) {
    }
    int i, j;

    for (j = 0; j < characters.length; j++) {
      LinearLayout linear;

      linear = new LinearLayout(this);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.setMargins(0, margenLineKey, 0, 0);
      params.gravity = Gravity.CENTER;
      linear.setLayoutParams(params); //causes layout_height and layout_width to be ignored
      // New rows get ids keyline<j>, with j counted from 0.
      linear.setId(getResources().getIdentifier("keyline" + j, "id", getPackageName()));
      linear.setGravity(Gravity.CENTER);
      linear.setOrientation(LinearLayout.HORIZONTAL);
      keyboard.addView(linear);

      for (i = 0; i < characters[j].length; i++) {
        // The enter and backspace keys use the wider action width; every other key uses the letter
        // width.
        int width = ((characters[j][i].equals("⇨") || characters[j][i].equals("⌫")) ? actionWidth : widthKey);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, heightKey);
        layoutParams.setMargins(0, 0, 0, 0);
        if (i > 0)
          layoutParams.setMargins(margenKey, 0, 0, 0);

        // Key ids are k<row><column>, both 1-based, matching the scan that fills keyViews below.
        int letraId = getResources().getIdentifier("k" + (j + 1) + "" + (i + 1), "id", this.getPackageName());
        Log.d("WORDLE", " letter id = " + letraId + " = " + characters[j][i].toUpperCase());

        TextView letter = new TextView(this);
        letter.setId(letraId);
        letter.setTag("" + characters[j][i].toUpperCase());
        letter.setGravity(Gravity.CENTER);
        letter.setLayoutParams(layoutParams);
        letter.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        letter.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // Carriage returns left over from splitting on the line separator are removed from the
        // shown text.
        letter.setText(characters[j][i].toUpperCase().replace("\r", ""));
        // ß keeps its lowercase form because Java upper-cases it to "SS", which would put two
        // letters on one key.
        if (characters[j][i].equals("ß"))
          letter.setText(characters[j][i]);
        letter.setTextColor(this.getResources().getColor(R.color.text_key));
        letter.setBackgroundResource(R.drawable.keyback);
        if (characters[j][i].equals("⇨")) {
          letter.setTextSize(arrowSize);
          // The enter key's text becomes "ENTER", which is the string it is stored under in
          // keyViews.
          letter.setText("ENTER");
        } else if (characters[j][i].equals("⌫")) {
          letter.setTextSize(backSize);
        }
        else
          letter.setTextSize(textSize);
        linear.addView(letter);
      }
    }

    this.keyViews.clear();
    // Finds the generated keys again by id, scanning rows 1 to 5 and columns 1 to 16. Keys beyond
    // those bounds are not added to keyViews.
    for (int row = 1; row <= 5; row++) {
      for (int col = 1; col <= 16; col++) {
        int id = this.getResources().getIdentifier("k" + row + col, "id", this.getPackageName());
        if (id != NONE) {
          TextView currentKey = (TextView) this.findViewById(id);
          if (currentKey == null) {
            continue;
          }
          // The backspace key is stored under "BACK", the name onKey expects.
          if (currentKey.getText().equals("⌫"))
            keyViews.put("BACK", currentKey);
          else
            keyViews.put((String)currentKey.getText(), currentKey);
        }
      }
    }

    // Each key is reset to the theme's plain look and then colored by its letter state, checked in
    // the order correct, wrong, fail. The KeyboardKeyTouchListener code 0 to 3 records which state
    // applied, with 3 when the letter is in none of the sets.
    int keyBack = (ThemeColors.darkTheme ? R.drawable.keyback : R.drawable.keyback_light);
    for (Object o : keyViews.entrySet()) {
      Map.Entry pair = (Map.Entry) o;
      String letterS = (String)pair.getKey();
      TextView keyName = (TextView)pair.getValue();
      keyName.setBackground(getResources().getDrawable(keyBack));
      keyName.setTextColor(getResources().getColor(ThemeColors.darkTheme ? R.color.text_key : R.color.text_key_light));

      if (GameState.correctLetters.contains("" + letterS)) {
        keyName.setTextColor(getResources().getColor(R.color.white));
        keyName.setBackgroundColor(getResources().getColor(ThemeColors.getCorrectKeyColor()));
        keyName.setOnTouchListener(new KeyboardKeyTouchListener(this, keyName, letterS, 0));
      } else if (GameState.wrongLetters.contains("" + letterS)) {
        keyName.setTextColor(getResources().getColor(R.color.white));
        keyName.setBackgroundColor(getResources().getColor(ThemeColors.getWrongKeyColor()));
        keyName.setOnTouchListener(new KeyboardKeyTouchListener(this, keyName, letterS, 1));
      } else if (GameState.failLetters.contains("" + letterS)) {
        keyName.setTextColor(getResources().getColor(R.color.white));
        keyName.setBackgroundColor(getResources().getColor(ThemeColors.darkTheme ? R.color.key_fail : R.color.key_fail_light));
        keyName.setOnTouchListener(new KeyboardKeyTouchListener(this, keyName, letterS, 2));
      }
      else
        keyName.setOnTouchListener(new KeyboardKeyTouchListener(this, keyName, letterS, 3));
      // Ñ is hidden unless the language code contains "ES"; all other keys are made visible again.
      if (letterS.equals("Ñ") && !GameState.language.contains("ES"))
        keyName.setVisibility(View.GONE);
      else
        keyName.setVisibility(View.VISIBLE);
    }

    // The base tile background reads the dark-theme preference directly, while the colors below
    // come from ThemeColors.darkTheme.
    int textBack = (Preferences.getBoolean(R.string.pk_darktheme, R.bool.default_darktheme) ? R.drawable.textback : R.drawable.textback_light);
    for (i = 1; i < 6; i++) {
      for (j = 1; j < 6; j++) {
        int n2 = getResources().getIdentifier("x" + i + j, "id", this.getPackageName());
        TextView t2 = (TextView) findViewById(n2);
        t2.setBackground(getResources().getDrawable(textBack));
        t2.setTextColor(getResources().getColor((ThemeColors.darkTheme ? R.color.fore_color : R.color.fore_color_light)));
      }
    }

    // Repaints each board from its result string, which needs at least five characters. Uppercase
    // letters are solved tiles, lowercase letters are shown uppercased on the wrong drawable, and
    // anything else leaves a blank plain tile.
    for (int i2 = 1; i2 < 6; i2++) {
      String actualResult = GameState.getActualResult(i2);
      Log.d("WORDLE", "Paint actual row " + i2 + " = " + actualResult);
      for (int j2 = 1; j2 < 6; j2++) {
        int n = getResources().getIdentifier("x" + i2 + j2, "id", this.getPackageName());
        TextView t = (TextView) findViewById(n);
        String aux = "" + actualResult.charAt(j2 - 1);
        if (aux.matches("\\p{Lu}")) {
          t.setBackground(getResources().getDrawable(ThemeColors.colorBlind ? R.drawable.textback_correct_nerd : R.drawable.textback_correct));
          t.setTextColor(this.getResources().getColor(ThemeColors.getForegroundColor()));
          t.setText(aux);
        } else if (aux.matches("\\p{Ll}")) {
          t.setBackground(getResources().getDrawable(ThemeColors.colorBlind ? R.drawable.textback_wrong_nerd : R.drawable.textback_wrong));
          t.setTextColor(this.getResources().getColor(ThemeColors.getForegroundColor()));
          t.setText(aux.toUpperCase());
        }
        else {
          t.setBackground(getResources().getDrawable(ThemeColors.darkTheme ? R.drawable.textback : R.drawable.textback_light));
          t.setText("");
        }
      }
    }

    TextView tv = ((TextView) findViewById(R.id.title));
    tv.setText("Squardle(" + GameState.language.toLowerCase() + ")");

    // The input boxes are refilled from the saved current word, so a half-typed guess survives the
    // rebuild.
    this.updateInputBoxes();

    updateGuessCounter();
    // The banner is loaded last, after the rest of the screen has been set up.
    AdBanner.loadBanner(this);
  }
  @Override
  public final void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    try {
      // Reapplies the immersive flags each time the window gains focus, on API 19 (KITKAT) or
      // higher; failures are ignored as in onCreate.
      if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
      }
    } catch (Exception ex) {} // nothing to trap if flags are not supported
  }

  /**
   * Sizes a chart bar as actual/max percent, read as dp and floored at 20. For example, 3 of 12
   * gives 25 dp, and 1 of 12 gives 8, which is raised to 20. max must not be zero, which
   * showGameOver ensures by starting its maximum at 1.
   */
  public final void setBarHeight(TextView view, int actual, int max) {
    int percentage = (int) ((float) actual / max * 100);
    if (percentage < 20)
      percentage = 20;

    view.setText("" + actual);

    // Convert dp to pixel
    int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            percentage,
            getResources().getDisplayMetrics());
    view.setHeight(px);
    Log.d("WORDLE", " dp: " + percentage + " px: " + px);
    // After the pixel height is set, the layout height is replaced by MATCH_PARENT.
    ViewGroup.LayoutParams alp = view.getLayoutParams();
    alp.height = LinearLayout.LayoutParams.MATCH_PARENT;
    view.setLayoutParams(alp);
  }

  public final void shakeRow() {
    // Only the input row named word1 shakes; the five boards stay still.
    LinearLayout w = (LinearLayout) findViewById(this.getResources().getIdentifier("word1", "id", this.getPackageName()));
    w.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shakeanim));
  }

  public final void updateGuessCounter() {
    TextView giveup_text = (TextView) findViewById(R.id.giveup);
    // The give-up option appears from the 15th guess on while the game is running, and is hidden
    // otherwise.
    if ((GameState.guessCount > 14) && GameState.gameOver == false) {
      giveup_text.setVisibility(View.VISIBLE);
    } else {
      giveup_text.setVisibility(View.GONE);
    }
    TextView n = (TextView) findViewById(R.id.num_guesses);
    int count = GameState.guessCount;
    // Above 1000 guesses the counter shows ∞ at 28 dp and returns before the color is set.
    // Otherwise the size steps down as the number grows: 101 guesses shows at 12 dp, 11 at 24 dp
    // and 10 at 30 dp.
    if (count > 1000) {
      n.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
      n.setText("∞");
      return;
    }
    if (count > 100)
      n.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    else if (count > 10)
      n.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
    else
      n.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);

    n.setTextColor(this.getResources().getColor(ThemeColors.darkTheme ? R.color.fore_color : R.color.fore_color_light));
    n.setText("" + count);
  }
}
