/*
 * Gathers the static helpers every screen calls, most of which read or write the default
 * SharedPreferences and keep a copy in MyApp's static fields so later reads can skip the store.
 * Word lists come from tab-separated asset files: Get_words_all, Get_words_group and
 * Get_num_or_days each build a list of group numbers and hand it to Get_words, which reads the
 * file through Read_lines and keeps lines by the key's middle number. Every dialog is shown
 * through Show_styled. Those that lead to other apps run their action through Ask_then, and the
 * intents go through Start_intent, so a missing app ends quietly.
 */
package hosy.learnDutch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers shared by every screen: screen and text sizes, settings, languages and strings,
 * word data, pictures and sounds, and the dialogs that lead to other screens or apps.
 *
 * Word data: assets/nameTrans/<English language name>.txt, one "key<TAB>text" line each (an
 * optional third field becomes a third row). The middle number of a key is its group: words are
 * groups 0..21, 90 (Verbs) and 91 (Adjectives), phrases 22..39, numbers 60 and days 61.
 * UI strings: assets/strings/<English language name>.txt, one "set<TAB>text" line each.
 */
public class Myclass {

    // The English and native names of the languages, index-aligned.
    private static final String[] DIS_ENG_LANG = {"English", "Dutch"};
    private static final String[] DIS_NATIVE_LANG = {"English", "Nederlands"};
    /**
     * The learn arrays list the same languages in the opposite order, so index 0 of a learn array
     * names a different language than index 0 of a display array.
     */
    private static final String[] LEARN_ENG_LANG = {"Dutch", "English"};
    private static final String[] LEARN_NATIVE_LANG = {"Nederlands", "English"};

    // The id of each downloadable learn language's audio archive on the download server.
    private static final Map<String, String> LANG_MP3_IDS = new HashMap<>();

    static {
        // Only English has an id, so Get_lang_mp3_id returns null for any other name, Dutch
        // included.
        LANG_MP3_IDS.put("English", "english_mp3");
    }

    /************************ Screen and text *************************************/

    // Sets the screen size and density in MyApp and returns the font size in sp: it grows with
    // the screen's smaller side, e.g. 360 dp gives 18 sp, within 14 to 28 sp.
    public static float CalculateTextSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // These fields are written here as a side effect, while the returned size itself is not
        // stored anywhere.
        MyApp.scr_width_pix = metrics.widthPixels;
        MyApp.scr_height_pix = metrics.heightPixels;
        MyApp.density = metrics.density;
        // Pixels divided by density give dp, e.g. 1080 px at density 3 is 360 dp and 360 / 20 = 18
        // sp; a 200 dp side gives 10, raised to 14, and a 600 dp side gives 30, cut to 28.
        float smaller_side_dp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        return Math.max(14f, Math.min(28f, smaller_side_dp / 20f));
    }

    public static void SetTextSize(TextView textView, float size) {
        // Sizes in sp follow the user's font scale as well as the density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public static int Get_width_pix(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /************************ Settings ********************************************/

    // A new install is the free version.
    public static boolean Get_free_pro(Context context) {
        // The store is read on every call and the result overwrites MyApp.free_t_pro_f, so after
        // this call the cached flag matches the stored one.
        MyApp.free_t_pro_f = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("free_t_pro_f", true);
        return MyApp.free_t_pro_f;
    }

    public static void Set_free_pro(boolean free_t_pro_f, Context context) {
        MyApp.free_t_pro_f = free_t_pro_f;
        // apply() writes to disk in the background, but the preference object's in-memory copy
        // changes at once, so a following Get_free_pro already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("free_t_pro_f", free_t_pro_f).apply();
    }

    // "" in MyApp.eng_dis_lang means not read yet. When no display language was ever stored,
    // no_lang_t_n_f is set, so MainActivity opens the language choice, and the default English is
    // stored, so the choice is offered on the first start only.
    public static String Get_eng_display_lang_name(Context context) {
        // Once filled, the cached name is not read from the store again, so a change made other
        // than through Set_display_lang_name is not seen until MyApp.eng_dis_lang is emptied.
        if (MyApp.eng_dis_lang.isEmpty()) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (preferences.contains("eng_dis_lang")) {
                MyApp.eng_dis_lang = preferences.getString("eng_dis_lang", "English");
            } else {
                MyApp.no_lang_t_n_f = true;
                Set_display_lang_name("English", context);
            }
        }
        return MyApp.eng_dis_lang;
    }

    public static void Set_display_lang_name(String eng_lang_name, Context context) {
        MyApp.eng_dis_lang = eng_lang_name;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("eng_dis_lang", eng_lang_name).apply();
    }

    public static String Get_eng_learn_lang_name(Context context) {
        if (MyApp.eng_learn_lang.isEmpty()) {
            // While nothing is stored, the R.string.ref_learn_lang resource is used; unlike the
            // display language, this fallback is not written back.
            MyApp.eng_learn_lang = PreferenceManager.getDefaultSharedPreferences(context).getString("eng_learn_lang", context.getString(R.string.ref_learn_lang));
        }
        return MyApp.eng_learn_lang;
    }

    public static void Set_eng_learn_lang_name(String eng_lang_name, Context context) {
        MyApp.eng_learn_lang = eng_lang_name;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("eng_learn_lang", eng_lang_name).apply();
    }

    // True once the user agreed to rate the app.
    public static boolean Get_rate_t_no_f(Context context) {
        // Only a false cache triggers a read; once true it stays true without touching the store,
        // and request_stars only ever sets it to true.
        if (!MyApp.rate_t_no_f) {
            MyApp.rate_t_no_f = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rate_t_no_f", false);
        }
        return MyApp.rate_t_no_f;
    }

    // Asks first; OK stores the index for the group.
    public static void save_session(Activity activity, int index, String group) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setMessage(MyApp.Do_you_want_to_save_the_current_session);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, MyApp.Ok, (dialog, which) ->
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("session_" + group, index).apply());
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, MyApp.No, (dialog, which) -> dialog.dismiss());
        Show_styled(alertDialog, activity);
    }

    // The saved index of the group, 0 when none.
    public static int Get_session(Context context, String group) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("session_" + group, 0);
    }

    /************************ Languages and strings *******************************/

    public static String[] Get_dis_eng_lang_arr() {
        // Each getter returns a copy, so a caller that changes the array cannot change the table.
        return DIS_ENG_LANG.clone();
    }

    public static String[] Get_dis_native_lang_arr() {
        return DIS_NATIVE_LANG.clone();
    }

    public static String[] Get_learn_eng_lang_arr() {
        return LEARN_ENG_LANG.clone();
    }

    public static String[] Get_learn_native_lang_arr() {
        return LEARN_NATIVE_LANG.clone();
    }

    // The texts of one set of assets/strings/<display language>.txt: 0 the MyApp.Set_strings
    // strings, 1 the word-menu titles, 2 the phrase-menu titles, 3 the display languages' names.
    // Null when the file cannot be read.
    public static String[] Get_s_hw_hp_lan(Context context, int set) {
        try {
            List<String> texts = new ArrayList<>();
            String set_name = String.valueOf(set);
            // Every call reads the whole file again and compares the first field as text, so set 2
            // matches lines starting "2<TAB>" but not "20<TAB>"; a line without a tab has one
            // field, fields[1] throws, and the call returns null.
            for (String[] fields : Read_lines(context, "strings" + File.separator + Get_eng_display_lang_name(context) + ".txt")) {
                if (fields[0].equals(set_name)) {
                    texts.add(fields[1]);
                }
            }
            return texts.toArray(new String[0]);
        } catch (Exception e) {
            return null;
        }
    }

    // Matches More_Apps_fraq's eight store addresses by index.
    public static String[] Get_app_list(Context context) {
        // The context is not used; the names are fixed.
        return new String[]{"IQ Test Training", "Learn New Language", "Spelling Learning", "Learn Math",
                "Kids Math", "Word Search", "Looper", "Hosy developer"};
    }

    /************************ Words ***********************************************/

    // {keys, texts} of the words (or phrases) of the learn language, or of the display language
    // when trans, whose texts are shorter than maxLen. Null when the file cannot be read.
    public static String[][] Get_words_all(Context context, boolean trans, int maxLen, boolean words) {
        // words selects 24 groups (0..21, 90 and 91), otherwise 18 groups (22..39); numbers (60)
        // and days (61) are never part of either.
        List<Integer> groups = new ArrayList<>();
        if (words) {
            for (int group = 0; group <= 21; group++) groups.add(group);
            groups.add(90);
            groups.add(91);
        } else {
            for (int group = 22; group <= 39; group++) groups.add(group);
        }
        return Get_words(context, trans, maxLen, groups);
    }

    // One group, named by its English title in the word menu (words) or the phrase menu, or
    // "Verbs" / "Adjectives".
    public static String[][] Get_words_group(Context context, boolean trans, boolean words, String group) {
        int group_no;
        if (group.equals("Verbs")) {
            group_no = 90;
        } else if (group.equals("Adjectives")) {
            group_no = 91;
        } else if (words) {
            // Eng_Home_List 9..26 are groups 0..17 and 28..31 are 18..21 (27 is Numbers).
            int index = Arrays.asList(MyApp.Eng_Home_List).indexOf(group);
            // E.g. a title at index 12 gives group 3 and one at index 29 gives group 19; a title
            // not in the list gives index -1 and so group -10, which matches no line and yields
            // empty rows.
            group_no = index <= 26 ? index - 9 : index - 10;
        } else {
            // Eng_Home_List_phr 9..26 are groups 22..39.
            group_no = Arrays.asList(MyApp.Eng_Home_List_phr).indexOf(group) + 13;
        }
        // A maxLen of 1000 drops only texts of 1000 characters or more.
        return Get_words(context, trans, 1000, Collections.singletonList(group_no));
    }

    // Numbers 0..50 (group 60) or the days from Monday (group 61).
    public static String[][] Get_num_or_days(Context context, boolean numbers, boolean trans) {
        return Get_words(context, trans, 1000, Collections.singletonList(numbers ? 60 : 61));
    }

    // The learn language's phrases.
    public static String[] Get_miss_words_all(Context context) {
        // When the phrase file cannot be read, Get_words_all returns null and indexing it throws
        // NullPointerException.
        return Get_words_all(context, false, 1000, false)[1];
    }

    // The words of b that are not in a, each once.
    public static String[] uniqe_array(String[] a, String[] b) {
        List<String> words = new ArrayList<>();
        for (String word : b) {
            // The result keeps b's order, and a word repeated in b is kept at its first position
            // only.
            if (!WordSearchCategoryFraq.str_in_array(a, word) && !words.contains(word)) {
                words.add(word);
            }
        }
        return words.toArray(new String[0]);
    }

    // The words joined into one sentence.
    public static String Get_string_from_array(String[] words) {
        // Words are joined with a single space and nothing is trimmed.
        return TextUtils.join(" ", words);
    }

    // The word's characters in random order, one per button.
    public static String[] Get_actual_array_of_characters(String word) {
        List<String> characters = new ArrayList<>();
        for (int i = 0; i < word.length(); i++) {
            // charAt works in UTF-16 units, so a character outside the Basic Multilingual Plane
            // would be split across two buttons.
            characters.add(String.valueOf(word.charAt(i)));
        }
        // A shuffle may leave the original order, e.g. always for a one-letter word.
        Collections.shuffle(characters);
        return characters.toArray(new String[0]);
    }

    // The key as a drawable name: lower case, with any character a resource name cannot hold
    // turned into '_'.
    public static String Suit(String key) {
        // E.g. " Big Dog-1 " is trimmed, lowered to "big dog-1" and becomes "big_dog_1".
        return key.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
    }

    /************************ Pictures and sound **********************************/

    // Shows the drawable named by the key; an unknown name leaves the view empty.
    public static void Image_source(ImageView imageView, String key) {
        // Drawable_id gives 0 for an unknown name, and setImageResource(0) clears the view.
        imageView.setImageResource(Drawable_id(key));
    }

    // Lays the mark (the drawable "correct_answer" or "wrong_answer") over the picture shown.
    public static void Compine_two_Images(ImageView imageView, String mark) {
        Drawable mark_drawable = ContextCompat.getDrawable(imageView.getContext(), Drawable_id(mark));
        // The current drawable becomes the bottom layer, so calling this twice stacks a new
        // LayerDrawable over the previous one instead of replacing the mark.
        imageView.setImageDrawable(new LayerDrawable(new Drawable[]{imageView.getDrawable(), mark_drawable}));
    }

    // The R.raw id of the sound, 0 when there is none.
    public static int mp3_source(String name) {
        try {
            // Reflection on the generated R.raw class needs the name to match a field exactly,
            // e.g. "hello" finds R.raw.hello; a miss or an access error gives 0.
            return R.raw.class.getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    public static Uri getURI(String path) {
        // path is a file system path, and the file-scheme URI is built without checking that the
        // file exists.
        return Uri.fromFile(new File(path));
    }

    /************************ Dialogs and other apps ******************************/

    public static void Show_message(Context context, String title, String text) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(text);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, MyApp.Ok, (dialog, which) -> dialog.dismiss());
        Show_styled(alertDialog, context);
    }

    public static boolean Myconnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network the active NetworkInfo is null, which the check turns into false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    // Offers the premium version; OK opens BuyFraq.
    public static void ask_user_to_buy(Context context, FragmentManager fragmentManager) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setMessage(MyApp.Get_the_premium_version);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, MyApp.Ok, (dialog, which) ->
                fragmentManager.beginTransaction().replace(R.id.content_frame, new BuyFraq()).addToBackStack(null).commit());
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, MyApp.No, (dialog, which) -> dialog.dismiss());
        Show_styled(alertDialog, context);
    }

    // Offers the audio download of MyApp.download_eng_learn_lang; OK opens DownloadFraq when
    // online.
    public static void download_mp3(Context context, FragmentManager fragmentManager) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setMessage(MyApp.Download_audio_files_to_learn_this_language);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, MyApp.Ok, (dialog, which) -> {
            // The connection is checked when OK is pressed, not when the dialog opens.
            if (Myconnected(context)) {
                fragmentManager.beginTransaction().replace(R.id.content_frame, new DownloadFraq()).addToBackStack(null).commit();
            } else {
                Show_message(context, "", MyApp.No_Internet_connection);
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, MyApp.No, (dialog, which) -> dialog.dismiss());
        Show_styled(alertDialog, context);
    }

    // Offers to raise the music volume above 70% of its maximum, where MainActivity's check
    // counts it as loud.
    public static void increase_music_volume(Activity activity) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setMessage(MyApp.The_sound_volume_is_low_do_you_want_to_increase_it);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, MyApp.Ok, (dialog, which) -> {
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The target is floor(max × 0.7) + 1, capped at max and never below the current
            // volume; e.g. max 15 gives 10 + 1 = 11, while a current 13 stays 13.
            int volume = Math.max(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), Math.min(maxVolume, (int) (maxVolume * 0.7) + 1));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            // Set on OK only; No leaves the flag as it was.
            MyApp.voice_low_f_high_t = true;
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, MyApp.No, (dialog, which) -> dialog.dismiss());
        Show_styled(alertDialog, activity);
    }

    // Asks for a rating (or, with ask_t_open_f false, goes straight on); OK opens the app's store
    // page and records that the user agreed.
    public static void request_stars(Activity activity, boolean ask_t_open_f) {
        Runnable open_store = () -> {
            // The agreement is recorded before the store opens, so it holds even when neither a
            // store app nor a browser can show the page.
            MyApp.rate_t_no_f = true;
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("rate_t_no_f", true).apply();
            try {
                // The market scheme needs a store app; without one the web page is tried through
                // Start_intent, which ignores a second failure.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (ActivityNotFoundException e) {
                Start_intent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
        };
        Ask_then(activity, ask_t_open_f, MyApp.If_the_app_is_useful_would_you_mind_taking_moments_to_rate_it_5_stars, open_store);
    }

    // Asks to share (or, with ask_t_open_f false, goes straight on); OK opens the share sheet with
    // the app's store address.
    public static void request_share(Activity activity, boolean ask_t_open_f) {
        Runnable share = () -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
            // createChooser shows the app picker every time, even when only one app can take the
            // text.
            Start_intent(activity, Intent.createChooser(intent, MyApp.Share_App));
        };
        Ask_then(activity, ask_t_open_f, MyApp.Help_others_to_benefit_from_the_app_by_sharing_it_with_your_friends, share);
    }

    // Asks, then opens a mail to the developer.
    public static void send_suggestion(Activity activity) {
        Ask_then(activity, true, MyApp.Would_you_like_to_send_a_suggestion, () -> {
            // ACTION_SENDTO with a mailto URI limits the choice to mail apps.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.email_name)));
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            Start_intent(activity, intent);
        });
    }

    // Asks, then opens the spelling app's page.
    public static void learnSpelling(Activity activity) {
        Ask_then(activity, true, MyApp.Would_you_like_to_download_a_free_app_to_learn_how_to_spell_and_pronounce_letters, () ->
                Start_intent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.learn_spelling_url)))));
    }

    // The id of the language's audio archive on the download server.
    public static String Get_lang_mp3_id(String eng_lang_name) {
        return LANG_MP3_IDS.get(eng_lang_name);
    }

    /************************ Inside this class ***********************************/

    // {keys, texts} (and a third row when the lines have a third field) of the lines whose key
    // group is in groups and whose text is shorter than maxLen, in file order.
    private static String[][] Get_words(Context context, boolean trans, int maxLen, List<Integer> groups) {
        try {
            // trans picks the display language's file, otherwise the learn language's; both
            // getters may also fill MyApp's cached names on the way.
            String eng_lang_name = trans ? Get_eng_display_lang_name(context) : Get_eng_learn_lang_name(context);
            List<String[]> selected = new ArrayList<>();
            boolean third_row = false;
            for (String[] fields : Read_lines(context, "nameTrans" + File.separator + eng_lang_name + ".txt")) {
                // The middle number of a key such as an_32_0 is its group.
                int group = Integer.parseInt(fields[0].split("_")[1]);
                // Length is compared strictly: with maxLen 5, "huis" (4 characters) is kept and
                // "water" (5) is dropped.
                if (groups.contains(group) && fields[1].length() < maxLen) {
                    selected.add(fields);
                    // A single selected line with a third field is enough to add a third row for
                    // all.
                    if (fields.length > 2) third_row = true;
                }
            }
            String[][] arr = new String[third_row ? 3 : 2][selected.size()];
            for (int i = 0; i < selected.size(); i++) {
                arr[0][i] = selected.get(i)[0];
                arr[1][i] = selected.get(i)[1];
                // Lines without a third field get an empty text there, so all rows have the same
                // length.
                if (third_row) arr[2][i] = selected.get(i).length > 2 ? selected.get(i)[2] : "";
            }
            return arr;
        } catch (Exception e) {
            return null;
        }
    }

    // The lines of a UTF-8 asset file, each split at its tabs; empty lines are skipped.
    private static List<String[]> Read_lines(Context context, String path) throws Exception {
        List<String[]> lines = new ArrayList<>();
        // try-with-resources closes the asset stream even when reading throws, and the exception
        // passes to the caller.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // split drops trailing empty fields, so "key<TAB>" gives one field, not two.
                if (!line.isEmpty()) lines.add(line.split("\t"));
            }
        }
        return lines;
    }

    // The R.drawable id named name, 0 when there is none.
    private static int Drawable_id(String name) {
        try {
            // The same exact-name reflection lookup as mp3_source, on R.drawable.
            return R.drawable.class.getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    // Runs action after the user says OK to message, or at once when ask is false.
    private static void Ask_then(Activity activity, boolean ask, String message, Runnable action) {
        // With ask false no dialog is built, so the action runs inside the caller's own call.
        if (!ask) {
            action.run();
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, MyApp.Ok, (dialog, which) -> action.run());
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, MyApp.No, (dialog, which) -> dialog.dismiss());
        Show_styled(alertDialog, activity);
    }

    // Another app may be missing; then nothing opens.
    private static void Start_intent(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    // Shows the dialog with the app's font size and button colour, as the screens' dialogs do.
    private static void Show_styled(AlertDialog alertDialog, Context context) {
        // The views are looked up after show() because AlertDialog builds its content only then;
        // before it findViewById finds nothing.
        alertDialog.show();
        try {
            // A missing view makes SetTextSize or setTextColor throw, and the catch then leaves
            // the remaining views in their default style.
            SetTextSize(alertDialog.findViewById(android.R.id.message), MyApp.font_size);
            // button1 is the positive button and button2 the negative one.
            for (int id : new int[]{android.R.id.button1, android.R.id.button2}) {
                Button button = alertDialog.findViewById(id);
                SetTextSize(button, MyApp.font_size);
                button.setTextColor(ContextCompat.getColor(context, R.color.alert_text_color));
            }
        } catch (Exception ignored) {
        }
    }
}
