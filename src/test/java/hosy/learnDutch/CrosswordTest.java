/*
 * Plays the word-search screen through real touch events on its GridView. openCrossword waits for
 * the grid built in the background, cellsOf finds each listed word among the cells' letters, drag
 * sends down, move and up at cell centres, and struck reads the StrikethroughSpan the screen puts
 * on a found word in the list. The grid and list fields are set by openCrossword and looked up
 * again after navigation, so each test calls it first. The tests cover striking and the closing
 * dialog, direction and repeated finds, quick language switches, and returning from a page opened
 * over the screen.
 */
package hosy.learnDutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CrosswordTest extends TestBase {

    private GridView grid;
    private TextView list;

    /** Opens the crossword from home and waits (bounded) for the grid its thread builds. */
    private String[] openCrossword() throws InterruptedException {
        home();
        tap(view(R.id.img_wordcross));
        grid = view(R.id.gridview);
        list = view(R.id.textview2);
        // Polls up to 100 times at 50 ms and runs the main looper each time; a grid still empty
        // after that is not reported here, and the later lookups fail instead.
        for (int i = 0; i < 100 && grid.getChildCount() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        // Words in the list are split on whitespace, and trim keeps a leading space from giving an
        // empty first entry.
        return list.getText().toString().trim().split("\\s+");
    }

    /** {first cell, last cell} of the word as it lies in the grid's letters, in any of 8 directions. */
    private int[] cellsOf(String word) {
        int n = grid.getNumColumns();
        for (int start = 0; start < grid.getCount(); start++)
            for (int dr = -1; dr <= 1; dr++)
                for (int dc = -1; dc <= 1; dc++) {
                    // Walks from start one step at a time in direction (dr, dc) while the letters
                    // match; the loop condition skips (0, 0), so standing still can never match.
                    int r = start / n, c = start % n, k = 0;
                    while ((dr != 0 || dc != 0) && k < word.length() && r >= 0 && r < n && c >= 0 && c < n
                            && String.valueOf(word.charAt(k)).equals(grid.getItemAtPosition(r * n + c))) {
                        k++;
                        r += dr;
                        c += dc;
                    }
                    // After the loop r and c lie one step past the last letter, so stepping back
                    // gives its cell; e.g. with 10 columns, a 3-letter word from cell 0 going
                    // right ends at r 0, c 3, and the last cell is 2.
                    if (k == word.length()) return new int[]{start, (r - dr) * n + (c - dc)};
                }
        throw new AssertionError(word + " is not in the grid");
    }

    /** A finger put down on one cell, moved to another and lifted there. */
    private void drag(int from, int to) {
        touch(MotionEvent.ACTION_DOWN, from);
        touch(MotionEvent.ACTION_MOVE, to);
        touch(MotionEvent.ACTION_UP, to);
        idle();
    }

    private void touch(int action, int cell) {
        View v = grid.getChildAt(cell);
        // The coordinates are the cell's centre in the grid's own frame, and every event has down
        // time and event time 0.
        MotionEvent e = MotionEvent.obtain(0, 0, action, v.getLeft() + v.getWidth() / 2f, v.getTop() + v.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(e);
        e.recycle();
    }

    private boolean struck(String word) {
        CharSequence text = list.getText();
        // The word is searched with a space on each side and +1 moves past the leading one; if
        // that form is not found, indexOf gives -1 and at becomes 0, so the check then looks at
        // the start of the text.
        int at = text.toString().indexOf(" " + word + " ") + 1;
        if (!(text instanceof Spanned)) return false;
        for (StrikethroughSpan s : ((Spanned) text).getSpans(at, at + word.length(), StrikethroughSpan.class))
            if (((Spanned) text).getSpanStart(s) == at && ((Spanned) text).getSpanEnd(s) == at + word.length()) return true;
        return false;
    }

    private static String wellDone() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null unless a dialog is showing, so an earlier dialog that was dismissed does not count.
        return d == null || !d.isShowing() ? null : message();
    }

    @Test
    public void foundWordIsStruckThroughAndAllFoundSaysWellDone() throws Exception {
        String[] words = openCrossword();
        // Each grid lists six words.
        assertEquals(6, words.length);
        for (int i = 0; i < words.length; i++) {
            int[] cells = cellsOf(words[i]);
            drag(cells[0], cells[1]);
            assertTrue(words[i], struck(words[i]));
            if (i + 1 < words.length) {
                assertFalse(struck(words[i + 1]));
                assertEquals(null, wellDone());
            }
        }
        assertEquals("Well done", wellDone());

        // OK starts a new grid: its list has nothing struck through
        press(Dialog.BUTTON_POSITIVE);
        awaitGrid();
        for (String word : list.getText().toString().trim().split("\\s+")) assertFalse(struck(word));
    }

    @Test
    public void aWordCountsOnlyReadInItsOwnDirectionAndOnlyOnce() throws Exception {
        // word ends as the last non-palindrome in the list.
        String word = ""; // not a palindrome such as "kok", which reads the same both ways
        for (String w : openCrossword()) if (!new StringBuilder(w).reverse().toString().equals(w)) word = w;
        int[] cells = cellsOf(word);
        // dragged from its last letter to its first it reads backwards: no word
        drag(cells[1], cells[0]);
        assertFalse(struck(word));
        drag(cells[0], cells[1]);
        assertTrue(struck(word));
        // found again it takes no second place: five more finds of it do not complete the six
        for (int i = 0; i < 5; i++) drag(cells[0], cells[1]);
        assertEquals(null, wellDone());
    }

    /** Waits (bounded) until the spinner stops: the grid built last is shown. */
    private void awaitGrid() throws InterruptedException {
        View progress = grid.getRootView().findViewById(R.id.progressBar1);
        for (int i = 0; i < 100 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void twoQuickLanguageSwitchesEndOnOneWholeGrid() throws Exception {
        openCrossword();
        WordSearchCategoryFraq crossword = (WordSearchCategoryFraq) page(activity);
        crossword.select_langs(activity);
        press(AlertDialog.BUTTON_POSITIVE);       // the display language: loads only if it was not on
        awaitGrid();
        // learn language, then display language, both pressed before either grid is shown
        crossword.select_langs(activity);
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        crossword.select_langs(activity);
        AlertDialog second = dialog();
        second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        while (second.isShowing()) shadowOf(Looper.getMainLooper()).runOneTask();
        Thread.sleep(1000);                       // both workers build their grids
        awaitGrid();
        for (String word : list.getText().toString().trim().split("\\s+")) {
            assertFalse(struck(word));
            // cellsOf throws when a listed word is not wholly in the grid, so every word of the
            // final list must lie in the grid shown.
            cellsOf(word);
        }
    }

    @Test
    public void backFromAPageOpenedOverItBuildsAGridAgain() throws Exception {
        openCrossword();
        // Going back rebuilds the screen's views, so the grid and list are looked up again.
        backFromAPageOver();
        grid = view(R.id.gridview);
        list = view(R.id.textview2);
        awaitGrid();
        assertEquals(6, list.getText().toString().trim().split("\\s+").length);
    }
}
