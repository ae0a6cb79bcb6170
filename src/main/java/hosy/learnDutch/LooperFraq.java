/*
 * Runs a tapping game in a fragment: each level places three or four round coloured views on
 * rectangle, circle or line tracks, and each tap sets one more view moving along its precomputed
 * path. LoadGame calls add_level for the level geometry, which calls process_level to create the
 * views and fill_Arr to turn each shape into arrays of pixel positions. A Handler ticks every 100
 * ms and moves each active view one point. The round is lost when two views overlap and won when
 * the last view completes its second lap. Level and score are cached in MyApp fields and persisted
 * in default shared preferences, and the result dialogs either rebuild the level or only reset
 * positions.
 */
package hosy.learnDutch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.preference.PreferenceManager;

import java.util.Objects;
import java.util.Random;

public class LooperFraq extends Fragment {

    /**
     * Null whenever no tick loop is scheduled; the tap listener tests this to decide whether to
     * start a new loop, so stop_handler must reset it to null.
     */
    Handler handler;
    /**
     * Tick body created by start_handler; it reposts itself while canRun_t_stop_f stays true.
     */
    Runnable runnable;
    /**
     * True while a round may run; set false on a win or loss so the current tick stops reposting
     * and taps cannot restart the loop until RestoreGame or LoadGame sets it back.
     */
    boolean canRun_t_stop_f = true;
    /**
     * Values 1 to 10 select fixed layouts in add_level; every other value selects the random
     * layout.
     */
    int mylevel;
    /**
     * Raised or lowered by 10 per round and clamped at zero.
     */
    int score;
    /**
     * Length of each view's path arrays, indexed like view_arr; the tick wraps path_k[i] at this
     * count.
     */
    int[] points;
    int line_draw_width;
    /**
     * Colours assigned in turn to new views by add_view and also passed to DrawBg.
     */
    int[] color_array;
    /**
     * Spacing in pixels between path points. With density 2 and a 1080 px screen width this is 0.1
     * * 2 / 1.862 * 540 ≈ 58.002, truncated to 58; lines then use step / 2 (29 px) and circles
     * step / 3 (19 degrees).
     */
    final int step = (int) (0.1 * MyApp.density / 1.862 * (MyApp.scr_width_pix / MyApp.density));
    /**
     * Set to half of x1 in add_level; it is the circle radius and the base size for rectangles and
     * lines, scaled by 1.5 in some levels.
     */
    int shape_radius;
    /**
     * Shape geometry per view, indexed like view_arr: for 'r' the rectangle edges, for 'l' the end
     * points (lefts, tops) and (rights, bottoms), and for 'c' lefts and tops hold the centre while
     * rights and bottoms are not read.
     */
    int[] lefts;
    int[] tops;
    int[] rights;
    int[] bottoms;
    /**
     * Each moving view is a square one twelfth of the screen width (1080 px gives 90, radius 45);
     * path points are stored as top-left corners, hence the repeated subtraction of view_radius.
     */
    int view_dimeter;
    int view_radius;
    /**
     * One layout params object, view_dimeter square, shared by every created view.
     */
    ConstraintLayout.LayoutParams lp;
    View[] view_arr;
    /**
     * 'r' is a rectangle and 'c' a circle; any other character is handled as a line.
     */
    char[] view_type;
    /**
     * Still 0 on the first LoadGame, so the removal loop there does nothing.
     */
    int view_no;
    ConstraintLayout mylayout;
    /**
     * path_x[i] and path_y[i] hold the top-left positions of view i, one per tick; path_k[i] is
     * the index it shows next.
     */
    int[][] path_x;
    int[][] path_y;
    int[] path_k;
    /**
     * Index of the last view set moving by a tap; -1 means none. Only views 0 to current_view are
     * moved and checked for collisions.
     */
    int current_view = -1;
    /**
     * Reset per level in LoadGame, so each level's first view gets the first colour.
     */
    int color_index = 0;
    /**
     * Counts wraps of the last view's path; a value above 1 wins the round.
     */
    int loop_no = 0;
    /**
     * Tap target for the whole game; its background shows the level's tracks.
     */
    View main_view;

    public LooperFraq() {
    }

    /**
     * Plays only before the first tap of a round and is stopped there or in onDestroyView.
     */
    AnimationDrawable frameAnimation;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * In portrait the menu actions come from a MenuProvider bound to the view lifecycle at
     * RESUMED, so the menu goes away with the view; landscape uses image buttons instead, wired in
     * onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.looper_layout, container, false);

        if (getResources().getBoolean(R.bool.is_portrait)) {
            // Connect the activity with the menu provider
            requireActivity().addMenuProvider(new MenuProvider() {
                @Override
                public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                    menuInflater.inflate(R.menu.looper_mene, menu);
                }

                @Override
                public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                    try {
                        if (menuItem.getItemId() == R.id.menu_result) {
                            // Exceptions, for example from requireActivity when the fragment is
                            // detached, are swallowed and the item then reports false.
                            Myclass.Show_message(requireActivity(), null, "LEVEL " + mylevel + "\n" + "SCORE=" + score);
                            return true;
                        } else if (menuItem.getItemId() == R.id.menu_setting) {
                            reset_game_levels(requireActivity());
                            return true;
                        } else if (menuItem.getItemId() == R.id.menu_star) {
                            Myclass.request_stars(requireActivity(), true);
                            return true;
                        } else if (menuItem.getItemId() == R.id.menu_share) {
                            Myclass.request_share(requireActivity(), true);
                            return true;
                        }
                    } catch (Exception ignore) {
                    }
                    return false;
                }
            }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        }

        return view;
    }

    /**
     * Sets up the toolbar per orientation, reads the saved level and score, sizes the views,
     * builds the first level and wires the tap that drives each round.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getResources().getBoolean(R.bool.is_portrait)) {
            // Enable back button
            ((MainActivity) requireActivity()).EnableBackButton(true);
            // Hide title
            ((MainActivity) view.getContext()).Set_title("");
        } else {
            // hide toolbar
            ((MainActivity) view.getContext()).hideToolbar();

            // Landscape layout has its own image controls mirroring the portrait menu, each
            // swallowing exceptions the same way.
            ImageView img_back = view.findViewById(R.id.img_back);
            ImageView img_result = view.findViewById(R.id.img_result);
            ImageView img_setting = view.findViewById(R.id.img_setting);
            ImageView img_star = view.findViewById(R.id.img_star);
            ImageView img_share = view.findViewById(R.id.img_share);

            img_back.setOnClickListener(v -> {
                try {
                    requireActivity().getSupportFragmentManager().popBackStackImmediate();
                } catch (Exception ignore) {
                }
            });

            img_result.setOnClickListener(v -> {
                try {
                    Myclass.Show_message(requireActivity(), null, "LEVEL " + mylevel + "\n" + "SCORE=" + score);
                } catch (Exception ignore) {
                }
            });

            img_setting.setOnClickListener(v -> {
                try {
                    reset_game_levels(requireActivity());
                } catch (Exception ignore) {
                }
            });

            img_star.setOnClickListener(v -> {
                try {
                    Myclass.request_stars(requireActivity(), true);
                } catch (Exception ignore) {
                }
            });

            img_share.setOnClickListener(v -> {
                try {
                    Myclass.request_share(requireActivity(), true);
                } catch (Exception ignore) {
                }
            });
        }

        // Both read the MyApp cache first and fall back to shared preferences, so level and score
        // survive a restart.
        mylevel = Get_game_level(requireActivity());
        score = Get_game_score(requireActivity());

        line_draw_width = getResources().getInteger(R.integer.line_draw_width);
        View view_bg_chang = view.findViewById(R.id.view_bg_chang);
        main_view = view.findViewById(R.id.mainview);
        mylayout = view.findViewById(R.id.mylayout);
        // Must be set before LoadGame because add_view, the path builders and DrawBg all use these
        // sizes.
        view_dimeter = MyApp.scr_width_pix / 12;
        view_radius = view_dimeter / 2;
        color_array = getResources().getIntArray(R.array.colors_list_looper);
        lp = new ConstraintLayout.LayoutParams(view_dimeter, view_dimeter);

        LoadGame();

        main_view.setOnClickListener(v -> {
            // Pre-increment inside the test: each tap activates one more view and makes the one
            // after it opaque. With three views, taps move current_view -1→0 (view 1 shown), 0→1
            // (view 2 shown), 1→2 (nothing more to show); later taps fail the first test and
            // change nothing.
            if (current_view < view_no - 1 && ++current_view < view_no - 1) {
                view_arr[current_view + 1].setAlpha(1.0f);
            }
            // Only the first tap of a round starts the tick loop and ends the background
            // animation; after a win or loss canRun_t_stop_f is false, so taps cannot restart
            // until a dialog button resets the round.
            if (handler == null && canRun_t_stop_f) {
                if (frameAnimation != null) {
                    if (frameAnimation.isRunning()) {
                        frameAnimation.stop();
                    }
                    frameAnimation = null;
                }
                start_handler();
            }
        });

        // Deferred with post so the animation is set and started after the view is attached;
        // frameAnimation keeps it so a tap or onDestroyView can stop it.
        view_bg_chang.post(() -> {
            view_bg_chang.setBackgroundResource(R.drawable.bg_change);
            frameAnimation = (AnimationDrawable) view_bg_chang.getBackground();
            frameAnimation.start();
        });
    }

    /**
     * new Handler() binds to the calling thread's looper, the main thread when called from the tap
     * listener. Each tick first tests active pairs for overlap, then moves every active view one
     * point along its path, then checks for a win.
     */
    public void start_handler() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                //always
                for (int i = 0; i <= current_view; i++) {
                    // Both loops visit every ordered pair, so each pair is tested twice; the
                    // canRun_t_stop_f check lets only the first overlap found count.
                    for (int j = 0; j <= current_view; j++) {
                        if (i != j && canRun_t_stop_f) {
                            // Distance between the top-left corners of views i and j at their
                            // current points; since all views share one size this equals the
                            // distance between their centres, so a loss means closer than one
                            // diameter (90 px on a 1080 px wide screen).
                            double distance = Math.sqrt(Math.pow(path_x[i][path_k[i]] - path_x[j][path_k[j]], 2.0) + Math.pow(path_y[i][path_k[i]] - path_y[j][path_k[j]], 2.0));
                            if (distance < view_dimeter) {
                                //lose
                                canRun_t_stop_f = false;
                                stop_handler();
                                // A loss costs 10 points, clamped at zero: a score of 5 becomes 0.
                                score -= 10;
                                if (score < 0) score = 0;
                                // Persisted before the dialog, so the result is kept even if the
                                // fragment goes away first.
                                Set_game_score(score, requireActivity());
                                show_result_dialog(requireActivity(), false, score);
                            }
                        }
                    }
                }
                //always
                for (int i = 0; i <= current_view; i++) {
                    view_arr[i].setX(path_x[i][path_k[i]]);
                    view_arr[i].setY(path_y[i][path_k[i]]);
                    path_k[i]++;
                    if (path_k[i] >= points[i]) {
                        // Only the last view's wraps count, and it moves only after the final tap.
                        // With a 20-point path (2 s per lap at 100 ms ticks) the round is won once
                        // it finishes its second lap without a collision.
                        if (i == view_no - 1) {
                            loop_no++;
                        }
                        path_k[i] = 0;
                    }
                }
                if (loop_no > 1) {
                    //win
                    score += 10;
                    Set_game_score(score, requireActivity());
                    canRun_t_stop_f = false;
                    stop_handler();
                    show_result_dialog(requireActivity(), true, score);
                }
                //continue
                if (canRun_t_stop_f) {
                    handler.postDelayed(this, 100);
                }
            }
        };
        if (canRun_t_stop_f) {
            handler.postDelayed(runnable, 100);
        }
    }

    /**
     * Removes the tick and any other queued messages, then nulls handler so the next tap can start
     * a new loop; with handler already null it does nothing.
     */
    public void stop_handler() {
        if (handler != null) {
            if (runnable != null) {
                handler.removeCallbacks(runnable);
                runnable = null;
            }
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Replays the same level after a loss: shapes, paths and views are kept, and only counters,
     * start positions and dimming are reset. Each view returns to its path point 0, which for
     * circles is the angle-0 point (centre x plus shape_radius) and for rectangles and lines the
     * corner (lefts, tops) minus view_radius.
     */
    public void RestoreGame() {
        // Show ads
        ((MainActivity) requireActivity()).showInterstitial();

        canRun_t_stop_f = true;
        loop_no = 0;
        current_view = -1;
        for (int i = 0; i < view_no; i++) {
            if (view_type[i] == 'c') {
                float angle = (float) Math.toRadians(0);
                view_arr[i].setX((int) (lefts[i] + shape_radius * Math.cos(angle) - view_radius));
                view_arr[i].setY((int) (tops[i] + shape_radius * Math.sin(angle) - view_radius));
            } else {
                view_arr[i].setX(lefts[i] - view_radius);
                view_arr[i].setY(tops[i] - view_radius);
            }
            // View 0 stays opaque as the one the next tap starts; the rest are dimmed to 0.2 until
            // the tap before theirs reveals them.
            if (i > 0) {
                view_arr[i].setAlpha(0.2f);
            }
            path_k[i] = 0;
        }
    }

    /**
     * Builds a level from scratch: resets round state and the colour cycle, removes the previous
     * views, lets add_level rebuild geometry, views and paths, then sets main_view's background to
     * a DrawBg built from the new shape arrays. Called on first display, after a win, after a
     * reset and for new random shapes.
     */
    public void LoadGame() {
        // Show ads
        ((MainActivity) requireActivity()).showInterstitial();

        canRun_t_stop_f = true;
        loop_no = 0;
        current_view = -1;
        color_index = 0;
        //delete
        for (int i = 0; i < view_no; i++) {
            // view_no and view_arr still describe the previous level here, since add_level
            // overwrites them only afterwards.
            view_arr[i].setBackground(null);
            mylayout.removeView(view_arr[i]);
            view_arr[i] = null;
        }
        //re-create
        add_level();
        main_view.setBackground(null);
        if (getResources().getBoolean(R.bool.is_portrait)) {
            main_view.setBackground(new DrawBg(line_draw_width, lefts, tops, rights, bottoms, color_array, view_type, (float) MyApp.scr_width_pix / 4));
        } else {
            main_view.setBackground(new DrawBg(line_draw_width, lefts, tops, rights, bottoms, color_array, view_type, (float) MyApp.scr_width_pix / 5));
        }
    }

    /**
     * Views must exist before fill_Arr, because every fill method also places its view at the
     * start of its path.
     */
    public void process_level(String[] lr_forLine) {
        // Landscape shapes are transposed: each x is exchanged with its y, so a point given as
        // (300, 500) is placed at (500, 300).
        if (!getResources().getBoolean(R.bool.is_portrait)) {
            //swap
            for (int i = 0; i < lefts.length; i++) {
                int temp = lefts[i];
                lefts[i] = tops[i];
                tops[i] = temp;
            }
            // rights and bottoms are allocated only by levels with rectangles or lines, so they
            // are still null when a circle-only level loads first.
            if (rights != null) {
                for (int i = 0; i < rights.length; i++) {
                    int temp = rights[i];
                    rights[i] = bottoms[i];
                    bottoms[i] = temp;
                }
            }
        }
        // A new array each time; the old one was emptied in LoadGame.
        view_arr = new View[view_no];
        for (int i = 0; i < view_no; i++) {
            view_arr[i] = add_view();
            mylayout.addView(view_arr[i]);
            if (i > 0) {
                view_arr[i].setAlpha(0.2f);
            }
        }
        fill_Arr(lr_forLine);
    }

    /**
     * Sets view_no, view_type, the shape arrays and one direction string per line, then hands over
     * to process_level. Levels 1 to 10 are fixed layouts; any other level gets three random shapes
     * with at most one line.
     */
    public void add_level() {
        //define center of window
        int x1 = (int) (MyApp.scr_width_pix / 2.0);
        int y1 = (int) (MyApp.scr_height_pix / 2.5);
        if (!getResources().getBoolean(R.bool.is_portrait)) {
            x1 = (int) (MyApp.scr_width_pix / 2.5);
            y1 = (int) (MyApp.scr_height_pix / 2.0);
        }

        // Recomputed per call, so the 1.5 scaling of an earlier level does not carry over.
        shape_radius = x1 / 2;
        int half_radios = shape_radius / 2;
        // Stays null for levels without lines; fill_Arr only reads it for line views.
        String[] lr_forLine = null;

        switch (mylevel) {
            // Three overlapping rectangles; with the numbers above rectangle 0 spans x 270..810
            // and y 459..999.
            case 1:
                view_no = 3;
                view_type = new char[view_no];
                view_type[0] = 'r';
                view_type[1] = 'r';
                view_type[2] = 'r';
                lefts = new int[view_no];
                tops = new int[view_no];
                rights = new int[view_no];
                bottoms = new int[view_no];
                lefts[0] = x1 - shape_radius;
                tops[0] = y1 - x1 + half_radios;
                rights[0] = x1 + shape_radius;
                bottoms[0] = y1 + half_radios;
                lefts[1] = half_radios;
                tops[1] = y1 - half_radios;
                rights[1] = x1 + half_radios;
                bottoms[1] = y1 + x1 - half_radios;
                lefts[2] = x1 - half_radios;
                tops[2] = y1;
                rights[2] = x1 + x1 - half_radios;
                bottoms[2] = y1 + x1;
                break;
            case 2:
                // Only lefts and tops are set, as circle centres, forming a triangle around (x1,
                // y1).
                view_no = 3;
                view_type = new char[view_no];
                view_type[0] = 'c';
                view_type[1] = 'c';
                view_type[2] = 'c';
                lefts = new int[view_no];
                tops = new int[view_no];
                lefts[0] = x1;
                tops[0] = y1 - half_radios;
                lefts[1] = x1 - half_radios;
                tops[1] = y1 + half_radios;
                lefts[2] = x1 + half_radios;
                tops[2] = y1 + half_radios;
                break;
            case 3:
                view_no = 3;
                view_type = new char[view_no];
                view_type[0] = 'l';
                view_type[1] = 'l';
                view_type[2] = 'l';
                // Truncates to int: 270 becomes 405. In portrait the lines run vertically,
                // down-right and down-left, matching "ud", "lurd" and "ruld" in order.
                shape_radius *= 1.5;

                lefts = new int[view_no];
                tops = new int[view_no];
                rights = new int[view_no];
                bottoms = new int[view_no];
                // Landscape values are given before the swap in process_level; after it the first
                // line is vertical on screen as well.
                if (getResources().getBoolean(R.bool.is_portrait)) {
                    lefts[0] = x1;
                    tops[0] = y1 - shape_radius;
                    rights[0] = x1;
                    bottoms[0] = y1 + shape_radius;
                    lefts[1] = x1 - shape_radius;
                    tops[1] = y1 - shape_radius;
                    rights[1] = x1 + shape_radius;
                    bottoms[1] = y1 + shape_radius;
                    lefts[2] = x1 + shape_radius;
                    tops[2] = y1 - shape_radius;
                    rights[2] = x1 - shape_radius;
                    bottoms[2] = y1 + shape_radius;
                } else {
                    lefts[0] = x1 - shape_radius;
                    tops[0] = y1;
                    rights[0] = x1 + shape_radius;
                    bottoms[0] = y1;
                    lefts[1] = x1 - shape_radius;
                    tops[1] = y1 + shape_radius;
                    rights[1] = x1 + shape_radius;
                    bottoms[1] = y1 - shape_radius;
                    lefts[2] = x1 - shape_radius;
                    tops[2] = y1 - shape_radius;
                    rights[2] = x1 + shape_radius;
                    bottoms[2] = y1 + shape_radius;
                }
                // One string per line view, read in index order by fill_Arr.
                lr_forLine = new String[]{"ud", "lurd", "ruld"};
                break;
            case 4:
                // A square with both of its diagonals; the two strings serve views 1 and 2.
                view_no = 3;
                view_type = new char[view_no];
                view_type[0] = 'r';
                view_type[1] = 'l';
                view_type[2] = 'l';

                lefts = new int[view_no];
                tops = new int[view_no];
                rights = new int[view_no];
                bottoms = new int[view_no];
                lefts[0] = x1 - shape_radius;
                tops[0] = y1 - shape_radius;
                rights[0] = x1 + shape_radius;
                bottoms[0] = y1 + shape_radius;
                if (getResources().getBoolean(R.bool.is_portrait)) {
                    lefts[1] = x1 - shape_radius;
                    tops[1] = y1 - shape_radius;
                    rights[1] = x1 + shape_radius;
                    bottoms[1] = y1 + shape_radius;
                    lefts[2] = x1 + shape_radius;
                    tops[2] = y1 - shape_radius;
                    rights[2] = x1 - shape_radius;
                    bottoms[2] = y1 + shape_radius;
                } else {
                    lefts[1] = x1 - shape_radius;
                    tops[1] = y1 + shape_radius;
                    rights[1] = x1 + shape_radius;
                    bottoms[1] = y1 - shape_radius;
                    lefts[2] = x1 - shape_radius;
                    tops[2] = y1 - shape_radius;
                    rights[2] = x1 + shape_radius;
                    bottoms[2] = y1 + shape_radius;
                }
                lr_forLine = new String[]{"lurd", "ruld"};
                break;
            case 5:
                // Four circles whose centres, with the numbers above, sit at (405, 594), (675,
                // 594), (405, 1134) and (675, 1134).
                view_no = 4;
                view_type = new char[view_no];
                view_type[0] = 'c';
                view_type[1] = 'c';
                view_type[2] = 'c';
                view_type[3] = 'c';
                lefts = new int[view_no];
                tops = new int[view_no];
                lefts[0] = x1 - shape_radius + half_radios;
                tops[0] = y1 - shape_radius;
                lefts[1] = x1 + shape_radius - half_radios;
                tops[1] = y1 - shape_radius;
                lefts[2] = x1 - shape_radius + half_radios;
                tops[2] = y1 + shape_radius;

                lefts[3] = x1 + shape_radius - half_radios;
                tops[3] = y1 + shape_radius;
                break;
            case 6:
                view_no = 4;
                view_type = new char[view_no];
                view_type[0] = 'r';
                view_type[1] = 'r';
                view_type[2] = 'r';
                view_type[3] = 'r';

                lefts = new int[view_no];
                tops = new int[view_no];
                rights = new int[view_no];
                bottoms = new int[view_no];
                // Four quadrant rectangles of side 1.5 R meeting at (x1, y1).
                shape_radius *= 1.5;
                lefts[0] = x1 - shape_radius;
                tops[0] = y1 - shape_radius;
                rights[0] = x1;
                bottoms[0] = y1;
                lefts[1] = x1;
                tops[1] = y1 - shape_radius;
                rights[1] = x1 + shape_radius;
                bottoms[1] = y1;
                lefts[2] = x1 - shape_radius;
                tops[2] = y1;
                rights[2] = x1;
                bottoms[2] = y1 + shape_radius;

                lefts[3] = x1;
                tops[3] = y1;
                rights[3] = x1 + shape_radius;
                bottoms[3] = y1 + shape_radius;
                break;
            case 7:
                // Two nested rectangles, the outer one half_radios larger on each side, with a
                // line through their middle.
                view_no = 3;
                view_type = new char[view_no];
                view_type[0] = 'r';
                view_type[1] = 'r';
                view_type[2] = 'l';

                lefts = new int[view_no];
                tops = new int[view_no];
                rights = new int[view_no];
                bottoms = new int[view_no];
                lefts[0] = x1 - shape_radius - half_radios;
                tops[0] = y1 - shape_radius - half_radios;
                rights[0] = x1 + shape_radius + half_radios;
                bottoms[0] = y1 + shape_radius + half_radios;

                lefts[1] = x1 - shape_radius;
                tops[1] = y1 - shape_radius;
                rights[1] = x1 + shape_radius;
                bottoms[1] = y1 + shape_radius;
                if (getResources().getBoolean(R.bool.is_portrait)) {
                    lefts[2] = x1;
                    tops[2] = y1 - shape_radius - half_radios;
                    rights[2] = x1;
                    bottoms[2] = y1 + shape_radius + half_radios;
                } else {
                    lefts[2] = x1 - shape_radius;
                    tops[2] = y1;
                    rights[2] = x1 + shape_radius;
                    bottoms[2] = y1;
                }
                lr_forLine = new String[]{"ud"};
                break;
            case 8:
                // In portrait three horizontal lines use "lr" and one vertical line through x1
                // uses "ud"; the landscape values give the same arrangement after the swap.
                view_no = 4;
                view_type = new char[view_no];
                view_type[0] = 'l';
                view_type[1] = 'l';
                view_type[2] = 'l';
                view_type[3] = 'l';
                shape_radius *= 1.5;
                lefts = new int[view_no];
                tops = new int[view_no];
                rights = new int[view_no];
                bottoms = new int[view_no];
                if (getResources().getBoolean(R.bool.is_portrait)) {
                    lefts[0] = x1 - shape_radius;
                    tops[0] = y1 - shape_radius;
                    rights[0] = x1 + shape_radius;
                    bottoms[0] = y1 - shape_radius;
                    lefts[1] = x1 - shape_radius;
                    tops[1] = y1;
                    rights[1] = x1 + shape_radius;
                    bottoms[1] = y1;
                    lefts[2] = x1 - shape_radius;
                    tops[2] = y1 + shape_radius;
                    rights[2] = x1 + shape_radius;
                    bottoms[2] = y1 + shape_radius;
                    lefts[3] = x1;
                    tops[3] = y1 - shape_radius;
                    rights[3] = x1;
                    bottoms[3] = y1 + shape_radius;
                } else {
                    lefts[0] = x1 + shape_radius;
                    tops[0] = y1 - shape_radius;
                    rights[0] = x1 + shape_radius;
                    bottoms[0] = y1 + shape_radius;
                    lefts[1] = x1;
                    tops[1] = y1 - shape_radius;
                    rights[1] = x1;
                    bottoms[1] = y1 + shape_radius;
                    lefts[2] = x1 - shape_radius;
                    tops[2] = y1 - shape_radius;
                    rights[2] = x1 - shape_radius;
                    bottoms[2] = y1 + shape_radius;
                    lefts[3] = x1 - shape_radius;
                    tops[3] = y1;
                    rights[3] = x1 + shape_radius;
                    bottoms[3] = y1;
                }
                lr_forLine = new String[]{"lr", "lr", "lr", "ud"};
                break;
            case 9:
                // Two rectangles stacked vertically with a short line spanning the gap between
                // them.
                view_no = 3;
                view_type = new char[view_no];
                view_type[0] = 'r';
                view_type[1] = 'r';
                view_type[2] = 'l';

                lefts = new int[view_no];
                tops = new int[view_no];
                rights = new int[view_no];
                bottoms = new int[view_no];
                lefts[0] = x1 - shape_radius;
                tops[0] = y1 - shape_radius - half_radios;
                rights[0] = x1 + shape_radius;
                bottoms[0] = y1 - half_radios;

                lefts[1] = x1 - shape_radius;
                tops[1] = y1 + half_radios;
                rights[1] = x1 + shape_radius;
                bottoms[1] = y1 + shape_radius + half_radios;

                if (getResources().getBoolean(R.bool.is_portrait)) {
                    lefts[2] = x1;
                    tops[2] = y1 - half_radios;
                    rights[2] = x1;
                    bottoms[2] = y1 + half_radios;
                } else {
                    lefts[2] = x1 - half_radios;
                    tops[2] = y1;
                    rights[2] = x1 + half_radios;
                    bottoms[2] = y1;
                }
                lr_forLine = new String[]{"ud"};
                break;
            case 10:
                // Two circles centred R above and below (x1, y1), and a line from y1 - 2R to y1
                // through the upper centre; after the landscape swap that line is horizontal,
                // hence "lr".
                view_no = 3;
                view_type = new char[view_no];
                view_type[0] = 'c';
                view_type[1] = 'c';
                view_type[2] = 'l';

                lefts = new int[view_no];
                tops = new int[view_no];
                rights = new int[view_no];
                bottoms = new int[view_no];
                lefts[0] = x1;
                tops[0] = y1 - shape_radius;
                lefts[1] = x1;
                tops[1] = y1 + shape_radius;
                lefts[2] = x1;
                tops[2] = y1 - shape_radius * 2;
                rights[2] = x1;
                bottoms[2] = y1;

                if (getResources().getBoolean(R.bool.is_portrait)) {
                    lr_forLine = new String[]{"ud"};
                } else {
                    lr_forLine = new String[]{"lr"};
                }
                break;

            default:
                // random shapes, at most one line
                view_no = 3;
                view_type = new char[view_no];
                lefts = new int[view_no];
                tops = new int[view_no];
                rights = new int[view_no];
                bottoms = new int[view_no];
                Random rn = new Random();
                boolean line_allowed = true;

                for (int i = 0; i < view_no; i++) {
                    int k;
                    do {
                        // A roll of 2 means a line; once a line exists, 2 is rerolled so later
                        // shapes are rectangles or circles.
                        k = (int) (Math.random() * 3);//0 or 1 or 2
                    } while (k >= 2 && !line_allowed);
                    if (k == 0) {
                        view_type[i] = 'r';
                        // lefts falls in [x1 - R, x1] and tops in [y1 - R, y1]; height is always
                        // 2R and width at least 2R, because rights is raised to lefts + 2R when
                        // the random right edge is closer.
                        int rtx = rn.nextInt((x1 + shape_radius) - (x1) + 1) + (x1);
                        lefts[i] = rtx - shape_radius;
                        rtx = rn.nextInt((x1 + shape_radius) - (x1 + half_radios) + 1) + (x1 + half_radios);
                        rights[i] = rtx;
                        if (rights[i] - lefts[i] < 2 * shape_radius) {
                            rights[i] = lefts[i] + 2 * shape_radius;
                        }
                        rtx = rn.nextInt((y1 + shape_radius) - (y1) + 1) + (y1);
                        tops[i] = rtx - shape_radius;
                        bottoms[i] = tops[i] + 2 * shape_radius;
                    } else if (k == 1) {
                        view_type[i] = 'c';
                        // nextInt(2R + 1) + x1 gives a value in [x1, x1 + 2R], so the stored
                        // centre lies in [x1 - R, x1 + R]; tops works the same way around y1.
                        int rtx = rn.nextInt((x1 + shape_radius) - (x1 - shape_radius) + 1) + x1;
                        lefts[i] = rtx - shape_radius;
                        rtx = rn.nextInt((y1 + shape_radius) - (y1 - shape_radius) + 1) + y1;
                        tops[i] = rtx - shape_radius;

                    } else if (k >= 2) {
                        view_type[i] = 'l';
                        line_allowed = false;
                        // The diagonal spans 1.5 R each way from the centre; the radius is scaled
                        // back at the end of this branch for the shapes that follow.
                        shape_radius *= 1.5;
                        // A coin flip picks one of the two diagonals, and lr_forLine gets the
                        // single string matching it.
                        if (rn.nextInt(2) == 0) {
                            if (getResources().getBoolean(R.bool.is_portrait)) {
                                lefts[i] = x1 - shape_radius;
                                tops[i] = y1 - shape_radius;
                                rights[i] = x1 + shape_radius;
                                bottoms[i] = y1 + shape_radius;
                            } else {
                                lefts[i] = x1 - shape_radius;
                                tops[i] = y1 + shape_radius;
                                rights[i] = x1 + shape_radius;
                                bottoms[i] = y1 - shape_radius;
                            }
                            lr_forLine = new String[]{"lurd"};
                        } else {
                            if (getResources().getBoolean(R.bool.is_portrait)) {
                                lefts[i] = x1 + shape_radius;
                                tops[i] = y1 - shape_radius;
                                rights[i] = x1 - shape_radius;
                                bottoms[i] = y1 + shape_radius;
                            } else {
                                lefts[i] = x1 - shape_radius;
                                tops[i] = y1 - shape_radius;
                                rights[i] = x1 + shape_radius;
                                bottoms[i] = y1 + shape_radius;
                            }
                            lr_forLine = new String[]{"ruld"};
                        }
                        shape_radius /= 1.5;
                    }
                }
                break;
        }
        process_level(lr_forLine);
    }

    /**
     * k advances only on line views, so the n-th line view uses the n-th string and lr_forLine
     * must hold at least as many strings as there are lines.
     */
    public void fill_Arr(String[] lr_forLine) {
        //init k
        path_k = new int[view_no];
        for (int i = 0; i < view_no; i++) {
            path_k[i] = 0;
        }
        int k = 0;
        path_x = new int[view_no][];
        path_y = new int[view_no][];
        points = new int[view_no];
        for (int i = 0; i < view_no; i++) {
            if (view_type[i] == 'c') {
                fill_circle(i);
            } else if (view_type[i] == 'r') {
                fill_rec(i);
            } else {
                fill_line(i, lr_forLine[k]);
                k++;
            }
        }
    }

    /**
     * Builds a clockwise loop: right along the top, down the right side, left along the bottom, up
     * the left side. Counting and filling use the same four loops, so their bounds must stay
     * identical. Each side gives ceil(length / step) points without repeating corners; a 300 px
     * side with step 58 gives 6 points (offsets 0, 58, ..., 290).
     */
    public void fill_rec(int n) {
        int index = 0;
        int points = 0;
        //from left to right
        for (int i = lefts[n] - view_radius; i < rights[n] - view_radius; i += step) {
            points++;
        }
        //from top to bottom
        for (int i = tops[n] - view_radius; i < bottoms[n] - view_radius; i += step) {
            points++;
        }
        //from right to left
        for (int i = rights[n] - view_radius; i > lefts[n] - view_radius; i -= step) {
            points++;
        }
        //from bottom to top
        for (int i = bottoms[n] - view_radius; i > tops[n] - view_radius; i -= step) {
            points++;
        }
        path_x[n] = new int[points];
        path_y[n] = new int[points];
        this.points[n] = points;

        //from left to right
        for (int i = lefts[n] - view_radius; i < rights[n] - view_radius; i += step) {
            path_x[n][index] = i;
            path_y[n][index] = tops[n] - view_radius;
            index++;
        }
        //from top to bottom
        for (int i = tops[n] - view_radius; i < bottoms[n] - view_radius; i += step) {
            path_x[n][index] = rights[n] - view_radius;
            path_y[n][index] = i;
            index++;
        }
        //from right to left
        for (int i = rights[n] - view_radius; i > lefts[n] - view_radius; i -= step) {
            path_x[n][index] = i;
            path_y[n][index] = bottoms[n] - view_radius;
            index++;
        }
        //from bottom to top
        for (int i = bottoms[n] - view_radius; i > tops[n] - view_radius; i -= step) {
            path_x[n][index] = (lefts[n] - view_radius);
            path_y[n][index] = i;
            index++;
        }
        // Places the view on path point 0, the top-left corner.
        view_arr[n].setX(lefts[n] - view_radius);
        view_arr[n].setY(tops[n] - view_radius);
    }

    /**
     * Colours cycle through color_array and wrap to index 0 after the last; with 5 colours the
     * sequence is 0, 1, 2, 3, 4, 0.
     */
    public View add_view() {
        View myView = new View(requireActivity());
        myView.setBackground(getGradient(color_array[color_index]));
        myView.setLayoutParams(lp);

        if (color_index >= color_array.length - 1) {
            color_index = 0;
        } else {
            color_index++;
        }
        return myView;
    }

    /**
     * Samples the circle every step / 3 degrees from angle 0, the rightmost point; with y growing
     * downward, increasing angles run clockwise on screen. With step 58 the increment is 19
     * degrees, giving 19 points (0, 19, ..., 342). As in fill_rec, the count and fill loops must
     * share bounds.
     */
    public void fill_circle(int n) {
        float angle;
        int index = 0;
        int points = 0;
        for (int deg = 0; deg < 360; deg += step / 3) {
            points++;
        }
        path_x[n] = new int[points];
        path_y[n] = new int[points];
        this.points[n] = points;

        for (int deg = 0; deg < 360; deg += step / 3) {
            angle = (float) Math.toRadians(deg);
            path_x[n][index] = (int) (lefts[n] + shape_radius * Math.cos(angle) - view_radius);
            path_y[n][index] = (int) (tops[n] + shape_radius * Math.sin(angle) - view_radius);
            index++;
        }
        // Start position equals path point 0, so the first tick does not jump.
        angle = (float) Math.toRadians(0);
        view_arr[n].setX((int) (lefts[n] + shape_radius * Math.cos(angle) - view_radius));
        view_arr[n].setY((int) (tops[n] + shape_radius * Math.sin(angle) - view_radius));
    }


    /**
     * Builds a back-and-forth path along a line at step / 2 per point. The count follows the
     * vertical extent for "ud", "lurd" and "ruld" and the horizontal extent otherwise; a 540 px
     * vertical line with step 58 gives ceil(540 / 29) = 19 points down and 19 back.
     */
    public void fill_line(int n, String lr) {
        int index = 0;
        int points = 0;

        if (lr.equals("ud") || lr.equals("lurd") || lr.equals("ruld")) {
            //from top to bottom
            for (int i = tops[n] - view_radius; i < bottoms[n] - view_radius; i += step / 2) {
                points++;
            }
            //from bottom to top
            for (int i = bottoms[n] - view_radius; i > tops[n] - view_radius; i -= step / 2) {
                points++;
            }
        } else {
            //from left to right
            for (int i = lefts[n] - view_radius; i < rights[n] - view_radius; i += step / 2) {
                points++;
            }
            //from right to left
            for (int i = rights[n] - view_radius; i > lefts[n] - view_radius; i -= step / 2) {
                points++;
            }
        }

        path_x[n] = new int[points];
        path_y[n] = new int[points];
        this.points[n] = points;

        switch (lr) {
            // Out along tops and back along bottoms; for a horizontal line both are equal, so the
            // view retraces the same row.
            case "lr":
                //from left to right
                for (int i = lefts[n] - view_radius; i < rights[n] - view_radius; i += step / 2) {
                    path_x[n][index] = i;
                    path_y[n][index] = tops[n] - view_radius;
                    index++;
                }
                //from right to left
                for (int i = rights[n] - view_radius; i > lefts[n] - view_radius; i -= step / 2) {
                    path_x[n][index] = i;
                    path_y[n][index] = bottoms[n] - view_radius;
                    index++;
                }
                break;
            // Down along lefts and back up along rights, which coincide for a vertical line.
            case "ud":
                //from top to bottom
                for (int i = tops[n] - view_radius; i < bottoms[n] - view_radius; i += step / 2) {
                    path_x[n][index] = lefts[n] - view_radius;
                    path_y[n][index] = i;
                    index++;
                }
                //from bottom to top
                for (int i = bottoms[n] - view_radius; i > tops[n] - view_radius; i -= step / 2) {
                    path_x[n][index] = rights[n] - view_radius;
                    path_y[n][index] = i;
                    index++;
                }
                break;
            // Diagonal: x moves by the same step / 2 as y, so the path follows the line when its
            // width equals its height, as in add_level's layouts. In portrait it runs from (lefts,
            // tops) down-right and back up-left from (rights, bottoms); landscape flips the x
            // direction to match the coordinates swapped in process_level.
            case "lurd":
                int k = 0;
                int k_bottom = 0;
                //from top to bottom
                for (int i = tops[n] - view_radius; i < bottoms[n] - view_radius; i += step / 2) {
                    if (getResources().getBoolean(R.bool.is_portrait)) {
                        path_x[n][index] = lefts[n] + k - view_radius;
                    } else {
                        path_x[n][index] = lefts[n] - k - view_radius;
                    }
                    path_y[n][index] = i;
                    index++;
                    k += step / 2;
                }
                //from bottom to top
                for (int i = bottoms[n] - view_radius; i > tops[n] - view_radius; i -= step / 2) {
                    if (getResources().getBoolean(R.bool.is_portrait)) {
                        path_x[n][index] = rights[n] - k_bottom - view_radius;
                    } else {
                        path_x[n][index] = rights[n] + k_bottom - view_radius;
                    }
                    path_y[n][index] = i;
                    index++;
                    k_bottom += step / 2;
                }
                break;
            case "ruld":
                // k and k_bottom are declared in the "lurd" case; this case shares the switch
                // scope, so it must reset them. Portrait runs down-left first and returns
                // up-right.
                k = 0;
                k_bottom = 0;
                //from top to bottom
                for (int i = tops[n] - view_radius; i < bottoms[n] - view_radius; i += step / 2) {
                    if (getResources().getBoolean(R.bool.is_portrait)) {
                        path_x[n][index] = lefts[n] - k - view_radius;
                    } else {
                        path_x[n][index] = lefts[n] + k - view_radius;
                    }
                    path_y[n][index] = i;
                    index++;
                    k += step / 2;
                }
                //from bottom to top
                for (int i = bottoms[n] - view_radius; i > tops[n] - view_radius; i -= step / 2) {
                    if (getResources().getBoolean(R.bool.is_portrait)) {
                        path_x[n][index] = rights[n] + k_bottom - view_radius;
                    } else {
                        path_x[n][index] = rights[n] - k_bottom - view_radius;
                    }
                    path_y[n][index] = i;
                    index++;
                    k_bottom += step / 2;
                }
                break;
        }

        // Every line path starts at (lefts, tops), so this matches path point 0.
        view_arr[n].setX(lefts[n] - view_radius);
        view_arr[n].setY(tops[n] - view_radius);
    }

    /**
     * White-colour-white radial oval; the gradient radius is a seventh of the screen width, larger
     * than the view radius of a twenty-fourth.
     */
    public GradientDrawable getGradient(int centerColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{Color.WHITE, centerColor, Color.WHITE});
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gradientDrawable.setGradientRadius(MyApp.scr_width_pix / 7f);
        gradientDrawable.setGradientCenter(0.5f, 0.5f);
        gradientDrawable.setShape(GradientDrawable.OVAL);
        return gradientDrawable;
    }

    /**
     * Asks whether to restart from level 1. The positive button, labelled No, only dismisses; the
     * negative one, labelled Ok, stores level 1 and reloads. The score is left unchanged.
     */
    public void reset_game_levels(Activity activity) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setMessage(MyApp.Start_the_game_from_scratch);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, MyApp.No, (dialog, which) -> dialog.dismiss());
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, MyApp.Ok, (dialog, which) -> {
            mylevel = 1;
            Set_game_level(mylevel, requireActivity());
            LoadGame();
        });
        alertDialog.show();
        // Styling runs after show because the dialog's views exist only then; button1 is the
        // positive button, and any lookup failure only skips the styling.
        try {
            Objects.requireNonNull((TextView) alertDialog.findViewById(android.R.id.message)).setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            Objects.requireNonNull((Button) alertDialog.findViewById(android.R.id.button1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            Objects.requireNonNull((Button) alertDialog.findViewById(android.R.id.button1)).setTextColor(ContextCompat.getColor(activity, R.color.alert_text_color));
        } catch (Exception ignore) {
        }
    }

    /**
     * On a win the button advances mylevel, stores it and builds the next level. On a loss it
     * replays the same shapes via RestoreGame, and from level 11 up, where shapes are random, a
     * second button regenerates them with LoadGame.
     */
    public void show_result_dialog(Activity activity, boolean state, int score) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        // Not cancelable, so a button must be pressed; otherwise canRun_t_stop_f would stay false
        // and no tap could start a new round.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        View myView = LayoutInflater.from(activity).inflate(R.layout.result_layout, null);
        TextView txt_result = myView.findViewById(R.id.txt_result);
        Myclass.SetTextSize(txt_result, MyApp.font_size);
        ImageView img_result = myView.findViewById(R.id.img_result);
        // Image height is a third of the screen width, set before the dialog is shown.
        img_result.getLayoutParams().height = MyApp.scr_width_pix / 3;
        String str;
        if (state) {
            str = "LEVEL COMPLETE" + "\n" + "SCORE=" + score + "\n" + "+10";
            img_result.setImageResource(R.drawable.ic_complete);
            txt_result.setText(str);
            str = MyApp.Next_level;
        } else {
            str = "LEVEL FAILED" + "\n" + "SCORE=" + score + "\n" + "-10";
            img_result.setImageResource(R.drawable.ic_failed);
            txt_result.setText(str);
            str = MyApp.Try_again;
        }
        //set the dialog view
        alertDialog.setView(myView);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, str, (dialog, which) -> {
            if (state) {
                mylevel++;
                Set_game_level(mylevel, requireActivity());
                LoadGame();
            } else {
                RestoreGame();
            }
        });

        // Must match the check in the styling block below, which looks up button2 only in this
        // case.
        if (mylevel >= 11 && !state) {
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, MyApp.Change_Shapes, (dialog, which) -> {
                LoadGame();
            });
        }
        alertDialog.show();
        try {
            Objects.requireNonNull((Button) alertDialog.findViewById(android.R.id.button1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            Objects.requireNonNull((Button) alertDialog.findViewById(android.R.id.button1)).setTextColor(ContextCompat.getColor(activity, R.color.alert_text_color));
            if (mylevel >= 11 && !state) {
                Objects.requireNonNull((Button) alertDialog.findViewById(android.R.id.button2)).setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
                Objects.requireNonNull((Button) alertDialog.findViewById(android.R.id.button2)).setTextColor(ContextCompat.getColor(activity, R.color.alert_text_color));
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Stops the tick loop and the animation before the views go away, so no queued tick touches
     * detached views, then drops view and array references. In landscape it shows the toolbar
     * hidden in onViewCreated. super.onDestroyView runs even if cleanup throws.
     */
    @Override
    public void onDestroyView() {
        try {
            stop_handler();
            if (frameAnimation != null) {
                if (frameAnimation.isRunning()) {
                    frameAnimation.stop();
                }
                frameAnimation = null;
            }

            if (main_view != null) {
                main_view.setBackground(null);
            }

            if (points != null) {
                points = null;
            }

            if (color_array != null) {
                color_array = null;
            }

            if (lefts != null) {
                lefts = null;
            }

            if (tops != null) {
                tops = null;
            }

            if (rights != null) {
                rights = null;
            }

            if (bottoms != null) {
                bottoms = null;
            }

            if (path_x != null) {
                path_x = null;
            }

            if (path_y != null) {
                path_y = null;
            }

            if (path_k != null) {
                path_k = null;
            }

            if (lp != null) {
                lp = null;
            }

            if (view_arr != null) {
                view_arr = null;
            }

            if (view_type != null) {
                view_type = null;
            }

            if (mylayout != null) {
                mylayout = null;
            }

            if (main_view != null) {
                main_view = null;
            }

            if (!getResources().getBoolean(R.bool.is_portrait)) {
                // Show toolbar
                ((MainActivity) requireActivity()).showToolbar();
            }
        } catch (Exception ignore) {
        }

        super.onDestroyView();
    }


    /**
     * Updates the MyApp cache and writes it to default shared preferences under level_no; apply
     * writes asynchronously.
     */
    public static void Set_game_level(int level_no, Context context) {
        MyApp.game_level = level_no;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("level_no", MyApp.game_level).apply();
    }


    /**
     * Returns the cached level unless it equals 1000, in which case it loads level_no from
     * preferences (1 if absent) into the cache.
     */
    public static int Get_game_level(Context context) {
        if (MyApp.game_level != 1000) {
            return MyApp.game_level;
        } else {
            MyApp.game_level = PreferenceManager.getDefaultSharedPreferences(context).getInt("level_no", 1);
            return MyApp.game_level;
        }
    }


    /**
     * Updates the MyApp cache and writes it to preferences under score, asynchronously via apply.
     */
    public static void Set_game_score(int score, Context context) {
        MyApp.score = score;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("score", MyApp.score).apply();
    }


    /**
     * Returns the cached score unless it equals 1000, in which case it loads it from preferences
     * (0 if absent) into the cache.
     */
    public static int Get_game_score(Context context) {
        if (MyApp.score != 1000) {
            return MyApp.score;
        } else {
            MyApp.score = PreferenceManager.getDefaultSharedPreferences(context).getInt("score", 0);
            return MyApp.score;
        }
    }
}
