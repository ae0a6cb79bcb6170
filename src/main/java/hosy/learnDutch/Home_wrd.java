/*
 * Shows the word menu, which works like the phrase menu in Home_phr but with its own row map. A
 * tap stores the row's titles in shared MyApp fields, may show an interstitial, and opens a
 * fragment chosen by position. Rows 0 to 2 open CommWordFrag for all words, Verbs and Adjectives,
 * and rows 3 to 8 open exercises over "all". The category rows use their English title as
 * group_name, except rows 27 and 32, which go to CommNumberFrag.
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

public class Home_wrd extends Fragment
{
    public static Home_wrd newInstance() {
        return new Home_wrd();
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
        // Home_phr sets the same flag to false, so the value left here marks the word menu as the
        // last one shown.
        MyApp.w_t_p_f = true;
        final String[] view_titles = Myclass.Get_s_hw_hp_lan(view.getContext(), 1);
        // A private copy of MyApp.Eng_Home_List. Its order must match the row order of
        // view_titles, since both are indexed by the same position.
        final String[] eng_titles = MyApp.Eng_Home_List.clone();
        ServiceItemsAdapter ittm_adapter = new ServiceItemsAdapter(requireActivity(), view_titles);
        listView.setAdapter(ittm_adapter);
        ((MainActivity) requireActivity()).Set_title(MyApp.Main_menu);
        ((MainActivity) requireActivity()).EnableBackButton(true);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            try {
                // An out-of-range position or a null array throws here and is swallowed by the
                // catch, so the tap does nothing further.
                MyApp.view_title = Objects.requireNonNull(view_titles)[position];
                MyApp.eng_group_name = eng_titles[position];
                // When enabled, the interstitial is requested before navigating, for every row.
                if (MyApp.free_t_pro_f)
                    ((MainActivity) requireActivity()).showInterstitial();
                switch (position) {
                    case 0:
                        MyApp.group_name = "all";
                        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new CommWordFrag()).addToBackStack(null).commit();
                        break;
                    case 1:
                        // Rows 1 and 2 reuse CommWordFrag with fixed group names instead of
                        // looking them up in eng_titles.
                        MyApp.group_name = "Verbs";
                        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new CommWordFrag()).addToBackStack(null).commit();
                        break;
                    case 2:
                        MyApp.group_name = "Adjectives";
                        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new CommWordFrag()).addToBackStack(null).commit();
                        break;
                    case 3:
                        MyApp.group_name = "all";
                        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Choose_image_fraq()).addToBackStack(null).commit();
                        break;
                    case 4:
                        MyApp.group_name = "all";
                        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Listen_to_choose_image_fraq()).addToBackStack(null).commit();
                        break;
                    case 5:
                        MyApp.group_name = "all";
                        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Choose_word_fraq()).addToBackStack(null).commit();
                        break;
                    case 6:
                        MyApp.group_name = "all";
                        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Listen_to_choose_word_fraq()).addToBackStack(null).commit();
                        break;
                    case 7:
                        MyApp.group_name = "all";
                        // Unlike the phrase menu, the typing exercise here has no check on the
                        // learned language.
                        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new EnterWordFrag()).addToBackStack(null).commit();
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
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                        // Row 27 is left out of this list because it has its own case; for
                        // example, row 28 sets group_name to eng_titles[28].
                        MyApp.group_name = eng_titles[position];
                        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new CommWordFrag()).addToBackStack(null).commit();
                        break;
                    case 27:
                        // The Numbers and Days rows use fixed group names rather than their
                        // English titles, and both open CommNumberFrag. Any position above 32
                        // matches no case.
                        MyApp.group_name = "Numbers";
                        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new CommNumberFrag()).addToBackStack(null).commit();
                        break;
                    case 32:
                        MyApp.group_name = "Days";
                        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new CommNumberFrag()).addToBackStack(null).commit();
                        break;
                }
            } catch (Exception ignored){}
        });
    }
}
