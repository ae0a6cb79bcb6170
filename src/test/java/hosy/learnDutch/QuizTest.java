/*
 * Opens each quiz from the home screen and answers it from the data. nl and en map each key to its
 * Dutch and English text, so a prompt is turned back into its key with keyOf and then into the
 * expected answer. buttons() collects the visible Buttons of the current page, and button() finds
 * one by its text. select() taps toolbar icons found in the window's decor view. Right and wrong
 * taps are checked through the last sound played, and the result icon's dialog counts the answers
 * in the format score() builds. The mute state is held in MyApp.voice_f_mute_t, so it carries from
 * one quiz to the next.
 */
package hosy.learnDutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ActionMenuItemView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The quizzes and their menu, each from the home screen. */
public class QuizTest extends TestBase {

    /** key -> Dutch (learnt) and English (shown) text, as the data files hold them. */
    private final Map<String, String> nl = data("Dutch"), en = data("English");

    /** The word whose picture the writing test shows. */
    private String pictureWord() {
        // The Dutch text stored under the picture's key is the word to be typed.
        return nl.get(key(view(R.id.imageView1)));
    }

    /** The visible buttons of the page. */
    private List<Button> buttons() {
        List<Button> found = new ArrayList<>();
        // Only Buttons are kept, so text views and images in the same page are skipped.
        for (View view : shown(page(activity).requireView())) if (view instanceof Button) found.add((Button) view);
        return found;
    }

    private Button button(String text) {
        for (Button button : buttons()) if (button.getText().toString().equals(text)) return button;
        // Failing at once names the missing text instead of returning null.
        throw new AssertionError("no button " + text);
    }

    /** Taps the toolbar's icon of the menu item. */
    private void select(int id) {
        for (View view : shown(activity.getWindow().getDecorView())) {
            // Toolbar icons are ActionMenuItemView instances and are matched by the id of the menu
            // item they show.
            if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == id) {
                tap(view);
                return;
            }
        }
        throw new AssertionError("no toolbar item " + id);
    }

    /** The score the menu's result icon shows. */
    private String result() {
        select(R.id.menu_resultImg);
        return message();
    }

    /** The back key on the result dialog: it stays until its OK, which loads the next question. */
    private static void backOnResult(String answer) {
        // Back does not close the result dialog: the same answer is still shown, and only OK moves
        // on and clears the input.
        dialog().onBackPressed();
        idle();
        assertEquals(answer, message());
        press(AlertDialog.BUTTON_POSITIVE);
    }

    private static String score(int correct, int wrong) {
        // For example, score(1, 2) gives "Correct answers=1\nWrong answers=2\nTotal answers=3".
        return "Correct answers=" + correct + "\nWrong answers=" + wrong + "\nTotal answers=" + (correct + wrong);
    }

    @Test
    public void writingTestTypesThePicturesWordAndItsLevelsBoundTheLength() {
        home();
        assertTrue(open(R.id.img_wrd, 7) instanceof EnterWordFrag);
        TextView typed = view(R.id.textView1);
        String word = pictureWord();
        char[] shown = new char[word.length()];
        List<Button> keys = buttons();
        // Each key shows one letter; sorting the keys' letters and the word's letters and
        // comparing them proves that the keys are exactly the word's letters, repeats included.
        for (int i = 0; i < keys.size(); i++) shown[i] = keys.get(i).getText().charAt(0);
        Arrays.sort(shown);
        char[] letters = word.toCharArray();
        Arrays.sort(letters);
        assertEquals(new String(letters), new String(shown));

        for (Button key : keys) {
            // Any key whose letter is not the word's first letter is a wrong first tap: it plays
            // the wrong sound and types nothing.
            if (key.getText().charAt(0) != word.charAt(0)) {
                tap(key);
                assertEquals(R.raw.wronganwser, sound());
                break;
            }
        }
        assertEquals("", typed.getText().toString());
        // Tapping the letters in order types the whole word and plays the right sound.
        for (char c : word.toCharArray()) tap(button(String.valueOf(c)));
        assertEquals(word, typed.getText().toString());
        assertEquals(R.raw.correctanswer, sound());
        backOnResult(word);
        assertEquals("", typed.getText().toString());

        // Beginner, Intermediate, Advanced: words shorter than 6, 8, 11, and the longest of each level come up
        int[][] levels = {{AlertDialog.BUTTON_POSITIVE, 6, 5}, {AlertDialog.BUTTON_NEGATIVE, 8, 6}, {AlertDialog.BUTTON_NEUTRAL, 11, 8}};
        String[] names = {"Beginner", "Intermediate", "Advanced"};
        for (int l = 0; l < 3; l++) {
            int longest = 0;
            // At least 10 draws are made, and drawing goes on up to 150 until the level's longest
            // length has been seen.
            for (int i = 0; i < 150 && (i < 10 || longest < levels[l][2]); i++) {
                tap(view(R.id.imageview1));
                assertEquals("Choose your level", message());
                assertEquals(names[l], dialog().getButton(levels[l][0]).getText().toString());
                press(levels[l][0]);
                int length = pictureWord().length();
                // The keyboard holds one key per letter of the new word.
                assertEquals(length, buttons().size());
                assertTrue(length < levels[l][1]);
                longest = Math.max(longest, length);
            }
            assertTrue(longest >= levels[l][2]);
        }
    }

    @Test
    public void translationTestMarksAWrongPickThenTheRightOneAndGoesOn() {
        home();
        assertTrue(open(R.id.img_wrd, 8) instanceof Translation_test_fraq);
        TextView prompt = view(R.id.textview1);
        // The prompt is English, so keyOf finds its key and nl gives the Dutch option that is
        // right.
        String answer = nl.get(keyOf(en, prompt.getText().toString()));
        List<Button> options = buttons();
        assertEquals(4, options.size());
        Button right = button(answer);
        options.remove(right);
        String wrongWord = options.get(0).getText().toString();

        tap(options.get(0));
        // A wrong pick is prefixed with "X:   " and plays the wrong sound, while the prompt stays.
        assertEquals("X:   " + wrongWord, options.get(0).getText().toString());
        assertEquals(R.raw.wronganwser, sound());
        tap(right);
        // The right pick gets a √ prefix and the prompt turns into ">>".
        assertEquals("\u221A:   " + answer, right.getText().toString());
        assertEquals(">>", prompt.getText().toString());
        assertEquals(R.raw.correctanswer, sound());
        // Once the question is answered, the other options no longer react.
        tap(options.get(1));   // answered: the other options are locked
        assertFalse(options.get(1).getText().toString().startsWith("X:"));

        // Tapping ">>" loads the next question. Because the first pick was wrong, the question
        // counts as wrong: 0 correct, 1 wrong.
        tap(prompt);
        assertTrue(en.containsValue(prompt.getText().toString()));
        for (Button option : buttons()) assertTrue(nl.containsValue(option.getText().toString()));
        assertEquals(score(0, 1), result());
    }

    @Test
    public void missingWordIsTheOneThatCompletesThePhrase() {
        home();
        assertTrue(open(R.id.img_phr, 5) instanceof Choose_miss_word_fraq);
        TextView sentence = view(R.id.textview1);
        String shown = sentence.getText().toString();
        Button right = null;
        for (Button option : buttons()) {
            // Tag 1 marks the right option; every other option must be absent from the sentence's
            // words.
            if (option.getTag().equals(1)) right = option;
            else assertFalse(Arrays.asList(shown.split(" ")).contains(option.getText().toString()));
        }
        String word = right.getText().toString();
        // Putting the right word into the blank gives a Dutch text found in the data.
        assertTrue(nl.containsValue(shown.replace("_______", word)));

        tap(right);
        assertEquals("\u221A:   " + word, right.getText().toString());
        assertEquals(">>", sentence.getText().toString());
        assertEquals(R.raw.correctanswer, sound());
        tap(sentence);
        assertTrue(sentence.getText().toString().contains("_______"));
        assertEquals(score(1, 0), result());
    }

    @Test
    public void wordsTappedInOrderBuildThePhraseOfTheTranslation() {
        home();
        assertTrue(open(R.id.img_phr, 6) instanceof WordsOrderFrag2);
        TextView built = view(R.id.textview2);
        String phrase = nl.get(keyOf(en, text(R.id.textview1)));
        String[] words = phrase.split(" ");
        // There is one button per word of the phrase.
        assertEquals(words.length, buttons().size());

        for (Button key : buttons()) {
            // A key that is not the first word adds nothing and plays the wrong sound.
            if (!key.getText().toString().equals(words[0])) {
                tap(key);
                break;
            }
        }
        assertEquals("", built.getText().toString());
        assertEquals(R.raw.wronganwser, sound());
        for (String word : words) tap(button(word));
        // trim() ignores trailing spaces in the built text.
        assertEquals(phrase, built.getText().toString().trim());
        assertEquals(R.raw.correctanswer, sound());
        backOnResult(phrase);
        assertEquals("", built.getText().toString());
        assertTrue(en.containsValue(text(R.id.textview1)));
        // The earlier wrong tap makes the whole question count as wrong.
        assertEquals(score(0, 1), result());
    }

    @Test
    public void phraseWritingFillsTheSixHiddenLettersFromTheLeft() {
        home();
        assertTrue(open(R.id.img_phr, 7) instanceof EnterCharFrag2);
        TextView phraseView = view(R.id.textview1);
        String shown = phraseView.getText().toString();
        String phrase = null;
        for (String text : nl.values()) {
            boolean fits = text.length() == shown.length();
            // Dashes match any character; the phrase of the same length whose other characters all
            // agree is taken, and a later fit replaces an earlier one.
            for (int i = 0; fits && i < text.length(); i++) fits = shown.charAt(i) == '-' || shown.charAt(i) == text.charAt(i);
            if (fits) phrase = text;
        }
        List<Integer> hidden = new ArrayList<>();
        for (int i = 0; i < shown.length(); i++) if (shown.charAt(i) == '-') hidden.add(i);
        assertEquals(6, hidden.size());
        assertEquals(6, buttons().size());

        // The letter for the second hidden place is rejected because the places fill from the
        // left, so the text is unchanged.
        tap(button(String.valueOf(phrase.charAt(hidden.get(1)))));   // not the leftmost yet
        assertEquals(shown, phraseView.getText().toString());
        assertEquals(R.raw.wronganwser, sound());
        for (int i : hidden) tap(button(String.valueOf(phrase.charAt(i))));
        assertEquals(phrase, phraseView.getText().toString());
        assertEquals(R.raw.correctanswer, sound());
        backOnResult(phrase);
        // The next phrase again hides exactly six letters.
        assertEquals(6, phraseView.getText().toString().replaceAll("[^-]", "").length());
        assertEquals(score(0, 1), result());

        // back from a page opened over the quiz, it asks a phrase again
        backFromAPageOver();
        assertEquals(6, text(R.id.textview1).replaceAll("[^-]", "").length());
    }

    @Test
    public void quizMenuShowsTheScoreAndMutesTheSounds() {
        home();
        open(R.id.img_phr, 5);
        // The voice icon starts as ic_voice. Selecting it sets the shared mute flag and swaps the
        // icon to ic_mute.
        assertEquals(R.drawable.ic_voice, resId(item(R.id.menu_voice).getIcon()));
        select(R.id.menu_voice);
        assertTrue(MyApp.voice_f_mute_t);
        assertEquals(R.drawable.ic_mute, resId(item(R.id.menu_voice).getIcon()));
        tap(rightOption());
        // While muted, a right answer records no sound (0).
        assertEquals(0, sound());
        assertEquals(score(1, 0), result());

        select(R.id.menu_voice);
        assertFalse(MyApp.voice_f_mute_t);
        assertEquals(R.drawable.ic_voice, resId(item(R.id.menu_voice).getIcon()));
        // Tapping the prompt loads the next question before the second right answer.
        tap(view(R.id.textview1));
        tap(rightOption());
        assertEquals(R.raw.correctanswer, sound());
    }

    private Button rightOption() {
        for (Button option : buttons()) if (option.getTag().equals(1)) return option;
        throw new AssertionError("no right option");
    }

    @Test
    public void tenAnswersCloseARoundWithItsScoreAndTheIconCountsTheQuestion() {
        home();
        open(R.id.img_wrd, 8);
        TextView prompt = view(R.id.textview1);
        for (int question = 1; question <= 10; question++) {
            // The result icon is ic_n for question n, looked up by its name.
            assertEquals(activity.getResources().getIdentifier("ic_" + question, "drawable", activity.getPackageName()),
                    resId(item(R.id.menu_resultImg).getIcon()));
            tap(button(nl.get(keyOf(en, prompt.getText().toString()))));
            tap(prompt);
        }
        // After the tenth answer the round closes with its score, the icon goes back to ic_1, and
        // the counts restart at 0.
        assertEquals(score(10, 0), message());
        assertEquals(R.drawable.ic_1, resId(item(R.id.menu_resultImg).getIcon()));
        assertEquals(score(0, 0), result());
    }

    @Test
    public void translationTestFromThePhraseMenuAsksPhrases() {
        home();
        assertTrue(open(R.id.img_phr, 8) instanceof Translation_test_fraq);
        // Opened from the phrase menu, the translation test draws both its prompt and its options
        // from phrase keys.
        assertTrue(isPhrase(keyOf(en, text(R.id.textview1))));
        for (Button option : buttons()) assertTrue(isPhrase(keyOf(nl, option.getText().toString())));
    }

    @Test
    public void muteSetInOneQuizHoldsInTheWritingTestsOwnMenu() {
        home();
        open(R.id.img_wrd, 8);
        select(R.id.menu_voice);
        // Going up to the word menu and opening row 7 must keep the mute that the translation test
        // set.
        tap(up());
        assertTrue(row(7) instanceof EnterWordFrag);
        assertEquals(R.drawable.ic_mute, resId(item(R.id.menu_voice).getIcon()));
        String word = pictureWord();
        tap(button(word.substring(0, 1)));
        // While muted, a right letter records no sound; once unmuted, the next right letter plays
        // the right-answer sound.
        assertEquals(0, sound());
        select(R.id.menu_voice);
        assertEquals(R.drawable.ic_voice, resId(item(R.id.menu_voice).getIcon()));
        tap(button(word.substring(1, 2)));
        assertEquals(R.raw.correctanswer, sound());
    }
}
