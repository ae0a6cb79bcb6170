/*
 * Lets the user see and change the language they speak and the one they learn. Each language
 * button sets MyApp.display_t_learn_f (true for the spoken language, false for the learned one)
 * and opens Lang_listFraq on the back stack. When MyApp.no_lang_t_n_f is set, the screen shows an
 * OK button and turns Back off; OK clears that flag and replaces the content with HomeFraq.
 * Otherwise OK is hidden and Back is enabled.
 */
package hosy.learnDutch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class StartMyLangFraq extends Fragment {


    public StartMyLangFraq() {}

    public static StartMyLangFraq newInstance() {

        return new StartMyLangFraq();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.start_my_lang_layout, parent, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        float font_size = MyApp.font_size;

        final Button btn_Learn = view.findViewById(R.id.btnButton1);
        final Button btn_lang = view.findViewById(R.id.btnButton2);
        final Button btn_ok = view.findViewById(R.id.btnButton3);

        TextView txt_Learn = view.findViewById(R.id.textView1);
        TextView txt_lang = view.findViewById(R.id.textView2);


        Myclass.SetTextSize(btn_Learn, font_size);
        Myclass.SetTextSize(btn_lang, font_size);
        Myclass.SetTextSize(txt_Learn, font_size);
        Myclass.SetTextSize(btn_ok, font_size);
        Myclass.SetTextSize(txt_lang, font_size);

        if (!MyApp.no_lang_t_n_f)
        {
            ((MainActivity) requireActivity()).EnableBackButton(true);
        }

        ((MainActivity) requireActivity()).Set_title(MyApp.Choose_your_language);


        // Read at the same index as list_lang_en, so the index found for an English name picks the
        // name to show.
        String list_lang[] = Myclass.Get_s_hw_hp_lan(view.getContext(), 3);


        String display_lang_t = Myclass.Get_eng_display_lang_name(view.getContext());
        String list_lang_en[] = Myclass.Get_dis_eng_lang_arr();


        // 1000 marks "not found", and then index 28 is used. So list_lang must have more than 28
        // entries, or setText below fails.
        int current_display_index = 1000;
        for(int i=0; i<list_lang_en.length; i++)
        {
            if (list_lang_en[i].equals(display_lang_t))
            {
                current_display_index = i;
                break;
            }
        }

        if ( current_display_index == 1000 )
        {
            current_display_index = 28;
        }

        txt_lang.setText(MyApp.I_am_speaking);


        // With no name list, the button keeps its layout text.
        if (list_lang != null) {
            btn_lang.setText(list_lang[ current_display_index ] + "    >>");
        }




        String learn_lang_t = Myclass.Get_eng_learn_lang_name(view.getContext());

        // Same search and fallback as for the spoken language, applied to the learning language.
        int current_learn_index = 1000;
        for(int i=0; i < list_lang_en.length; i++)
        {
            if (list_lang_en[i].equals(learn_lang_t))
            {
                current_learn_index = i;
                break;
            }
        }

        if ( current_learn_index == 1000 )
        {
            current_learn_index = 28;
        }


        txt_Learn.setText(MyApp.I_want_to_learn);

        if (list_lang != null) {
            btn_Learn.setText(list_lang[ current_learn_index ] + "    >>");
        }



        // Lang_listFraq replaces this screen on the back stack, so Back returns here.
        btn_Learn.setOnClickListener(v -> {


            try {

                MyApp.display_t_learn_f = false;

                requireActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, new Lang_listFraq())
                        .addToBackStack(null)
                        .commit();

            } catch (Exception ignored) {

            }
        });


        btn_lang.setOnClickListener(v -> {


            try {

                MyApp.display_t_learn_f = true;

                requireActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, new Lang_listFraq())
                        .addToBackStack(null)
                        .commit();

            } catch (Exception ignored) {

            }
        });







        // First-run mode: Back is turned off, so the user leaves only through OK.
        if (MyApp.no_lang_t_n_f)
        {
            btn_ok.setText(MyApp.Ok);

            ((MainActivity) requireActivity()).EnableBackButton(false);

            btn_ok.setOnClickListener(v -> {


                try {


                    MyApp.no_lang_t_n_f = false;


                    // Committed without addToBackStack, so Back from HomeFraq can't return here.
                    // Clearing no_lang_t_n_f first makes this screen open in normal mode next
                    // time.
                    requireActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content_frame, new HomeFraq())
                            .commit();

                } catch (Exception ignored) {

                }
            }); //end set onclick





        } else
        {
            btn_ok.setVisibility(View.GONE);
            ((MainActivity) requireActivity()).EnableBackButton(true);

        }




    } //end onViewCreated



} //end fragment class
