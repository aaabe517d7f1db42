package com.fenvilix.musicpads.view.ui.player;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.fenvilix.musicpads.App;
import com.fenvilix.musicpads.IAudible;
import com.fenvilix.musicpads.R;
import com.fenvilix.musicpads.controller.AudioController;
import com.fenvilix.musicpads.controller.MainLooperController;
import com.fenvilix.musicpads.controller.MusicPadTouchController;
import com.fenvilix.musicpads.controller.ParticleController;
import com.fenvilix.musicpads.controller.SequenceController;
import com.fenvilix.musicpads.model.SoundPack;
import com.fenvilix.musicpads.model.SoundPackRepository;
import com.fenvilix.musicpads.model.TutorialRepository;
import com.fenvilix.musicpads.view.MusicButton;
import com.fenvilix.musicpads.view.ui.menu.MenuActivity;
import com.nononsenseapps.filepicker.Utils;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;
import com.yalantis.contextmenu.lib.MenuParams;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Main pad screen. It builds a 3 x 4 grid of sound pads, loads the sound pack from the launching
 * intent, shows the background and particle effects, and passes sequence button actions to
 * SequenceController.
 */
public class MainActivity extends AppCompatActivity implements SensorEventListener, SequenceButtonFragment.ISequenceFragmentListener, IAudible {


    private final static int GRID_COLUMN_COUNT = 3;
    private final static int GRID_ROW_COUNT = 4;
    /**
     * Pad count, 3 x 4 = 12. It has the same value as GRID_TOTAL_COUNT.
     */
    public static final int SOUNDS_NUM = GRID_COLUMN_COUNT * GRID_ROW_COUNT;

    private static final int GRID_TOTAL_COUNT = GRID_COLUMN_COUNT * GRID_ROW_COUNT;
    private ContextMenuDialogFragment mMenuDialogFragment;
    private GridLayout mGrid;

    /**
     * Slots stay null until the grid's first global layout pass creates the pads. Anything that
     * walks this array before that pass, such as reloadPadsDecor, must skip the empty slots.
     */
    private MusicPadTouchController[] musicPads = new MusicPadTouchController[GRID_TOTAL_COUNT];
    private MainActivity context;


    /**
     * Taken from the "tile_mode" preference on each load; the visuals checkbox then switches
     * between TILE_DECOR_EMPTY and TILE_DECOR_FULL.
     */
    private int pad_display_mode = TILE_DECOR_EMPTY;
    public static final int TILE_DECOR_EMPTY = 0;
    public static final int TILE_DECOR_FOOTER = 1;
    public static final int TILE_DECOR_FULL = 2;

    private SequenceController sequenceManager;
    private ParticleController particleController;
    private View background_view;
    private SharedPreferences preferences;
    @Inject
    public SoundPackRepository sound_repo;


    /**
     * Set when leaving for the menu, so the looper keeps playing
     */
    private boolean intentinal_pause = false;

    /**
     * Just pack title
     */
    private TextView pack_title;

    /**
     * Stores current sound pack data
     */
    private SoundPack current_pack;


    int pointer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((App) getApplicationContext()).getAppComponent().inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Must exist before initGridLayout, because every pad gets this controller in its
        // constructor.
        sequenceManager = new SequenceController(this);

        pack_title = findViewById(R.id.textViewSoundPackTitle);
        background_view = findViewById(R.id.background);
        ((CheckBox) findViewById(R.id.cbVisuals)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Checked means visuals on: pads lose their colour strip, and the background and
                // particles are shown.
                if (checked) {
                    pad_display_mode = TILE_DECOR_EMPTY;
                } else
                    pad_display_mode = TILE_DECOR_FULL;
                reloadPadsDecor();
                loadDecor();
            }
        });

        // Set before initGridLayout and loadView, because the pads, the particle controller and
        // the effect-colour lookup all read this field.
        context = this;
        initGridLayout();
        Intent intent = getIntent();
        // Runs before the first layout pass, so the pack is loaded by the time the pads ask
        // AudioController for their sounds.
        loadView(intent);

        // The pad array is still empty at this point. Its slots are filled once the grid is laid
        // out.
        MainLooperController.getInstance().addMusicTouchControlers(musicPads);
        // Relies on loadSoundPack having set current_pack.
        MainLooperController.getInstance().setPace(current_pack.getTempo());

        setTutorial();

    }

    private void setTutorial() {

        // The tutorial runs only once. The flag is written with commit, which is synchronous,
        // before the tutorial starts. Leaving halfway through therefore does not bring it back.
        if (!preferences.getBoolean("TutorialMain", false)) {
            preferences.edit().putBoolean("TutorialMain", true).commit();


            // Targets are shown in the listed order. Each view id must exist in activity_main.
            new TapTargetSequence(this)
                    .targets(TapTarget.forView(findViewById(R.id.hint_one), "Tap to play", "Tap to play sound or pause sequence if any exist")
                            // All options below are optional
                            .outerCircleColor(R.color.colorAccent)      // Specify a color for the outer circle
                            .outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
                            .targetCircleColor(R.color.colorWhite)   // Specify a color for the target circle
                            .titleTextSize(20)                  // Specify the size (in sp) of the title text
                            .titleTextColor(R.color.colorWhite)      // Specify the color of the title text
                            .descriptionTextSize(16)            // Specify the size (in sp) of the description text
                            .descriptionTextColor(R.color.colorWhite)  // Specify the color of the description text
                            .textColor(R.color.colorWhite)            // Specify a color for both the title and description text
                            .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                            .dimColor(R.color.black_overlay)            // If set, will dim behind the view with 30% opacity of the given color
                            .drawShadow(true)                   // Whether to draw a drop shadow or not
                            .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                            .tintTarget(true)                   // Whether to tint the target view's color
                            .transparentTarget(true)           // Specify whether the target is transparent (displays the content underneath)
                            .targetRadius(70)
                            .targetCircleColor(R.color.colorWhite),
                    TapTarget.forView(findViewById(R.id.hint_two), "Long click to create sequence", "To create sequence for this sound, or clean one ")
                            // All options below are optional
                            .outerCircleColor(R.color.colorAccent)      // Specify a color for the outer circle
                            .outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
                            .targetCircleColor(R.color.colorWhite)   // Specify a color for the target circle
                            .titleTextSize(20)                  // Specify the size (in sp) of the title text
                            .titleTextColor(R.color.colorWhite)      // Specify the color of the title text
                            .descriptionTextSize(16)            // Specify the size (in sp) of the description text
                            .descriptionTextColor(R.color.colorWhite)  // Specify the color of the description text
                            .textColor(R.color.colorWhite)            // Specify a color for both the title and description text
                            .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                            .dimColor(R.color.black_overlay)            // If set, will dim behind the view with 30% opacity of the given color
                            .drawShadow(true)                   // Whether to draw a drop shadow or not
                            .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                            .tintTarget(true)                   // Whether to tint the target view's color
                            .transparentTarget(true)           // Specify whether the target is transparent (displays the content underneath)
                            .targetRadius(70)
                            .targetCircleColor(R.color.colorWhite),
                    TapTarget.forView(findViewById(R.id.btn_seq_a), "Click to loop, long click to clear", "First click start recording loop. All sounds played while recording will be looped. Click again to finish loop, time between last sound and finish click will be the time gap between beat repeat.")
                            // All options below are optional
                            .outerCircleColor(R.color.colorAccent)      // Specify a color for the outer circle
                            .outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
                            .targetCircleColor(R.color.colorAccent)   // Specify a color for the target circle
                            .titleTextSize(20)                  // Specify the size (in sp) of the title text
                            .titleTextColor(R.color.colorAccent)      // Specify the color of the title text
                            .descriptionTextSize(16)            // Specify the size (in sp) of the description text
                            .descriptionTextColor(R.color.colorWhite)  // Specify the color of the description text
                            .textColor(R.color.colorWhite)            // Specify a color for both the title and description text
                            .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                            .dimColor(R.color.black_overlay)                  // If set, will dim behind the view with 30% opacity of the given color
                            .drawShadow(true)                   // Whether to draw a drop shadow or not
                            .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                            .tintTarget(true)                   // Whether to tint the target view's color
                            .transparentTarget(true)           // Specify whether the target is transparent (displays the content underneath)
                            .targetRadius(40)
                            .targetCircleColor(R.color.colorWhite),
                    TapTarget.forView(findViewById(R.id.cbVisuals), "Check to toggle visuals", "Check to show or hide visuals, it may be helpful to hide distracting effects while learning new pack")
                            // All options below are optional
                            .outerCircleColor(R.color.colorAccent)      // Specify a color for the outer circle
                            .outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
                            .targetCircleColor(R.color.colorAccent)   // Specify a color for the target circle
                            .titleTextSize(20)                  // Specify the size (in sp) of the title text
                            .titleTextColor(R.color.colorAccent)      // Specify the color of the title text
                            .descriptionTextSize(16)            // Specify the size (in sp) of the description text
                            .descriptionTextColor(R.color.colorWhite)  // Specify the color of the description text
                            .textColor(R.color.colorWhite)            // Specify a color for both the title and description text
                            .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                            .dimColor(R.color.black_overlay)                  // If set, will dim behind the view with 30% opacity of the given color
                            .drawShadow(true)                   // Whether to draw a drop shadow or not
                            .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                            .tintTarget(true)                   // Whether to tint the target view's color
                            .transparentTarget(true)           // Specify whether the target is transparent (displays the content underneath)
                            .targetRadius(45)
                            .targetCircleColor(R.color.colorWhite))
                    .listener(new TapTargetSequence.Listener() {
                        @Override
                        public void onSequenceFinish() {

                        }

                        @Override
                        public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

                        }

                        @Override
                        public void onSequenceCanceled(TapTarget lastTarget) {

                        }
                    })
                    .start();


        }
    }

    /**
     * TILE_DECOR_EMPTY and TILE_DECOR_FOOTER show the background image and particle layers.
     * TILE_DECOR_FULL and any unknown mode hide them. When bg_path is empty, no image is loaded
     * and the view keeps whatever it showed before.
     */
    private void loadDecor() {
        switch (pad_display_mode) {
            case TILE_DECOR_EMPTY:
            case TILE_DECOR_FOOTER:
                String image_path = preferences.getString("bg_path", "");
                ImageView background = findViewById(R.id.background);
                if (!image_path.isEmpty()) {
                    Glide.with(this)
                            .load(Uri.parse(image_path))
                            .into(background);
                }
                showBackground();


                break;
            case TILE_DECOR_FULL:
            default:
                hideBackground();

                break;
        }
    }

    private void showBackground() {
        // The visibility check makes repeated calls no-ops, so particleController.showBackground
        // is not triggered again while the layers are already shown.
        if (background_view.getVisibility() != View.VISIBLE) {
            background_view.setVisibility(View.VISIBLE);
            particleController.showBackground();
            findViewById(R.id.particle_parent).setVisibility(View.VISIBLE);
            findViewById(R.id.circle).setVisibility(View.VISIBLE);
            findViewById(R.id.shape).setVisibility(View.VISIBLE);
            findViewById(R.id.shape_b).setVisibility(View.VISIBLE);
        }
    }

    private void hideBackground() {
        // R.id.background is the same view as background_view, so this check and the line below
        // act on one view.
        if (background_view.getVisibility() != View.INVISIBLE) {
            findViewById(R.id.background).setVisibility(View.INVISIBLE);
            particleController.hideBackground();
            findViewById(R.id.particle_parent).setVisibility(View.INVISIBLE);
            findViewById(R.id.circle).setVisibility(View.INVISIBLE);
            findViewById(R.id.shape).setVisibility(View.INVISIBLE);
            findViewById(R.id.shape_b).setVisibility(View.INVISIBLE);

        }
    }

    private void loadView(Intent intent) {
        // The first call creates the particle controller. Later calls, from onNewIntent, only pick
        // up a changed effect colour from preferences.
        if (particleController == null) {
            initParticleControler();
        } else {
            int new_color = preferences.getInt("effect_color", ContextCompat.getColor(context, R.color.colorShape));
            particleController.setNewColor(new_color);
        }
        pad_display_mode = preferences.getInt("tile_mode", TILE_DECOR_EMPTY);
        loadSoundPack(intent);
        loadDecor();

        /**
         * Shows toast with short tutorial info for this screen
         */
        Toast.makeText(this, TutorialRepository.getTutorialInfo(TutorialRepository.INFOS_MAIN_ACIVITY), Toast.LENGTH_LONG).show();
    }

    private void initParticleControler() {
        int effect_color = preferences.getInt("effect_color", ContextCompat.getColor(this, R.color.colorShape));
        particleController = new ParticleController(context, findViewById(R.id.particle_parent), findViewById(R.id.circle), findViewById(R.id.shape), findViewById(R.id.shape_b), effect_color);

        particleController.initParticles();
    }


    public void openMenu(View view) {
        Intent intent = new Intent(this, MenuActivity.class);

        // Set before startActivity so that the onPause that follows sees it and keeps the looper
        // playing.
        intentinal_pause = true;
        startActivity(intent);
    }

    private void initMenu() {


        MenuObject close = new MenuObject();
        close.setDividerColor(R.color.colorAccent);
        close.setBgResource(R.drawable.menu_btn);
        close.setResource(R.drawable.paused);

        MenuObject send = new MenuObject("Sound Packs");
        send.setBgResource(R.drawable.menu_btn);
        send.setDividerColor(R.color.colorAccent);
        send.setResource(R.drawable.paused);


        MenuObject item = new MenuObject("Mesedz");
        item.setBgResource(R.drawable.menu_btn);
        item.setDividerColor(R.color.colorAccent);
        item.setResource(R.drawable.paused);

        final List<MenuObject> menuObjects = new ArrayList<>();
        menuObjects.add(close);
        menuObjects.add(send);
        menuObjects.add(item);

        MenuParams menuParams = new MenuParams();
        // 70 dp converted to pixels. For example, density 3.0 gives 210 px.
        menuParams.setActionBarSize((int) (70 * getResources().getDisplayMetrics().density));
        menuParams.setMenuObjects(menuObjects);
        menuParams.setClosableOutside(true);
        mMenuDialogFragment = ContextMenuDialogFragment.newInstance(menuParams);
        mMenuDialogFragment.setItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(View clickedView, int position) {

                switch (position) {
                }
            }
        });
    }

    /**
     * Init grid layout with sound pads
     */
    private void initGridLayout() {
        mGrid = findViewById(R.id.gridLayout);


        mGrid.removeAllViews();
        // Pads are created only after the grid has been laid out.
        mGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Once View is visible we remove the Observer to prevent memory leaks
                mGrid.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                //Set as many columns and rows in the Grid as required
                mGrid.setColumnCount(GRID_COLUMN_COUNT);
                mGrid.setRowCount(GRID_ROW_COUNT);
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                //Dynamically add MusicPads to the GridView
                for (int i = 0; i < GRID_TOTAL_COUNT; i++) {
                    View root = inflater.inflate(R.layout.btn, null);
                    MusicButton btn = root.findViewById(R.id.musicButton);
                    final ImageView image = root.findViewById(R.id.imagViewPadType);
                    // Root ids are 12..23 and button ids are 0..11, so they never collide. A
                    // button's id equals its pad index.
                    root.setId(i + GRID_TOTAL_COUNT);
                    btn.setId(i);
                    // Reads the sound for pad i from the pack already loaded by loadView.
                    int music_pointer = AudioController.getInstance(getApplicationContext()).getSound(i);
                    // Weight 1 on both the row and column spec, with zero width and height, makes
                    // all cells share the grid equally: each pad is 1/3 of the width and 1/4 of
                    // the height.
                    GridLayout.LayoutParams lParams = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
                    lParams.width = 0;
                    lParams.height = 0;
                    root.setLayoutParams(lParams);

                    MusicPadTouchController tmpMusicPad = new MusicPadTouchController(mGrid, btn, image, music_pointer, context, sequenceManager, i);
                    musicPads[i] = tmpMusicPad;
                    btn.setOnTouchListener(tmpMusicPad);

                    // Add the pad to the grid
                    mGrid.addView(root);
                    // Decor is applied after addView, so the image already has grid-attached
                    // layout params.
                    loadMusicPadDecor(btn, image, i);

                }
            }
        });


    }

    /**
     * Before the first layout pass the slots are empty and skipped; that pass then gives each new
     * pad the current mode's decor.
     */
    private void reloadPadsDecor() {
        for (int i = 0; i < GRID_TOTAL_COUNT; i++) {
            MusicPadTouchController tmp = musicPads[i];
            if (tmp != null) loadMusicPadDecor(tmp.getView(), tmp.getImage(), i);

        }
    }

    @SuppressLint("ResourceType")
    private void loadMusicPadDecor(MusicButton btn, final ImageView image, final int index) {
        ViewGroup.LayoutParams params = image.getLayoutParams();
        switch (pad_display_mode) {
            case TILE_DECOR_EMPTY: {
                image.setVisibility(View.INVISIBLE);
                return;

            }
            case TILE_DECOR_FOOTER:
                image.setVisibility(View.VISIBLE);
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
                image.setLayoutParams(params);
                break;
            case TILE_DECOR_FULL:
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                image.setLayoutParams(params);
                image.setVisibility(View.VISIBLE);
                break;
            default:
                break;


        }
        // Category letter of the sound decides the pad color
        char category = AudioController.getInstance(this).getSoundDisplayInfo(index);
        String color;
        switch (category) {
            case 'b':

                btn.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_selector));
                // The colour resource is read as a string, which is why ResourceType lint is
                // suppressed. Color.parseColor accepts #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException for anything else.
                color = context.getResources().getString(R.color.bas);
                image.setColorFilter(Color.parseColor(color));
                break;
            case 'm':

                btn.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_selector));
                color = context.getResources().getString(R.color.mixer);
                image.setColorFilter(Color.parseColor(color));

                break;
            case 'd':

                btn.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_selector));
                color = context.getResources().getString(R.color.drums);
                image.setColorFilter(Color.parseColor(color));


                break;
            case 'k':
                btn.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_selector));
                color = context.getResources().getString(R.color.key);
                image.setColorFilter(Color.parseColor(color));


                break;
            case 's':
                btn.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_selector));
                color = context.getResources().getString(R.color.synth);
                image.setColorFilter(Color.parseColor(color));

                break;
            case 'i':

                btn.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_selector));
                color = context.getResources().getString(R.color.other);
                image.setColorFilter(Color.parseColor(color));


                break;
            // Any other category letter leaves the pad's drawable and colour unchanged.
            default:


        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The grid already exists here, so pad decor can be refreshed straight away. The new pack
        // is loaded first, so the decor uses the new category letters.
        loadView(intent);
        MainLooperController.getInstance().setPace(current_pack.getTempo());
        reloadPadsDecor();
    }

    /**
     * The pack comes either from a serialized SoundPack extra or, when that extra is absent, from
     * the repository by "sound_pack_path". The title is only updated in the first case.
     */
    private void loadSoundPack(Intent i) {

        try {
            current_pack = (SoundPack) i.getSerializableExtra("sound_pack");
            String path = "";
            if (current_pack == null) {
                path = i.getStringExtra("sound_pack_path");
                // Loads the packs first when the player starts before the menu has listed them.
                sound_repo.getLoadedPacks(this);
                current_pack = sound_repo.getLoadedPackFromPath(path);
            } else {
                path = current_pack.getSound_pack_folder_name();
                pack_title.setText(current_pack.getTitle());
            }
            // A missing "assets" extra counts as true, so the pack folder path is loaded from
            // assets. When it is false, the "file" Uri extra is turned into a File and loaded from
            // there.
            if (i.getBooleanExtra("assets", true)) {
                AudioController.getInstance(this).loadPack(path);
            } else {
                Uri file = i.getParcelableExtra("file");
                AudioController.getInstance(this).loadPack(Utils.getFileForUri(file));
            }
        } catch (Error e) {
            e.printStackTrace();
        }
    }


    /**
     * Play sound from view under fingers, and trigger particle effect
     *
     * @param tag
     * @param view
     */
    public int playSoundFromView(int tag, View view) {

        particleController.playSoundEffect();
        return AudioController.getInstance(this).playSound(tag);
    }

    /**
     * Play sound from tag, used by IAudible
     *
     * @param tag
     */
    @Override
    public void playSound(int tag) {
        AudioController.getInstance(this).playSound(tag );
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The looper keeps running only when leaving for the menu. Sequences are paused on every
        // pause.
        if (!intentinal_pause) {
            MainLooperController.getInstance().pause();

        }
        sequenceManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag so that the next pause, unless it comes from openMenu again, stops the
        // looper.
        intentinal_pause = false;
        MainLooperController.getInstance().resume();
        sequenceManager.resume();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Starts sequence or deletes it
     *
     * @param view
     * @param looped
     */
    @Override
    public void onSequenceFragmentAction(SequenceButtonFragment view, boolean looped) {
        if (looped) {
            sequenceManager.deleteSequence(view.getId());
        } else
            sequenceManager.onSequenceAction(view.getId());
        view.setSequenceState(sequenceManager.getSequenceState(view.getId()));
    }

    public void openSequencerActivity(MusicPadTouchController musicPadTouchController, boolean edit) {
        Intent intent = new Intent(this, SequenceCreatorActivity.class);
        // Sends the pad's sound pointer, its grid index 0..11, and whether an existing sequence is
        // being edited.
        intent.putExtra("sound_id", musicPadTouchController.getMusicPointer());
        intent.putExtra("music_pad_id", musicPadTouchController.getIndex());
        intent.putExtra("edit", edit);


        // False, so leaving for the sequencer pauses the looper in onPause.
        intentinal_pause = false;
        startActivity(intent);
    }

    public void openTutorial(View v) {
        // Opens the packs folder in assets with an ACTION_VIEW intent. Since Android 7 a file Uri
        // may not leave the app, and no other app can read its assets, so this can only fail:
        // the user is told instead of the app crashing.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///android_asset/packs/"));
        try {
            startActivity(i);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Toast.makeText(this, "No app can open the pack files", Toast.LENGTH_SHORT).show();
        }
    }

    public void resumeSound(int index) {
       
        AudioController.getInstance(this).resumeSound(index);
    }

    public void pauseSound(int index) {
        AudioController.getInstance(this).pauseSound(index );
    }


}
