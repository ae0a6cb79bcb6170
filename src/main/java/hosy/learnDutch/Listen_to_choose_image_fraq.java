package hosy.learnDutch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import java.io.File;

/**
 * Picture quiz round: a word's sound plays from img0, and the user picks its picture from
 * img1..img4. Tags drive the state. On img0, 0 means play and 1 means load the next round. On each
 * picture, 0 is a distractor, 1 is the correct one and 2 means taps are ignored.
 */
public class Listen_to_choose_image_fraq extends Fragment
{
    /**
     * Row of arr for the current round. Its arr[0] entry names both the sound and the picture, and
     * its arr[1] entry is the name used to keep the four choices distinct.
     */
    private int word_index= 0;
    protected  int correctanswer = 0;
    protected  int wronganswer = 0;
    protected int selectstate =0;// check if user select wrong first and then select correct, or select correct for first time
    /**
     * Stays null until onCreateMenu runs, so every use must check for null first.
     */
    protected MenuItem item_result= null;

    /**
     * Two parallel rows, with arr[0][i] and arr[1][i] describing the same word. It is nulled in
     * onDestroyView, so a late click reaching arr throws and is swallowed by the catch.
     */
    private String[][] arr;

    public static Listen_to_choose_image_fraq newInstance() {
        return new Listen_to_choose_image_fraq();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    } //Oncreate




    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.listen_choose_img_layout, container, false);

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
                int id= menuItem.getItemId();
                try
                {
                    if( id == R.id.menu_resultImg ) // check button
                    {
                        Myclass.Show_message(requireActivity(),"" ,MyApp.Correct_answers+ "=" + correctanswer+ "\n" +MyApp.Wrong_answers+ "=" + wronganswer+ "\n" +MyApp.Total_answers+ "=" + (wronganswer+correctanswer) );
                        return true;
                    }
                    else if( id == R.id.menu_voice ) // voice
                    {
                        if( ! MyApp.voice_f_mute_t ) {
                            menuItem.setIcon(R.drawable.ic_mute);
                            MyApp.voice_f_mute_t = true;
                        }
                        else {
                            menuItem.setIcon(R.drawable.ic_voice);
                            MyApp.voice_f_mute_t = false;
                        }
                        return true;
                    }
                    else if( id == R.id.menu_star ) // rate star
                    {
                        Myclass.request_stars(requireActivity(),true);
                        return true;
                    }
                    else if( id == R.id.menu_share ) // share
                    {
                        Myclass.request_share(requireActivity(), true);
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

        final LinearLayout images_layout= view.findViewById(R.id.linearlayout_images);
        final ImageView img0= view.findViewById(R.id.imageView0);
        // Example with scr_height_pix = 1920: portrait gives each picture row (int)(1920/3.0) =
        // 640 px, landscape gives 1920/5 = 384 px. In both cases img0 gets 1920/14 = 137 px by
        // integer division.
        if( view.getContext().getResources().getBoolean(R.bool.is_portrait) )
        { // set the layout the takes 1/3 of the window height
            images_layout.getLayoutParams().height = (int) (MyApp.scr_height_pix / 3.0);
            final LinearLayout images_layout2 = view.findViewById(R.id.linearlayout_images2);
            images_layout2.getLayoutParams().height = (int) (MyApp.scr_height_pix / 3.0);
        }
        else
        { // landscape, set the images_layout height base on screen height
            images_layout.getLayoutParams().height= MyApp.scr_height_pix/5;
        }
        img0.getLayoutParams().height= MyApp.scr_height_pix/14;

        ((MainActivity)requireActivity()).Set_title("");
        ((MainActivity)requireActivity()).EnableBackButton(true);


        final ImageView img1= view.findViewById(R.id.imageView1);
        final ImageView img2= view.findViewById(R.id.imageView2);
        final ImageView img3= view.findViewById(R.id.imageView3);
        final ImageView img4= view.findViewById(R.id.imageView4);
        // The first view argument is the one tapped. The last four are always all four pictures,
        // so a correct pick can lock every choice.
        img1.setOnClickListener(v -> Images_click(view.getContext(),img1,img0,img1,img2,img3,img4));
        img2.setOnClickListener(v -> Images_click(view.getContext(),img2,img0,img1,img2,img3,img4));
        img3.setOnClickListener(v -> Images_click(view.getContext(),img3,img0,img1,img2,img3,img4));
        img4.setOnClickListener(v -> Images_click(view.getContext(),img4,img0,img1,img2,img3,img4));



        // get eng learn lang name
        final String eng_lang_name= Myclass.Get_eng_learn_lang_name(view.getContext() );
        // get internal dir, and append eng lang name to it and then sub dir (ref lang eng)
        final String sound_file_path= view.getContext().getFilesDir().getPath() + File.separator + eng_lang_name + File.separator;

        // The tag decides the action. A value of 1 is set only after a correct pick and moves on
        // to the next round. Any other value handles volume or playback for the current word.
        img0.setOnClickListener( v -> {
            try
            {
                // user select correct/wrong image, the mp3 volume is tiny, then for user close the tiny volume first
                // next action press the play button /load new words
                if( (int)img0.getTag()==1 )
                {
                    Load_image_views( view.getContext(), img1, img2, img3, img4, img0 );
                }
                else {

                    // When voice_low_f_high_t is false, a tap only raises the music volume and
                    // plays nothing.
                    if( ! MyApp.voice_low_f_high_t )
                    { // high volume for mp3
                        Myclass.increase_music_volume( requireActivity() );
                    } //if volume high
                    else
                    { // volume low
                        // With free_t_pro_f set and Myconnected false, the buy prompt replaces
                        // playback.
                        if( MyApp.free_t_pro_f && ! Myclass.Myconnected(requireActivity())) {
                            Myclass.ask_user_to_buy(requireActivity(),requireActivity().getSupportFragmentManager());
                        } //if ! pro
                        else
                        { // is pro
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
                            } //else
                        } //else pro
                    } //else  volume low
                } //else mp3 play
            }//try
            catch( Exception e) {}
        }); //setOnClickListener


        try
        {
            // w_t_p_f only switches the last argument of Get_words_all. Any failure here or in the
            // first load leaves the screen unfilled, because the catch is silent.
            if( MyApp.w_t_p_f ) arr=Myclass.Get_words_all( view.getContext(), false,1000, true); // true word has high priority, than grammar
            else arr=Myclass.Get_words_all( view.getContext(), false,1000, false); // false words, has the high priority

            // This first load runs before the menu exists, so item_result is usually still null
            // and the score icon is skipped this time.
            Load_image_views( view.getContext(), img1,img2,img3,img4,img0 );
          }//try
          catch( Exception e)  { }
    } //onViewCreated()


    /**
     * Starts a new round. It shows and clears the score after 10 counted answers, updates the
     * score icon, resets all tags, and fills the four pictures with one correct choice at a random
     * position.
     */
    public void Load_image_views(@NonNull Context context, ImageView img1, ImageView img2, ImageView img3,ImageView img4, ImageView img0 )
    {
        try
          {
               requireActivity(); // stop here if the fragment is no longer attached
               // The check runs at the start of the next round, so the 10th answer is still shown
               // as answered before the totals appear and restart from 0.
               if( ( wronganswer + correctanswer ) == 10 )
               {
                  Myclass.Show_message(requireActivity(),"" ,MyApp.Correct_answers+ "=" + correctanswer+ "\n" +MyApp.Wrong_answers+ "=" + wronganswer+ "\n" +MyApp.Total_answers+ "=" + (wronganswer+correctanswer) );
                  wronganswer=0;
                  correctanswer=0;
              }

              // set the answer results png image. correct answer / all answer
               if (this.item_result!=null)
               {
                 // The count is always 0..9 here because 10 was reset above. The icon shows the
                 // number of the upcoming question, so a count of 3 shows ic_4.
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
                 } // switch
              } //if ! null



             // reset the play button
             img0.setImageResource(R.drawable.ic_play);
             img0.setBackgroundColor( ContextCompat.getColor( context, R.color.colorPrimary ));
             // Back to the play state, so the next img0 tap plays the new word instead of loading
             // another round.
             img0.setTag(0);

              // Every tag is reset to 0, which clears the 2s left over from the last round.
              final ImageView[] imgs= {img1,img2,img3,img4}; // put the image view param into big array
              // set all 4 images tag to 0
              for( int t1=0; t1<imgs.length; t1++) imgs[t1].setTag(0);

              final String[] arr_images= {"","","","" }; // this array contains the name of the images
              // set the correct image
              word_index= (int)(Math.random() * arr[0].length ); // get random number between 0 - last index
              // The correct position is chosen independently of word_index. Math.random() is below
              // 1, so the index is at most 3.
              int img_number= (int)(Math.random() * imgs.length); // get random number form 0 to 3 (which image to be the correct one)
              imgs[img_number].setTag(1); // set the correct answer image tag 1
              // The correct name is stored before the distractors are chosen, so no distractor can
              // repeat it.
              arr_images[img_number]= arr[1][word_index]; // store the image name to array arr_images
              for( int t1=0; t1<imgs.length; t1++)
              {
                if( t1 != img_number )
                {
                    int random_index;
                    // The redraw loop ends only once it finds a name not already chosen. arr[1]
                    // must therefore hold at least four distinct names, or this loop never ends.
                    do
                    { // get random rumber
                        // check if number is unique
                        random_index= (int)(Math.random() * arr[0].length);
                    } while( WordSearchCategoryFraq.str_in_array( arr_images, arr[1][random_index]) ); // while unique
                    arr_images[t1]= arr[1][random_index]; // set unique number
                    // Uniqueness is checked on arr[1], while the picture comes from arr[0] of the
                    // same row.
                    Myclass.Image_source(imgs[t1], arr[0][random_index] );
                }
                else {
                     // if image is the correct one
                    // set source image
                    Myclass.Image_source( imgs[t1], arr[0][word_index] );
                }
              } //for
              // Back to 0 so that the first pick of the new round is counted.
              selectstate=0;
          } //try
          catch( Exception e) { }
    } //Load_images()



    /**
     * Handles a tap on a picture. Only the first pick in a round changes a counter. A wrong pick
     * locks just that picture, and a correct pick locks all four and switches img0 to next.
     */
    public void Images_click(@NonNull Context context, ImageView clicked_img, ImageView img0, ImageView img1, ImageView img2, ImageView img3, ImageView img4 )
    {
        try
        {
            // A tag of 2 means already judged, so repeated taps add no score and play no sound.
            if( (int)clicked_img.getTag() !=2 ) // if not wrong answer
            {
                // if correct answer
                if( clicked_img.getTag().equals(1) )
                {
                    // correct only first time
                    if( selectstate==0 ) correctanswer++;

                    if( ! MyApp.voice_f_mute_t ) ((MainActivity)requireActivity()).Player1_play("correctanswer",true); // correct sound effect
                    Myclass.Compine_two_Images( clicked_img, "correct_answer" );
                    img0.setImageResource(R.drawable.ic_next);
                    img0.setTag( 1 );
                    img0.setBackgroundColor( ContextCompat.getColor( context, R.color.green));

                    // set all images tag, for not geting clicks
                    img1.setTag(2);
                    img2.setTag(2);
                    img3.setTag(2);
                    img4.setTag(2);
                } //if clicked_img = 1
                else
                { // wrong answer
                    if( selectstate==0 ) wronganswer++;
                    Myclass.Compine_two_Images( clicked_img, "wrong_answer" );
                    if( ! MyApp.voice_f_mute_t ) ((MainActivity)requireActivity()).Player1_play("wronganwser", true);
                    // set the tag 2, to not get clicks for this image in the feature
                    clicked_img.setTag(2);
                }
                // Set after any judged tap, so a correct pick after a wrong one is not counted as
                // correct. A second wrong pick is not counted again either.
                selectstate=1;
            } //if
        }//try
        catch( Exception e) { }
    } //Images_Click()


    @Override
    public void onDestroyView()
    {
        ( (MainActivity)requireActivity() ).killMediaPlayer(); // kill audio player
        // The player is stopped before the view goes away, and the fields are cleared so later
        // calls touch no stale data or menu item.
        if( arr != null)
        {
            if (arr[0] != null) arr[0] = null;
            if (arr[1] != null) arr[1] = null;
            arr = null;
        }
        if (item_result != null ) item_result= null;
        super.onDestroyView();
    } //onDestroyView()


} //class Listen_to_choose_image_fraq
