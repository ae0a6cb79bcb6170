/*
 * Application class that holds process-wide state in public static fields: mode flags, screen
 * metrics, game values and every interface string. The strings start in English and Set_strings
 * replaces them all at once from a positional array. The activity and fragments read and write
 * these fields directly, so a write is seen by every later reader. The two final home lists fix
 * only the array references; their elements can still be changed.
 */
package hosy.learnDutch;

import android.app.Application;

/**
 * Has no instance state. The static fields are set to the defaults below when the class loads, so
 * they start over whenever the process restarts.
 */
public class MyApp extends Application {


    /**
     * Starts true, so the first mode described in the comment is the default.
     */
    public static boolean w_t_p_f = true;     // Screen mode w_t_p = Word to Picture or p_t_w = Picture to Word

    public static boolean display_t_learn_f = true;   // Flag indicating learn time

    /**
     * Starts as "all" until a group is chosen.
     */
    public static String group_name = "all";      // word group name

    /**
     * Read by Add_Banner, which divides the width by density, so both must be set before a banner
     * is built.
     */
    public static int scr_width_pix, scr_height_pix;    // The screen size in pixels
    /**
     * font_size is set in MainActivity.onCreate from Myclass.CalculateTextSize.
     */
    public static float density, font_size;    // Pixel density and font size parameters

    /**
     * Starts empty, like the other language and group name fields below.
     */
    public static String view_title = "";

    public static String eng_learn_lang = "";       // The name of the language we learn of the word group in English

    public static String eng_dis_lang = "";


    public static String eng_group_name = "";   // The name of the word group in English

    /**
     * Starts at 1000, the same starting value as score.
     */
    public static int game_level = 1000;    // The game level

    public static int score = 1000;    // score for score table

    /**
     * Starts false, so sound is on by default.
     */
    public static boolean voice_f_mute_t = false;  // voice_f_mute_t  If the value is true, the sound is off

    public static String download_eng_learn_lang = "";   // download name language


    public static boolean rate_t_no_f = false;  // to rate the app


    // No language set yet; the language selection page is shown on start.
    public static boolean no_lang_t_n_f = false;


    /**
     * Starts true and is overwritten by MainActivity's background volume check. Code that reads it
     * before that check finishes sees true.
     */
    public static boolean voice_low_f_high_t = true;  // check voice volume

    /**
     * Starts true. While it stays true, MainActivity shows a banner and skips the purchase
     * restore.
     */
    public static boolean free_t_pro_f = true;  // free or pro version


    /************************ Strings *************************************************/

    public static String Ok = "Ok";
    /**
     * Each default below is the English text used until Set_strings runs. The field order here
     * matches the array indexes there: Ok is 0, this one is 1, and so on.
     */
    public static String No = "No";
    public static String Cancel = "Cancel";
    public static String Beginner = "Beginner";
    public static String Intermediate = "Intermediate";
    public static String Advanced = "Advanced";
    public static String Well_done = "Well done";
    public static String Correct_answers = "Correct answers";
    public static String Wrong_answers = "Wrong answers";
    public static String Total_answers = "Total answers";
    public static String The_correct_answer = "The correct answer";
    public static String No_Internet_connection = "No Internet connection";

    public static String Choose_your_level = "Choose your level";
    public static String Choose_your_language = "Choose your language";
    public static String I_want_to_learn = "I want to learn";
    public static String I_am_speaking = "I am speaking";
    public static String Current_language = "Current language";
    public static String Type_a_word = "Type a word";
    public static String Type_a_phrase = "Type a phrase";
    public static String Type_missing_characters = "Type missing characters";

    /**
     * Used as the title of the other-apps page.
     */
    public static String Other_useful_applications = "Other useful applications";
    public static String Main_menu = "Main menu";

    public static String Yes_I_will_help = "Yes I will help";

    public static String Change_numeral_system = "Change numeral system";

    public static String Alphabet = "Alphabet";

    public static String Words = "Words";

    public static String Phrases = "Phrases";

    public static String Verbs = "Verbs";

    public static String Adjectives = "Adjectives";

    public static String Get_the_premium_version = "Get the premium version";

    public static String Support_us_to_improve_the_app = "Support us to improve the app";

    public static String Get_additional_words = "Get additional words";

    public static String Work_without_internet = "Work without internet";

    public static String Start_again = "Start again";

    public static String If_the_app_is_useful_would_you_mind_taking_moments_to_rate_it_5_stars = "If the app is useful, would you mind taking moments to rate it 5 stars?";

    public static String Help_others_to_benefit_from_the_app_by_sharing_it_with_your_friends = "Help others to benefit from the app by sharing it with your friends?";

    public static String Would_you_like_to_send_a_suggestion = "Would you like to send a suggestion?";

    public static String Do_you_want_to_save_the_current_session = "Do you want to save the current session?";

    public static String Search = "Search";

    public static String No_results_found = "No results found";

    public static String Report_translation_error = "Report translation error";

    public static String Would_you_like_to_download_this_application = "Would you like to download this application?";

    public static String Would_you_like_to_download_a_free_app_to_learn_how_to_spell_and_pronounce_letters = "Would you like to download a free app to learn how to spell and pronounce letters?";

    public static String The_sound_volume_is_low_do_you_want_to_increase_it = "The sound volume is low, do you want to increase it?";

    public static String Try_again = "Try again";

    public static String An_error_has_occurred_please_can_you_try_again_later = "An error has occurred, please can you try again later";

    public static String Loading_please_wait = "Loading, please wait";

    public static String Thank_you_your_order_is_complete_Enjoy_the_premium_version = "Thank you, your order is complete. Enjoy the premium version";

    public static String Download_audio_files_to_learn_this_language = "Download audio files to learn this language";

    public static String Downloading_audio_files_please_wait = "Downloading audio files, please wait";

    public static String Audio_files_are_currently_being_processed = "Audio files are currently being processed";

    public static String Audio_files_downloading_is_complete = "Audio files downloading is complete";

    public static String Next = "Next";

    public static String Rate_App = "Rate App";

    public static String Share_App = "Share App";

    public static String Language = "Language";

    public static String Other_Apps = "Other Apps";

    public static String Suggestion = "Suggestion";

    public static String No_Ads = "No Ads";

    public static String Would_you_like_to_download_other_useful_apps = "Would you like to download other useful apps?";

    public static String Lifetime_purchase_only_$5 = "Lifetime purchase only $5";

    public static String Crosswords = "Crosswords";

    public static String Focus_Game = "Focus Game";
    public static String Next_level = "Next level";
    public static String Previous_level = "Previous level";

    public static String Change_Shapes = "Change Shapes";

    public static String Start_the_game_from_scratch = "Start the game from scratch";

     /**
      * Copies the array into the fields by fixed position, indexes 0 to 66, so the caller must
      * supply at least 67 entries in that order. If the array is shorter, the assignments before
      * the missing index are kept and the rest keep their old text. A null element is stored as
      * null.
      */
     public static void Set_strings(String [] s_hw_hp_lan) {
         Ok = s_hw_hp_lan[0];
         No = s_hw_hp_lan[1];
         Cancel = s_hw_hp_lan[2];
         Beginner = s_hw_hp_lan[3];
         Intermediate = s_hw_hp_lan[4];
         Advanced = s_hw_hp_lan[5];
         Well_done = s_hw_hp_lan[6];
         Correct_answers = s_hw_hp_lan[7];
         Wrong_answers = s_hw_hp_lan[8];
         Total_answers = s_hw_hp_lan[9];
         The_correct_answer = s_hw_hp_lan[10];
         No_Internet_connection = s_hw_hp_lan[11];
         Choose_your_level = s_hw_hp_lan[12];
         Choose_your_language = s_hw_hp_lan[13];
         I_want_to_learn = s_hw_hp_lan[14];
         I_am_speaking = s_hw_hp_lan[15];
         Current_language = s_hw_hp_lan[16];
         Type_a_word = s_hw_hp_lan[17];
         Type_a_phrase = s_hw_hp_lan[18];
         Type_missing_characters = s_hw_hp_lan[19];
         // Index 20 becomes the title of the other-apps page.
         Other_useful_applications = s_hw_hp_lan[20];
         Main_menu = s_hw_hp_lan[21];
         Yes_I_will_help = s_hw_hp_lan[22];
         Change_numeral_system = s_hw_hp_lan[23];
         Alphabet = s_hw_hp_lan[24];
         Words = s_hw_hp_lan[25];
         Phrases = s_hw_hp_lan[26];
         Verbs = s_hw_hp_lan[27];
         Adjectives = s_hw_hp_lan[28];
         Get_the_premium_version = s_hw_hp_lan[29];
         Support_us_to_improve_the_app = s_hw_hp_lan[30];
         Get_additional_words = s_hw_hp_lan[31];
         Work_without_internet = s_hw_hp_lan[32];
         Start_again = s_hw_hp_lan[33];
         If_the_app_is_useful_would_you_mind_taking_moments_to_rate_it_5_stars = s_hw_hp_lan[34];
         Help_others_to_benefit_from_the_app_by_sharing_it_with_your_friends = s_hw_hp_lan[35];
         Would_you_like_to_send_a_suggestion = s_hw_hp_lan[36];
         Do_you_want_to_save_the_current_session = s_hw_hp_lan[37];
         Search = s_hw_hp_lan[38];
         No_results_found = s_hw_hp_lan[39];
         Report_translation_error = s_hw_hp_lan[40];
         Would_you_like_to_download_this_application = s_hw_hp_lan[41];
         Would_you_like_to_download_a_free_app_to_learn_how_to_spell_and_pronounce_letters = s_hw_hp_lan[42];
         The_sound_volume_is_low_do_you_want_to_increase_it = s_hw_hp_lan[43];
         Try_again = s_hw_hp_lan[44];
         An_error_has_occurred_please_can_you_try_again_later = s_hw_hp_lan[45];
         Loading_please_wait = s_hw_hp_lan[46];
         Thank_you_your_order_is_complete_Enjoy_the_premium_version = s_hw_hp_lan[47];
         Download_audio_files_to_learn_this_language = s_hw_hp_lan[48];
         Downloading_audio_files_please_wait = s_hw_hp_lan[49];
         Audio_files_are_currently_being_processed = s_hw_hp_lan[50];
         Audio_files_downloading_is_complete = s_hw_hp_lan[51];
         Next = s_hw_hp_lan[52];
         Rate_App = s_hw_hp_lan[53];
         Share_App = s_hw_hp_lan[54];
         Language = s_hw_hp_lan[55];
         Other_Apps = s_hw_hp_lan[56];
         Suggestion = s_hw_hp_lan[57];
         No_Ads = s_hw_hp_lan[58];
         Would_you_like_to_download_other_useful_apps = s_hw_hp_lan[59];
         // $ is a legal character in a Java identifier, so this field name compiles as written.
         Lifetime_purchase_only_$5 = s_hw_hp_lan[60];
         Crosswords = s_hw_hp_lan[61];
         Focus_Game = s_hw_hp_lan[62];
         Next_level = s_hw_hp_lan[63];
         Previous_level = s_hw_hp_lan[64];
         Change_Shapes = s_hw_hp_lan[65];
         // Index 66 is the last one read; entries after it are ignored.
         Start_the_game_from_scratch = s_hw_hp_lan[66];

     }

    //*********** English list **************************************
    public static final String [] Eng_Home_List = new String[] {

            "Most common words",

            "Most common verbs",

            "Most common adjectives",

            "Choose an image",

            "Listen and choose an image",

            "Choose a word",

            "Listen and choose a word",

            "Writing test",

            "Translation test",

            "Body parts",

            "Clothes and accessories",

            "Communications and technology",

            "Devices and tools",

            "Education",

            "Entertainment and media",

            "Feelings and experiences",

            "Food and drink",

            "Fruits and vegetable",

            "Health and exercise",

            "House and home",

            "Kitchen",

            "Places and buildings",

            "Sport",

            "Travel and transport",

            "Work and jobs",

            "Animals",

            "Birds",

            "Numbers",
            "Colors",
            "Shapes",
            "Planets",
            "Insects",
            "Days"
    };


    //*********************** English Phrases ********************************************************************************
    public static final String [] Eng_Home_List_phr = new String[] {

            "Most common phrases",
            "Choose an image",
            "Listen and choose an image",
            "Choose a phrase",
            "Listen and choose a phrase",
            "Choose a missing word",
            "Choose words order",
            "Writing test",
            "Translation test",
            "Accommodations",
            "General expressions",
            "Communication difficulties",
            "Dining",
            "Emergency and health",
            "Entertainment",
            "General questions",
            "Greetings",
            "Location",
            "Making friends",
            "Miscellaneous",
            "Numbers and money",
            "Phone internet mail",
            "Shopping",
            "Time and dates",
            "Travel and directions",
            "Weather",
            "Work"
    };

}
