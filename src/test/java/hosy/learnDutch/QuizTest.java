package hosy.learnDutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The quizzes and their menu, each from the home screen. */
public class QuizTest extends QuizBase {

    /** The word whose picture the writing test shows. */
    String pictureWord(MainActivity activity) {
        ImageView picture = activity.findViewById(R.id.imageView1);
        return nl.get(activity.getResources().getResourceEntryName(resId(picture.getDrawable())));
    }

    @Test
    public void writingTestTypesThePicturesWordAndItsLevelsBoundTheLength() {
        MainActivity activity = home();
        assertTrue(open(activity, R.id.img_wrd, 7) instanceof EnterWordFrag);
        TextView typed = activity.findViewById(R.id.textView1);
        String word = pictureWord(activity);
        char[] shown = new char[word.length()];
        List<Button> keys = buttons(activity);
        for (int i = 0; i < keys.size(); i++) shown[i] = keys.get(i).getText().charAt(0);
        Arrays.sort(shown);
        char[] letters = word.toCharArray();
        Arrays.sort(letters);
        assertEquals(new String(letters), new String(shown));

        for (Button key : keys) {
            if (key.getText().charAt(0) != word.charAt(0)) {
                tap(key);
                assertEquals(R.raw.wronganwser, sound());
                break;
            }
        }
        assertEquals("", typed.getText().toString());
        for (char c : word.toCharArray()) tap(button(activity, String.valueOf(c)));
        assertEquals(word, typed.getText().toString());
        assertEquals(R.raw.correctanswer, sound());
        AlertDialog done = dialog();
        assertEquals(word, message(done));
        press(done, AlertDialog.BUTTON_POSITIVE);
        assertEquals("", typed.getText().toString());

        // Beginner, Intermediate, Advanced: words shorter than 6, 8, 11, and the longest of each level come up
        int[][] levels = {{AlertDialog.BUTTON_POSITIVE, 6, 5}, {AlertDialog.BUTTON_NEGATIVE, 8, 6}, {AlertDialog.BUTTON_NEUTRAL, 11, 8}};
        String[] names = {"Beginner", "Intermediate", "Advanced"};
        for (int l = 0; l < 3; l++) {
            int longest = 0;
            for (int i = 0; i < 150 && (i < 10 || longest < levels[l][2]); i++) {
                tap(activity.findViewById(R.id.imageview1));
                AlertDialog choice = dialog();
                assertEquals("Choose your level", message(choice));
                assertEquals(names[l], choice.getButton(levels[l][0]).getText().toString());
                press(choice, levels[l][0]);
                int length = pictureWord(activity).length();
                assertEquals(length, buttons(activity).size());
                assertTrue(length < levels[l][1]);
                longest = Math.max(longest, length);
            }
            assertTrue(longest >= levels[l][2]);
        }
    }

    @Test
    public void translationTestMarksAWrongPickThenTheRightOneAndGoesOn() {
        MainActivity activity = home();
        assertTrue(open(activity, R.id.img_wrd, 8) instanceof Translation_test_fraq);
        TextView prompt = activity.findViewById(R.id.textview1);
        String answer = nl.get(keyOf(en, prompt.getText().toString()));
        List<Button> options = buttons(activity);
        assertEquals(4, options.size());
        Button right = button(activity, answer);
        options.remove(right);
        String wrongWord = options.get(0).getText().toString();

        tap(options.get(0));
        assertEquals("X:   " + wrongWord, options.get(0).getText().toString());
        assertEquals(R.raw.wronganwser, sound());
        tap(right);
        assertEquals("\u221A:   " + answer, right.getText().toString());
        assertEquals(">>", prompt.getText().toString());
        assertEquals(R.raw.correctanswer, sound());
        tap(options.get(1));   // answered: the other options are locked
        assertFalse(options.get(1).getText().toString().startsWith("X:"));

        tap(prompt);
        assertTrue(en.containsValue(prompt.getText().toString()));
        for (Button option : buttons(activity)) assertTrue(nl.containsValue(option.getText().toString()));
        select(activity, R.id.menu_resultImg);
        assertEquals(score(0, 1), message(dialog()));
    }

    @Test
    public void missingWordIsTheOneThatCompletesThePhrase() {
        MainActivity activity = home();
        assertTrue(open(activity, R.id.img_phr, 5) instanceof Choose_miss_word_fraq);
        TextView sentence = activity.findViewById(R.id.textview1);
        String shown = sentence.getText().toString();
        Button right = null;
        for (Button option : buttons(activity)) {
            if (option.getTag().equals(1)) right = option;
            else assertFalse(Arrays.asList(shown.split(" ")).contains(option.getText().toString()));
        }
        String word = right.getText().toString();
        assertTrue(nl.containsValue(shown.replace("_______", word)));

        tap(right);
        assertEquals("\u221A:   " + word, right.getText().toString());
        assertEquals(">>", sentence.getText().toString());
        assertEquals(R.raw.correctanswer, sound());
        tap(sentence);
        assertTrue(sentence.getText().toString().contains("_______"));
        select(activity, R.id.menu_resultImg);
        assertEquals(score(1, 0), message(dialog()));
    }

    @Test
    public void wordsTappedInOrderBuildThePhraseOfTheTranslation() {
        MainActivity activity = home();
        assertTrue(open(activity, R.id.img_phr, 6) instanceof WordsOrderFrag2);
        TextView built = activity.findViewById(R.id.textview2);
        String phrase = nl.get(keyOf(en, text(activity, R.id.textview1)));
        String[] words = phrase.split(" ");
        assertEquals(words.length, buttons(activity).size());

        for (Button key : buttons(activity)) {
            if (!key.getText().toString().equals(words[0])) {
                tap(key);
                break;
            }
        }
        assertEquals("", built.getText().toString());
        assertEquals(R.raw.wronganwser, sound());
        for (String word : words) tap(button(activity, word));
        assertEquals(phrase, built.getText().toString().trim());
        assertEquals(R.raw.correctanswer, sound());
        AlertDialog done = dialog();
        assertEquals(phrase, message(done));
        press(done, AlertDialog.BUTTON_POSITIVE);
        assertEquals("", built.getText().toString());
        assertTrue(en.containsValue(text(activity, R.id.textview1)));
        select(activity, R.id.menu_resultImg);
        assertEquals(score(0, 1), message(dialog()));
    }

    @Test
    public void phraseWritingFillsTheSixHiddenLettersFromTheLeft() {
        MainActivity activity = home();
        assertTrue(open(activity, R.id.img_phr, 7) instanceof EnterCharFrag2);
        TextView phraseView = activity.findViewById(R.id.textview1);
        String shown = phraseView.getText().toString();
        String phrase = null;
        for (String text : nl.values()) {
            boolean fits = text.length() == shown.length();
            for (int i = 0; fits && i < text.length(); i++) fits = shown.charAt(i) == '-' || shown.charAt(i) == text.charAt(i);
            if (fits) phrase = text;
        }
        List<Integer> hidden = new ArrayList<>();
        for (int i = 0; i < shown.length(); i++) if (shown.charAt(i) == '-') hidden.add(i);
        assertEquals(6, hidden.size());
        assertEquals(6, buttons(activity).size());

        tap(button(activity, String.valueOf(phrase.charAt(hidden.get(1)))));   // not the leftmost yet
        assertEquals(shown, phraseView.getText().toString());
        assertEquals(R.raw.wronganwser, sound());
        for (int i : hidden) tap(button(activity, String.valueOf(phrase.charAt(i))));
        assertEquals(phrase, phraseView.getText().toString());
        assertEquals(R.raw.correctanswer, sound());
        AlertDialog done = dialog();
        assertEquals(phrase, message(done));
        press(done, AlertDialog.BUTTON_POSITIVE);
        assertEquals(6, phraseView.getText().toString().replaceAll("[^-]", "").length());
        select(activity, R.id.menu_resultImg);
        assertEquals(score(0, 1), message(dialog()));
    }

    @Test
    public void quizMenuShowsTheScoreAndMutesTheSounds() {
        MainActivity activity = home();
        open(activity, R.id.img_phr, 5);
        assertEquals(R.drawable.ic_voice, resId(item(activity, R.id.menu_voice).getIcon()));
        select(activity, R.id.menu_voice);
        assertTrue(MyApp.voice_f_mute_t);
        assertEquals(R.drawable.ic_mute, resId(item(activity, R.id.menu_voice).getIcon()));
        tap(rightOption(activity));
        assertEquals(0, sound());
        select(activity, R.id.menu_resultImg);
        assertEquals(score(1, 0), message(dialog()));

        select(activity, R.id.menu_voice);
        assertFalse(MyApp.voice_f_mute_t);
        assertEquals(R.drawable.ic_voice, resId(item(activity, R.id.menu_voice).getIcon()));
        tap(activity.findViewById(R.id.textview1));
        tap(rightOption(activity));
        assertEquals(R.raw.correctanswer, sound());
    }

    static Button rightOption(MainActivity activity) {
        for (Button option : buttons(activity)) if (option.getTag().equals(1)) return option;
        throw new AssertionError("no right option");
    }

    @Test
    public void tenAnswersCloseARoundWithItsScoreAndTheIconCountsTheQuestion() {
        MainActivity activity = home();
        open(activity, R.id.img_wrd, 8);
        TextView prompt = activity.findViewById(R.id.textview1);
        for (int question = 1; question <= 10; question++) {
            assertEquals(activity.getResources().getIdentifier("ic_" + question, "drawable", activity.getPackageName()),
                    resId(item(activity, R.id.menu_resultImg).getIcon()));
            tap(button(activity, nl.get(keyOf(en, prompt.getText().toString()))));
            tap(prompt);
        }
        assertEquals(score(10, 0), message(dialog()));
        assertEquals(R.drawable.ic_1, resId(item(activity, R.id.menu_resultImg).getIcon()));
        select(activity, R.id.menu_resultImg);
        assertEquals(score(0, 0), message(dialog()));
    }

    @Test
    public void translationTestFromThePhraseMenuAsksPhrases() {
        MainActivity activity = home();
        assertTrue(open(activity, R.id.img_phr, 8) instanceof Translation_test_fraq);
        assertTrue(isPhrase(keyOf(en, text(activity, R.id.textview1))));
        for (Button option : buttons(activity)) assertTrue(isPhrase(keyOf(nl, option.getText().toString())));
    }

    static boolean isPhrase(String key) {
        int group = Integer.parseInt(key.split("_")[1]);
        return group >= 22 && group <= 39;
    }

    @Test
    public void muteSetInOneQuizHoldsInTheWritingTestsOwnMenu() {
        MainActivity activity = home();
        open(activity, R.id.img_wrd, 8);
        select(activity, R.id.menu_voice);
        tap(up(activity));
        assertTrue(row(activity, 7) instanceof EnterWordFrag);
        assertEquals(R.drawable.ic_mute, resId(item(activity, R.id.menu_voice).getIcon()));
        String word = pictureWord(activity);
        tap(button(activity, word.substring(0, 1)));
        assertEquals(0, sound());
        select(activity, R.id.menu_voice);
        assertEquals(R.drawable.ic_voice, resId(item(activity, R.id.menu_voice).getIcon()));
        tap(button(activity, word.substring(1, 2)));
        assertEquals(R.raw.correctanswer, sound());
    }
}
