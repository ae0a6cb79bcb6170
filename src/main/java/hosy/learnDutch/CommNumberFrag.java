/*
 * Shows one entry of the numbers or days lists at a time with its translation, and lets the user
 * step through the list, play the entry's audio and save the position. onViewCreated loads the two
 * parallel tables arr and arr_trans through Myclass.Get_num_or_days, wires the buttons, restores
 * word_index from the saved session and fills the texts. Every tap that moves the position calls
 * Load_image_views again to refresh the texts from that index. Row 0 of arr gives the audio name,
 * row 1 the shown text and an optional row 2 an extra translation line, while row 1 of arr_trans
 * gives the translation. onDestroyView stops playback and drops the tables.
 */
package hosy.learnDutch;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.io.File;

//==============================================================================
public class CommNumberFrag extends Fragment {
	/**
	 * Position shared by the play, previous, next and save buttons; the same index is used on the
	 * columns of both arr and arr_trans.
	 */
	private int word_index = 0;
	/**
	 * Built by Load_image_views and reused by the Numbers-only toggle on imageview2, so the toggle
	 * shows the text of whichever entry was loaded last.
	 */
	private String trans_word = "";
	private String[][] arr = null;
	private String[][] arr_trans = null;

	//================
	public static CommNumberFrag newInstance() {
		return new CommNumberFrag();
	}

	//======
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	//======
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.comm_numbers_layout, container, false);
	}

	//======
	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	public void onViewCreated(final View v, final Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);

		final LinearLayout linearlayout_images = v.findViewById(R.id.linearlayout_images);
		final LinearLayout linearlayout_images2 = v.findViewById(R.id.linearlayout_images2);
		final TextView textview_main = v.findViewById(R.id.textview_main);

		// In portrait the main text takes a third of the screen height and each button row a
		// fourteenth; with 1400 px that gives 466 and 100 px, because the cast drops the fraction.
		if (v.getContext().getResources().getBoolean(R.bool.is_portrait)) {
			//noinspection SuspiciousNameCombination
			textview_main.getLayoutParams().height = (int) (MyApp.scr_height_pix / 3.0);
			linearlayout_images.getLayoutParams().height = (int) (MyApp.scr_height_pix / 14.0);
			linearlayout_images2.getLayoutParams().height = (int) (MyApp.scr_height_pix / 14.0);
		}

		//----
		((MainActivity) requireActivity()).Set_title(MyApp.view_title);
		((MainActivity) requireActivity()).EnableBackButton(true);

		final float font_size = MyApp.font_size;
		final ImageView imageview0 = v.findViewById(R.id.imageview0);
		final ImageView imageview1 = v.findViewById(R.id.imageview1);
		final ImageView imageview2 = v.findViewById(R.id.imageview2);
		final ImageView imageview3 = v.findViewById(R.id.imageview3);
		final ImageView imageview4 = v.findViewById(R.id.imageview4);
		final ImageView imageview5 = v.findViewById(R.id.imageview5);
		final ImageView imageview6 = v.findViewById(R.id.imageview6);

		final TextView textView1 = v.findViewById(R.id.textView1);
		final TextView textView2 = v.findViewById(R.id.textView2);

		//-----
		if (MyApp.group_name.equals("Numbers")) {
			// Only the Numbers group gets the translation toggle; the other groups hide imageview2
			// and also textView1, which Load_image_views fills with the index.
			arr = Myclass.Get_num_or_days(v.getContext(), true, false);
			arr_trans = Myclass.Get_num_or_days(v.getContext(), true, true);
			imageview2.setOnClickListener(view -> {
				if (textView2.getVisibility() == View.GONE) {
					textView2.setText(trans_word);
					textView2.setVisibility(View.VISIBLE);
				} else {
					textView2.setText("");
					textView2.setVisibility(View.GONE);
				}
			});
		} else {
			arr = Myclass.Get_num_or_days(v.getContext(), false, false);
			arr_trans = Myclass.Get_num_or_days(v.getContext(), false, true);
			//-----
			imageview2.setVisibility(View.GONE);
			textView1.setVisibility(View.GONE);
		}

		//-----
		imageview6.setOnClickListener(view -> {
			Myclass.request_stars(requireActivity(), true);
		});

		imageview5.setOnClickListener(view -> {
			Myclass.request_share(requireActivity(), true);
		});

		//-----
		final String eng_learn_lang_name = Myclass.Get_eng_learn_lang_name(v.getContext());
		// Folder of downloaded audio for the learned language, ending in a separator so that a
		// word name and .mp3 can be appended directly.
		final String the_Language_directory_path = v.getContext().getFilesDir().getPath() + File.separator + eng_learn_lang_name + File.separator;

		imageview1.setOnClickListener(view -> {
			try {
				// When MyApp.voice_low_f_high_t is false, the tap only raises the music volume and
				// plays nothing.
				if (!MyApp.voice_low_f_high_t) {
					Myclass.increase_music_volume(requireActivity());
					return;
				}

				// With MyApp.free_t_pro_f set and no connection reported by Myconnected, the user
				// is asked to buy instead of hearing audio.
				if (MyApp.free_t_pro_f && !Myclass.Myconnected(requireActivity())) {
					Myclass.ask_user_to_buy(requireActivity(), requireActivity().getSupportFragmentManager());
					return;
				}

				// For the language named by ref_learn_lang, the row 0 name goes straight to
				// Player1_play with true. Other languages need the file name.mp3 in the folder
				// above, and a missing file starts the download flow instead.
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
			// Previous wraps around: with 10 entries, index 0 moves to 9.
			if (word_index == 0) {
				word_index = arr[0].length - 1;
			} else {
				word_index -= 1;
			}

			Load_image_views(textview_main, textView1, textView2);
		});


		//----
		imageview3.setOnClickListener(view -> {
			// Next wraps the other way: with 10 entries, index 9 moves back to 0.
			if (word_index == arr[0].length - 1) {
				word_index = 0;
			} else {
				word_index += 1;
			}

			Load_image_views(textview_main, textView1, textView2);
		});

		//----
		imageview4.setOnClickListener(view -> Myclass.save_session(requireActivity(), word_index, MyApp.eng_group_name));

		//======
		try {
			// The saved position is read only after arr and arr_trans are loaded, because
			// Load_image_views reads both at that index. An exception here is swallowed and also
			// skips the text sizing below.
			word_index = Myclass.Get_session(v.getContext(), MyApp.eng_group_name);
			Load_image_views(textview_main, textView1, textView2);

			Myclass.SetTextSize(textview_main, font_size * 1.5f);
			Myclass.SetTextSize(textView1, font_size * 1.1f);
			Myclass.SetTextSize(textView2, font_size * 1.1f);
		} catch (Exception Ignore) {
		}
	}

	//====================

	protected void Load_image_views(final TextView tv_main, final TextView tv1, final TextView tv2) {
		//-----
		try {
			// The translation is taken from row 1 of arr_trans at the same index as arr, so both
			// tables must list their entries in the same order. A third row in arr is appended on
			// its own line.
			trans_word = arr_trans[1][word_index];

			if (arr.length > 2) {
				trans_word += "\n" + arr[2][word_index];
			}

			// Days show only the text. Other groups also show the zero-based index in tv1, so the
			// first entry shows 0.
			if (MyApp.group_name.equals("Days")) {
				tv_main.setText(arr[1][word_index]);
			} else {
				tv_main.setText(arr[1][word_index]);
				tv1.setText(String.valueOf(word_index));
			}

			tv2.setText(trans_word);
		} catch (Exception Ignore) {
		}
	}

	//----
	@Override
	public void onDestroyView() {
		((MainActivity) requireActivity()).killMediaPlayer();

		// Rows 0 and 1 are cleared one by one before each table reference is set to null, and
		// super.onDestroyView runs last.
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

		super.onDestroyView();
	}
}
