/*
 * Runs a word-order exercise. A prompt looked up in arr_trans is shown, and the words of the
 * matching phrase from arr[1] are shuffled onto up to ten buttons that must be tapped in the
 * phrase's order. Load_imageView picks a phrase of three to ten words, gives a shuffled copy to
 * the buttons, keeps the unshuffled split in mywords as the answer key and resets
 * current_word_index. Button_Click compares each tap with mywords[current_word_index] and appends
 * each match to textview2. When the phrase is complete it shows a dialog whose OK button calls
 * Load_imageView again. correctanswer and wronganswer count phrases rather than taps and reset
 * after ten, with the result menu item showing progress.
 */
package hosy.learnDutch;

import android.content.Context;
import android.content.DialogInterface;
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
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import java.util.Objects;
import java.util.Random;

public class WordsOrderFrag2 extends Fragment {
    /**
     * Parallel tables: arr[1][i] is the phrase split across the buttons, and arr[0][i] is the key
     * used to find its prompt in arr_trans.
     */
    private String[][] arr, arr_trans;
    /**
     * Holds the current phrase split on single spaces in its original order; this is the answer
     * key that Button_Click walks through.
     */
    private String[] mywords;
    /**
     * Guards the phrase-picking loop in Load_imageView. onViewCreated clears it and onDestroyView
     * sets it. While it is set the loop does not run, mywords stays null and the load ends in the
     * swallowed exception.
     */
    private boolean stop_operation = false;
    /**
     * Index of the last tapped button, or -1 before any tap on this view, so the next tap can
     * return that button to the neutral color.
     */
    private int button_prevoius = -1;
    protected int correctanswer = 0, wronganswer = 0;
    /**
     * selectstate stays 0 until the first wrong tap on the current phrase; word_index is the row
     * of arr[1] being asked.
     */
    private int selectstate = 0, word_index = 0;
    /**
     * Counts how many words of mywords have been matched so far, e.g. 2 means the next tap must
     * equal mywords[2].
     */
    private int current_word_index = 0;
    protected MenuItem item_result = null;

    public static WordsOrderFrag2 newInstance() {
        return new WordsOrderFrag2();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.words_order_layout2, container, false);
        //menu create
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.result_meneimg, menu);
                item_result = menu.findItem(R.id.menu_resultImg);
                MenuItem item_voice = menu.findItem(R.id.menu_voice);
                // Starts from the app-wide static mute flag, which the voice item below flips.
                if (MyApp.voice_f_mute_t) {
                    item_voice.setIcon(R.drawable.ic_mute);
                } else {
                    item_voice.setIcon(R.drawable.ic_voice);
                }
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                // Exceptions are swallowed and fall through to return false.
                try {
                    if (menuItem.getItemId() == R.id.menu_resultImg) {
                        Myclass.Show_message(requireActivity(), "", MyApp.Correct_answers + "=" + correctanswer + "\n" + MyApp.Wrong_answers + "=" + wronganswer + "\n" + MyApp.Total_answers + "=" + (wronganswer + correctanswer));
                        return true;
                    } else if (menuItem.getItemId() == R.id.menu_voice) {
                        if (!MyApp.voice_f_mute_t) {
                            menuItem.setIcon(R.drawable.ic_mute);
                            MyApp.voice_f_mute_t = true;
                        } else {
                            menuItem.setIcon(R.drawable.ic_voice);
                            MyApp.voice_f_mute_t = false;
                        }
                        return true;
                    } else if (menuItem.getItemId() == R.id.menu_star) {
                        Myclass.request_stars(requireActivity(), true);
                        return true;
                    } else if (menuItem.getItemId() == R.id.menu_share) {
                        Myclass.request_share(requireActivity(), true);
                        return true;
                    }
                } catch (Exception e) {
                }
                return false;
            }
        }, this.getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) requireActivity()).Set_title("");
        ((MainActivity) requireActivity()).EnableBackButton(true);
        final float font_size = MyApp.font_size;
        final TextView textview1 = view.findViewById(R.id.textview1);
        final TextView textview2 = view.findViewById(R.id.textview2);
        //load objects into arrays
        final Button btnButton0 = view.findViewById(R.id.btnButton0);
        final Button btnButton1 = view.findViewById(R.id.btnButton1);
        final Button btnButton2 = view.findViewById(R.id.btnButton2);
        final Button btnButton3 = view.findViewById(R.id.btnButton3);
        final Button btnButton4 = view.findViewById(R.id.btnButton4);
        final Button btnButton5 = view.findViewById(R.id.btnButton5);
        final Button btnButton6 = view.findViewById(R.id.btnButton6);
        final Button btnButton7 = view.findViewById(R.id.btnButton7);
        final Button btnButton8 = view.findViewById(R.id.btnButton8);
        final Button btnButton9 = view.findViewById(R.id.btnButton9);
        // Cleared before the first load so the phrase loop can run for the new view.
        stop_operation = false;
        final Button[] buttons = {btnButton0, btnButton1, btnButton2, btnButton3, btnButton4, btnButton5, btnButton6, btnButton7, btnButton8, btnButton9};
        for (Button button : buttons) {
            Myclass.SetTextSize(button, font_size);
        }

        // Each listener passes its own index, which is also its slot in buttons.
        btnButton0.setOnClickListener(v -> Button_Click(view.getContext(), 0, buttons, textview1, textview2, font_size));
        btnButton1.setOnClickListener(v -> Button_Click(view.getContext(), 1, buttons, textview1, textview2, font_size));
        btnButton2.setOnClickListener(v -> Button_Click(view.getContext(), 2, buttons, textview1, textview2, font_size));
        btnButton3.setOnClickListener(v -> Button_Click(view.getContext(), 3, buttons, textview1, textview2, font_size));
        btnButton4.setOnClickListener(v -> Button_Click(view.getContext(), 4, buttons, textview1, textview2, font_size));
        btnButton5.setOnClickListener(v -> Button_Click(view.getContext(), 5, buttons, textview1, textview2, font_size));
        btnButton6.setOnClickListener(v -> Button_Click(view.getContext(), 6, buttons, textview1, textview2, font_size));
        btnButton7.setOnClickListener(v -> Button_Click(view.getContext(), 7, buttons, textview1, textview2, font_size));
        btnButton8.setOnClickListener(v -> Button_Click(view.getContext(), 8, buttons, textview1, textview2, font_size));
        btnButton9.setOnClickListener(v -> Button_Click(view.getContext(), 9, buttons, textview1, textview2, font_size));
        try {
            Myclass.SetTextSize(textview1, font_size * 1.1f);
            textview2.setHint(MyApp.Type_a_phrase);
            Myclass.SetTextSize(textview2, font_size);
            // Phrases for the buttons come from the table loaded with false as second argument,
            // and prompts come from the one loaded with true; Load_imageView needs both to be in
            // place.
            arr = Myclass.Get_words_all(view.getContext(), false, 1000, false);
            arr_trans = Myclass.Get_words_all(view.getContext(), true, 1000, false);
            Load_imageView(view.getContext(), buttons, textview1, textview2);
        } catch (Exception ignored) {
        }
    }

    public void Button_Click(Context mycontext, int button_click_index, Button[] buttons, TextView textview1, TextView textview2, float font_size) {
        String mytext;
        try {
            // Returns the previously tapped button to the neutral color, so only the latest tap
            // shows green or red.
            if (button_prevoius != -1) {
                buttons[button_prevoius].setBackgroundColor(ContextCompat.getColor(mycontext, R.color.alert_text_color));
            }
            button_prevoius = button_click_index;
            // Once every word is matched, further taps only move the highlight and change nothing
            // else until OK loads the next phrase.
            if (current_word_index < mywords.length) {
                mytext = buttons[button_click_index].getText().toString();
                // The match is by text, so when a phrase repeats a word, any button holding that
                // word is accepted.
                if (mytext.equals(mywords[current_word_index])) {
                    textview2.setText(textview2.getText() + " " + buttons[button_click_index].getText().toString());
                    current_word_index++;
                    buttons[button_click_index].setBackgroundColor(ContextCompat.getColor(mycontext, R.color.medium_sea_green));
                    // The phrase is complete; it scores as correct only if no wrong tap came
                    // first.
                    if (current_word_index >= mywords.length) {
                        if (selectstate == 0) {
                            correctanswer++;
                        }
                        if (!MyApp.voice_f_mute_t) {
                            ((MainActivity) requireActivity()).Player1_play("correctanswer", true);
                        }
                        AlertDialog alert_box = new AlertDialog.Builder(requireActivity()).create();
                        // Neither the back key nor a touch outside dismisses the dialog; the next
                        // phrase loads from its OK button.
                        alert_box.setCancelable(false);
                        alert_box.setCanceledOnTouchOutside(false);
                        alert_box.setTitle(MyApp.The_correct_answer);
                        alert_box.setIcon(R.drawable.correct_answer);
                        // The dialog shows arr[1][word_index], the full phrase in its right order.
                        alert_box.setMessage(arr[1][word_index]);
                        alert_box.setButton(DialogInterface.BUTTON_POSITIVE, MyApp.Ok, (dialog1, which) -> {
                            Load_imageView(mycontext, buttons, textview1, textview2);
                            // Runs after the new phrase is placed, so the button tapped last ends
                            // up neutral again.
                            buttons[button_click_index].setBackgroundColor(ContextCompat.getColor(mycontext, R.color.alert_text_color));
                        });
                        alert_box.show();
                        // The dialog's button and message views exist only after show(), so sizing
                        // and coloring come after it; a missing view makes requireNonNull throw
                        // into the swallowed catch.
                        Myclass.SetTextSize(Objects.requireNonNull(alert_box.findViewById(android.R.id.button1)), font_size);
                        Myclass.SetTextSize(Objects.requireNonNull(alert_box.findViewById(android.R.id.message)), font_size);
                        ((Button) Objects.requireNonNull(alert_box.findViewById(android.R.id.button1))).setTextColor(ContextCompat.getColor(mycontext, R.color.alert_text_color));
                    }
                } else {
                    // A wrong tap leaves current_word_index unchanged, so the learner retries the
                    // same position.
                    buttons[button_click_index].setBackgroundColor(ContextCompat.getColor(mycontext, R.color.myred));
                    if (!MyApp.voice_f_mute_t) {
                        ((MainActivity) requireActivity()).Player1_play("wronganwser", true);
                    }
                    if (selectstate == 0) {
                        wronganswer++;
                    }
                    // After the first wrong tap the phrase can no longer add to either counter,
                    // e.g. one wrong tap followed by the full order adds 1 to wronganswer and
                    // nothing to correctanswer.
                    selectstate = 1;
                }
            }
        } catch (Exception ignored) {
        }
    }

    protected void Load_imageView(Context mycontext, Button[] buttons, TextView textview1, TextView textview2) {
        try {
            // A round is ten phrases: at 10 the totals are shown and both counters reset before
            // the icon update.
            if (wronganswer + correctanswer == 10) {
                Myclass.Show_message(requireActivity(), "", MyApp.Correct_answers + "=" + correctanswer + "\n" + MyApp.Wrong_answers + "=" + wronganswer + "\n" + MyApp.Total_answers + "=" + (wronganswer + correctanswer));
                wronganswer = 0;
                correctanswer = 0;
            }
            if (item_result != null) {
                // An answered count of n shows icon number n plus one, e.g. 0 shows ic_1 and 9
                // shows ic_10.
                switch (wronganswer + correctanswer) {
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
            // With mywords cleared, a skipped loop makes the later use of mywords throw into the
            // catch instead of reusing the last phrase.
            mywords = null;
            //pick a phrase of 3 to 10 words
            while (!stop_operation) {
                // Picks a random row from 0 to arr[1].length minus 1; rows are redrawn until one
                // fits.
                word_index = (int) (Math.random() * arr[1].length);
                mywords = arr[1][word_index].split(" ");
                // Keeps phrases of 3 to buttons.length (10) words, so every word gets its own
                // button, e.g. a two-word entry is rejected and another row is drawn.
                if ((mywords.length >= 3) && (mywords.length <= buttons.length)) {
                    break;
                }
            }
            textview1.setText(SearchFrag.find_str_in_arr(arr_trans, arr[0][word_index]));
            textview2.setText("");
            current_word_index = 0;
            //shuffling words.
            Array_shuffle(mywords);
            for (int i = 0; i < mywords.length; i++) {
                buttons[i].setText(mywords[i]);
                buttons[i].setVisibility(View.VISIBLE);
                buttons[i].setBackgroundColor(ContextCompat.getColor(mycontext, R.color.alert_text_color));
            }
            // Hides the buttons beyond the phrase length, e.g. a four-word phrase sets buttons 4
            // to 9 to GONE.
            for (int i = mywords.length; i < buttons.length; i++) {
                buttons[i].setVisibility(View.GONE);
            }
            // Splits the phrase again because the shuffle reordered mywords in place, and
            // Button_Click needs the original order as its answer key.
            mywords = arr[1][word_index].split(" ");
            // Rearms scoring for the new phrase.
            selectstate = 0;
        } catch (Exception ignored) {
        }
    }

    /**
     * In-place Fisher–Yates shuffle: each pass swaps slot i−1 with a random slot from 0 to i−1.
     * For example, with length 3 the first pass fills slot 2 from slots 0–2 and the second fills
     * slot 1 from slots 0–1. Arrays of length 0 or 1 are left as they are.
     */
    public static void Array_shuffle(String[] array) {
        String txt;
        int nextIndex;
        Random rnd = new Random();
        for (int i = array.length; i > 1; i--) {
            nextIndex = rnd.nextInt(i);
            txt = array[i - 1];
            array[i - 1] = array[nextIndex];
            array[nextIndex] = txt;
        }
    }

    @Override
    public void onDestroyView() {
        // Keeps the phrase loop from running on any later call and stops the activity's media
        // player, then drops the tables, menu item and answer key.
        stop_operation = true;
        ((MainActivity) requireActivity()).killMediaPlayer();
        if (arr != null) {
            if (arr[0] != null) {
                arr[0] = null;
            }
            if (arr[1] != null) {
                arr[1] = null;
            }
            arr = null;
        }
        if (arr_trans != null) {
            if (arr_trans[0] != null) {
                arr_trans[0] = null;
            }
            if (arr_trans[1] != null) {
                arr_trans[1] = null;
            }
            arr_trans = null;
        }
        if (item_result != null) {
            item_result = null;
        }
        if (mywords != null) {
            mywords = null;
        }
        super.onDestroyView();//for Fragment
    }
}
