/*
 * Fragment that lists other applications and opens the store page of the one the user taps. Names
 * come from Myclass.Get_app_list, and the link for each row is the entry at the same position in a
 * fixed URL array. When the view is created it sets the activity title and turns on the back
 * button through MainActivity, so it must be hosted by that activity.
 */
package hosy.learnDutch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

// More apps page

public class More_Apps_fraq extends Fragment {

    //****************** Creates a new instance of this fragment ******************************************************************
    public static More_Apps_fraq newInstance() {
        // Takes no arguments, so nothing has to be restored from a bundle.
        return new More_Apps_fraq();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses the home_page1_layout layout; onViewCreated expects it to contain listView1.
        return inflater.inflate(R.layout.home_page1_layout, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListView listView = view.findViewById(R.id.listView1);

        String[] APPLICATION_NAMES = Myclass.Get_app_list(view.getContext());

        // Matched to the names by index, so row i opens URL i. A row past the last of the eight
        // URLs throws an index error, which the click handler's try catches, so the tap does
        // nothing.
        final String[] APPLICATION_URLS = {"https://play.google.com/store/apps/details?id=hosy.IQTestTraining", "https://play.google.com/store/apps/details?id=hosy.learnNewLanguage", "https://play.google.com/store/apps/details?id=com.company.spellingLearning", "https://play.google.com/store/apps/details?id=hosy.learnMath", "https://play.google.com/store/apps/details?id=hosy.kidsMath", "https://play.google.com/store/apps/details?id=com.hosy.wordSearch", "https://play.google.com/store/apps/details?id=hosy.looper", "https://play.google.com/store/apps/developer?id=Hosy_developer"};

        // Load the list of applications
        app_list_Adapter adapter = new app_list_Adapter(requireActivity(), APPLICATION_NAMES);
        // The title comes from MyApp, so it shows in the language set by Set_strings.
        listView.setAdapter(adapter);
        ((MainActivity) requireActivity()).Set_title(MyApp.Other_useful_applications);
        ((MainActivity) requireActivity()).EnableBackButton(true);


        // Open the store page of the selected app
        listView.setOnItemClickListener((adapterView, view1, position, row_id) -> {

            try {
                // If no app can handle the link, startActivity throws and the catch below ignores
                // the tap.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(APPLICATION_URLS[position]));
                requireActivity().startActivity(intent);
            } catch (Exception ignored) {
            }

        });


    }
}
