/*
 * Runs a fill-in-the-gap quiz. A random sentence from the miss-words list is shown with one word
 * blanked out. Four buttons offer that word plus three words taken from the following sentences.
 * Button tags hold round state: 1 marks the correct button, 0 a choice not yet tried, and 2 a
 * button that no longer reacts. Only the first press of each round changes correctanswer or
 * wronganswer, and every ten rounds a summary is shown and both counts reset. A menu provider
 * shows the summary, toggles the shared mute flag and calls the rating and sharing helpers.
 */
package hosy.learnDutch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

public class Choose_miss_word_fraq  extends Fragment {
	private String[] wordList;
	/**
	 * Counts first presses only; their sum is the number of rounds answered since the last reset.
	 */
	protected int correctanswer = 0;
	protected int wronganswer = 0;
	/**
	 * 0 until the first button press of the current round, then 1; it keeps later presses from
	 * changing the counts.
	 */
	private int selectstate = 0;
	/**
	 * Filled in when the menu is created, so it stays null until then and Load_image_views checks
	 * it before use.
	 */
	protected MenuItem item_result = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.miss_words_layout,container,false);

		// Tied to the view lifecycle and RESUMED, so the items are shown only while this view is
		// resumed and are removed when it is destroyed.
		requireActivity().addMenuProvider(new MenuProvider() {
			@Override
			public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
				menuInflater.inflate(R.menu.result_meneimg, menu);
				item_result = menu.findItem(R.id.menu_resultImg);
				MenuItem voice = menu.findItem(R.id.menu_voice);
				if(MyApp.voice_f_mute_t){voice.setIcon(R.drawable.ic_mute);}
				else{voice.setIcon(R.drawable.ic_voice);}
			}
			@Override
			public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
				try {
					if (menuItem.getItemId() == R.id.menu_resultImg) {
						Myclass.Show_message(requireActivity(), "", MyApp.Correct_answers + "=" + correctanswer + "\n" + MyApp.Wrong_answers + "=" + wronganswer + "\n" + MyApp.Total_answers + "=" + (wronganswer + correctanswer));
						return true;
					}
					if (menuItem.getItemId() == R.id.menu_voice) {
						// The mute flag lives in MyApp and is shared with every screen, and the
						// icon shows the state after the toggle.
						if (!MyApp.voice_f_mute_t) {
							menuItem.setIcon(R.drawable.ic_mute);
							MyApp.voice_f_mute_t = true;
						} else {menuItem.setIcon(R.drawable.ic_voice);MyApp.voice_f_mute_t = false;}
						return true;
					}
					if (menuItem.getItemId() == R.id.menu_star)
					{Myclass.request_stars(requireActivity(),true);return true;}
					if (menuItem.getItemId() == R.id.menu_share)
					{Myclass.request_share(requireActivity(),true);return true;}
				} catch (Exception e) {}
				return false;
			}

		}, getViewLifecycleOwner(), Lifecycle.State.RESUMED);

		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TextView textview1=view.findViewById(R.id.textview1);

		// In portrait the sentence area is given a third of the screen height.
		if(view.getContext().getResources().getBoolean(R.bool.is_portrait)){textview1.getLayoutParams().height=(int)(MyApp.scr_height_pix/3.0);}
		((MainActivity) requireActivity()).Set_title("");
		((MainActivity) requireActivity()).EnableBackButton(true);


		final float tsize=MyApp.font_size;
		final Button button1=view.findViewById(R.id.button1);
		final Button button2=view.findViewById(R.id.button2);
		final Button button3=view.findViewById(R.id.button3);
		final Button button4=view.findViewById(R.id.button4);


		// Each button passes itself as the clicked one plus all four, so a correct answer can lock
		// every button.
		button1.setOnClickListener(v->Images_click(button1, textview1, button1, button2, button3, button4, tsize));
		button2.setOnClickListener(v->Images_click(button2, textview1, button1, button2, button3, button4, tsize));
		button3.setOnClickListener(v->Images_click(button3, textview1, button1, button2, button3, button4, tsize));
		button4.setOnClickListener(v->Images_click(button4, textview1, button1, button2, button3, button4, tsize));
		// The tag becomes 1 only after a correct answer, so taps during a round do nothing.
		textview1.setOnClickListener(v->{if((int)textview1.getTag()==1){Load_image_views(button1, button2, button3, button4, textview1, tsize);}});
		try {

			Myclass.SetTextSize(button1, tsize*1.3f);
			Myclass.SetTextSize(button2, tsize*1.3f);
			Myclass.SetTextSize(button3, tsize*1.3f);
			Myclass.SetTextSize(button4, tsize*1.3f);
			Myclass.SetTextSize(textview1, tsize*1.2f);

			// The list must be loaded before the first Load_image_views, which indexes into it.
			wordList=Myclass.Get_miss_words_all(view.getContext());

			Load_image_views(button1, button2, button3, button4, textview1, tsize);
		} catch (Exception e) {}

	}


	public void Load_image_views(final Button button1,final Button button2,final Button button3,final Button button4,TextView textview1, float tsize){

		try {

			// For example, after 7 correct and 3 wrong the summary shows a total of 10 and both
			// counts reset to 0 before the icon is chosen, so the switch only sees 0 to 9 and ic_1
			// to ic_10 shows the number of the round about to start.
			if(wronganswer + correctanswer == 10){
				Myclass.Show_message(requireActivity(), "", MyApp.Correct_answers + "=" + correctanswer + "\n" + MyApp.Wrong_answers + "=" + wronganswer + "\n" + MyApp.Total_answers + "=" + (wronganswer + correctanswer));
				wronganswer=0;
				correctanswer=0;
			}
			if(item_result!=null)
			{
				switch(wronganswer + correctanswer)
				{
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

			// Resets every button to tag 0 with a blue background before the new answers are
			// placed.
			Button btname[]=new Button[]{button1,button2,button3,button4};
			for(Button bt:btname){
				bt.setTag(0);
				bt.setBackgroundResource(R.drawable.xm_blue);
			}

			// Tracks words already placed on buttons so that no word appears twice; slots not yet
			// filled hold empty strings.
			String words_in[]=new String[] {"","","",""};
			textview1.setTag(0);
			// Math.random() lies in [0,1), so the cast gives an index from 0 to length - 1.
			int sentence_index=(int) (Math.random()* wordList.length);
			String wordlist_in_one[]=wordList[sentence_index].split(" ");

			int word_index=(int) (Math.random()* wordlist_in_one.length );
			String word_on=wordlist_in_one[word_index];
			// Only the split copy is changed, so the stored sentence keeps its word for later
			// rounds.
			wordlist_in_one[word_index]="_______";

			textview1.setText(Myclass.Get_string_from_array(wordlist_in_one));
			Myclass.SetTextSize(textview1, tsize*1.2f);


			// Collect wrong-answer candidates from the following sentences until there are at least 4
			int other_index=sentence_index+1;
			if(other_index > wordList.length-1)
			{other_index =0;}
			// Starts at the sentence after this one, wrapping to 0 at the end, and moves on one
			// sentence at a time until the result of uniqe_array holds at least four words.
			String words_incor[]=Myclass.uniqe_array(wordlist_in_one,wordList[other_index].split(" "));

			while(words_incor.length < 4 ){
				other_index++;
				if(other_index > wordList.length-1)
				{other_index =0;}
				words_incor=Myclass.uniqe_array(wordlist_in_one,wordList[other_index].split(" "));
			}
			// The correct word is placed before the distractors, so the duplicate check below also
			// keeps them from repeating it.
			int button_index=(int) ((Math.random() * btname.length));
			btname[button_index].setTag(1);
			words_in[button_index]=word_on;
			for(int k=0;k<btname.length;k++)
			{
				if(k==button_index){
					btname[k].setText(word_on);
				}
				else{
					int ri=0;
					// Scans the candidates from the start and skips any already on a button, so
					// each of the three wrong buttons gets a different word.
					while(WordSearchCategoryFraq.str_in_array(words_in,words_incor[ri])){ri++;}
					words_in[k]=words_incor[ri];
					btname[k].setText(words_incor[ri]);
				}
			}
			// Opens the new round so that its first press is counted.
			selectstate = 0;
		}catch(Exception e){}
	}
	public void Images_click(final Button clicked_button,TextView tv1,final Button button1,final Button button2,final Button button3,final Button button4, float t_size1){
		try{
			// Tag 2 marks a tried or locked button, and presses on it are ignored.
			if((int)clicked_button.getTag()!=2){
				if (clicked_button.getTag().equals(1)) {
					if(selectstate == 0){correctanswer++;}
					if(!MyApp.voice_f_mute_t){((MainActivity) requireActivity()).Player1_play("correctanswer", true);}
					// The sentence becomes a large ">>" with tag 1, turning the text view into the
					// next-round button.
					tv1.setText(">>");
					Myclass.SetTextSize(tv1, t_size1*3f);
					tv1.setTag(1);
					clicked_button.setBackgroundResource(R.drawable.xm_buttongreenstyle);
					clicked_button.setText("√:   "+clicked_button.getText());
					button1.setTag(2);
					button2.setTag(2);
					button3.setTag(2);
					button4.setTag(2);
				}
				else
				{
					// A wrong press locks only that button, so the player can keep trying, but
					// selectstate is already 1 for any later press.
					if(selectstate == 0){wronganswer++;}
					clicked_button.setBackgroundResource(R.drawable.xm_buttonredstyle);
					clicked_button.setText("X:   "+clicked_button.getText());
					if(!MyApp.voice_f_mute_t){((MainActivity) requireActivity()).Player1_play("wronganwser", true);}
					clicked_button.setTag(2);
				}
				selectstate = 1;
			}
		}catch(Exception e){}
	}
	@Override
	public void onDestroyView() {
		// Drops the list and the menu item reference and asks the activity to stop its media
		// player before the view goes away.
		if(wordList!=null)
		{
			wordList=null;
		}
		if(item_result!=null){item_result=null;}
		((MainActivity) requireActivity()).killMediaPlayer();
		super.onDestroyView();
	}

}
