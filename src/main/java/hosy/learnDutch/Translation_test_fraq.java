/*
 * Runs a four-option vocabulary quiz. onViewCreated loads two word tables through
 * Myclass.Get_words_all and then calls Load_image_views. Load_image_views shows a prompt looked up
 * from one table, puts the matching entry on one random button and puts distinct random entries on
 * the other three. Images_click scores only the first tap of each question through selectstate,
 * marks buttons through their tags, and after a correct pick turns the prompt into a tap target
 * that loads the next question. correctanswer and wronganswer are shared with the options menu,
 * whose result item shows progress through a round of ten and whose voice item toggles the
 * app-wide mute flag.
 */
package hosy.learnDutch;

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
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

//pick the word that matches the shown translation among four options.

public class Translation_test_fraq extends Fragment {
    /**
     * Two parallel tables: arr[1] supplies the answer texts, and arr[0] at the same index is the
     * key used to find the prompt in arr_trans, so arr[0] must hold at least as many entries as
     * arr[1].
     */
    private String[][] arr, arr_trans;
    protected int correctanswer = 0, wronganswer = 0;
    /**
     * Stays 0 until the first tap on the current question and becomes 1 after it, so only that
     * first tap changes correctanswer or wronganswer; Load_image_views sets it back to 0.
     */
    private int selectstate = 0;
    /**
     * Set when the menu is built and cleared in onDestroyView; while it is null, Load_image_views
     * skips the progress icon.
     */
    protected MenuItem item_result = null;

    public static Translation_test_fraq newInstance() {
        return new Translation_test_fraq();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.miss_words_layout, container, false);
        //menu create
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.result_meneimg, menu);
                item_result = menu.findItem(R.id.menu_resultImg);
                MenuItem item_voice = menu.findItem(R.id.menu_voice);
                // MyApp.voice_f_mute_t is a static flag read across the app, so the icon starts
                // from whatever state was last set.
                if (MyApp.voice_f_mute_t) {
                    item_voice.setIcon(R.drawable.ic_mute);
                } else {
                    item_voice.setIcon(R.drawable.ic_voice);
                }
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                // Any exception here is swallowed and falls through to return false, the same
                // result as an item that is not handled.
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
        final TextView textview1;
        //images size.
        textview1 = view.findViewById(R.id.textview1);
        if (view.getContext().getResources().getBoolean(R.bool.is_portrait)) {
            // In portrait the prompt takes a third of the screen height, e.g. 1920 pixels gives a
            // height of 640.
            textview1.getLayoutParams().height = (int) (MyApp.scr_height_pix / 3.0);
        }
        ((MainActivity) requireActivity()).Set_title("");
        ((MainActivity) requireActivity()).EnableBackButton(true);
        final float font_size = MyApp.font_size;

        //find answer buttons
        final Button button1 = view.findViewById(R.id.button1);
        final Button button2 = view.findViewById(R.id.button2);
        final Button button3 = view.findViewById(R.id.button3);
        final Button button4 = view.findViewById(R.id.button4);
        // Each listener passes its own button first and all four after it, so Images_click can
        // judge the tapped one and lock the rest.
        button1.setOnClickListener(v ->
                Images_click(button1,textview1,button1,button2,button3,button4,font_size));
        button2.setOnClickListener(v -> Images_click(button2,textview1,button1,button2,button3,button4,font_size));
        button3.setOnClickListener(v -> Images_click(button3,textview1,button1,button2,button3,button4,font_size));
        button4.setOnClickListener(v -> Images_click(button4,textview1,button1,button2,button3,button4,font_size));
        textview1.setOnClickListener(v -> {
            // Tag 1 is set only after a correct answer, so tapping the prompt moves on only then;
            // Load_image_views sets the tag back to 0.
            if ((int) textview1.getTag() == 1) {
                Load_image_views(button1,button2,button3,button4,textview1,font_size);
            }
        });
        try {
            // MyApp.w_t_p_f chooses both the larger text sizes here and the last argument passed
            // to Get_words_all below.
            if (MyApp.w_t_p_f) {
                Myclass.SetTextSize(button1, font_size * 1.1f);
                Myclass.SetTextSize(button2, font_size * 1.1f);
                Myclass.SetTextSize(button3, font_size * 1.1f);
                Myclass.SetTextSize(button4, font_size * 1.1f);
                Myclass.SetTextSize(textview1, font_size * 1.3f);
            } else {
                Myclass.SetTextSize(button1, font_size);
                Myclass.SetTextSize(button2, font_size);
                Myclass.SetTextSize(button3, font_size);
                Myclass.SetTextSize(button4, font_size);
                Myclass.SetTextSize(textview1, font_size);
            }
            if (MyApp.w_t_p_f) {
                // The second argument is false for the table that fills the buttons and true for
                // the table searched for the prompt.
                arr = Myclass.Get_words_all(view.getContext(), false, 1000, true);
                arr_trans = Myclass.Get_words_all(view.getContext(), true, 1000, true);
            } else {
                arr = Myclass.Get_words_all(view.getContext(), false, 1000, false);
                arr_trans = Myclass.Get_words_all(view.getContext(), true, 1000, false);
            }
            // Runs only after both tables are loaded; if any earlier step throws, the swallowed
            // catch leaves the screen without a question.
            Load_image_views(button1,button2,button3,button4,textview1,font_size);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the loaded tables and the menu item, then stops the activity's media player before
        // calling super.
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
        ((MainActivity) requireActivity()).killMediaPlayer();
        super.onDestroyView();//for Fragment
    }

    public void Load_image_views(Button button1, Button button2, Button button3, Button button4,TextView textview1,float font_size) {
        try {
            // A round is ten answered questions: when the total reaches 10 the totals are shown
            // and both counters reset, so the icon below returns to ic_1.
            if (wronganswer + correctanswer == 10) {
                Myclass.Show_message(requireActivity(), "", MyApp.Correct_answers + "=" + correctanswer + "\n" + MyApp.Wrong_answers + "=" + wronganswer + "\n" + MyApp.Total_answers + "=" + (wronganswer + correctanswer));
                wronganswer = 0;
                correctanswer = 0;
            }
            if (item_result != null) {
                // The icon number is the answered count plus one, e.g. three answers shows ic_4; a
                // total outside 0 to 9 leaves the icon unchanged.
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
            Button[] button_array = {button1, button2, button3, button4};
            for (Button button : button_array) {
                // Tag 0 marks a wrong option that has not been tapped, 1 marks the correct one and
                // 2 marks a button that already took its tap; every question starts all four at 0
                // with the blue style.
                button.setTag(0);
                button.setBackgroundResource(R.drawable.xm_blue);
            }
            String[] arr_words = {"", "", "", ""};
            textview1.setTag(0);
            // Flooring Math.random() times the length gives an index from 0 to length minus 1,
            // e.g. 0.9995 with 500 entries gives 499.
            int word_index = (int) (Math.random() * arr[1].length);
            textview1.setText(SearchFrag.find_str_in_arr(arr_trans, arr[0][word_index]));
            // Restores the prompt size of the mode after the 3x ">>" marker of the previous correct
            // answer.
            Myclass.SetTextSize(textview1, MyApp.w_t_p_f ? font_size * 1.3f : font_size);
            int button_index = (int) (Math.random() * button_array.length);
            // The right answer goes on one random button, and its text is recorded in arr_words so
            // no other button can repeat it.
            button_array[button_index].setTag(1);
            arr_words[button_index] = arr[1][word_index];
            for (int i = 0; i < button_array.length; i++) {
                if (i != button_index) {
                    int random_index;
                    do {
                        random_index = (int) (Math.random() * arr[1].length);
                    } while (WordSearchCategoryFraq.str_in_array(arr_words, arr[1][random_index]));
                    arr_words[i] = arr[1][random_index];
                    button_array[i].setText(arr[1][random_index]);
                } else {
                    button_array[i].setText(arr[1][word_index]);
                }
            }
            // Rearms scoring so the first tap on the new question counts.
            selectstate = 0;
        } catch (Exception ignored) {
        }
    }

    public void Images_click(Button button,TextView textView1,Button button1, Button button2, Button button3, Button button4 ,float font_size) {
        try {
            // Tag 2 means this button was already tapped or a correct answer locked the question,
            // so further taps are ignored.
            if ((int) button.getTag() == 2) {
                return;
            }
            if (button.getTag().equals(1)) {
                // Counts only if no earlier tap was made on this question; a wrong tap followed by
                // the right one adds to wronganswer alone.
                if (selectstate == 0) {
                    correctanswer++;
                }
                if (!MyApp.voice_f_mute_t) {
                    ((MainActivity) requireActivity()).Player1_play("correctanswer",true);
                }
                textView1.setText(">>");
                Myclass.SetTextSize(textView1, font_size *3f);
                textView1.setTag(1);
                button.setBackgroundResource(R.drawable.xm_buttongreenstyle);
                button.setText(Character.toString('\u221A') + ":   " + button.getText());
                // A correct pick locks all four buttons, and from here the question advances only
                // by tapping the prompt.
                button1.setTag(2);
                button2.setTag(2);
                button3.setTag(2);
                button4.setTag(2);
            } else {
                if (selectstate == 0) {
                    wronganswer++;
                }
                button.setBackgroundResource(R.drawable.xm_buttonredstyle);
                button.setText("X:   " + button.getText());
                if (!MyApp.voice_f_mute_t) {
                    ((MainActivity) requireActivity()).Player1_play("wronganwser",true);
                }
                // A wrong pick locks only this button, so the learner can keep trying the others
                // without changing the score.
                button.setTag(2);
            }
            selectstate = 1;
        } catch (Exception ignored) {
        }
    }
}
