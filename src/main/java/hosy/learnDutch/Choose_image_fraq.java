/*
 * Runs a word-to-picture quiz: each round shows one word and four images, only one of which
 * matches it. Only the first tap of a round is scored, and after ten rounds a summary is shown and
 * the counts are reset. Image tags hold the state of each choice, selectstate tracks whether the
 * round has been scored, and the text view doubles as a next button. A menu tied to the view
 * lifecycle shows the round counter and offers results, a mute toggle, rating and sharing.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

public class Choose_image_fraq extends Fragment {

   /**
    * Correct and wrong first taps in the current block of ten rounds.
    */
   protected int correctanswer=0;
   protected int wronganswer=0;
   /**
    * 0 until the first tap of a round and 1 afterwards, so that later taps are not scored.
    */
   private int selectstate=0;
   /**
    * Two parallel rows: arr[0] holds image names and arr[1] the matching words at the same index.
    */
   private String[][] arr;
   /**
    * Set when the menu is created; it stays null until then, so Load_image_views checks it before
    * use.
    */
   protected MenuItem item_result=null;


    public static Choose_image_fraq newInstance() {
        return new Choose_image_fraq();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.choose_image_layout , container, false);
        // The provider is bound to the view lifecycle and is active only while the fragment is
        // RESUMED, so it goes away with the view.
        this.requireActivity().addMenuProvider(new MenuProvider() {
            @Override
                public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                    menuInflater.inflate(R.menu.result_meneimg, menu);
                    item_result=menu.findItem(R.id.menu_resultImg);
                    MenuItem item_voice=menu.findItem(R.id.menu_voice);
                    // The voice icon mirrors the static mute flag that Images_click reads before
                    // playing a sound.
                    if (MyApp.voice_f_mute_t) {
                        item_voice.setIcon(R.drawable.ic_mute);
                      }else{
                        item_voice.setIcon(R.drawable.ic_voice);
                    }
                }

                @Override
                    public boolean onMenuItemSelected(MenuItem menuItem) {
                        try {
                            if (menuItem.getItemId() == R.id.menu_resultImg) {
                                Myclass.Show_message(requireActivity(),"",MyApp.Correct_answers+"="+correctanswer+"\n"+MyApp.Wrong_answers+"="+wronganswer+"\n"+MyApp.Total_answers+"="+(wronganswer+correctanswer));
                                return true;
                            }else  if(menuItem.getItemId() == R.id.menu_voice) {
                                    // Toggles the static mute flag together with its icon, so the
                                    // change also applies to later rounds.
                                    if (!MyApp.voice_f_mute_t){
                                        menuItem.setIcon(R.drawable.ic_mute);
                                        MyApp.voice_f_mute_t=true;
                                    }else{
                                        menuItem.setIcon(R.drawable.ic_voice);
                                        MyApp.voice_f_mute_t=false;
                                    }
                               return true;
                            }else  if(menuItem.getItemId() == R.id.menu_star) {
         				          Myclass.request_stars(requireActivity(), true);
         				    	  return true;
            				}else  if(menuItem.getItemId() == R.id.menu_share) {
         				           Myclass.request_share(requireActivity(), true);
         				    	   return true;
             				 }
                          }catch (Exception e){}
                          // Unhandled items return false so that other menu providers can process
                          // them.
                          return false;
                        }
            }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        return mView;
    }


    @Override
   	public void onViewCreated(final View myView, Bundle savedInstanceState) {
   		super.onViewCreated(myView, savedInstanceState);

       final LinearLayout linearlayout_images=myView.findViewById(R.id.linearlayout_images);
       // Portrait uses two image rows, each a third of the screen height (1920 px gives 640 px);
       // landscape uses one row at height/4.5 (1080 px gives 240 px).
       if(myView.getContext().getResources().getBoolean(R.bool.is_portrait)){
              final double images_height=(MyApp.scr_height_pix/3.0);
              linearlayout_images.getLayoutParams().height=(int)(images_height);
              final LinearLayout linearlayout_images2=myView.findViewById(R.id.linearlayout_images2);
              linearlayout_images2.getLayoutParams().height=(int)(images_height);
        }else {
              final double images_height=(MyApp.scr_height_pix/4.5);
              linearlayout_images.getLayoutParams().height=(int)(images_height);
        }

     	 ((MainActivity) requireActivity()).Set_title("");
   		 ((MainActivity) requireActivity()).EnableBackButton(true);

   		 final float font_size=MyApp.font_size;

   		 final TextView textView1=myView.findViewById(R.id.textView1);
   		 final ImageView imageView1=myView.findViewById(R.id.imageView1);
   		 final ImageView imageView2=myView.findViewById(R.id.imageView2);
   		 final ImageView imageView3=myView.findViewById(R.id.imageView3);
   		 final ImageView imageView4=myView.findViewById(R.id.imageView4);

   		 imageView1.setOnClickListener(v->Images_click(myView.getContext(),imageView1,textView1,imageView1,imageView2,imageView3,imageView4));
   		 imageView2.setOnClickListener(v->Images_click(myView.getContext(),imageView2,textView1,imageView1,imageView2,imageView3,imageView4));
   		 imageView3.setOnClickListener(v->Images_click(myView.getContext(),imageView3,textView1,imageView1,imageView2,imageView3,imageView4));
   		 imageView4.setOnClickListener(v->Images_click(myView.getContext(),imageView4,textView1,imageView1,imageView2,imageView3,imageView4));
   
   		 textView1.setOnClickListener((v->{
            // The text acts as a next button only after a correct tap has set it to ">>".
            if(textView1.getText().equals(">>"))
            Load_image_views(myView.getContext(),imageView1,imageView2,imageView3,imageView4,textView1);
         }));

   		try {
   			// MyApp.w_t_p_f selects a 10% larger font and the last argument passed to
   			// Get_words_all.
   			if (MyApp.w_t_p_f) 
                Myclass.SetTextSize(textView1, font_size*1.1f);
   			else
   				Myclass.SetTextSize(textView1, font_size);
   			if (MyApp.w_t_p_f) arr=Myclass.Get_words_all(myView.getContext(), false, 1000, true);
   		    else arr=Myclass.Get_words_all(myView.getContext(), false, 1000, false);
   		    Load_image_views(myView.getContext(),imageView1,imageView2,imageView3,imageView4,textView1);
		   } catch (Exception e) {}
    }

   /**
    * Starts a new round: it updates the counter icon, picks the word, places it behind a random
    * image and fills the other three images with different words.
    */
   public void Load_image_views(Context myContext,ImageView imageView1,ImageView imageView2,ImageView imageView3,ImageView imageView4,TextView textView1){

     try {
           // After ten scored rounds the totals are shown and reset, so the switch below only sees
           // values 0 to 9.
           if ((correctanswer+wronganswer)==10){
              Myclass.Show_message(requireActivity(), "", MyApp.Correct_answers + "=" + correctanswer + "\n" +MyApp.Wrong_answers+ "=" + wronganswer + "\n" + MyApp.Total_answers + "=" + (wronganswer+correctanswer));
              correctanswer = 0;
              wronganswer = 0;
          }

          if(item_result!=null){
            // The icon shows the number of the current round; for example, 3 answered rounds show
            // ic_4.
            switch ((correctanswer+wronganswer)) {
              case 0:
                  item_result.setIcon(R.drawable.ic_1);
                  break;
              case 1:
                  item_result.setIcon(R.drawable.ic_2);
                  break;
              case 2:
                  item_result.setIcon(R.drawable.ic_3);
                  break;
              case 3:
                  item_result.setIcon(R.drawable.ic_4);
                  break;
              case 4:
                  item_result.setIcon(R.drawable.ic_5);
                  break;
              case 5:
                  item_result.setIcon(R.drawable.ic_6);
                  break;
              case 6:
                  item_result.setIcon(R.drawable.ic_7);
                  break;
              case 7:
                  item_result.setIcon(R.drawable.ic_8);
                  break;
              case 8:
                  item_result.setIcon(R.drawable.ic_9);
                  break;
              case 9:
                  item_result.setIcon(R.drawable.ic_10);
                  break;
            }
          }

           // Tag 0 marks a wrong choice not yet tapped, 1 marks the correct image and 2 marks an
           // image that no longer responds.
           imageView1.setTag(0);
           imageView2.setTag(0);
           imageView3.setTag(0);
           imageView4.setTag(0);

           // Holds the words used in this round so that the decoys never repeat the answer or each
           // other.
           String[] arr_words={"","","",""};

           textView1.setBackgroundColor(ContextCompat.getColor(myContext, R.color.colorPrimary));
           // Math.random() is below 1, so the index stays within 0 to length-1.
           int word_index=(int)(Math.random()*arr[0].length);
           textView1.setText(arr[1][word_index]);

           ImageView[] arr_images={imageView1,imageView2,imageView3,imageView4};

           // the correct image gets tag 1
           int true_index=(int)(Math.random()*arr_images.length);
           arr_images[true_index].setTag(1);

            arr_words[true_index]=arr[1][word_index];
   
          for (int ii = 0; ii <arr_images.length; ii++) {
                if (ii!=true_index){   //wrong choice with a different word
                   int random_index=0;
                   // Draws until it finds an unused word, so the word list needs at least four
                   // distinct words or this loop never ends.
                   while (true) {
                     random_index=(int)(Math.random()*arr[0].length);
                     String word_read=arr[1][random_index]; 
                     if (!WordSearchCategoryFraq.str_in_array(arr_words, word_read)) break;
                   }
                   arr_words[ii]=arr[1][random_index];
                   Myclass.Image_source(arr_images[ii], arr[0][random_index]);
                } else {
                   // Only the correct image's name goes through Myclass.Suit; the decoys use the
                   // raw name.
                   Myclass.Image_source(arr_images[ii], Myclass.Suit(arr[0][word_index]));
                }
             }

             // Reopens scoring for the new round.
             selectstate=0;

           } catch (Exception e) {}
    }

    public void Images_click(Context myContext,ImageView lastimage,TextView textView1,ImageView imageView1,ImageView imageView2,ImageView imageView3,ImageView imageView4){
    try{ 
            // tag 2: already answered
            if (((Integer)lastimage.getTag())==2) return; 

            if (lastimage.getTag().equals(1)) {

               // The correct image is scored only if it was the first tap. All four images are
               // then locked, and the text turns green and shows ">>" to offer the next round.
               if (selectstate==0) this.correctanswer++;
                if(!MyApp.voice_f_mute_t)((MainActivity) requireActivity()).Player1_play("correctanswer", true);
                 Myclass.Compine_two_Images(lastimage,"correct_answer");
                 textView1.setText(">>");
                 textView1.setBackgroundColor(ContextCompat.getColor(myContext, R.color.green));
                 imageView1.setTag(2);imageView2.setTag(2); 
                 imageView3.setTag(2);imageView4.setTag(2); 

         } else {
                 // A wrong tap is scored only if it was the first tap; only that image is locked,
                 // so the user can keep trying, but a later correct tap no longer counts.
                 if (selectstate==0) this.wronganswer++;
                  Myclass.Compine_two_Images(lastimage, "wrong_answer");
                 if(!MyApp.voice_f_mute_t)((MainActivity) requireActivity()).Player1_play("wronganwser", true);
                 lastimage.setTag(2);
      } 

       // Any tap closes scoring for the rest of the round.
       selectstate=1;
       }catch (Exception e){} 
    }

  @Override
   public void onDestroyView() {
        // Drops the word arrays and the menu item reference, and stops the activity's media player
        // along with the view.
        if(this.arr!=null){
               if (this.arr[0]!=null) this.arr[0]=null;
               if (this.arr[1]!=null) this.arr[1]=null;
               this.arr=null;
            }

        if(item_result!=null)item_result=null;

        ((MainActivity) requireActivity()).killMediaPlayer();

        super.onDestroyView();
     }


}
