/*
 * Lets the user pick either the display language or the language being learned from a
 * single-choice list; MyApp.display_t_learn_f decides which. The current language is found by name
 * and checked in advance. Each row shows the English name, with the native name in parentheses
 * when the two differ. Tapping a different language either switches the display language and
 * reloads the shared strings, or switches the learned language, directly or through a download
 * when its files are absent.
 */
package hosy.learnDutch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.Objects;

public class Lang_listFraq extends Fragment
{
    public static Lang_listFraq newInstance() {
        return new Lang_listFraq();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lang_list_layout, container, false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ListView listView = view.findViewById(R.id.listView1);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        final String [] dis_lang_arr=Myclass.Get_dis_eng_lang_arr();
        final String [] learn_lang_arr=Myclass.Get_learn_eng_lang_arr();
        final String [] lang_eng_names;
        final String [] lang_native_names;
        // selected row when the current language is not in the list
        int selected_item=28;
        if (MyApp.display_t_learn_f){
            lang_eng_names=dis_lang_arr;
            String current_lang = Myclass.Get_eng_display_lang_name(view.getContext());
            lang_native_names=Myclass.Get_dis_native_lang_arr();

            // Linear search by English name: the first match wins and the loop stops; with no
            // match the default row stays checked.
            for (int i=0;i<dis_lang_arr.length;i++)
                if (dis_lang_arr[i].equals(current_lang)) {
                    selected_item=i;
                    break;
                }
        }else{
            lang_eng_names=learn_lang_arr;
            String current_lang = Myclass.Get_eng_learn_lang_name(view.getContext());
            lang_native_names=Myclass.Get_learn_native_lang_arr();
            for (int i=0;i<learn_lang_arr.length;i++)
                if (learn_lang_arr[i].equals(current_lang)) {
                    selected_item=i;
                    break;
                }
        }

        // Native names are read at the same index as English names, so the native array must be at
        // least as long. For example, English "German" with native "Deutsch" becomes "German
        // (Deutsch)", while identical names appear only once.
        final String [] list_text=new String[lang_eng_names.length];
        for (int i=0;i<list_text.length;i++)
            if (lang_eng_names[i].equals(lang_native_names[i]))
                list_text[i] = lang_eng_names[i];
            else
                list_text[i] = lang_eng_names[i]+" ("+lang_native_names[i]+")";

        ArrayAdapter<String> itemsAdapter = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_list_item_single_choice, list_text){
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // The base adapter builds the row and only its text size is changed, to 0.9 times
                // MyApp.font_size, so 20 becomes 18.
                TextView view = (TextView) super.getView(position, convertView, parent);
                Myclass.SetTextSize(view, MyApp.font_size*0.9f);
                return view;
            }
        };
        listView.setAdapter(itemsAdapter);
        listView.setItemChecked(selected_item, true);

        listView.setOnItemClickListener((parent, view1, position, id) -> {
            try {
                listView.setItemChecked(position, true);
                if (MyApp.display_t_learn_f){
                    // Tapping the language that is already active changes nothing beyond the
                    // checked row.
                    if (!dis_lang_arr[position].equals( Myclass.Get_eng_display_lang_name(view.getContext()))) {
                        Myclass.Set_display_lang_name(dis_lang_arr[position], requireActivity());
                        // Set_strings gets the result of a lookup made after the new display
                        // language is saved, so this order must be kept.
                        MyApp.Set_strings(Objects.requireNonNull(Myclass.Get_s_hw_hp_lan(requireActivity(),0)));
                    }
                }else {
                    if (!learn_lang_arr[position].equals(Myclass.Get_eng_learn_lang_name(view.getContext()))) {
                        MyApp.download_eng_learn_lang = learn_lang_arr[position];
                        // The chosen name is stored in MyApp.download_eng_learn_lang before
                        // download_mp3 runs, because that call gets no language argument. A folder
                        // with that name under the app's files directory counts as already
                        // downloaded, and the language named by R.string.ref_learn_lang is never
                        // downloaded.
                        File lang_dir = new File(view.getContext().getFilesDir().getPath() + File.separator + MyApp.download_eng_learn_lang);
                        if (!lang_dir.exists() && !view.getContext().getResources().getString(R.string.ref_learn_lang).equals(learn_lang_arr[position]))
                            Myclass.download_mp3(view.getContext(),requireActivity().getSupportFragmentManager());
                        else
                            Myclass.Set_eng_learn_lang_name(MyApp.download_eng_learn_lang, requireActivity());
                    }
                }
            }catch (Exception ignored){}
        });
        ((MainActivity) requireActivity()).Set_title(MyApp.Choose_your_language);
        ((MainActivity) requireActivity()).EnableBackButton(true);
    }
}
