/*
 * Runs a spell-the-word quiz with a picture. Load_imageView picks a random index, shows the
 * drawable named by arr[0] at that index, and labels up to ten buttons with the pieces
 * Myclass.Get_actual_array_of_characters returns for the word in arr[1]. Button_Click accepts a
 * tap only if its label equals the next character of that word, and adds it to the text view. When
 * the word is complete, a dialog's OK button loads another word. Tapping imageview1 offers three
 * levels, which reload arr through Myclass.Get_words_all with 6, 8 or 11. The menu only flips the
 * shared mute flag.
 */
package hosy.learnDutch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import java.util.Objects;

public class EnterWordFrag extends Fragment
{
    /**
     * Index of the last tapped button, whose colour the next tap resets to mywhite; -1 before any
     * tap.
     */
    private int button_prevoius=-1;
    /**
     * Index of the current word in arr[1] and of its picture name in arr[0].
     */
    private int word_index=0;
    /**
     * Number of characters of the current word entered so far; also the position the next tap must
     * match.
     */
    private int current_char_index = 0;
    /**
     * Two parallel rows: arr[0] holds drawable field names and arr[1] holds words, paired by
     * index.
     */
    private String[][] arr;

    public EnterWordFrag()
    { }

    public static EnterWordFrag newInstance() {
        return new EnterWordFrag();
    }

    //---------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    //---------------------------------------------------------------------------------------------------------------------------------------
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.enter_word_layout, container, false);
        // Only the voice item is added, and it flips the same MyApp.voice_f_mute_t flag the other
        // quiz uses.
        MenuProvider menuProvider = new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {

                menuInflater.inflate(R.menu.only_voice_menu, menu);
                MenuItem item = menu.findItem(R.id.menu_voice);
                // The icon matches the mute state when the menu is built.
                if (MyApp.voice_f_mute_t) item.setIcon(R.drawable.ic_mute);
                else item.setIcon(R.drawable.ic_voice);
            }
            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem item) {
                try {
                     if (item.getItemId() == R.id.menu_voice)
                    {
                        // Flips the shared mute flag that Button_Click reads before playing a
                        // sound, and swaps the icon to match.
                        if (!MyApp.voice_f_mute_t)
                        { item.setIcon(R.drawable.ic_mute);
                            MyApp.voice_f_mute_t = true;
                        }
                        else
                        {item.setIcon(R.drawable.ic_voice);
                            MyApp.voice_f_mute_t = false;
                        }
                        return true;
                    }
                } catch (Exception e) { }
                return false;
            }
        };
        // Tied to the view's lifecycle at RESUMED, so the item is removed when the view is paused
        // or destroyed.
        requireActivity().addMenuProvider(menuProvider,getViewLifecycleOwner(), Lifecycle.State.RESUMED);
         return view;
    }
    //---------------------------------------------------------------------------------------------------------------------------------------
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {

        super.onViewCreated(view, savedInstanceState);

        final ImageView imageView1 =  view.findViewById(R.id.imageView1);
        final LinearLayout linearlayout_images =  view.findViewById(R.id.linearlayout_images);

        boolean is_portrait = view.getContext().getResources().getBoolean(R.bool.is_portrait);

        if (is_portrait)
        {
            // In portrait the picture gets 1/2.3 of the screen height and the row of small images
            // 1/14 of it.
            imageView1.getLayoutParams().height = (int) (MyApp.scr_height_pix / 2.3);
            linearlayout_images.getLayoutParams().height = (int) (MyApp.scr_height_pix / 14.0);
        }

        ((MainActivity) requireActivity()).Set_title(MyApp.view_title);
        ((MainActivity) requireActivity()).EnableBackButton(true);

        final float font_size = MyApp.font_size;

        final TextView textview1 =  view.findViewById(R.id.textView1);
        final ImageView imageview1 =  view.findViewById(R.id.imageview1);
        final ImageView imageview2 =  view.findViewById(R.id.imageview2);
        final ImageView imageview3 =  view.findViewById(R.id.imageview3);

        final Button button0 =  view.findViewById(R.id.btnButton0);
        final Button button1 =  view.findViewById(R.id.btnButton1);
        final Button button2 =  view.findViewById(R.id.btnButton2);
        final Button button3 =  view.findViewById(R.id.btnButton3);
        final Button button4 =  view.findViewById(R.id.btnButton4);
        final Button button5 =  view.findViewById(R.id.btnButton5);
        final Button button6 =  view.findViewById(R.id.btnButton6);
        final Button button7 =  view.findViewById(R.id.btnButton7);
        final Button button8 =  view.findViewById(R.id.btnButton8);
        final Button button9 =  view.findViewById(R.id.btnButton9);
        // The array order sets the index each click passes to Button_Click and the slot
        // Load_imageView labels.
        final Button[] buttons = {button0, button1, button2,  button3, button4,button5,button6, button7, button8,  button9};

        for(int i = 0; i < buttons.length; i++)
            Myclass.SetTextSize(buttons[i], 1.2f * font_size);

        // Calls Myclass.request_stars with the activity.
        imageview2.setOnClickListener(view17 -> Myclass.request_stars(requireActivity(), true));

        // Calls Myclass.request_share with the activity.
        imageview3.setOnClickListener(view18 -> Myclass.request_share(requireActivity(), true));

        // Opens the level dialog; each choice replaces arr and loads a new word at once. Closing
        // the dialog without a choice keeps the current words.
        imageview1.setOnClickListener(view14 ->
        {
            AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).create();
            alertDialog.setMessage(MyApp.Choose_your_level);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, MyApp.Beginner, (dialog, whichButton) ->
            {
                // Beginner asks Get_words_all with 6, Intermediate with 8 and Advanced with 11;
                // the same 6 is used for the first load below.
                arr = Myclass.Get_words_all(requireActivity(), false, 6, true);
                Load_imageView(view.getContext(), buttons,
                        imageView1,
                        textview1);
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, MyApp.Intermediate, (dialog, whichButton) ->
            {
                arr = Myclass.Get_words_all(requireActivity(), false, 8, true);
                Load_imageView(view.getContext(), buttons,
                        imageView1,
                        textview1);
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, MyApp.Advanced, (dialog, whichButton) ->
            {
                arr = Myclass.Get_words_all(requireActivity(), false, 11, true);
                Load_imageView(view.getContext(), buttons,
                        imageView1,
                        textview1);
            });
            alertDialog.show();

            // Sizes and colours are applied after show(), when the dialog's views can be found.
            // Any failure here is ignored, so the dialog still works with default styling.
            try {
                Myclass.SetTextSize(Objects.requireNonNull(alertDialog.findViewById(android.R.id.message)), font_size);
                Myclass.SetTextSize(Objects.requireNonNull(alertDialog.findViewById(android.R.id.button1)), font_size);
                Myclass.SetTextSize(Objects.requireNonNull(alertDialog.findViewById(android.R.id.button2)), font_size);
                Myclass.SetTextSize(Objects.requireNonNull(alertDialog.findViewById(android.R.id.button3)), font_size);

                Objects.requireNonNull((Button) alertDialog.findViewById(android.R.id.button1)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.alert_text_color));
                Objects.requireNonNull((Button) alertDialog.findViewById(android.R.id.button2)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.alert_text_color));
                Objects.requireNonNull((Button) alertDialog.findViewById(android.R.id.button3)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.alert_text_color));
            } catch (Exception e) { }

        });

        // Each button passes its own index along with the shared views, so one Button_Click
        // handles all ten.
        button0.setOnClickListener(view1 -> Button_Click(view.getContext(), 0,
                buttons,
                imageView1, textview1, font_size));

        button1.setOnClickListener(view12 -> Button_Click(view.getContext(), 1, buttons,
                imageView1, textview1, font_size));

        button2.setOnClickListener(view13 -> Button_Click(view.getContext(), 2, buttons,
                imageView1, textview1, font_size));

        button3.setOnClickListener(view14 -> Button_Click(view.getContext(), 3, buttons,
                imageView1, textview1, font_size));

        button4.setOnClickListener(view15 -> Button_Click(view.getContext(), 4, buttons,
                imageView1, textview1, font_size));

        button5.setOnClickListener(view16 -> Button_Click(view.getContext(), 5, buttons,
                imageView1, textview1, font_size));

        button6.setOnClickListener(view1 -> Button_Click(view.getContext(), 6, buttons,
                imageView1, textview1, font_size));

        button7.setOnClickListener(view12 -> Button_Click(view.getContext(), 7, buttons,
                imageView1, textview1, font_size));

        button8.setOnClickListener(view13 -> Button_Click(view.getContext(), 8, buttons,
                imageView1, textview1, font_size));

        button9.setOnClickListener(view14 -> Button_Click(view.getContext(), 9, buttons,
                imageView1, textview1, font_size));

        try
        {
            float inc_size = 1.2f * font_size;
            Myclass.SetTextSize(textview1, inc_size);
            textview1.setHint(MyApp.Type_a_word);
            // The first load uses the Beginner setting.
            arr = Myclass.Get_words_all(view.getContext(), false, 6, true);
            word_index = (int) (Math.random() * arr[1].length);
            Load_imageView(view.getContext(), buttons, imageView1, textview1);
        }
        catch (Exception e) { }
    }

    //---------------------------------------------------------------------------------------------------------------------------------------

    public void Button_Click(Context context, int selected_num, Button[] buttons,
                             ImageView imageView1, final TextView textview1, float font_size)
    {
        try
        {
            // Resets the previous button's colour before the new tap is judged.
            if (button_prevoius!=-1) buttons[button_prevoius].setBackgroundColor(ContextCompat.getColor(context,R.color.mywhite));
            button_prevoius = selected_num;

            // Once the word is complete, taps do nothing until Load_imageView sets
            // current_char_index back to 0.
            if (current_char_index < arr[1][word_index].length())
            {
                String word = arr[1][word_index];

                // Compares the label with one character of the word. Example: with "huis" and two
                // characters entered, only a button labelled "i" is accepted.
                if ( buttons[selected_num].getText().equals(String.valueOf(word.charAt(current_char_index))))
                {
                    // Appends the label to the text already shown, which Load_imageView cleared at
                    // the start of the word.
                    textview1.setText("" + textview1.getText() + buttons[selected_num].getText());
                    current_char_index++;
                    buttons[selected_num].setBackgroundColor(ContextCompat.getColor(context, R.color.greenYellow ));
                    if (!MyApp.voice_f_mute_t) ((MainActivity)  requireActivity()).Player1_play("correctanswer", true);
                    // The last character has just been entered, so the word is finished.
                    if (current_char_index >= word.length())
                    {
                        AlertDialog alertDialog = new AlertDialog.Builder( requireActivity()).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside ( false);
                        alertDialog.setTitle(MyApp.The_correct_answer);
                        alertDialog.setIcon(R.drawable.correct_answer);
                        // Shows the whole word as the answer.
                        alertDialog.setMessage(word);
                        // The next word loads only when OK is pressed, and neither the back key
                        // nor a touch outside the dialog can close it.
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, MyApp.Ok, (dialog, which) ->
                        {
                            // The next word loads only from OK; the dialog cannot be cancelled or
                            // closed by touching outside it.
                            Load_imageView(context, buttons, imageView1, textview1);
                            buttons[selected_num].setBackgroundColor(ContextCompat.getColor(context, R.color.mywhite));
                        }
                        );
                        alertDialog.show();
                        // Text size and colour are set after show(), when the dialog's views can
                        // be found.
                        Myclass.SetTextSize(Objects.requireNonNull(alertDialog.findViewById(android.R.id.button1)), font_size);
                        Myclass.SetTextSize(Objects.requireNonNull(alertDialog.findViewById(android.R.id.message)), font_size);
                        Objects.requireNonNull((Button) alertDialog.findViewById(android.R.id.button1)).setTextColor(ContextCompat.getColor(context, R.color.alert_text_color));
                    }
                }
                else
                {
                    // A wrong tap turns the button red and plays the wrong sound; the index does
                    // not move, so the same character can be tried again.
                    buttons[selected_num].setBackgroundColor(ContextCompat.getColor(context, R.color.myred));
                    if (!MyApp.voice_f_mute_t) ((MainActivity)  requireActivity()).Player1_play("wronganwser", true);
                }
            }
        }
        catch (Exception ignored) { }

    }
    //---------------------------------------------------------------------------------------------------------------------------------------

    protected void Load_imageView(Context context, final Button[] buttons,
                                  ImageView imageView1, TextView textview1)
    {
        try{
            // Picks a fresh random index each time, so the same word may come up again.
            word_index = (int)(Math.random() * arr[1].length);

            // The picture resource is named after the entry in arr[0]
            int resId = 0;
            try
            {
                // Finds the drawable id by field name through reflection. If no field has that
                // name, resId stays 0.
                resId= (R.drawable.class.getField(arr[0][word_index]).getInt(null));
            }
            catch (Exception e1)
            {
            }

            imageView1.setImageResource(resId);
            // Clears the answer, because Button_Click appends each right character to whatever
            // text is there.
            textview1.setText(null);

            current_char_index = 0;

            // Each element of this array becomes one button label.
            String s[]=Myclass.Get_actual_array_of_characters(arr[1][word_index]);

            for (int i=0;i<s.length;i++)
            {
                buttons[i].setText(s[i]);
                buttons[i].setVisibility(View.VISIBLE);
                // Each used button is shown again and set back to mywhite, undoing any green or
                // red from the last word.
                buttons[i].setBackgroundColor(ContextCompat.getColor(context,R.color.mywhite));
            }

            // Hides the spare buttons; a four-piece word leaves buttons 4 to 9 gone.
            for (int i = s.length; i < buttons.length; i++)
                buttons[i].setVisibility(View.GONE);
        }
        catch (Exception ignored)
        {    }
    }
    //---------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onDestroyView()
    {
        ((MainActivity)  requireActivity()).killMediaPlayer();

        // Drops both rows and the outer array; onViewCreated loads them again when the view is
        // recreated.
        if (arr!= null)
        {
            if (arr[0]!= null)
                arr[0] = null;
            if (arr[1]!= null)
                arr[1] = null;
            arr = null;
        }
        super.onDestroyView();
    }
    //---------------------------------------------------------------------------------------------------------------------------------------

}
