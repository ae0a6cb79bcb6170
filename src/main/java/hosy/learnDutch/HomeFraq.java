/*
 * Builds the home screen, a grid of ten image buttons with translated labels that each open a
 * feature. When the view is created it clears the title, pops the whole fragment back stack and
 * turns off the back button, so this screen acts as the navigation root. Label texts come from
 * shared strings in MyApp, and all labels get the one size read from MyApp.font_size. Eight of the
 * taps swap a new fragment into R.id.content_frame and push that transaction on the back stack, so
 * Back returns here. The other two taps hand off to Myclass helpers.
 */
package hosy.learnDutch;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class HomeFraq extends Fragment
{
    public static HomeFraq newInstance() {
        return new HomeFraq();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_layout, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) requireActivity()).Set_title("");
        // Emptying the back stack here means that reaching home by any path leaves nothing behind
        // it, so the disabled back button matches a stack with no entries.
        EmptyBackStuck();
        ((MainActivity) requireActivity()).EnableBackButton(false);
        // Read once each time the view is created, so a font size changed elsewhere reaches these
        // labels only when the view is built again.
        final float font_size=MyApp.font_size;

        ImageView img_buy=view.findViewById(R.id.img_buy);
        ImageView img_wrd=view.findViewById(R.id.img_wrd);
        ImageView img_phr=view.findViewById(R.id.img_phr);
        ImageView img_chars=view.findViewById(R.id.img_chars);
        ImageView  img_langs =view.findViewById(R.id.img_langs);
        ImageView img_more_app=view.findViewById(R.id.img_more_app);
        ImageView  img_mail=view.findViewById(R.id.img_mail);
        ImageView  img_search=view.findViewById(R.id.img_search);
        ImageView  img_wordcross=view.findViewById(R.id.img_wordcross);
        ImageView  img_looper=view.findViewById(R.id.img_looper);

        TextView txt_buy=view.findViewById(R.id.txt_buy);
        TextView txt_wrd=view.findViewById(R.id.txt_wrd);
        TextView txt_phr=view.findViewById(R.id.txt_phr);
        TextView txt_langs =view.findViewById(R.id.txt_langs);
        TextView txt_search =view.findViewById(R.id.txt_search);
        TextView txt_chars =view.findViewById(R.id.txt_chars);
        TextView txt_more_app =view.findViewById(R.id.txt_more_app);
        TextView txt_mail =view.findViewById(R.id.txt_mail);
        TextView txt_wordcross =view.findViewById(R.id.txt_wordcross);
        TextView txt_looper =view.findViewById(R.id.txt_looper);
        txt_buy.setText(MyApp.No_Ads);
        txt_wrd.setText(MyApp.Words);
        txt_phr.setText(MyApp.Phrases);
        txt_langs.setText(MyApp.Language);
        txt_search.setText(MyApp.Search);
        txt_chars.setText(MyApp.Alphabet);
        txt_more_app.setText(MyApp.Other_Apps);
        txt_mail.setText(MyApp.Suggestion);
        txt_wordcross.setText(MyApp.Crosswords);
        txt_looper.setText(MyApp.Focus_Game);



        // All ten labels share the same size, so a new button needs both its setText line and its
        // SetTextSize line.
        Myclass.SetTextSize(txt_buy,font_size);
        Myclass.SetTextSize(txt_wrd,font_size);
        Myclass.SetTextSize(txt_phr,font_size);
        Myclass.SetTextSize(txt_langs,font_size);
        Myclass.SetTextSize(txt_search,font_size);
        Myclass.SetTextSize(txt_chars,font_size);
        Myclass.SetTextSize(txt_more_app,font_size);
        Myclass.SetTextSize(txt_mail,font_size);
        Myclass.SetTextSize(txt_wordcross,font_size);
        Myclass.SetTextSize(txt_looper,font_size);

        // Each tap handler wraps its work in a try with an empty catch. A failure, for example
        // from requireActivity when the fragment is no longer attached, leaves the screen
        // unchanged instead of crashing.
        img_buy.setOnClickListener((view1) -> {
            try {
                requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new BuyFraq()).addToBackStack(null).commit();
            }catch (Exception ignored){}
        });

        // The alphabet and suggestion taps do not navigate inside content_frame; they call Myclass
        // helpers with the hosting activity.
        img_chars.setOnClickListener((view12) -> {
            try {
                Myclass.learnSpelling(getActivity());
            }catch (Exception ignored){}
        });
        img_wrd.setOnClickListener((view13) -> {
            try {
                requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Home_wrd()).addToBackStack(null).commit();
            }catch (Exception ignored){}
        });

        img_phr.setOnClickListener((view14) -> {
            try {
                requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Home_phr()).addToBackStack(null).commit();
            }catch (Exception ignored){}
        });

        img_langs.setOnClickListener((view15) -> {
            try {
                requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new StartMyLangFraq()).addToBackStack(null).commit();
            }catch (Exception ignored){}
        });
        // More apps, search, crosswords and the focus game follow the same replace-and-push
        // pattern as words and phrases.
        img_more_app.setOnClickListener((view15) -> {
            try {
                requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new More_Apps_fraq()).addToBackStack(null).commit();
            }catch (Exception ignored){}
        });

        img_mail.setOnClickListener((view15) -> {
            try {
                Myclass.send_suggestion(requireActivity());
            }catch (Exception ignored){}
        });


        img_search.setOnClickListener((view16) -> {
            try {
                requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new SearchFrag()).addToBackStack(null).commit();
            }catch (Exception ignored){}
        });

        img_wordcross.setOnClickListener((view17) -> {
            try {
                requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new WordSearchCategoryFraq()).addToBackStack(null).commit();
            }catch (Exception ignored){}
        });

        img_looper.setOnClickListener((view18) -> {
            try {
                requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new LooperFraq()).addToBackStack(null).commit();
            }catch (Exception ignored){}
        });

    }
    /**
     * Pops entries one at a time with popBackStackImmediate, which runs each pop synchronously.
     * The count is read once before the loop because each pop lowers it, so re-reading it in the
     * condition would stop halfway. With zero entries the loop does not run. Any exception ends
     * the loop early and is ignored, which leaves the remaining entries on the stack.
     */
    public void EmptyBackStuck()
    {
        try {
            for (int i=0, count=requireActivity().getSupportFragmentManager().getBackStackEntryCount();i<count;i++)
                requireActivity().getSupportFragmentManager().popBackStackImmediate();
        }catch (Exception ignored){}
    }

}
