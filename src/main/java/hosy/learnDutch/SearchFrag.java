/*
 * Lets the user look up a vocabulary entry by typing part of it, then shows the entry in both
 * languages with its picture and a button that plays its sound. Word data comes as two String[][]
 * tables, arr for the learning language and arr_trans for the display language, where row 0 holds
 * ids and row 1 the matching text in the same column. The list and language dialogs reload or
 * switch which table is searched, and the query listener fills the list from row 1 of that table.
 * A list click maps the picked text to an id and then to the other table's text, keeps the id in
 * word_id for the voice button, and switches between list mode and detail mode by view visibility
 * alone.
 */
package hosy.learnDutch;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;

public class SearchFrag extends Fragment {

    /**
     * Kept as a field so onDestroyView can clear its focus and drop the reference.
     */
    SearchView search_view;

    private String learn_word = "";

    private String trans_word = "";

    /**
     * Chooses which table is searched and listed: false searches arr (learning language), true
     * searches arr_trans (display language).
     */
    Boolean learn_f_dis_t = false;

    int item_index = 0;

    /**
     * Column i of row 0 is the id of the text in column i of row 1, and the two tables are matched
     * to each other by id. Filled in onViewCreated and on every list choice, and cleared in
     * onDestroyView.
     */
    String[][] arr = null;
    String[][] arr_trans = null;

    /**
     * Id of the entry last opened from the list; the voice button builds its sound lookup from it,
     * so an item click must set it first.
     */
    private String word_id = "";



    public SearchFrag() {

    }

    public static SearchFrag newInstance() {

        return new SearchFrag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.search_layout, parent, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView img_main = view.findViewById(R.id.imageview1);
        ImageView img_voice = view.findViewById(R.id.imageview_voice);

        // Only portrait layouts size the image and voice button from the screen height; on a 2100
        // px screen the picture gets 2100 / 2.1 = 1000 px and the voice button 2100 / 12 = 175 px.
        if (view.getContext().getResources().getBoolean(R.bool.is_portrait)) {

            img_main.getLayoutParams().height = (int) (MyApp.scr_height_pix / 2.1);

            img_voice.getLayoutParams().height = (int) ((double) MyApp.scr_height_pix / 12);

        }

        // The host must be MainActivity, or this cast fails.
        final MainActivity main_instance = (MainActivity) (view.getContext());

        main_instance.Set_title(MyApp.Search);

        main_instance.EnableBackButton(true);

        final TextView label_learn = view.findViewById(R.id.textView1);
        final TextView label_trans = view.findViewById(R.id.textView2);
        search_view = view.findViewById(R.id.search_view1);

        float font_size = MyApp.font_size;


        final TextView btn_list = view.findViewById(R.id.btn_list);
        final TextView btn_lang = view.findViewById(R.id.btn_lang);

        btn_list.setText(MyApp.Words);


        // list_lang is read at the same index as list_lang_en, so the index of an English name
        // gives the name to show. If nothing matches, Learn_lang or Display_lang stays null and
        // the button or dialog row shows no name.
        String list_lang[] = Myclass.Get_s_hw_hp_lan(requireActivity(), 3);

        String list_lang_en[] = Myclass.Get_dis_eng_lang_arr();

        String Learn_lang = null;
        String Display_lang = null;

        if (list_lang != null) {
            String current_learn = Myclass.Get_eng_learn_lang_name(view.getContext());
            for (int i = 0; i < list_lang_en.length; i++) {
                if (list_lang_en[i].equals(current_learn)) {
                    Learn_lang = list_lang[i];
                    break;
                }

            }
        }

        if (list_lang != null) {
            String current_display = Myclass.Get_eng_display_lang_name(view.getContext());
            for (int i = 0; i < list_lang_en.length; i++) {
                if (list_lang_en[i].equals(current_display)) {
                    Display_lang = list_lang[i];
                    break;
                }

            }
        }

        btn_lang.setText(Learn_lang);

        Myclass.SetTextSize(label_learn, font_size);
        Myclass.SetTextSize(label_trans, font_size);
        Myclass.SetTextSize(btn_list, font_size);
        Myclass.SetTextSize(btn_lang, font_size);

        final ListView vocab_listView = view.findViewById(R.id.listView1);


        // Starts on all words in the learning language, matching the first btn_list text and
        // learn_f_dis_t = false.
        arr = Myclass.Get_words_all(view.getContext(), false, 1000, true);

        arr_trans = Myclass.Get_words_all(view.getContext(), true, 1000, true);

        search_view.setQueryHint(MyApp.Type_a_word);

        // Opens in list mode; the detail views stay hidden until a row is picked.
        label_learn.setVisibility(View.GONE);
        label_trans.setVisibility(View.GONE);
        img_voice.setVisibility(View.GONE);
        img_main.setVisibility(View.GONE);

        btn_list.setOnClickListener(v -> {

            try {


                AlertDialog.Builder listBuilder = new AlertDialog.Builder(view.getContext());


                listBuilder.setTitle(MyApp.Search);

                CharSequence[] listArray = new CharSequence[] {
                        MyApp.Words,
                        MyApp.Verbs,
                        MyApp.Adjectives,
                        MyApp.Phrases };

                // Dialog index follows listArray order. Choices 0 and 3 both use Get_words_all and
                // differ only in its last argument, while 1 and 2 load a named group. Both tables
                // are reloaded together so their ids stay paired.
                listBuilder.setItems(listArray, (dialog, which) -> {


                    item_index = which;

                    switch (which) {

                        case 0:
                            btn_list.setText(MyApp.Words);
                            arr = Myclass.Get_words_all(view.getContext(), false, 1000, true);
                            arr_trans = Myclass.Get_words_all(view.getContext(), true, 1000, true);

                            break;

                        case 1:
                            btn_list.setText(MyApp.Verbs);
                            arr = Myclass.Get_words_group(view.getContext(), false, MyApp.w_t_p_f, "Verbs");
                            arr_trans = Myclass.Get_words_group(view.getContext(), true, MyApp.w_t_p_f, "Verbs");
                            break;

                        case 2:
                            btn_list.setText(MyApp.Adjectives);
                            arr = Myclass.Get_words_group(view.getContext(), false, MyApp.w_t_p_f, "Adjectives");
                            arr_trans = Myclass.Get_words_group(view.getContext(), true, MyApp.w_t_p_f, "Adjectives");

                            break;

                        case 3:
                            btn_list.setText(MyApp.Phrases);
                            arr = Myclass.Get_words_all(view.getContext(), false, 1000, false);
                            arr_trans = Myclass.Get_words_all(view.getContext(), true, 1000, false);
                            break;
                    }


                    // Clearing the adapter and query drops rows found in the previous table, so
                    // none of them can be clicked and looked up in the new one.
                    vocab_listView.setAdapter(null);
                    search_view.setQuery("", false);
                    search_view.clearFocus();


                });

                listBuilder.create().show();

            } catch (Exception ignored) {
            }
        });


        // Copies for the lambdas to capture, since Learn_lang and Display_lang are reassigned
        // above and are not effectively final.
        String finalLearn_lang = Learn_lang;
        String finalDisplay_lang = Display_lang;
        btn_lang.setOnClickListener(v -> {

            try {


                AlertDialog.Builder langBuilder = new AlertDialog.Builder(view.getContext());


                langBuilder.setTitle(MyApp.Search);

                CharSequence[] langArray = new CharSequence[] {
                        finalLearn_lang,
                        finalDisplay_lang };

                langBuilder.setItems(langArray, (dialog, which) -> {


                    // 0 is the learning language and any other index is the display language, in
                    // the order of langArray.
                    if (which == 0) {

                        learn_f_dis_t = false;

                        btn_lang.setText(finalLearn_lang);

                    } else {

                        learn_f_dis_t = true;

                        btn_lang.setText(finalDisplay_lang);

                    }




                    // Same reset as after a list choice, because the old rows came from the other
                    // table.
                    vocab_listView.setAdapter(null);
                    search_view.setQuery("", false);
                    search_view.clearFocus();


                });

                langBuilder.create().show();

            } catch (Exception ignored) {
            }
        });


        vocab_listView.setOnItemClickListener((parent, view1, position, id) -> {

            try {


                // The row text is the only key, so if two entries share a text the first column
                // holding it wins.
                String item_clicked_str = String.valueOf(vocab_listView.getItemAtPosition(position));


                word_id = "";

                // With learn_f_dis_t false, the clicked learning word gives its id from arr and
                // its translation from arr_trans at that id; with true the lookups run the other
                // way round.
                if (! learn_f_dis_t) {
                    word_id = find_id_in_arr(arr, item_clicked_str);
                    learn_word = item_clicked_str;
                    trans_word = find_str_in_arr(arr_trans, word_id);
                } else {
                    word_id = find_id_in_arr(arr_trans, item_clicked_str);
                    learn_word = find_str_in_arr(arr, word_id);
                    trans_word = item_clicked_str;
                }

                // If either side isn't found, the click leaves the screen as it was.
                if (learn_word.isEmpty() || trans_word.isEmpty()) return;



                // The picture is found by reflection as the drawable field named exactly like
                // word_id; with no such field id_int stays 0 and the image is set from resource 0.
                int id_int = 0;
                try {
                    id_int = R.drawable.class.getField(word_id).getInt(null);
                } catch (Exception e) {
                }


                img_main.setImageResource(id_int);


                label_learn.setText(learn_word);

                label_trans.setText(trans_word);

                // Switches to detail mode: the list, query and selector buttons are cleared or
                // hidden, and the labels, voice button and picture are shown.
                vocab_listView.setAdapter(null);
                vocab_listView.setVisibility(View.GONE);
                search_view.setQuery("", false);
                search_view.clearFocus();
                btn_list.setVisibility(View.GONE);
                btn_lang.setVisibility(View.GONE);

                label_learn.setVisibility(View.VISIBLE);
                label_trans.setVisibility(View.VISIBLE);
                img_voice.setVisibility(View.VISIBLE);
                img_main.setVisibility(View.VISIBLE);

                search_view.clearFocus();

            } catch (Exception ignored) {

            }


        });


        // Built once per view from the learning language at that time: sounds are looked for in a
        // folder of that name under the app files directory.
        String learn_lang_name_t = Myclass.Get_eng_learn_lang_name(view.getContext());
        String media_path = view.getContext().getFilesDir().getPath() + File.separator + learn_lang_name_t + File.separator;


        img_voice.setOnClickListener(v -> {

            try {

                // When MyApp.voice_low_f_high_t is false, a tap raises the music volume and plays
                // nothing.
                if (!MyApp.voice_low_f_high_t) {

                    Myclass.increase_music_volume(requireActivity());
                    return;
                }

                // With free_t_pro_f set and Myconnected false, the tap shows the purchase prompt
                // instead.
                if ((MyApp.free_t_pro_f) && (!Myclass.Myconnected(requireActivity()))) {

                    Myclass.ask_user_to_buy(requireActivity(), requireActivity().getSupportFragmentManager());
                    return;
                }


                // For the language named in ref_learn_lang the player gets the bare id with the
                // flag true; for others it gets the path of <id>.mp3 under media_path, and when
                // that file is absent the download prompt is shown instead.
                if (requireActivity().getResources().getString(R.string.ref_learn_lang).equals(learn_lang_name_t)) {

                    ((MainActivity) requireActivity()).Player1_play(word_id, true);


                } else {


                    File f = new File(media_path + word_id + ".mp3");

                    if (f.exists()) {

                        ((MainActivity) requireActivity()).Player1_play(media_path + word_id + ".mp3", false);



                    } else {

                        Myclass.download_mp3(view.getContext(), requireActivity().getSupportFragmentManager());
                    }

                }

            } catch (Exception ignored) {

            }


        });


        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {

                // Matching is a case-insensitive substring test on row 1 of the selected table;
                // typing "Ap" would list both "Appel" and "Knap".
                String new_text = s.toLowerCase();

                ArrayList<String> search_res = new ArrayList<>();

                String arr_search_arr[][];

                if (! learn_f_dis_t) {
                    arr_search_arr = arr;
                } else {
                    arr_search_arr = arr_trans;
                }


                // Typing while an entry is shown switches back to list mode first.
                if (img_main.getVisibility() == View.VISIBLE) {

                    label_learn.setVisibility(View.GONE);
                    label_trans.setVisibility(View.GONE);
                    img_voice.setVisibility(View.GONE);
                    img_main.setVisibility(View.GONE);
                    vocab_listView.setVisibility(View.VISIBLE);
                    btn_lang.setVisibility(View.VISIBLE);
                    btn_list.setVisibility(View.VISIBLE);
                }


                // Only queries of two or more characters search. Shorter text returns false
                // without touching the adapter, so deleting down to one character keeps the last
                // results.
                if (new_text.length() > 1) {
                    for (int i = 0; i < arr_search_arr[1].length; i++) {
                        if (arr_search_arr[1][i].toLowerCase().contains(new_text)) {
                            search_res.add(arr_search_arr[1][i]);
                        }
                    }

                    // An empty search gets one placeholder row so the list isn't blank.
                    if (search_res.isEmpty()) {
                        search_res.add(MyApp.No_results_found);
                    }

                    ArrayAdapter<String> adapter  = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, search_res);

                    vocab_listView.setAdapter(adapter);

                    return true;
                }

                return false;




            }
        });

    }


    /**
     * Scans row 1 for an exact, case-sensitive match and returns the row 0 value from the first
     * match, or an empty string when none matches. Row 0 must be at least as long as row 1.
     */
    public static String find_id_in_arr(String[][] arr, String str) {

        for (int i = 0; i < arr[1].length; i++) {
            if (arr[1][i].equals(str)) {
                return arr[0][i];
            }
        }
        return "";
    }

    /**
     * The reverse of find_id_in_arr: scans row 0 for the id and returns the row 1 text from the
     * first match, or an empty string. Row 1 must be at least as long as row 0.
     */
    public static String find_str_in_arr(String[][] arr, String id) {

        for (int i = 0; i < arr[0].length; i++) {
            if (arr[0][i].equals(id)) {
                return arr[1][i];
            }
        }
        return "";
    }

    /**
     * Stops playback through MainActivity, then drops the words, tables and search view.
     * onViewCreated loads the tables again if the view is rebuilt.
     */
    @Override
    public void onDestroyView() {


        ((MainActivity)requireActivity()).killMediaPlayer();


        trans_word = null;
        learn_word = null;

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

        if (search_view != null) {

            search_view.clearFocus();
            search_view = null;
        }

        super.onDestroyView();

    }


}
