/*
 * Drives each choose quiz through Robolectric. Each test opens a quiz with TestBase.startAt and
 * finds the right and wrong choices from the tags the app puts on the views. It then taps a wrong
 * choice and the right one, checking the mark or button style, the sound played and the control
 * that moves on. Expected words come from the Dutch asset file through data and key, and sounds
 * are compared as DataSources built from res/raw ids. The last test checks that only a question's
 * first pick is scored, reading the dialog shown after ten answers.
 */
package hosy.learnDutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;

import java.util.Map;

/** The four choose quizzes of the word menu (rows 3 to 6) and of the phrase menu (rows 1 to 4). */
public class QuizzesTest extends TestBase {

    /** The one choice the app tagged right (tag 1). */
    private static <T extends View> T right(T[] choices) {
        // equals on an Integer is false for a null or non-Integer tag, so untagged views are
        // skipped instead of throwing; with several tagged 1, the first in array order wins.
        for (T choice : choices) if (Integer.valueOf(1).equals(choice.getTag())) return choice;
        throw new AssertionError("no right choice");
    }

    /** A choice tagged wrong (tag 0) and not tapped yet. */
    private static <T extends View> T wrong(T[] choices) {
        // Scans in array order and returns the first choice still tagged 0; the score test calls
        // it again after a tap and expects a different button back.
        for (T choice : choices) if (Integer.valueOf(0).equals(choice.getTag())) return choice;
        throw new AssertionError("no wrong choice");
    }

    /** The mark (correct_answer / wrong_answer) laid over a picture. */
    private static int mark(ImageView image) {
        // Layer 1 of the layered drawable is the mark; an unmarked picture is no LayerDrawable, so
        // this cast would throw, which is why the tests check instanceof after moving on.
        return resId(((LayerDrawable) image.getDrawable()).getDrawable(1));
    }

    private ImageView[] pictures() {
        // Looked up afresh from the current activity on each call, in screen order.
        return new ImageView[]{view(R.id.imageView1), view(R.id.imageView2), view(R.id.imageView3), view(R.id.imageView4)};
    }

    private Button[] buttons() {
        return new Button[]{view(R.id.button1), view(R.id.button2), view(R.id.button3), view(R.id.button4)};
    }

    @Test
    public void chooseImageMarksWrongThenRightAndGoesOn() {
        // Word row 3 shows the Dutch word in textView1, which later doubles as the control that
        // moves on.
        assertTrue(startAt(R.id.img_wrd, 3) instanceof Choose_image_fraq);
        ImageView[] images = pictures();
        String word = text(R.id.textView1);
        ImageView right = right(images);
        // key gives the picture's drawable entry name, which is also the word's key in the Dutch
        // data, so the right picture must be the one named by the word shown.
        assertEquals(word, data("Dutch").get(key(right)));

        ImageView wrong = wrong(images);
        tap(wrong);
        assertEquals(R.drawable.wrong_answer, mark(wrong));
        assertEquals(sound(R.raw.wronganwser), lastPlayed());
        // A wrong pick leaves the question open: the word stays.
        assertEquals(word, text(R.id.textView1));

        tap(right);
        assertEquals(R.drawable.correct_answer, mark(right));
        assertEquals(sound(R.raw.correctanswer), lastPlayed());
        // After the right pick, textView1 shows >> and tapping it moves on.
        assertEquals(">>", text(R.id.textView1));

        tap(view(R.id.textView1));
        assertNotEquals(">>", text(R.id.textView1));
        // The new question's pictures are plain drawables, so no mark is carried over.
        for (ImageView image : images) assertFalse(image.getDrawable() instanceof LayerDrawable);
    }

    @Test
    public void listenAndChooseImagePlaysTheWordThenMarksThePictures() {
        // Word row 4 shows no word; imageView0 plays it and later turns into the control that
        // moves on.
        assertTrue(startAt(R.id.img_wrd, 4) instanceof Listen_to_choose_image_fraq);
        ImageView play = view(R.id.imageView0);
        ImageView[] images = pictures();
        ImageView right = right(images);
        tap(play);
        // The sound played must be the res/raw field named by the right picture's key.
        assertEquals(sound(raw(key(right))), lastPlayed());

        ImageView wrong = wrong(images);
        tap(wrong);
        assertEquals(R.drawable.wrong_answer, mark(wrong));
        assertEquals(sound(R.raw.wronganwser), lastPlayed());
        tap(right);
        assertEquals(R.drawable.correct_answer, mark(right));
        assertEquals(sound(R.raw.correctanswer), lastPlayed());
        assertEquals(R.drawable.ic_next, resId(play.getDrawable()));

        tap(play);
        // Tapping it again moves on and restores ic_play.
        assertEquals(R.drawable.ic_play, resId(play.getDrawable()));
        for (ImageView image : images) assertFalse(image.getDrawable() instanceof LayerDrawable);
    }

    @Test
    public void chooseWordMarksTheButtonsRedAndGreen() {
        // Word row 5 shows one picture and four word buttons; tapping the picture moves on.
        assertTrue(startAt(R.id.img_wrd, 5) instanceof Choose_word_fraq);
        ImageView picture = view(R.id.image_view0);
        Button[] buttons = buttons();
        Button right = right(buttons);
        String word = right.getText().toString();
        assertEquals(data("Dutch").get(key(picture)), word);

        Button wrong = wrong(buttons);
        String other = wrong.getText().toString();
        tap(wrong);
        assertEquals(R.drawable.xm_buttonredstyle, resId(wrong.getBackground()));
        // A wrong button turns red and its text gains the prefix "X:   " with three spaces; the
        // right one gets "√:   ".
        assertEquals("X:   " + other, wrong.getText().toString());
        assertEquals(sound(R.raw.wronganwser), lastPlayed());
        tap(right);
        assertEquals(R.drawable.xm_buttongreenstyle, resId(right.getBackground()));
        assertEquals("√:   " + word, right.getText().toString());
        assertEquals(sound(R.raw.correctanswer), lastPlayed());

        tap(picture); // next
        for (Button button : buttons) {
            assertEquals(R.drawable.xm_blue, resId(button.getBackground()));
            // Moving on resets every button to xm_blue and drops the prefix.
            assertFalse(button.getText().toString().contains(":   "));
        }
        assertEquals(data("Dutch").get(key(picture)), right(buttons).getText().toString());
    }

    @Test
    public void listenAndChooseWordPlaysTheWordThenMarksTheButtons() {
        // Word row 6 has no picture to read the answer from, so the test finds out which key's
        // sound was played.
        assertTrue(startAt(R.id.img_wrd, 6) instanceof Listen_to_choose_word_fraq);
        ImageView play = view(R.id.image_view0);
        Button[] buttons = buttons();
        Button right = right(buttons);
        String word = right.getText().toString();
        tap(play);
        Map<String, String> dutch = data("Dutch");
        String playedKey = null;
        // Compares every Dutch key's raw sound with the last DataSource. If none matches,
        // playedKey stays null and dutch.get returns null, failing the check. A key with no raw
        // field makes raw throw.
        for (String key : dutch.keySet()) if (sound(raw(key)).equals(lastPlayed())) playedKey = key;
        assertEquals(word, dutch.get(playedKey));

        Button wrong = wrong(buttons);
        tap(wrong);
        assertEquals(R.drawable.xm_buttonredstyle, resId(wrong.getBackground()));
        assertEquals(sound(R.raw.wronganwser), lastPlayed());
        tap(right);
        assertEquals(R.drawable.xm_buttongreenstyle, resId(right.getBackground()));
        assertEquals("√:   " + word, right.getText().toString());
        assertEquals(R.drawable.ic_next_listen, resId(play.getDrawable()));

        tap(play);
        assertEquals(R.drawable.ic_play_listen, resId(play.getDrawable()));
        // Moving on resets the right button to xm_blue.
        assertEquals(R.drawable.xm_blue, resId(right.getBackground()));
    }

    @Test
    public void phraseMenuQuizzesUsePhrases() {
        // Phrase row 1 is the same picture quiz as word row 3, filled with phrase keys, i.e.
        // groups 22 to 39 by isPhrase.
        assertTrue(startAt(R.id.img_phr, 1) instanceof Choose_image_fraq);
        Map<String, String> dutch = data("Dutch");
        for (ImageView image : pictures()) assertTrue(isPhrase(key(image)));
        assertEquals(dutch.get(key(right(pictures()))), text(R.id.textView1));

        // Back returns to the phrase list so that row can open the next quiz.
        back();
        row(2);
        assertTrue(page(activity) instanceof Listen_to_choose_image_fraq);
        for (ImageView image : pictures()) assertTrue(isPhrase(key(image)));

        for (int row : new int[]{3, 4}) {
            back();
            row(row);
            // Buttons show texts, not keys, so keyOf maps each text back to its key; it throws if
            // a text isn't in the data.
            for (Button button : buttons()) assertTrue(isPhrase(keyOf(dutch, button.getText().toString())));
        }
        // After the loop the page shown is row 4's.
        assertTrue(page(activity) instanceof Listen_to_choose_word_fraq);
    }

    @Test
    public void onlyTheFirstPickCountsAndTenAnswersShowTheScore() {
        startAt(R.id.img_wrd, 5);
        ImageView picture = view(R.id.image_view0);
        Button[] buttons = buttons();
        Button first = wrong(buttons);
        tap(first);
        Button second = wrong(buttons);
        String marked = first.getText().toString();
        // The same wrong button tapped again keeps its text: no second prefix.
        tap(first); // judged already: no second mark
        assertEquals(marked, first.getText().toString());
        tap(right(buttons)); // after a wrong pick: not counted
        tap(second); // every button is locked after the right pick
        // second was never marked, so it stays blue: taps after the right pick change nothing.
        assertEquals(R.drawable.xm_blue, resId(second.getBackground()));
        tap(picture);
        // Nine more questions answered right at once; with the first question's wrong pick that
        // makes 9 correct, 1 wrong and 10 in all, after which the score dialog shows.
        for (int i = 0; i < 9; i++) {
            tap(right(buttons));
            tap(picture);
        }
        assertEquals("Correct answers=9\nWrong answers=1\nTotal answers=10", message());
    }
}
