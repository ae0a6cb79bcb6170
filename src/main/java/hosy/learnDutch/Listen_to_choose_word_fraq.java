package hosy.learnDutch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import java.io.File;

/**
 * Word quiz round: a word's sound plays from img0, and the user picks its text from four buttons.
 * Tags work as in the picture quiz. On img0, 0 means play and 1 means next. On a button, 0 is
 * wrong, 1 is correct and 2 means taps are ignored.
 */
public class Listen_to_choose_word_fraq extends Fragment
{
    /**
     * Row of arr for the current round. Its arr[0] entry names the sound, and its arr[1] entry is
     * the text shown on the correct button.
     */
    private  int word_index= 0;
    protected  int correctanswer = 0;
    protected  int wronganswer = 0;
    /**
     * Reset to 0 by each new round and set to 1 after the first judged tap.
     */
    private int selectstate; // check if user select wrong first and then select correct, or select correct for first time
    /**
     * Stays null until onCreateMenu runs, so every use must check for null first.
     */
    protected MenuItem item_result= null;

    private String[][] arr;

    public static Listen_to_choose_word_fraq newInstance() {
        return new Listen_to_choose_word_fraq();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    } //Oncreate



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.listen_choose_word_layout, container, false);

        // Bound to the view lifecycle at RESUMED, so the items show only while this view is
        // resumed and are removed when the view is destroyed.
        requireActivity().addMenuProvider(new MenuProvider()
        {
            @Override
            public void onCreateMenu (@NonNull Menu menu, @NonNull MenuInflater menuInflater)
            {
                menuInflater.inflate(R.menu.result_meneimg, menu);
                item_result= menu.findItem(R.id.menu_resultImg);

                MenuItem item= menu.findItem(R.id.menu_voice);
                if( MyApp.voice_f_mute_t ) item.setIcon(R.drawable.ic_mute);
                else item.setIcon(R.drawable.ic_voice);
            }

            @Override
            public boolean onMenuItemSelected (@NonNull MenuItem menuItem)
            {
                try
                {
                    int id = menuItem.getItemId();
                    if (id == R.id.menu_resultImg) // check button
                    {
                        Myclass.Show_message( requireActivity(), "", MyApp.Correct_answers + "=" + correctanswer + "\n" + MyApp.Wrong_answers + "=" + wronganswer + "\n" + MyApp.Total_answers + "=" + (wronganswer + correctanswer));
                        return true;
                    } else if (id == R.id.menu_voice) // voice
                    {
                        if (!MyApp.voice_f_mute_t) {
                            menuItem.setIcon(R.drawable.ic_mute);
                            MyApp.voice_f_mute_t = true;
                        }
                        else {
                            menuItem.setIcon(R.drawable.ic_voice);
                            MyApp.voice_f_mute_t = false;
                        }
                        return true;
                    } else if (id == R.id.menu_star) // rate star
                    {
                        Myclass.request_stars(requireActivity(),true);
                        return true;
                    } else if (id == R.id.menu_share) // share
                    {
                        Myclass.request_share(requireActivity(),true);
                        return true;
                    }
                } //try
                catch( Exception e ) {}
                return false;
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED );
        return v;
    } //onCreateView


    @Override
    public void onViewCreated (@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        final ImageView img0= view.findViewById(R.id.image_view0); // play / next button for the mp3
        if( view.getContext().getResources().getBoolean(R.bool.is_portrait) )
        { // portrait
            // Example: scr_height_pix = 1920 gives img0 640 px in portrait. Landscape keeps the
            // layout height.
            img0.getLayoutParams().height = (int)(MyApp.scr_height_pix/3.0);
        }

        ( (MainActivity)requireActivity() ).Set_title("");
        ( (MainActivity)requireActivity() ).EnableBackButton(true);

        // set the text size for all buttons
        float font_size= MyApp.font_size;

        final Button b1= view.findViewById(R.id.button1);
        final Button b2= view.findViewById(R.id.button2);
        final Button b3= view.findViewById(R.id.button3);
        final Button b4= view.findViewById(R.id.button4);


        // set texts size for button
        Myclass.SetTextSize( b1, font_size );
        Myclass.SetTextSize( b2, font_size );
        Myclass.SetTextSize( b3, font_size );
        Myclass.SetTextSize( b4, font_size );


        // if clicked wrong answer, set the tag from user selected button to 2 (not clicked). this will protect if user hit two times on wrong button, then it wrongs counter
        b1.setOnClickListener(v -> Images_click( b1, img0, b1,b2,b3,b4 ));
        b2.setOnClickListener(v -> Images_click( b2, img0, b1,b2,b3,b4 ));
        b3.setOnClickListener(v -> Images_click( b3, img0, b1,b2,b3,b4 ));
        b4.setOnClickListener(v -> Images_click( b4, img0, b1,b2,b3,b4 ));

        // get eng learn lang name
        final String eng_lang_name= Myclass.Get_eng_learn_lang_name(view.getContext() );
        // get internal dir, and append eng lang name to it and then sub dir (ref lang eng)
        final String sound_file_path= view.getContext().getFilesDir().getPath() + File.separator + eng_lang_name + File.separator;

        // The tag decides the action. A value of 1 is set only after a correct pick and loads the
        // next round. Any other value handles volume or playback.
        img0.setOnClickListener(v -> {
            try
            {
                // user select correct/wrong image, the mp3 volume is tiny, then for user close the tiny volume first
                // next action press the play button /load new words
                if( (int)img0.getTag()==1 )
                {
                    Load_image_views( b1,b2,b3,b4,img0 );
                }
                else
                {
                    // When voice_low_f_high_t is false, a tap only raises the music volume and
                    // plays nothing.
                    if( !MyApp.voice_low_f_high_t )
                    {
                        Myclass.increase_music_volume( requireActivity() );
                    } //if high volume
                    else
                    { // volume low
                        // With free_t_pro_f set and Myconnected false, the buy prompt replaces
                        // playback.
                        if( MyApp.free_t_pro_f && ! Myclass.Myconnected(requireActivity())) {
                            Myclass.ask_user_to_buy(requireActivity(),requireActivity().getSupportFragmentManager());
                        } //if
                        else
                        {
                                // check if ref_lang and eng_lang_name are eqaul
                                if (requireActivity().getResources().getString(R.string.ref_learn_lang).equals(eng_lang_name))
                                { // ref lang equal to lean lang, (example both are english)
                                    ((MainActivity) requireActivity()).Player1_play(arr[0][word_index], true); // true ref_lang
                                }
                                else
                                { // ref_lang not euqal to learn_lang
                                    // in ref lang dir, check if file exists
                                    if (new File(sound_file_path + arr[0][word_index] + ".mp3").exists())
                                    { // file exists in ref lang dir
                                        ((MainActivity) requireActivity()).Player1_play(sound_file_path + arr[0][word_index] + ".mp3", false); // false not ref_lang
                                    }
                                    else
                                    { // download
                                        Myclass.download_mp3( view.getContext(), requireActivity().getSupportFragmentManager() );
                                    }
                                }
                            }
                    } //else, low volume
                } //else
            }//try
            catch( Exception e) {}
        }); //setOnClickListener


        try
        {
          // These sizes override the ones set above. With w_t_p_f set, an example font_size of 18
          // becomes 19.8.
          if( MyApp.w_t_p_f )
          {
              float text_size=font_size*1.10f; // even bigger
              Myclass.SetTextSize( b1, text_size );
              Myclass.SetTextSize( b2, text_size );
              Myclass.SetTextSize( b3, text_size );
              Myclass.SetTextSize( b4, text_size );

              arr= Myclass.Get_words_all( view.getContext(), false,1000, true); // true word has high priority, than grammar
          } else {
                Myclass.SetTextSize(b1, font_size );
                Myclass.SetTextSize(b2, font_size );
                Myclass.SetTextSize(b3, font_size );
                Myclass.SetTextSize(b4, font_size );
                arr= Myclass.Get_words_all( view.getContext(), false,1000, false); // false words, has the high priority
          }
          // This first load runs before the menu exists, so the score icon is skipped this time.
          Load_image_views( b1,b2,b3,b4, img0 );
        } //try
        catch( Exception e) { }
    } //onViewCreated()



   /**
    * Starts a new round. It shows and clears the score after 10 counted answers, updates the score
    * icon, resets the buttons, and places the correct word at a random button.
    */
   public void Load_image_views( Button b1, Button b2, Button b3,Button b4, ImageView img0 )
   {
      try
      {
         // The check runs at the start of the next round, so the 10th answer stays on screen until
         // the totals appear and restart from 0.
         if( (wronganswer+correctanswer) == 10)
         {
           Myclass.Show_message(requireActivity(),"", MyApp.Correct_answers+ "=" + correctanswer+ "\n" + MyApp.Wrong_answers+ "=" + wronganswer+ "\n" +MyApp.Total_answers+ "=" + (wronganswer+correctanswer) );
           wronganswer=0;
           correctanswer=0;
         } //if

         // set the answer results png image. correct answer / all answer
         if (this.item_result != null)
         {
             // The count is always 0..9 here because 10 was reset above. The icon shows the number
             // of the upcoming question, so a count of 3 shows ic_4.
             switch( wronganswer + correctanswer )
             {
                 case 0:
                         this.item_result.setIcon(R.drawable.ic_1);
                         break;

                 case 1:
                         this.item_result.setIcon(R.drawable.ic_2);
                         break;

                 case 2:
                         this.item_result.setIcon(R.drawable.ic_3);
                         break;

                 case 3:
                         this.item_result.setIcon(R.drawable.ic_4);
                         break;

                 case 4:
                         this.item_result.setIcon(R.drawable.ic_5);
                         break;

                 case 5:
                         this.item_result.setIcon(R.drawable.ic_6);
                         break;

                 case 6:
                         this.item_result.setIcon(R.drawable.ic_7);
                         break;

                 case 7:
                         this.item_result.setIcon(R.drawable.ic_8);
                         break;

                 case 8:
                         this.item_result.setIcon(R.drawable.ic_9);
                         break;

                 case 9:
                         this.item_result.setIcon(R.drawable.ic_10);
                         break;
              } //switch
         } //if

         final Button[] buttons= {b1,b2,b3,b4}; // put the cutton into big array, to ba modified usin loop
         // set all 4 buttons tag to 0 and color
         for( Button button : buttons ){
             button.setTag(0);
             // The background is restored because the last round left green or red backgrounds
             // behind.
             button.setBackgroundResource(R.drawable.xm_blue);
         } //for

         final String[] arr_words= {"","","","" } ; // this array contains the name of words
         // Back to the play state, so the next img0 tap plays the new word instead of loading
         // another round.
         img0.setTag(0); // set img0 tag 0
         // set the correct answer
         word_index= (int)(Math.random() * arr[0].length ); // get random number between 0 - last index
         // set play/listen images
         try
         {
          img0.setImageResource(R.drawable.ic_play_listen);
         } //try
         catch( Exception e ) { }

         int button_index= (int)(Math.random() * buttons.length); // get random number from 0 to 3 (which button holds the correct answer)
         buttons[button_index].setTag(1); // set the correct answer image tag 1
         // The correct word is stored before the distractors are chosen, so no distractor can
         // repeat it.
         arr_words[button_index]= arr[1][word_index]; // store the image name to array arr_images
         for( int t1=0; t1<buttons.length; t1++)
         { // set the texts to buttons
           if( t1 != button_index )
           {
               int random_index;
               // The redraw loop ends only once it finds a word not already chosen. arr[1] must
               // therefore hold at least four distinct entries, or this loop never ends.
               do
               {
                 // check if number is unique
                 random_index= (int)(Math.random() * arr[0].length);
               } while( WordSearchCategoryFraq.str_in_array(arr_words, arr[1][random_index]) ); // while unique
               arr_words[t1]= arr[1][random_index]; // set unique number

               // All button texts are written fresh here, which also drops the marks added by
               // Images_click.
               buttons[t1].setText( arr[1][random_index] );
           }
           else buttons[t1].setText( arr[1][word_index] ); // if image is the correct one. set text
         }// for
         // Back to 0 so that the first pick of the new round is counted.
         selectstate=0;
      }//try
      catch( Exception e) { }
   } //Load_images()



   /**
    * Handles a tap on a button. Only the first pick in a round changes a counter. A wrong pick
    * marks and locks that button, and a correct pick locks all four and switches img0 to next.
    */
   public void Images_click( Button clicked_button, ImageView img0, Button b1, Button b2, Button b3, Button b4 )
   {
       try
       {
         // A tag of 2 means already judged, so the mark prefix is added only once and the score
         // does not change again.
         if( (int)clicked_button.getTag() !=2  )
         { // if not wrong answer, not clicked before
             // if correct answer
             if( clicked_button.getTag().equals(1) )
             {
                 // correct only first time
                 if( selectstate==0 ) correctanswer++;

                 if (! MyApp.voice_f_mute_t) ((MainActivity) requireActivity()).Player1_play("correctanswer",true);

                 // set image to next image
                 try
                 {
                  img0.setImageResource(R.drawable.ic_next_listen);
                 } //try
                 catch( Exception e ) { }
                 clicked_button.setBackgroundResource( R.drawable.xm_buttongreenstyle );
                 // This prefix stays until the next round rewrites the text.
                 clicked_button.setText("√:   " + clicked_button.getText() );


                 // set all buttons tag, for not geting clicks
                 b1.setTag(2);
                 b2.setTag(2);
                 b3.setTag(2);
                 b4.setTag(2);

                 // img0 is not among the four buttons, so this tag is set separately. It lets the
                 // next img0 tap load a new round.
                 img0.setTag(1);
             } //if img1 = 1
             else
             { // wrong answer
                 if( selectstate==0 ) wronganswer++;
                 clicked_button.setBackgroundResource( R.drawable.xm_buttonredstyle );
                 clicked_button.setText("X:   " + clicked_button.getText() );
                 if(! MyApp.voice_f_mute_t) ((MainActivity)requireActivity()).Player1_play("wronganwser", true);
                 // set the tag 2, to not get clicks for this image in the feature
                 clicked_button.setTag(2);
             }
           // Set after any judged tap, so a correct pick after a wrong one is not counted as
           // correct. A second wrong pick is not counted again either.
           selectstate=1;
        } //  (int)clicked_button.getTag() !=2
       }//try
       catch( Exception e) { }
   } //Images_Click()



   @Override
   public void onDestroyView()
   {
     ( (MainActivity)requireActivity() ).killMediaPlayer(); // kill audio player
     // The player is stopped before the view goes away, and the fields are cleared so later calls
     // touch no stale data or menu item.
     if( arr != null)
     {
         if (arr[0] != null) arr[0] = null;
         if (arr[1] != null) arr[1] = null;
         arr = null;
     } //if
     if (item_result != null ) item_result= null;
     super.onDestroyView();
   } //onDestroyView()

} //class Listen_to_choose_word_fraq
