/*
 * Runs a word-search puzzle. A worker thread builds a letter grid that hides words drawn from a
 * tab-separated asset file, and the main thread then shows the grid and the list of hidden words.
 * Touch drags on the grid select straight lines of cells, and each line is checked against that
 * list. A found word is struck through in the list and its cells keep a palette color. Both the
 * language dialog and the share dialog start a new grid through load_gridview_background. Words
 * load first, then the grid is built, and every touch is judged against what that load left in
 * correct_words, cell_color and textview2's text.
 */
package hosy.learnDutch;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * Fragment that owns the grid, the two labels and the current puzzle's state, while its static
 * members build grids and read word files without needing an instance.
 */
public class WordSearchCategoryFraq extends Fragment {
    private GridView gridView1;
    private TextView textview1, textview2;
    /**
     * Base font size read in onViewCreated; the grid adapter gets it reduced for 10 and 12
     * columns.
     */
    float text_size;
    private ProgressBar progressBar1;
    /**
     * Holds at most one pool, because Player1_play_word releases the old pool before it builds a
     * new one.
     */
    SoundPool soundPool;
    /**
     * correct_words has one slot per hidden word, holding "" until that word is found;
     * native_array is the candidate word list read from the asset file.
     */
    private String[] correct_words,native_array;
    /**
     * Letters of the line being dragged, in order from the start cell toward the finger.
     */
    private String myword = "";
    /**
     * color_index picks the palette entry for the next found word; start_cell is the cell where
     * the current drag began.
     */
    private int color_index = 0, start_cell = -10;
    /**
     * Grid size shared by every instance: cell i sits at row i / col_count and column i %
     * col_count, so with 8 columns cell 19 is row 2, column 3.
     */
    public static int row_count = 8, col_count = 8;
    /**
     * Holds the result of Bring_Grid_view_chars: [0] is the letters in row-major order and [1] the
     * hidden words, which is set to null once they are shown.
     */
    private String[][] chars_0_words_1_array;
    /**
     * Indexes of the cells in the current straight drag; an empty list means no valid line is
     * selected.
     */
    List<Integer> tested_word_index = new ArrayList<>();
    private int[] mycolor, cell_color; // mycolor: palette for found words, cell_color: color of each found cell (-1 if none)
    /**
     * True reads words for the display language and false for the learn language; because it is
     * static, the choice persists across fragment instances.
     */
    private static boolean dis_t_ler_f_cross = true;
    //////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    ////////////////////////////////////////////////////////////////////
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.wordsearchgrade_layout, container, false);
        // The options menu is used only in portrait; landscape wires its own image buttons in
        // onViewCreated instead.
        if (getResources().getBoolean(R.bool.is_portrait)) {
            // Registered against the view's lifecycle at RESUMED, so the provider is removed
            // together with the view.
            requireActivity().addMenuProvider(new MenuProvider() {
                @Override
                public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                    menuInflater.inflate(R.menu.creossword_mene, menu);
                    MenuItem item = menu.findItem(R.id.menu_voice);
                    // voice_f_mute_t set to true means muted, and the icon shows the current state
                    // whenever the menu is built.
                    if (MyApp.voice_f_mute_t)
                        item.setIcon(R.drawable.ic_mute);
                    else
                        item.setIcon(R.drawable.ic_voice);
                }
                @Override
                public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {

                    // An exception in any handler reports the item as unhandled by returning
                    // false.
                    try {
                        int id = menuItem.getItemId();
                        if (id == R.id.menu_lang) {
                            select_langs(requireActivity());
                            return true;

                        } else if (id == R.id.menu_voice) {
                            // Flips the shared mute flag and the icon together so that they always
                            // match.
                            if (!MyApp.voice_f_mute_t) {
                                menuItem.setIcon(R.drawable.ic_mute);
                                MyApp.voice_f_mute_t = true;
                            } else {
                                menuItem.setIcon(R.drawable.ic_voice);
                                MyApp.voice_f_mute_t = false;
                            }
                            return true;
                        } else if (id == R.id.menu_star) {
                            Myclass.request_stars(requireActivity(), true);
                            return true;

                        } else if (id == R.id.menu_share) {
                            Myclass.request_share(requireActivity(), true);
                            return true;

                        }
                    } catch (Exception e) {
                        return false;
                    }
                    return false;
                }
            }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        }
        return rootView;
    }
    /////////////////////////////////////////////////////////////////////
    @Override
    public void onViewCreated(@NonNull View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Portrait uses the activity toolbar; landscape hides the toolbar and relies on the
        // buttons inside this layout.
        if (getResources().getBoolean(R.bool.is_portrait)) {
            ((MainActivity) v.getContext()).Set_title("");
            ((MainActivity) v.getContext()).EnableBackButton(true);
        } else {

            ((MainActivity) v.getContext()).hideToolbar();
            // Leaves this screen at once; a failure is swallowed so that the tap cannot crash the
            // app.
            v.findViewById(R.id.img_back).setOnClickListener(view -> {
                try {
                    requireActivity().getSupportFragmentManager().popBackStackImmediate();
                } catch (Exception ignored) {
                }
            });
            v.findViewById(R.id.img_langs).setOnClickListener(view -> {
                try {
                    select_langs(requireActivity());
                } catch (Exception ignored) {
                }
            });
            ImageView img_voice = v.findViewById(R.id.img_voice);
            img_voice.setOnClickListener(view -> {
                try {
                    if (MyApp.voice_f_mute_t) {
                        img_voice.setImageResource(R.drawable.ic_voice);
                        MyApp.voice_f_mute_t = false;
                    } else {
                        img_voice.setImageResource(R.drawable.ic_mute);
                        MyApp.voice_f_mute_t = true;
                    }
                } catch (Exception ignored) {
                }
            });
            // Sets the starting icon from the shared mute flag, which another screen may have
            // changed.
            if (!MyApp.voice_f_mute_t)
                img_voice.setImageResource(R.drawable.ic_voice);
            else
                img_voice.setImageResource(R.drawable.ic_mute);
            v.findViewById(R.id.img_star).setOnClickListener(view -> {
                try {
                    Myclass.request_stars(requireActivity(), true);
                } catch (Exception ignored) {
                }
            });
            v.findViewById(R.id.img_share).setOnClickListener(view -> {
                try {
                    Myclass.request_share(requireActivity(), true);
                } catch (Exception ignored) {
                }
            });
        }
        // Palette for found words; color_index runs from 0 to 11, so the array is read at its
        // first twelve positions.
        mycolor = getResources().getIntArray(R.array.paint_colors_list);
        // Made anew with each view, since onDestroyView drops it.
        tested_word_index = new ArrayList<>();
        gridView1 = v.findViewById(R.id.gridview);
        text_size = MyApp.font_size;
        textview1 = v.findViewById(R.id.textview1);
        textview2 = v.findViewById(R.id.textview2);
        // Both labels use 1.2 times the base size, so a base of 15 gives 18.
        Myclass.SetTextSize(textview1, (text_size * 1.2f));
        Myclass.SetTextSize(textview2, (text_size * 1.2f));
        progressBar1 = v.findViewById(R.id.progressBar1);
        // Words load here on the main thread; the worker loads them again only if this call left
        // native_array null.
        load_words(v.getContext());
        //--------------------------------------------------------------------------
        gridView1.setOnTouchListener(this::setup_gridview_touch);
        // The spinner stays visible until the posted grid is in place.
        progressBar1.setVisibility(View.VISIBLE);
        load_gridview_background(v.getContext());

    }

    /////////////////////////////////////////////////////////////////////
    private void load_words(Context context) {
        // Gets null when the asset cannot be read or parsed, and load_gridview_background checks
        // for that.
        native_array = Get_words_all_cross(context);
    }
    ///////////////////////////////////////////////////////////////////////

    private void load_gridview_background(Context context) {
        // Free builds show an interstitial each time a new grid is requested, including requests
        // from the dialogs.
        if (MyApp.free_t_pro_f)
            ((MainActivity) requireActivity()).showInterstitial();
        // Grid building can go through many random tries, so it runs off the main thread and hands
        // its result back with post.
        new Thread(() -> {
            try {
               if (context != null) {
                    // A null list is loaded again here; if it is still null, the length read below
                    // throws and the catch ends this worker with the spinner still shown.
                    if (native_array == null) {
                        load_words(context);
                    }
                    int w_count;
                    // Short lists get fewer hidden words: 5 candidates give 4 words, and 20
                    // candidates give 6.
                    if (native_array.length < 8) w_count = 4;
                    else w_count = 6;
                    gridView1.setNumColumns(col_count);
                    correct_words = new String[w_count];

                    // Empty strings mark unfound slots, and str_in_array and the win check both
                    // rely on no slot being null.
                    for (int i = 0; i < w_count; i++)
                        this.correct_words[i] = "";
                    // Keeps the previous grid's drag indexes from carrying into the new grid.
                    tested_word_index.clear();
                    String[][] grid;
                    while ((grid = Bring_Grid_view_chars(native_array, w_count, row_count, col_count)) == null) ;
                    final String[][] chars_words = grid;

                    gridView1.post(() -> {
                        // The view may have been destroyed between post and run, because
                        // onDestroyView sets this field to null.
                        if (gridView1 == null) return;
                        // Each load shows the grid that its own worker built, even when loads
                        // overlap.
                        chars_0_words_1_array = chars_words;
                        // Wider grids get smaller letters: the base size minus 1 for 10 columns,
                        // minus 3 for 12, and unchanged otherwise.
                        if (col_count == 10)
                            gridView1.setAdapter(new GridViewAdapter(context, chars_0_words_1_array[0], text_size - 1));
                        else if (col_count == 12)
                            gridView1.setAdapter(new GridViewAdapter(context, chars_0_words_1_array[0], text_size - 3));
                        else
                            gridView1.setAdapter(new GridViewAdapter(context, chars_0_words_1_array[0], text_size));
                        // The list starts with a space and puts two spaces after each word, so
                        // every word sits between spaces, as in " kat  hond  ". The touch check
                        // and textView_spannable search for " word " so that one word never
                        // matches inside another.
                        StringBuilder list = new StringBuilder(" ");
                        for (int i = 0; i < chars_0_words_1_array[1].length; i++) {
                            list.append(chars_0_words_1_array[1][i]).append("  ");
                        }
                        textview2.setText(list.toString());
                        textview1.setText("");
                        // From here on the hidden words live only in textview2's text, and that
                        // text is what ACTION_UP checks against.
                        chars_0_words_1_array[1] = null;
                        // -1 marks a cell that belongs to no found word; a found cell stores its
                        // palette color so that later redraws keep it.
                        cell_color = new int[row_count * col_count];
                        for (int i = 0; i < row_count * col_count; i++)
                            cell_color[i] = -1;
                        progressBar1.setVisibility(View.GONE);

                    });

                }
            } catch (Exception ignored) {
            }
        }).start();
    }

    //==========================================================

    public void select_langs(Context context) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setMessage(MyApp.Choose_your_language);
            String[] lang_names = Myclass.Get_s_hw_hp_lan(context, 3);
            String my_lan = Myclass.Get_eng_display_lang_name(context);
            String[] dis_eng_lang_arr = Myclass.Get_dis_eng_lang_arr();
            // 1000 is a not-found sentinel, and an unknown name falls back to index 28.
            // lang_names is read at the same index, so the two arrays must line up.
            int lang_index = 1000;
            for (int i = 0; i < dis_eng_lang_arr.length; i++)
                if (dis_eng_lang_arr[i].equals(my_lan)) {
                    lang_index = i;
                    break;
                }
            if (lang_index == 1000) lang_index = 28;
            String str_dis_lang = lang_names[lang_index];
            // Repeats the same lookup for the learn language to label the second button.
            my_lan = Myclass.Get_eng_learn_lang_name(context);
            lang_index = 1000;
            for (int i = 0; i < dis_eng_lang_arr.length; i++)
                if (dis_eng_lang_arr[i].equals(my_lan)) {
                    lang_index = i;
                    break;
                }
            if (lang_index == 1000) lang_index = 28;
            String str_ler_lang = lang_names[lang_index];
            //------------------------------------------
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, str_dis_lang, (dialog, which) -> {
                if (!dis_t_ler_f_cross) {
                    progressBar1.setVisibility(View.VISIBLE);
                    dis_t_ler_f_cross = true;
                    // The word list is reloaded before the grid, so the new grid uses the chosen
                    // language's file.
                    load_words(context);
                    load_gridview_background(context);
                }
            });
            // The negative button selects the learn language, skipping the reload in the same way
            // when that language is already chosen.
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, str_ler_lang, (dialog, which) -> {
                if (dis_t_ler_f_cross) {
                    progressBar1.setVisibility(View.VISIBLE);
                    dis_t_ler_f_cross = false;
                    load_words(context);
                    load_gridview_background(context);
                }
            });
            //------------------------------------------
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, MyApp.Cancel, (dialog, which) -> {
                dialog.dismiss();
            });
            alertDialog.show();
            //---------------------------------------------
            ((TextView) Objects.requireNonNull(alertDialog.findViewById(android.R.id.message))).setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            ((Button) Objects.requireNonNull(alertDialog.findViewById(android.R.id.button1))).setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            ((Button) Objects.requireNonNull(alertDialog.findViewById(android.R.id.button1))).setTextColor(ContextCompat.getColor(context, R.color.alert_text_color));
            ((Button) Objects.requireNonNull(alertDialog.findViewById(android.R.id.button2))).setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            ((Button) Objects.requireNonNull(alertDialog.findViewById(android.R.id.button2))).setTextColor(ContextCompat.getColor(context, R.color.alert_text_color));
            ((Button) Objects.requireNonNull(alertDialog.findViewById(android.R.id.button3))).setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            ((Button) Objects.requireNonNull(alertDialog.findViewById(android.R.id.button3))).setTextColor(ContextCompat.getColor(context, R.color.alert_text_color));


        } catch (Exception ignored) {
        }
    }
    ///////////////////////////////////////////////////////////////////////

    public void show_share_dialog(String title, String message, Context context) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            // OK starts a new puzzle from the current word list, while closing the dialog any
            // other way leaves the solved grid in place.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, MyApp.Ok, (dialog, which) -> {
                progressBar1.setVisibility(View.VISIBLE);
                load_gridview_background(context);
            });
            alertDialog.show();
            //---------------------------------------------
            ((TextView) Objects.requireNonNull(alertDialog.findViewById(android.R.id.message))).setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            ((Button) Objects.requireNonNull(alertDialog.findViewById(android.R.id.button1))).setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            ((Button) Objects.requireNonNull(alertDialog.findViewById(android.R.id.button1))).setTextColor(ContextCompat.getColor(context, R.color.alert_text_color));
        } catch (Exception ignored) {
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////
    public void Player1_play_word(boolean true_f_false, Context context) {
        try {
            // Releases any earlier pool first, so only one pool holds native resources at a time.
            killSoundPool();
            // With a single stream, a new sound takes the place of one that is still playing.
            soundPool = new SoundPool.Builder().setMaxStreams(1).build();
            int curr_word;
            if (true_f_false)
                curr_word = soundPool.load(context, R.raw.correctanswer, 1);
            else
                curr_word = soundPool.load(context, R.raw.wronganwser, 1);
            // Loading is asynchronous, so playback waits for the completion callback. The play
            // arguments are full left and right volume, priority 1, no loop and normal rate.
            soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                // Play sound
                soundPool.play(curr_word, 1, 1, 1, 0, 1);
            });

        } catch (Exception ignored) {
            // A pool left half set up by the exception is released as well.
            killSoundPool();
        }
    }

    //------------------------------------------------------------------------------------------------------
    public void killSoundPool() {
        try {
            // Setting the field to null after release makes repeated calls, such as the one from
            // onDestroyView, do nothing.
            if (this.soundPool != null) {
                soundPool.release();
                soundPool = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Handles a whole drag: DOWN picks the start cell, MOVE recomputes the selected straight line
     * and its letters, and UP checks the word and records it. Returning true keeps the gesture's
     * later events coming to this listener.
     */
    private boolean setup_gridview_touch(View view, MotionEvent event) {
        try {
            final int action = event.getActionMasked();
            final float x = event.getX();
            final float y = event.getY();
            // Gets INVALID_POSITION (-1) when the finger is over no cell; getItemAtPosition then
            // returns null, which each branch checks.
            final int Current_cell = gridView1.pointToPosition((int) x, (int) y);
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
//----------------------------------------------------------------------
                    // A new touch judges only its own cells, not those of the drag before it.
                    tested_word_index.clear();
                    // Touching down outside every cell leaves start_cell as it was for the
                    // previous drag.
                    if (gridView1.getItemAtPosition(Current_cell) == null) break;
                    start_cell = Current_cell;
                    // The first letter is shown at once, before any move.
                    myword = String.valueOf(gridView1.getItemAtPosition(Current_cell));
                    textview1.setText(myword);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
//-----------------------------------------------------------------------
                    if (gridView1.getItemAtPosition(Current_cell) == null) break;
                    // Clears the last move's cells, then repaints every cell to its found color or
                    // to white, erasing the old highlight before the new line is drawn.
                    tested_word_index.clear();
                    for (int i = 0; i < row_count * col_count; i++) {
                        if (cell_color[i] == -1)
                            gridView1.getChildAt(i).setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.mywhite));
                        else
                            gridView1.getChildAt(i).setBackgroundColor(cell_color[i]);
                    }
                    //-----------------------------------------
                    int r1, c1, r2, c2;
                    r1 = start_cell / col_count;
                    c1 = start_cell % col_count;
                    r2 = Current_cell / col_count;
                    c2 = Current_cell % col_count;
                    // Only rows, columns and 45-degree diagonals count. With 8 columns, start 0
                    // and current 27 are (0,0) and (3,3), equal distances, so the line is
                    // accepted. (0,0) to (1,3) breaks here, leaving the old text shown and no
                    // cells kept.
                    if (r1 != r2 && c1 != c2) if (Math.abs(r2 - r1) != Math.abs(c2 - c1)) break;
                    // The loops below run from the lower index up, so a backward drag is walked
                    // forward and its letters are reversed afterwards.
                    int the_begin_repeat = start_cell, the_end_repeat = Current_cell;
                    if (the_begin_repeat > the_end_repeat) {
                        the_begin_repeat = Current_cell;
                        the_end_repeat = start_cell;
                    }
                    myword = "";

                    if (r1 == r2) {
                        for (int t = the_begin_repeat; t <= the_end_repeat; t++) {
                            myword = myword + gridView1.getItemAtPosition(t);
                            // getChildAt returns null beyond the existing children, in which case
                            // painting is skipped but the letter still counts.
                            if (gridView1.getChildAt(t) != null)
                                gridView1.getChildAt(t).setBackgroundColor(mycolor[color_index]);
                            tested_word_index.add(t);
                        }
                    } else if (c1 == c2) {
                        // Walks every index in the span and keeps those in the start column, so
                        // column 3 from 3 to 27 keeps 3, 11, 19 and 27.
                        for (int t = the_begin_repeat; t <= the_end_repeat; t++) {
                            if (c1 == t % col_count) {
                                myword = myword + gridView1.getItemAtPosition(t);
                                if (gridView1.getChildAt(t) != null)
                                    gridView1.getChildAt(t).setBackgroundColor(mycolor[color_index]);
                                tested_word_index.add(t);
                            }
                        }
                    } else {
                        int row_diff = r2 - r1;
                        int col_diff = c2 - c1;
                        // Equal row and column offsets mean the down-right diagonal, so a cell is
                        // kept when its row and column have moved by the same amount from the
                        // start.
                        if (row_diff == col_diff) {
                            for (int t = the_begin_repeat; t <= the_end_repeat; t++) {
                                if ((t / col_count) - r1 == (t % col_count) - c1) {
                                    myword = myword + gridView1.getItemAtPosition(t);
                                    if (gridView1.getChildAt(t) != null)
                                        gridView1.getChildAt(t).setBackgroundColor(mycolor[color_index]);
                                    tested_word_index.add(t);
                                }
                            }
                        } else if (row_diff == col_diff * -1) {
                            for (int t = the_begin_repeat; t <= the_end_repeat; t++) {

                                if ((t / col_count) - r1 == ((t % col_count) - c1) * -1) {
                                    myword = myword + gridView1.getItemAtPosition(t);
                                    if (gridView1.getChildAt(t) != null)
                                        gridView1.getChildAt(t).setBackgroundColor(mycolor[color_index]);
                                    tested_word_index.add(t);
                                }
                            }

                        } else break;// not valid
                    }
                    // Undoes the ascending walk: start 5 and current 2 in one row are read as
                    // cells 2 to 5, then reversed so that the word runs from cell 5 to cell 2.
                    if (start_cell > Current_cell) {
                        String temp_str = "";
                        for (int i = myword.length() - 1; i >= 0; i--)
                            temp_str = temp_str + myword.charAt(i);
                        myword = temp_str;
                    }
                    textview1.setText(myword);
                    break;
                }
                case MotionEvent.ACTION_UP:
                    // With no valid line at the last move, such as a release away from any
                    // straight direction, releasing only clears the shown text.
                    if (tested_word_index.isEmpty()) {
                        textview1.setText("");
                        break;
                    }
                    // Counts as right only when the word appears between spaces in the list and
                    // was not found before. A reversed drag over a hidden word does not match,
                    // because myword keeps the drag's direction.
                    if ((String.valueOf(textview2.getText()).indexOf(" " + myword + " ") != -1) && !WordSearchCategoryFraq.str_in_array(correct_words, myword)) {// right word
                        // Fills the first empty slot, so the slots record words in the order they
                        // were found.
                        for (int i = 0; i < correct_words.length; i++)
                            if (correct_words[i].isEmpty()) {
                                correct_words[i] = myword;
                                break;
                            }
                        // Restyles every found word, not just the new one, because the text is
                        // rebuilt from plain characters.
                        textView_spannable(textview2, correct_words);
                        // Colors these cells for good, so that later redraws in MOVE and UP keep
                        // them.
                        for (int i = 0; i < tested_word_index.size(); i++)
                            cell_color[tested_word_index.get(i)] = mycolor[this.color_index];
                        // Cycles from 0 to 11 and back to 0, so the thirteenth found word reuses
                        // the first color.
                        if (this.color_index == 11) this.color_index = 0;
                        else this.color_index++;

                        if (!MyApp.voice_f_mute_t)
                            Player1_play_word(true, view.getContext());
                        textview1.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.green));
                        Animation animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.xm_rotate);
                        textview1.startAnimation(animation);
                        // After 1700 ms the green label goes back to normal; the activity check
                        // skips this once the fragment has left its activity.
                        textview1.postDelayed(() -> {
                            if (getActivity() != null)
                                change_backgroundColor(view.getContext());
                        }, 1700);
                        // No empty slot left means every word is found, and the dialog's OK builds
                        // the next puzzle.
                        if (!WordSearchCategoryFraq.str_in_array(correct_words, ""))
                            show_share_dialog("", MyApp.Well_done, getActivity());
                    } else {
                        // On a wrong or repeated word the drag's highlight is erased, leaving only
                        // found cells colored.
                        for (int i = 0; i < row_count * col_count; i++) {
                            if (cell_color[i] == -1)
                                gridView1.getChildAt(i).setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.mywhite));
                            else
                                gridView1.getChildAt(i).setBackgroundColor(cell_color[i]);

                        }
                        if (!MyApp.voice_f_mute_t)
                            Player1_play_word(false, view.getContext());
                        // The label stays red until the delayed reset after a later found word, in
                        // change_backgroundColor.
                        textview1.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.myred));
                        textview1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                    }

                    break;

                case MotionEvent.ACTION_CANCEL:
                default:
                    // Returning false for cancel and for any other action stops further events of
                    // this gesture from reaching the listener.
                    return false;
            }
        } catch (Exception ignored) {
        }
        // Exceptions are swallowed, and the event still counts as handled.
        return true;
    }

    @Override
    public void onDestroyView() {
        // Stops sound before the view goes; a new pool is built on the next play.
        killSoundPool();
        if (chars_0_words_1_array != null) {
            if (chars_0_words_1_array[0] != null) chars_0_words_1_array[0] = null;
            if (chars_0_words_1_array[1] != null) chars_0_words_1_array[1] = null;
            chars_0_words_1_array = null;
        }
        // Clearing these fields lets a grid task posted later see gridView1 as null and skip its
        // work, and onViewCreated rebuilds all of this state.
        myword = null;
        if (native_array != null) native_array = null;
        if (correct_words != null) correct_words = null;
        if (tested_word_index != null) {
            tested_word_index.clear();
            tested_word_index = null;
        }
        if (cell_color != null) cell_color = null;
        if (textview1 != null) textview1 = null;
        if (textview2 != null) textview2 = null;
        if (gridView1 != null) gridView1 = null;
        if (progressBar1 != null) progressBar1 = null;
        super.onDestroyView();
    }

    ///////////////////////////////////////////
    public static String[] Get_words_all_cross(Context context) {
        try {
            List<String> chars_list2_words = new LinkedList<>();
            AssetManager assetManager = context.getAssets();
            String my_lan;
            if (dis_t_ler_f_cross)
                my_lan = Myclass.Get_eng_display_lang_name(context);
            else
                my_lan = Myclass.Get_eng_learn_lang_name(context);
            // The file is named after the English language name and lives under nameTrans in the
            // app's assets.
            InputStream is = assetManager.open("nameTrans" + File.separator + my_lan + ".txt");
            // Sized from available(), read with one call, and decoded below with the platform
            // default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);

            is.close();
            // Drops byte-order marks, then splits on both LF and CRLF line ends.
            String text = new String(buffer).replace("\uFEFF", "");
            String[] lines = text.split("\\r?\\n");
            String[] lines_each_line;

            for (int i = 0; i < lines.length; i++) {
                // The word is column 1 after the first tab; a line with no tab makes index 1 fail,
                // and the catch then returns null for the whole file.
                lines_each_line = lines[i].split("\t");
                // Keeps words under 8 characters with no space, so each word fits the default
                // 8-column grid as a single run of cells.
                if (lines_each_line[1].length() < 8 && !lines_each_line[1].contains(" "))
                    chars_list2_words.add(lines_each_line[1]);
                // Each line is dropped once it has been used.
                lines[i] = null;
            }
            return chars_list2_words.toArray(new String[0]);
        } catch (Exception e) {
            return null;
        }
    }
    //---------------------------------------------------------------------------------------------------

    public static String[][] Bring_Grid_view_chars(String[] Result_words, final int words_count, final int Max_R, final int Max_C) {
        // Places words_count distinct random words in a Max_R by Max_C grid, each in one of eight
        // directions, letting words cross only where letters match. It returns [0] the row-major
        // letters, with free cells filled by random letters from the list, and [1] the placed
        // words; it returns null if anything throws.
        try {
            String directs[] = {"UD", "DU", "LR", "RL", "URDL", "DLUR", "ULDR", "DRUL"};//0 U_D, 1 D_U, 2 L_R , 3 R_L , 4 URDL,5 DLUR,6 ULDR,7 DRUL
            String my_load_chars[] = new String[words_count];
            String place_the_word;
            // Row [1] is replaced by my_load_chars before the return.
            String ret_0_result_1_my_load_chars[][] = new String[2][Max_R * Max_C];
            String myarray[][] = new String[Max_R][Max_C];
            int oldr, oldc, first_direct, to_try_direct;
            boolean end_while_to_try_direct, try_again_while_place_impossible;

            Arrays.fill(my_load_chars, ""); /// words placed in the grid
            for (int counter_load_chars = 0; counter_load_chars < words_count; counter_load_chars++) { ///count inserted words
                // Direction tries start here and wrap around, so each direction gets one try per
                // word and start cell.
                first_direct = (int) ((Math.random() * 8)); // random first direction for this word
                do {
                    // The list must hold at least words_count distinct words shorter than Max_C,
                    // otherwise this draw keeps repeating.
                    place_the_word = Result_words[(int) ((Math.random() * Result_words.length))];
                } while (str_in_array(my_load_chars, place_the_word) || place_the_word.length() >= Max_C);
                // Each attempt gets one random start cell; a failed attempt draws a new word and a
                // new cell.
                oldr = (int) ((Math.random() * Max_R)); //rand row old pos
                oldc = (int) ((Math.random() * Max_C)); //rand col old pos
                to_try_direct = first_direct;
                end_while_to_try_direct = false;
                while (!end_while_to_try_direct) {
                    try_again_while_place_impossible = true;
                    switch (directs[to_try_direct]) {
                        // Right to left needs oldc - length > 0, so for length 4 the start column
                        // must be at least 5 and the word covers columns 5 down to 2 at the most.
                        case "RL":
                            //___________________________________________________________________________
                            if (oldc - place_the_word.length() > 0) {
                                int temp_oldc = oldc;
                                for (int i = 0; i < place_the_word.length(); i++) {
                                    // A filled cell blocks the word only when its letter differs,
                                    // which lets words share a matching letter.
                                    if (myarray[oldr][temp_oldc] != null)
                                        if (!myarray[oldr][temp_oldc].equals(String.valueOf(place_the_word.charAt(i)))) {
                                            try_again_while_place_impossible = false;
                                            break;
                                        }
                                    temp_oldc--;
                                }
                                // Every cell fits, so the word is written; the write moves oldc,
                                // which is not read again for this word.
                                if (try_again_while_place_impossible) {
                                    for (int i = 0; i < place_the_word.length(); i++) {
                                        myarray[oldr][oldc] = String.valueOf(place_the_word.charAt(i));
                                        oldc--;
                                    }
//---------------------------------------------------
                                    end_while_to_try_direct = true;
                                    my_load_chars[counter_load_chars] = place_the_word;
                                }
                            }
                            break;
                        // Left to right needs oldc + length < Max_C, so length 5 in 8 columns
                        // allows start columns 0 to 2.
                        case "LR":
                            //___________________________________________________________________________
                            if (oldc + place_the_word.length() < Max_C) {
                                int temp_oldc = oldc;
                                for (int i = 0; i < place_the_word.length(); i++) {
                                    if (myarray[oldr][temp_oldc] != null)
                                        if (!myarray[oldr][temp_oldc].equals(String.valueOf(place_the_word.charAt(i)))) {
                                            try_again_while_place_impossible = false;
                                            break;
                                        }
                                    temp_oldc++;
                                }
                                if (try_again_while_place_impossible) {
                                    for (int i = 0; i < place_the_word.length(); i++) {
                                        myarray[oldr][oldc] = String.valueOf(place_the_word.charAt(i));
                                        oldc++;
                                    }
//---------------------------------------------------
                                    end_while_to_try_direct = true;
                                    my_load_chars[counter_load_chars] = place_the_word;
                                }
                            }
                            break;
                        // Bottom to top, bounded on rows the same way RL is bounded on columns.
                        case "DU":
                            //___________________________________________________________________________
                            if (oldr - place_the_word.length() > 0) {
                                int temp_oldr = oldr;
                                for (int i = 0; i < place_the_word.length(); i++) {
                                    if (myarray[temp_oldr][oldc] != null)
                                        if (!myarray[temp_oldr][oldc].equals(String.valueOf(place_the_word.charAt(i)))) {
                                            try_again_while_place_impossible = false;
                                            break;
                                        }
                                    temp_oldr--;
                                }
                                if (try_again_while_place_impossible) {
                                    for (int i = 0; i < place_the_word.length(); i++) {
                                        myarray[oldr][oldc] = String.valueOf(place_the_word.charAt(i));
                                        oldr--;
                                    }
//---------------------------------------------------
                                    end_while_to_try_direct = true;
                                    my_load_chars[counter_load_chars] = place_the_word;
                                }
                            }
                            break;
                        // Top to bottom, bounded on rows the same way LR is bounded on columns.
                        case "UD":
                            //___________________________________________________________________________
                            if (oldr + place_the_word.length() < Max_R) {
                                int temp_oldr = oldr;

                                for (int i = 0; i < place_the_word.length(); i++) {
                                    if (myarray[temp_oldr][oldc] != null)
                                        if (!myarray[temp_oldr][oldc].equals(String.valueOf(place_the_word.charAt(i)))) {
                                            try_again_while_place_impossible = false;
                                            break;
                                        }
                                    temp_oldr++;
                                }
                                if (try_again_while_place_impossible) {
                                    for (int i = 0; i < place_the_word.length(); i++) {
                                        myarray[oldr][oldc] = String.valueOf(place_the_word.charAt(i));
                                        oldr++;
                                    }
//---------------------------------------------------
                                    end_while_to_try_direct = true;
                                    my_load_chars[counter_load_chars] = place_the_word;
                                }
                            }
                            break;
                        // The up-left diagonal needs room by the RL rule on both rows and columns.
                        case "DRUL":
                            //___________________________________________________________________________
                            if (oldr - place_the_word.length() > 0 && oldc - place_the_word.length() > 0) {
                                int temp_oldr = oldr, temp_oldc = oldc;
                                for (int i = 0; i < place_the_word.length(); i++) {
                                    if (myarray[temp_oldr][temp_oldc] != null)
                                        if (!myarray[temp_oldr][temp_oldc].equals(String.valueOf(place_the_word.charAt(i)))) {
                                            try_again_while_place_impossible = false;
                                            break;
                                        }
                                    temp_oldr--;
                                    temp_oldc--;
                                }
                                if (try_again_while_place_impossible) {
                                    for (int i = 0; i < place_the_word.length(); i++) {
                                        myarray[oldr][oldc] = String.valueOf(place_the_word.charAt(i));
                                        oldr--;
                                        oldc--;
                                    }
//---------------------------------------------------
                                    end_while_to_try_direct = true;
                                    my_load_chars[counter_load_chars] = place_the_word;
                                }
                            }
                            break;
                        // The down-right diagonal needs room by the LR rule on both rows and
                        // columns.
                        case "ULDR":
                            //___________________________________________________________________________
                            if (oldr + place_the_word.length() < Max_R && oldc + place_the_word.length() < Max_C) {
                                int temp_oldr = oldr, temp_oldc = oldc;
                                for (int i = 0; i < place_the_word.length(); i++) {
                                    if (myarray[temp_oldr][temp_oldc] != null)
                                        if (!myarray[temp_oldr][temp_oldc].equals(String.valueOf(place_the_word.charAt(i)))) {
                                            try_again_while_place_impossible = false;
                                            break;
                                        }
                                    temp_oldr++;
                                    temp_oldc++;
                                }
                                if (try_again_while_place_impossible) {
                                    for (int i = 0; i < place_the_word.length(); i++) {
                                        myarray[oldr][oldc] = String.valueOf(place_the_word.charAt(i));
                                        oldr++;
                                        oldc++;
                                    }
//---------------------------------------------------
                                    end_while_to_try_direct = true;
                                    my_load_chars[counter_load_chars] = place_the_word;
                                }
                            }
                            break;
                        // Down-left: rows follow the LR rule and columns follow the RL rule.
                        case "URDL":
                            //___________________________________________________________________________
                            if (oldr + place_the_word.length() < Max_R && oldc - place_the_word.length() > 0) {
                                int temp_oldr = oldr, temp_oldc = oldc;
                                for (int i = 0; i < place_the_word.length(); i++) {
                                    if (myarray[temp_oldr][temp_oldc] != null)
                                        if (!myarray[temp_oldr][temp_oldc].equals(String.valueOf(place_the_word.charAt(i)))) {
                                            try_again_while_place_impossible = false;
                                            break;
                                        }
                                    temp_oldr++;
                                    temp_oldc--;
                                }
                                if (try_again_while_place_impossible) {
                                    for (int i = 0; i < place_the_word.length(); i++) {
                                        myarray[oldr][oldc] = String.valueOf(place_the_word.charAt(i));
                                        oldr++;
                                        oldc--;
                                    }
//---------------------------------------------------
                                    end_while_to_try_direct = true;
                                    my_load_chars[counter_load_chars] = place_the_word;
                                }
                            }
                            break;
                        // Up-right: columns follow the LR rule and rows follow the RL rule.
                        case "DLUR":
                            //___________________________________________________________________________
                            if (oldc + place_the_word.length() < Max_C && oldr - place_the_word.length() > 0) {
                                int temp_oldr = oldr, temp_oldc = oldc;
                                for (int i = 0; i < place_the_word.length(); i++) {
                                    if (myarray[temp_oldr][temp_oldc] != null)
                                        if (!myarray[temp_oldr][temp_oldc].equals(String.valueOf(place_the_word.charAt(i)))) {
                                            try_again_while_place_impossible = false;
                                            break;
                                        }
                                    temp_oldr--;
                                    temp_oldc++;
                                }
                                if (try_again_while_place_impossible) {
                                    for (int i = 0; i < place_the_word.length(); i++) {
                                        myarray[oldr][oldc] = String.valueOf(place_the_word.charAt(i));
                                        oldr--;
                                        oldc++;
                                    }
//---------------------------------------------------
                                    end_while_to_try_direct = true;
                                    my_load_chars[counter_load_chars] = place_the_word;
                                }
                            }
                            break;
                    }
                    //---------------------------------------------------------------------------------------------------
                    ///will try all direct to insert word
                    if (!end_while_to_try_direct) {
                        if (to_try_direct == 7)
                            to_try_direct = 0;
                        else
                            to_try_direct++;
                        if (to_try_direct == first_direct) { // no direction fits, retry this slot with another word
                            // The decrement cancels the for loop's increment, so the same slot is
                            // tried again with a new word and start cell.
                            counter_load_chars--;
                            break;
                        }
                    }
                }
            }


            // oldr is reused as the column counter and always equals i % Max_C, so with 8 columns
            // i = 10 reads myarray[1][2].
            oldr = 0;
            for (int i = 0; i < Max_R * Max_C; i++) {
                if (oldr == Max_C) oldr = 0;
                ret_0_result_1_my_load_chars[0][i] = myarray[i / Max_C][oldr];
                oldr++;
            }
            ret_0_result_1_my_load_chars[1] = my_load_chars;
            //------------------------
            for (int i = 0; i < ret_0_result_1_my_load_chars[0].length; i++) {
                // A cell that no word used gets a random letter from a random list word, so filler
                // letters come from the words' own alphabet; an empty list word would throw here
                // and make the method return null.
                if (ret_0_result_1_my_load_chars[0][i] == null) {
                    oldr = (int) (Math.random() * Result_words.length);// select any word
                    oldc = (int) (Math.random() * (Result_words[oldr]).length()); // select any char
                    ret_0_result_1_my_load_chars[0][i] = String.valueOf((Result_words[oldr]).charAt(oldc));
                }
            }

            return ret_0_result_1_my_load_chars;
        } catch (Exception e) {
            return null;
        }

    }

    //---------------------------------------

    public static boolean str_in_array(String[] array_of_string, String string) {
        // Entries are compared with equals, so every entry must be non-null, and both callers
        // pre-fill their arrays with "".
        for (String s2 : array_of_string)
            if (s2.equals(string)) {
                return true;
            }
        return false;
    }

    //--------------------------------------------------
    public static void textView_spannable(TextView textView, String[] Array_of_strings) {
        // String.valueOf drops the old spans, so each call rebuilds the styling from scratch for
        // every found word.
        String textView_get_words = String.valueOf(textView.getText());
        SpannableStringBuilder textView_set_words = new SpannableStringBuilder(textView_get_words);

        for (String s2 : Array_of_strings) {
            if (!s2.isEmpty()) {
                // Matches only a whole word between spaces, following the list layout built in
                // load_gridview_background. The span covers the word without its spaces: in " kat
                // hond  " a found "hond" is matched at 5 and spans 6 to 10.
                int from_indx = textView_get_words.indexOf(" " + s2 + " ");
                if (from_indx != -1) {
                    textView_set_words.setSpan(new ForegroundColorSpan(Color.BLACK), from_indx + 1, from_indx + 1 + s2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    textView_set_words.setSpan(new StrikethroughSpan(), from_indx + 1, from_indx + 1 + s2.length(), 0);
                }
            }
        }
        textView.setText(textView_set_words);
    }//------------------------------------------
    //------------------------------------------

    public void change_backgroundColor(Context context) {
        try {
            // Looks the image buttons up on the activity; they are restyled only in landscape.
            ImageView img_back = ((Activity) context).findViewById(R.id.img_back);
            ImageView img_voice = ((Activity) context).findViewById(R.id.img_voice);
            ImageView img_star = ((Activity) context).findViewById(R.id.img_star);
            ImageView img_share = ((Activity) context).findViewById(R.id.img_share);
            ImageView img_langs = ((Activity) context).findViewById(R.id.img_langs);
            textview2.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            gridView1.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            textview1.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary_light));
            // In portrait only the labels and the grid are reset.
            if (getResources().getBoolean(R.bool.is_portrait)) return;
            img_back.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            img_star.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            img_share.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            img_voice.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            img_langs.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } catch (Exception ignored) {
        }
    }
}
