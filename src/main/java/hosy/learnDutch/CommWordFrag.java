/*
 * Shows a vocabulary list one word at a time with a picture, its translation and audio, and lets
 * the user step through the list, save the position, rate and share. onViewCreated wires the
 * buttons, sizes the texts, and loads arr and arr_trans for either the whole list or one group. It
 * then restores word_index from the saved session and fills the views through Load_image_views,
 * which every previous or next tap calls again. Unlike the numbers screen, the translation is
 * found by looking up the word's row 0 key in arr_trans rather than by position. The picture is
 * found by that same name among the drawable resources.
 */
package hosy.learnDutch;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.io.File;

//====================
public class CommWordFrag extends Fragment {
	private int word_index = 0;
	private String trans_word = "";
	private String[][] arr = null;
	private String[][] arr_trans = null;
	/**
	 * Endless spin on the rate button, started only when Get_rate_t_no_f returns false; tapping
	 * the button stops it and clears this reference.
	 */
	RotateAnimation rotate = null;

	//================
	public static CommWordFrag newInstance() {
		return new CommWordFrag();
	}

	//======
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	//======
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.comm_word_layout, container, false);
	}

	//======
	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	public void onViewCreated(final View v, final Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);

		//-----
		final ImageView imageView1 = v.findViewById(R.id.imageView1);
		final LinearLayout linearlayout_images = v.findViewById(R.id.linearlayout_images);
		final LinearLayout linearlayout_images2 = v.findViewById(R.id.linearlayout_images2);

		if (v.getContext().getResources().getBoolean(R.bool.is_portrait)) {
			// In portrait the picture takes a third of the screen height by integer division and
			// each button row a fourteenth, so 1400 px gives 466 and 100 px.
			imageView1.getLayoutParams().height = MyApp.scr_height_pix / 3;
			linearlayout_images.getLayoutParams().height = (int) (MyApp.scr_height_pix / 14.0);
			linearlayout_images2.getLayoutParams().height = (int) (MyApp.scr_height_pix / 14.0);
		}

		//----
		((MainActivity) v.getContext()).Set_title(MyApp.view_title);
		((MainActivity) v.getContext()).EnableBackButton(true);

		final float font_size = MyApp.font_size;
		final TextView txt_wrd = v.findViewById(R.id.txt_wrd);
		final TextView txt_trans = v.findViewById(R.id.txt_trans);
		final ImageView imageview0 = v.findViewById(R.id.imageview0);
		final ImageView imageview1 = v.findViewById(R.id.imageview1);
		final ImageView imageview2 = v.findViewById(R.id.imageview2);
		final ImageView imageview3 = v.findViewById(R.id.imageview3);
		final ImageView imageview4 = v.findViewById(R.id.imageview4);
		final ImageView imageview5 = v.findViewById(R.id.imageview5);
		final ImageView imageview6 = v.findViewById(R.id.imageview6);

		//-----
		imageview5.setOnClickListener(view -> {
			try{
				// Clearing the animation stops the spin before the rating request is made.
				if (rotate != null) {
					rotate = null;
				}
				imageview5.clearAnimation();
				Myclass.request_stars(requireActivity(), true);
			}catch (Exception Ignore){}

		});

		imageview6.setOnClickListener(view -> {
			try{
				Myclass.request_share(requireActivity(), true);
			}catch (Exception Ignore){}
		});

		//-----
		imageview2.setOnClickListener(view -> {
			try {
				// This toggles only visibility; Load_image_views sets the translation text on
				// every move, whether it is shown or hidden.
				if (txt_trans.getVisibility() == View.GONE) {
					txt_trans.setVisibility(View.VISIBLE);
				} else {
					txt_trans.setVisibility(View.GONE);
				}
			} catch (Exception Ignore) {
			}

		});

		//-----
		final String eng_learn_lang_name = Myclass.Get_eng_learn_lang_name(v.getContext());
		final String the_Language_directory_path = v.getContext().getFilesDir().getPath() + File.separator + eng_learn_lang_name + File.separator;

		imageview1.setOnClickListener(view -> {
			try {
				// The play rules match the numbers screen. A false MyApp.voice_low_f_high_t only
				// raises the volume, and MyApp.free_t_pro_f without a connection asks the user to
				// buy. The ref_learn_lang language plays the row 0 name directly, while any other
				// language needs name.mp3 in its folder or starts a download.
				if (!MyApp.voice_low_f_high_t) {
					Myclass.increase_music_volume(requireActivity());
					return;
				}

				if (MyApp.free_t_pro_f && !Myclass.Myconnected(requireActivity())) {
					Myclass.ask_user_to_buy(requireActivity(), requireActivity().getSupportFragmentManager());
					return;
				}

				if (requireActivity().getResources().getString(R.string.ref_learn_lang).equals(eng_learn_lang_name)) {
					((MainActivity) requireActivity()).Player1_play(arr[0][word_index], true);
				} else {
					if (new File(the_Language_directory_path + arr[0][word_index] + ".mp3").exists()) {
						((MainActivity) requireActivity()).Player1_play(the_Language_directory_path + arr[0][word_index] + ".mp3", false);
					} else {
						Myclass.download_mp3(v.getContext(), requireActivity().getSupportFragmentManager());
					}
				}

			} catch (Exception Ignore) {
			}
		});

		//-----
		imageview0.setOnClickListener(view -> {
			try {
				// Previous wraps from the first entry to the last: with 500 words, 0 becomes 499.
				if (word_index == 0) {
					word_index = arr[0].length - 1;
				} else {
					word_index -= 1;
				}

				Load_image_views(imageview3, imageview0, imageView1, txt_wrd, txt_trans);
			} catch (Exception Ignore) {
			}
		});

		//----
		imageview3.setOnClickListener(view -> {
			try {
				// Next wraps from the last entry back to 0.
				if (word_index == arr[0].length - 1) {
					word_index = 0;
				} else {
					word_index += 1;
				}

				Load_image_views(imageview3, imageview0, imageView1, txt_wrd, txt_trans);
			} catch (Exception Ignore) {
			}
		});

		//----
		imageview4.setOnClickListener(view -> {
			try {
				Myclass.save_session(requireActivity(), word_index, MyApp.eng_group_name);

			} catch (Exception Ignore) {
			}
		});

		//======
		if (MyApp.w_t_p_f) {
			// A set MyApp.w_t_p_f makes both texts 1.2 times the base font size, and the same flag
			// also selects the word-list variant loaded below.
			Myclass.SetTextSize(txt_wrd, font_size * 1.2f);
			Myclass.SetTextSize(txt_trans, font_size * 1.2f);
		} else {
			Myclass.SetTextSize(txt_wrd, font_size);
			Myclass.SetTextSize(txt_trans, font_size);
		}

		//======
		try {
			// The literal comes first, so a null group name goes to the group branch instead of
			// throwing. The whole list is requested with 1000 as the third argument, and a group
			// load passes MyApp.w_t_p_f through.
			if ("all".equals(MyApp.group_name)) {
				if (MyApp.w_t_p_f) {
					arr = Myclass.Get_words_all(v.getContext(), false, 1000, true);
					arr_trans = Myclass.Get_words_all(v.getContext(), true, 1000, true);
				} else {
					arr = Myclass.Get_words_all(v.getContext(), false, 1000, false);
					arr_trans = Myclass.Get_words_all(v.getContext(), true, 1000, false);
				}
			} else {
				arr = Myclass.Get_words_group(v.getContext(), false, MyApp.w_t_p_f, MyApp.group_name);
				arr_trans = Myclass.Get_words_group(v.getContext(), true, MyApp.w_t_p_f, MyApp.group_name);
			}

			// The position is restored only after both tables exist, because Load_image_views
			// indexes them. A saved index past the end makes that call throw, and it catches the
			// exception itself.
			word_index = Myclass.Get_session(v.getContext(), MyApp.eng_group_name);
			Load_image_views(imageview3, imageview0, imageView1, txt_wrd, txt_trans);
		} catch (Exception Ignore) {
		}

		//----
		imageview5.post(() -> {
			// This runs after onViewCreated returns. The spin turns 360 degrees about the button's
			// centre every 2000 ms and repeats until it is cleared.
			try {
				if (!Myclass.Get_rate_t_no_f(v.getContext())) {
					rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
					rotate.setDuration(2000);
					rotate.setRepeatCount(Animation.INFINITE);
					imageview5.startAnimation(rotate);
				}
			} catch (Exception Ignore) {
			}
		});
	}
	//=============================================================

	protected void Load_image_views(final ImageView imageview3, final ImageView imageview0, final ImageView imageView1, final TextView tv_wrd, final TextView tv_trans) {
		try {
			// The translation is looked up by the current row 0 key rather than by position, and a
			// third row in arr adds an extra line below it.
			trans_word = SearchFrag.find_str_in_arr(arr_trans, arr[0][word_index]);

			if (arr.length > 2) {
				trans_word += "\n" + arr[2][word_index];
			}

			tv_trans.setText(trans_word);

			final String img_name = arr[0][word_index];
			int resId;

			// Drawable resources are looked up by the word's name
			try {
				// getField throws for a name with no matching drawable, and the catch turns that
				// into id 0.
				resId = R.drawable.class.getField(img_name).getInt(null);
			} catch (Exception ignore) {
				resId = 0;
			}

			imageView1.setImageResource(resId);
			tv_wrd.setText(arr[1][word_index]);
		} catch (Exception Ignore) {
		}
	}

	//----
	@Override
	public void onDestroyView() {
		((MainActivity) requireActivity()).killMediaPlayer();

		// Playback has already been stopped; the loaded text and both tables are dropped next,
		// with only rows 0 and 1 cleared one by one.
		trans_word = null;

		if (arr != null) {
			if (arr[0] != null) {
				arr[0] = null;
			}

			if (arr[1] != null) {
				arr[1] = null;
			}

			arr = null;
		}

		if (arr_trans != null) {
			if (arr_trans[0] != null) {
				arr_trans[0] = null;
			}

			if (arr_trans[1] != null) {
				arr_trans[1] = null;
			}

			arr_trans = null;
		}

		// Drops the reference to the spin animation.
		if (rotate != null) {
			rotate = null;
		}


		super.onDestroyView();
	}
}
