/*
 * Shows the phrase menu, a list of translated titles where a tap records the chosen row in shared
 * MyApp fields and opens the matching exercise or category fragment. Rows 0 to 8 open exercises
 * with group_name "all", and rows 9 to 26 open CommWordFrag with the row's English title as the
 * group. For some learned languages, rows 5 to 7 show a message and open nothing. The target
 * fragments are built with no-argument constructors and no Bundle, so the choice travels only in
 * the static MyApp fields set before each transaction.
 */
package hosy.learnDutch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Objects;

public class Home_phr extends Fragment 
{

    public static Home_phr newInstance() {
        return new Home_phr();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_page1_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ListView listView = view.findViewById(R.id.listView1);
        // Home_wrd sets the same shared flag to true, so it holds whichever of the two menus was
        // shown last.
        MyApp.w_t_p_f = false;
        // Home_wrd calls the same lookup with 1 and Lang_listFraq with 0; here it supplies the row
        // titles that are displayed.
        final String [] view_titles=Myclass.Get_s_hw_hp_lan(view.getContext(),2);
        // Cloning gives the click handler its own array, so later writes to the elements of
        // MyApp.Eng_Home_List_phr do not change which group a row maps to. Row i of view_titles
        // and eng_titles must describe the same entry.
        final String [] eng_titles= MyApp.Eng_Home_List_phr.clone();
        ServiceItemsAdapter ittm_adapter = new ServiceItemsAdapter(requireActivity(), view_titles);
        listView.setAdapter(ittm_adapter);

        ((MainActivity) requireActivity()).Set_title(MyApp.Main_menu);
        ((MainActivity) requireActivity()).EnableBackButton(true);



        listView.setOnItemClickListener((parent, view1, position, id) -> {
            try {
                // A null title array, or an index past the end of either array, throws here. The
                // catch below swallows it, so the tap then does nothing more, although view_title
                // may already be set when eng_titles is the shorter array.
                MyApp.view_title = Objects.requireNonNull(view_titles)[position];
                MyApp.eng_group_name=eng_titles[position];
                // When the flag is set, the interstitial is requested before the fragment
                // transaction, on every tapped row.
                if (MyApp.free_t_pro_f)
                    ((MainActivity) requireActivity()).showInterstitial();
                switch (position) {
                    case 0:
                        MyApp.group_name = "all";
                        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new CommWordFrag()).addToBackStack(null).commit();
                        break;
                    case 1:
                        MyApp.group_name = "all";
                        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Choose_image_fraq()).addToBackStack(null).commit();
                        break;
                    case 2:
                        MyApp.group_name = "all";
                        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Listen_to_choose_image_fraq()).addToBackStack(null).commit();
                        break;
                    case 3:
                        MyApp.group_name = "all";
                        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Choose_word_fraq()).addToBackStack(null).commit();
                        break;
                    case 4:
                        MyApp.group_name = "all";
                        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Listen_to_choose_word_fraq()).addToBackStack(null).commit();
                        break;
                    case 5:
                        // If the learned language is named exactly Japanese, or its name contains
                        // Chinese, rows 5 to 7 show the error message and open nothing. group_name
                        // then keeps its previous value.
                        if (Myclass.Get_eng_learn_lang_name(requireActivity()).equals("Japanese") ||Myclass.Get_eng_learn_lang_name(requireActivity()).contains("Chinese"))
                            Myclass.Show_message(requireActivity(), null, MyApp.An_error_has_occurred_please_can_you_try_again_later);
                        else {
                            MyApp.group_name = "all";
                            requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Choose_miss_word_fraq()).addToBackStack(null).commit();
                        }
                        break;
                    case 6:
                        if (Myclass.Get_eng_learn_lang_name(requireActivity()).equals("Japanese")|| Myclass.Get_eng_learn_lang_name(requireActivity()).contains("Chinese"))
                            Myclass.Show_message(requireActivity(), null, MyApp.An_error_has_occurred_please_can_you_try_again_later);
                        else {
                            MyApp.group_name = "all";
                            requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new WordsOrderFrag2()).addToBackStack(null).commit();
                        }
                        break;
                    case 7:
                        if (Myclass.Get_eng_learn_lang_name(requireActivity()).equals("Japanese") || Myclass.Get_eng_learn_lang_name(requireActivity()).contains("Chinese"))
                            Myclass.Show_message(requireActivity(), null, MyApp.An_error_has_occurred_please_can_you_try_again_later);
                        else {
                            MyApp.group_name = "all";
                            requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new EnterCharFrag2()).addToBackStack(null).commit();
                        }
                        break;

                    case 8:
                        MyApp.group_name = "all";
                        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Translation_test_fraq()).addToBackStack(null).commit();
                        break;

                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                        // Category rows use their English title as the group, so row 12 sets
                        // group_name to eng_titles[12]. Rows 27 and higher match no case and only
                        // update the view title and English group name fields.
                        MyApp.group_name = eng_titles[position];
                        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new CommWordFrag()).addToBackStack(null).commit();
                        break;
                }
            } catch (Exception ignored){}
        });
    }
}
