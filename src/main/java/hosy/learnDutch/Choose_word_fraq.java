/*
 * Runs a picture quiz. A random entry of wordPairs is shown as an image from row 0, and four
 * buttons offer its word from row 1 plus three other words drawn at random from that row. Button
 * tags hold round state: 1 marks the correct button, 0 a choice not yet tried, and 2 a button that
 * no longer reacts. Only the first press of each round changes the counts, and every ten rounds a
 * summary is shown and the counts reset. The menu provider matches the one in
 * Choose_miss_word_fraq.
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
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

public class Choose_word_fraq extends Fragment{
	/**
	 * Row 0 holds image sources and row 1 the matching words, aligned by index.
	 */
	private String[][] wordPairs;
	protected int correctanswer = 0;
	protected int wronganswer = 0;
	/**
	 * 0 until the first button press of a round, then 1, so only that press is counted.
	 */
	private int selectstate = 0;
	protected MenuItem item_result = null;
	/**
	 * Creates the fragment with no arguments; all setup happens in the lifecycle callbacks.
	 */
	public static Choose_word_fraq newInstance() {return new Choose_word_fraq();}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.choose_word_layout,container,false);

		// Added for the view lifecycle at RESUMED, so the menu leaves with the view.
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
		ImageView imagev=view.findViewById(R.id.image_view0);
		// In portrait the image takes the screen height divided by 2.3.
		if(view.getContext().getResources().getBoolean(R.bool.is_portrait)){imagev.getLayoutParams().height=(int)(MyApp.scr_height_pix/2.3);}
		((MainActivity) requireActivity()).Set_title("");
		((MainActivity) requireActivity()).EnableBackButton(true);


		final float tsize=MyApp.font_size;
		final Button button1=view.findViewById(R.id.button1);
		final Button button2=view.findViewById(R.id.button2);
		final Button button3=view.findViewById(R.id.button3);
		final Button button4=view.findViewById(R.id.button4);


		// All four buttons are passed so that a correct answer can lock them together.
		button1.setOnClickListener(v->Images_click(button1, imagev, button1, button2, button3, button4));
		button2.setOnClickListener(v->Images_click(button2, imagev, button1, button2, button3, button4));
		button3.setOnClickListener(v->Images_click(button3, imagev, button1, button2, button3, button4));
		button4.setOnClickListener(v->Images_click(button4, imagev, button1, button2, button3, button4));
		// The image tag is 1 only after a correct answer, which makes the image a next-round
		// button.
		imagev.setOnClickListener(v->{if((int)imagev.getTag()==1){Load_image_views(button1, button2, button3, button4, imagev);}});
		try {
			// MyApp.w_t_p_f chooses both the larger button text and the last argument to
			// Get_words_all.
			if (MyApp.w_t_p_f)
			{
				Myclass.SetTextSize(button1, tsize*1.1f);
				Myclass.SetTextSize(button2, tsize*1.1f);
				Myclass.SetTextSize(button3, tsize*1.1f);
				Myclass.SetTextSize(button4, tsize*1.1f);
			}
			else
			{
				Myclass.SetTextSize(button1, tsize);
				Myclass.SetTextSize(button2, tsize);
				Myclass.SetTextSize(button3, tsize);
				Myclass.SetTextSize(button4, tsize);
			}
			if (MyApp.w_t_p_f )
			{wordPairs=Myclass.Get_words_all(view.getContext(), false, 1000,true);}
			else
			{wordPairs=Myclass.Get_words_all(view.getContext(), false, 1000,false);}
			Load_image_views(button1, button2, button3, button4, imagev);
		} catch (Exception e) {}

	}

	public void Load_image_views(final Button button1,final Button button2,final Button button3,final Button button4,ImageView imagev){

		try {

			// After ten counted rounds the summary is shown and the counts reset first, so the
			// icon switch below only sees 0 to 9.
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

			Button btname[]=new Button[]{button1,button2,button3,button4};
			// Clears the tags and backgrounds left by the previous round.
			for(Button bt:btname){
				bt.setTag(0);
				bt.setBackgroundResource(R.drawable.xm_blue);
			}

			String words_in[]=new String[] {"","","",""};
			imagev.setTag(0);
			// The index is drawn over row 0 and reused on row 1, so row 1 must be at least as
			// long.
			int word_index=(int) (Math.random()* wordPairs[0].length);
			Myclass.Image_source(imagev, wordPairs[0][word_index]);

			int button_index=(int) ((Math.random() * btname.length));
			btname[button_index].setTag(1);
			// The correct word goes into words_in first, so no distractor can repeat it.
			words_in[button_index]=wordPairs[1][word_index];
			for(int k=0;k<btname.length;k++)
			{
				if(k!=button_index){
					int random_index=(int) (Math.random() * wordPairs[0].length);
					// Redraws at random until the word is not already on a button, which needs at
					// least four distinct words in row 1.
					while(WordSearchCategoryFraq.str_in_array(words_in, wordPairs[1][random_index])){random_index=(int) (Math.random() * wordPairs[0].length);}
					words_in[k]=wordPairs[1][random_index];
					btname[k].setText(wordPairs[1][random_index]);
				}else{btname[k].setText(wordPairs[1][word_index]);}
			}
			// Opens the new round so that its first press counts.
			selectstate = 0;
		}catch(Exception e){}
	}
	public void Images_click(final Button clicked_button,ImageView imag_v,final Button button1,final Button button2,final Button button3,final Button button4){
		try{
			// Presses on tag 2 buttons are ignored, and the Integer tag 1 marks the correct
			// answer.
			if((int)clicked_button.getTag()!=2){if (clicked_button.getTag().equals(1)) {
			if(selectstate == 0){correctanswer++;}
			if(!MyApp.voice_f_mute_t){((MainActivity) requireActivity()).Player1_play("correctanswer", true);}
				// Swaps the picture for the next icon; the tag set below makes a tap on it load
				// the next round.
				try{imag_v.setImageResource(R.drawable.ic_next_listen);}catch(Exception e){}
				clicked_button.setBackgroundResource(R.drawable.xm_buttongreenstyle);
				clicked_button.setText("√:   "+clicked_button.getText());
				button1.setTag(2);
				button2.setTag(2);
				button3.setTag(2);
				button4.setTag(2);
				imag_v.setTag(1);
			}
			else
			{
				// A wrong press locks only that button, and since selectstate becomes 1 the later
				// right press is not counted.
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
		// Clears both rows and the table, drops the menu item and has the activity stop its media
		// player.
		if(wordPairs!=null)
		{
		  if(wordPairs[0]!=null){wordPairs[0]=null;}
		  if(wordPairs[1]!=null){wordPairs[1]=null;}
		  wordPairs=null;
		}
		if(item_result!=null){item_result=null;}
		((MainActivity) requireActivity()).killMediaPlayer();
		super.onDestroyView();
	}
}
