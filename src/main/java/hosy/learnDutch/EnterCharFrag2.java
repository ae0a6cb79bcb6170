/*
 * Runs a fill-in-the-missing-letters quiz. Load_imageView picks a random entry of at least 15
 * characters from the array that Myclass.Get_miss_words_all returns, replaces six letters with
 * "-", and puts those letters on six buttons. Button_Click checks each tap against the next hidden
 * position from left to right and reveals the letter when it matches. After all six, a dialog's OK
 * button loads the next word. correctanswer and wronganswer count words, not taps, through
 * selectstate, and Load_imageView shows and resets the tally after ten words. The menu shows that
 * tally, flips the shared mute flag MyApp.voice_f_mute_t, and calls Myclass.request_stars or
 * request_share.
 */
package hosy.learnDutch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import java.util.Arrays;
import java.util.Objects;

public class EnterCharFrag2 extends Fragment
{
    /**
     * Index of the last tapped button, whose colour the next tap resets; -1 until the first tap.
     */
    private int button_prevoius = -1;
    /**
     * Words finished with no wrong tap; Load_imageView resets it to 0 once it and wronganswer add
     * up to 10.
     */
    protected int correctanswer = 0;
    /**
     * Words with at least one wrong tap; each word adds at most one here or to correctanswer.
     */
    protected int wronganswer = 0;
    /**
     * 0 until the first wrong tap on the current word, then 1. Example: wrong, wrong, then all six
     * right adds one to wronganswer and nothing to correctanswer.
     */
    private int selectstate = 0;
    /**
     * Position in arr of the current word; -1 until the first load.
     */
    private int word_index = -1;
    private int current_char_index = 0;
    /**
     * The current word after trim(); all positions in chars_index index into this string.
     */
    private String native_word;
    /**
     * The six hidden letters in the order they were picked, which is also the button order; its
     * length must equal the button count, because Load_imageView labels buttons[i] from
     * hidden_letters[i].
     */
    private String[] hidden_letters = new String[6];
    /**
     * Positions of the hidden letters in native_word, sorted ascending once picked;
     * current_char_index walks through it.
     */
    private int[] chars_index = new int[6];
    /**
     * native_word with each unrevealed hidden position shown as "-"; this is the text the user
     * sees.
     */
    private String modified_word;
    private String[] arr;
    /**
     * Result menu item, kept so Load_imageView can change its icon; stays null until the menu is
     * created, and while null the icon update is skipped.
     */
    protected MenuItem item_result = null;

    /**
     * Fragment needs a public no-argument constructor so the system can re-create it.
     */
    public EnterCharFrag2() { }

    public static EnterCharFrag2 newInstance() {
        return new EnterCharFrag2();
    }

    //---------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    //---------------------------------------------------------------------------------------------------------------------------------------
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.enter_char_layout, container, false);
        // The provider adds the result, voice, star and share items and handles their taps for as
        // long as this view is resumed.
        MenuProvider menuProvider = new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {

                menuInflater.inflate(R.menu.result_meneimg, menu);
                // Kept in a field so each later Load_imageView call can show the word count on
                // this item's icon.
                item_result = menu.findItem(R.id.menu_resultImg);

                MenuItem item = menu.findItem(R.id.menu_voice);
                // The icon matches the current mute state when the menu is built.
                if (MyApp.voice_f_mute_t) item.setIcon(R.drawable.ic_mute);
                else item.setIcon(R.drawable.ic_voice);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem item) {
                try {
                    if (item.getItemId() == R.id.menu_resultImg) {
                        // Shows the running tally; with 3 right and 2 wrong it reports a total of
                        // 5.
                        Myclass.Show_message(requireActivity(), "", MyApp.Correct_answers + "=" + correctanswer + "\n" + MyApp.Wrong_answers + "=" + wronganswer + "\n" + MyApp.Total_answers + "=" + (wronganswer + correctanswer));
                        return true;
                    }
                    else if (item.getItemId() == R.id.menu_voice)
                    {
                        // Flips the shared mute flag, which Button_Click reads before each sound,
                        // and swaps the icon to match.
                        if (!MyApp.voice_f_mute_t)
                        { item.setIcon(R.drawable.ic_mute);
                            MyApp.voice_f_mute_t = true;
                        }
                        else
                        {item.setIcon(R.drawable.ic_voice);
                            MyApp.voice_f_mute_t = false;
                        }
                        return true;
                    }
                    else if (item.getItemId() == R.id.menu_star)
                    {
                        Myclass.request_stars(requireActivity(), true);
                        return true;
                    }
                    else if (item.getItemId() == R.id.menu_share)
                    {
                        Myclass.request_share(requireActivity(), true);
                        return true;
                    }
                } catch (Exception e) { }
                return false;
            }
        };
        // Tied to the view's lifecycle at RESUMED, so the items are removed again when the view is
        // paused or destroyed.
        requireActivity().addMenuProvider(menuProvider,getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        return view;
    }
    //---------------------------------------------------------------------------------------------------------------------------------------
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {

        super.onViewCreated(view, savedInstanceState);

        final TextView textview1 = view.findViewById(R.id.textview1);

        boolean is_portrait = view.getContext().getResources().getBoolean(R.bool.is_portrait);

        if (is_portrait)
        {
            // In portrait the word's text view takes a third of the screen height held in
            // MyApp.scr_height_pix.
            textview1.getLayoutParams().height = (int) (MyApp.scr_height_pix / 3.0);
        }

            ((MainActivity) requireActivity()).Set_title("");
        ((MainActivity) requireActivity()).EnableBackButton(true);

        final float font_size = MyApp.font_size;

        final Button button0 =  view.findViewById(R.id.button0);
        final Button button1 =  view.findViewById(R.id.button1);
        final Button button2 =  view.findViewById(R.id.button2);
        final Button button3 =  view.findViewById(R.id.button3);
        final Button button4 =  view.findViewById(R.id.button4);
        final Button button5 =  view.findViewById(R.id.button5);
        // The array order sets the index each click passes to Button_Click and the slot
        // Load_imageView labels.
        final Button[] buttons = {button0, button1, button2,  button3, button4,button5};

        button0.setOnClickListener(view1 -> Button_Click(view.getContext(), 0, buttons, textview1, font_size));
        button1.setOnClickListener(view12 -> Button_Click(view.getContext(), 1, buttons, textview1, font_size));
        button2.setOnClickListener(view13 -> Button_Click(view.getContext(), 2, buttons, textview1, font_size));
        button3.setOnClickListener(view14 -> Button_Click(view.getContext(), 3, buttons, textview1, font_size));
        button4.setOnClickListener(view15 -> Button_Click(view.getContext(), 4, buttons, textview1, font_size));
        button5.setOnClickListener(view16 -> Button_Click(view.getContext(), 5, buttons, textview1, font_size));

        // Sizes scale from MyApp.font_size: the word at 1.1 times, the letter buttons at 1.2
        // times.
        Myclass.SetTextSize( textview1, 1.1f * font_size);
        Myclass.SetTextSize(button0, font_size*1.2f);
        Myclass.SetTextSize(button1, font_size*1.2f);
        Myclass.SetTextSize(button2, font_size*1.2f);
        Myclass.SetTextSize(button3, font_size*1.2f);
        Myclass.SetTextSize(button4, font_size*1.2f);
        Myclass.SetTextSize(button5, font_size*1.2f);

        // arr must be set before Load_imageView runs, because every word is drawn from it. The
        // letter arrays are made anew too, since onDestroyView drops them.
        arr =  Myclass.Get_miss_words_all(view. getContext());
        hidden_letters = new String[6];
        chars_index = new int[6];
        Load_imageView(view.getContext(), buttons, textview1);
    }
    //---------------------------------------------------------------------------------------------------------------------------------------
    public void Button_Click(Context context, int selected_num, Button[] buttons, TextView textview1, float font_size)
    {
        try
        {
            // Puts the previous button back to its neutral colour first, so only the latest tap
            // stays coloured.
            if (button_prevoius != -1)
                buttons[button_prevoius].setBackgroundColor(ContextCompat.getColor(context, R.color.alert_text_color));
            button_prevoius = selected_num;

            // Once all six letters are shown, taps do nothing until Load_imageView sets
            // current_char_index back to 0.
            if (current_char_index >= chars_index.length) return;

            // The tap must match the letter at the next sorted position. Example: with hidden
            // positions 2, 5 and 9, position 2's letter must come first, whichever button carries
            // it.
            if (buttons[selected_num].getText().equals(String.valueOf(native_word.charAt(chars_index[current_char_index]))))
            {
                // Puts the real letter back in place of the "-" at that position and shows the
                // updated word.
                StringBuilder sb = new StringBuilder(modified_word);
                sb.setCharAt(chars_index[current_char_index], native_word.charAt(chars_index[current_char_index]));
                modified_word = sb.toString();
                textview1.setText(modified_word);
                current_char_index++;
                buttons[selected_num].setBackgroundColor(ContextCompat.getColor(context, R.color.medium_sea_green));
                if (!MyApp.voice_f_mute_t)
                    ((MainActivity) requireActivity()).Player1_play("correctanswer", true);
                if (current_char_index >= chars_index.length)
                {
                    // The word counts as correct only if selectstate is still 0, meaning there was
                    // no wrong tap on it.
                    if (selectstate == 0) correctanswer++;
                    AlertDialog alertDialog = new AlertDialog.Builder(requireActivity()).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setCanceledOnTouchOutside ( false);
                    alertDialog.setTitle(MyApp.The_correct_answer);
                    alertDialog.setIcon(R.drawable.correct_answer);
                    // The dialog shows the full entry from arr, not the trimmed native_word.
                    alertDialog.setMessage(arr[word_index]);
                    // The next word loads only when OK is pressed, and neither the back key nor a
                    // touch outside the dialog can close it.
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, MyApp.Ok, (dialog, which) ->
                    {
                        Load_imageView(context, buttons, textview1);
                        buttons[selected_num].setBackgroundColor(ContextCompat.getColor(context, R.color.alert_text_color));
                    }
                    );
                    alertDialog.show();
                    // Text sizes are set after show(), because the dialog's button and message
                    // views are looked up only once it is shown.
                    Myclass.SetTextSize(Objects.requireNonNull(alertDialog.findViewById(android.R.id.button1)), font_size);
                    Myclass.SetTextSize(Objects.requireNonNull(alertDialog.findViewById(android.R.id.message)), font_size);

                    Objects.requireNonNull((Button) alertDialog.findViewById(android.R.id.button1)).setTextColor(ContextCompat.getColor(context, R.color.alert_text_color));
                }
            } else
            {
                // A wrong tap turns the button red and plays the wrong sound; current_char_index
                // stays put, so the same letter is still expected.
                buttons[selected_num].setBackgroundColor(ContextCompat.getColor(context, R.color.myred));
                if (!MyApp.voice_f_mute_t)
                    ((MainActivity) requireActivity()).Player1_play("wronganwser", true);
                // Only the first wrong tap on a word is counted; setting selectstate to 1 stops
                // any further count.
                if (selectstate == 0) wronganswer++;
                selectstate = 1;
            }
        }
        catch (Exception ignored) { }
    }
    //---------------------------------------------------------------------------------------------------------------------------------------
    protected void Load_imageView(Context context, final Button[] buttons, final TextView textview1)
    {
        try
        {
            // Runs at the start of the load that follows the tenth word. Example: 7 right and 3
            // wrong makes 10, so the tally is shown and both counters go back to 0.
            if ((wronganswer + correctanswer) == 10)
            {
                Myclass.Show_message(requireActivity(), "", MyApp.Correct_answers + "=" + correctanswer + "\n" + MyApp.Wrong_answers + "=" + wronganswer + "\n" + MyApp.Total_answers + "=" + (wronganswer + correctanswer));
                wronganswer = 0;
                correctanswer = 0;
            }

            if (item_result != null)
            {
                // Sums 0 to 9 map to icons ic_1 to ic_10, which is the number of the word about to
                // be shown. A sum of 10 never reaches here because of the reset above.
                switch (wronganswer + correctanswer)
                {
                    case 0:
                        item_result.setIcon(R.drawable.ic_1);
                        break;
                    case 1:
                        item_result.setIcon(R.drawable.ic_2);
                        break;
                    case 2:
                        item_result.setIcon(R.drawable.ic_3);
                        break;
                    case 3:
                        item_result.setIcon(R.drawable.ic_4);
                        break;
                    case 4:
                        item_result.setIcon(R.drawable.ic_5);
                        break;
                    case 5:
                        item_result.setIcon(R.drawable.ic_6);
                        break;
                    case 6:
                        item_result.setIcon(R.drawable.ic_7);
                        break;
                    case 7:
                        item_result.setIcon(R.drawable.ic_8);
                        break;
                    case 8:
                        item_result.setIcon(R.drawable.ic_9);
                        break;
                    case 9:
                        item_result.setIcon(R.drawable.ic_10);
                        break;
                }
            }

            // Clears the slots so the repeat check below does not see letters from the previous
            // word.
            for (int i = 0; i < hidden_letters.length; i++)
            {
                hidden_letters[i] = "";
                chars_index[i] = -1;
            }

            // Random start in the range 0 to arr.length - 1; the loop below moves forward from
            // here.
            word_index = (int) (Math.random() * arr.length);

            // Pick a word of at least 15 characters that has no hyphen
            while (arr[word_index].length() < 15 || arr[word_index].contains("-"))
            {
                // Steps to the next entry and wraps to 0 at the end, so entries after the random
                // start are tried first.
                word_index++;
                if (word_index >= arr.length) word_index = 0;
            }

            native_word =arr[word_index].trim();

            modified_word = native_word;

            // Starts the next word at the first hidden position.
            current_char_index = 0;
            // Hide six distinct, non-space letters behind "-"
            for (int i = 0; i < hidden_letters.length; i++)
            {
                int index;
                // Draws random positions until it finds one whose letter is not already in
                // hidden_letters and is not a space.
                do { index = (int) (Math.random() * native_word.length()); }
                while (WordSearchCategoryFraq.str_in_array(hidden_letters, String.valueOf(native_word.charAt(index))) || native_word.charAt(index)==' ');
                hidden_letters[i] = String.valueOf(native_word.charAt(index));
                chars_index[i] =index;
                // Masks just that one position, so the word keeps its length and every other
                // position still lines up with native_word.
                modified_word = modified_word.substring(0, index) + "-" + modified_word.substring(index + 1);
            }

            // The hidden letters are filled in from left to right
            Arrays.sort(chars_index);

            for (int i = 0; i < buttons.length; i++)
            {
                // Button i shows the i-th letter picked, so the buttons are in pick order while
                // answers must follow word order.
                buttons[i].setText(hidden_letters[i]);
                buttons[i].setBackgroundColor(ContextCompat.getColor(context,R.color.alert_text_color));
            }

            textview1.setText(modified_word);
            // New word, so its first wrong tap may count again.
            selectstate = 0;
        }
        catch (Exception ignored) { }
    }
    //---------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onDestroyView()
    {
        ((MainActivity) requireActivity()).killMediaPlayer();

        // Drops the word data; onViewCreated loads arr again and builds new letter arrays when the
        // view returns.
        if (arr != null) arr = null;
        if (hidden_letters != null) hidden_letters = null;
        if (chars_index != null) chars_index = null;
        if (modified_word != null) modified_word = null;
        if (item_result != null) item_result = null;
        super.onDestroyView();
    }
    //---------------------------------------------------------------------------------------------------------------------------------------
}
