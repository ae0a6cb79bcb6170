/*
 * Downloads the audio archive for the language named by MyApp.download_eng_learn_lang, extracts it
 * into that language's folder under the app's files directory, and records the language once
 * extraction succeeds. onViewCreated shows a waiting message and posts downloadFileAsync. The
 * download runs on a single-thread executor, and the result is handed to the main thread through a
 * Handler. Extraction by De_unzip then runs through AsyncTask.execute, and the final message and
 * spinner change are posted back to the main thread.
 */
package hosy.learnDutch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//====================
public class DownloadFraq extends Fragment {

	//================
	public static DownloadFraq newInstance() {
		return new DownloadFraq();
	}

	//------
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	//---
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.download_mp3_layout, container, false);
	}

	//------
	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	public void onViewCreated(final View v, final Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);

		((MainActivity) v.getContext()).Set_title("");
		((MainActivity) v.getContext()).EnableBackButton(true); // True:Show

		//----
		final ImageView img = v.findViewById(R.id.img);
		// The image is a square whose side is 30% of the screen width, for example 324 px on a
		// 1080 px screen.
		img.getLayoutParams().width = (int) (MyApp.scr_width_pix * .3);
		img.getLayoutParams().height = (int) (MyApp.scr_width_pix * .3);
		//----
		final ProgressBar progress = v.findViewById(R.id.progress1);
		final TextView txt_message = v.findViewById(R.id.txt_message);
		Myclass.SetTextSize(txt_message, MyApp.font_size);
		txt_message.setText(MyApp.Downloading_audio_files_please_wait);
		// The spinner stays hidden until downloadFileAsync starts, and the start is posted so that
		// it runs after onViewCreated returns.
		progress.setVisibility(View.INVISIBLE);

		//---
		progress.post(() -> {
			try {
				downloadFileAsync(v.getContext(), MyApp.download_eng_learn_lang, txt_message, progress);
			} catch (Exception ignore) {
			}
		});
	}

	//----
	private void downloadFileAsync(final Context context, final String eng_lang_name, final TextView txt_message, final ProgressBar progress) {
		try {
			// The archive is written as the language name plus .zip in the files directory, and it
			// is deleted after extraction whatever the result.
			final File dest_zipFile = new File(context.getFilesDir().getPath() + File.separator + eng_lang_name + ".zip");

			if (dest_zipFile.exists()) {
				dest_zipFile.delete();
			}

			progress.setVisibility(View.VISIBLE);
			// The server's address is the setting "download_url", so a run can point it elsewhere.
			final URL download_url = new URL(PreferenceManager.getDefaultSharedPreferences(context).getString("download_url", "https://drive.google.com/uc?export=download&id=") + Myclass.Get_lang_mp3_id(eng_lang_name));
			final ExecutorService executor = Executors.newSingleThreadExecutor();
			final Handler handler = new Handler(Looper.getMainLooper());
			// A one-element array lets the worker lambda set a flag that the main-thread callback
			// reads later. It stays false unless every byte was copied and both streams closed
			// without an IOException.
			final boolean[] success_download = {false};

			executor.execute(() -> {
				//----
				try {
					// An IOException from connecting, reading or writing skips the flag, so the
					// main thread reports an error.
					final URLConnection urlConnection = download_url.openConnection();
					urlConnection.connect();

					try (final InputStream inputStream = new BufferedInputStream(download_url.openStream());
						 final FileOutputStream outputStream = new FileOutputStream(dest_zipFile)) {
						final byte[] data = new byte[1024];
						int count;

						// The body is copied in chunks of up to 1024 bytes until read returns -1.
						while ((count = inputStream.read(data)) != -1) {
							outputStream.write(data, 0, count);
						}

						outputStream.flush();
					}
					success_download[0] = true;
				} catch (IOException Ignore) {
				}

				//----        back on the main thread
				handler.post(() -> {
					// The result is applied on the main thread. If the fragment is detached, nothing
					// changes.
					if (getActivity() == null) {
						return;
					}

					// A failed download says so and stops the spinner.
					if (!success_download[0]) {
						if (txt_message != null) {
							txt_message.setText(MyApp.An_error_has_occurred_please_can_you_try_again_later);
						}
						progress.setVisibility(View.INVISIBLE);
						return;
					}

					if (txt_message != null) {
						txt_message.setText(MyApp.Audio_files_are_currently_being_processed);
					}

					// The extraction runs off the main thread, and its result is shown back on it.
					AsyncTask.execute(() -> {
						//-----//=== Unzip downloaded file
						final boolean unzipped = new De_unzip(dest_zipFile, context.getFilesDir().getPath() + File.separator + eng_lang_name).unzip();
						dest_zipFile.delete();

						handler.post(() -> {
							if (getActivity() != null && unzipped) {
								// The language is recorded only after a whole extraction, and only
								// while the fragment is still attached.
								Myclass.Set_eng_learn_lang_name(eng_lang_name, context);
							}

							if (txt_message != null) {
								// The message and spinner are updated even when the fragment was
								// detached in the meantime, unlike the language setting above.
								txt_message.setText(unzipped ? MyApp.Audio_files_downloading_is_complete : MyApp.An_error_has_occurred_please_can_you_try_again_later);
							}

							progress.setVisibility(View.INVISIBLE);
						});
					});
				});
			});
			// shutdown lets the already submitted download finish, then ends the executor's
			// thread; the executor accepts no further tasks.
			executor.shutdown();
		} catch (Exception Ignore) {
			// This is reached for failures before the worker starts, such as a malformed URL.
			if (txt_message != null) {
				txt_message.setText(MyApp.An_error_has_occurred_please_can_you_try_again_later);
			}
		}
	}

	//====================
}
