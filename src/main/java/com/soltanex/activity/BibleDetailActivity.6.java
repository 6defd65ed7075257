package com.soltanex.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

@SuppressLint("NewApi")
public class BibleDetailActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    ViewPager viewPager;
    ImageView arrowImage, arrowImage2;
    RelativeLayout toolbarLayout, bottomLayout;
    LinearLayout contentLayout;
    Button okButton, cancelButton, bookButton;
    ImageButton defaultTextButton, dayButton, nightButton, defaultButton;
    View bottomPanel;
    TextView fontTextView, fontSizeValue;
    Switch dayNightSwitch;
    ToggleButton nightToggle;
    CustomSpinner chapterSpinner, bookSpinner;
    BibleDetailViewpagerAdapter viewPagerAdapter;
    MiddlewareInterface middleware;
    private Window window;
    private ContentResolver cResolver;
    private int fontsize;
    private int brightness;
    public int counter, chapterEnd;
    boolean buttonsEnabled, confirmPending;
    Boolean buttonsOpen;
    private Animation animShow, animHide;
    ListView drawerList2;
    int actionCode;

    @SuppressLint("SetTextI18n")
    public void showsettings() {
        // Reader navigation is turned off while the settings panel is open; the close handler on
        // arrowImage2 turns the same controls back on.
        buttonsEnabled = false;
        confirmPending = false;
        chapterSpinner.setEnabled(false);
        bookSpinner.setEnabled(false);
        drawerList2.setEnabled(false);
        bookButton.setEnabled(false);
        bottomLayout.setEnabled(false);
        toolbarLayout.setEnabled(false);
        arrowImage.setEnabled(false);
        bottomPanel.setVisibility(View.VISIBLE);
        // The arrow turns from 180 to 0 when the panel opens and from 0 to 180 when it closes;
        // fillAfter keeps the final angle once the animation ends.
        Animation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(200);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new LinearInterpolator());
        arrowImage2.startAnimation(rotate);
        try {
            // buttonsOpen is a boxed Boolean, so a null value throws on unboxing; the catch below
            // logs it and the pages are not rebuilt.
            if (buttonsOpen == true) {
                buttonsOpen = false;
                CloseButtons();
                if (viewPager != null) {
                    viewPager.setEnabled(true);
                    // ViewPager.setAdapter moves back to page 0, so the current page is read first
                    // and restored after the adapter is set again.
                    int position = viewPager.getCurrentItem();
                    viewPager.setAdapter(viewPagerAdapter);
                    viewPager.setCurrentItem(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        bottomPanel.startAnimation(animShow);
        fontTextView = (TextView) this.findViewById(R.id.txt_font);
        fontTextView.setTypeface(MiddlewareInterface.tf_MyriadPro);

        fontSizeValue = (TextView) this.findViewById(R.id.txt_font_new);
        fontSizeValue.setTypeface(MiddlewareInterface.tf_MyriadPro);

        TextView fonttxt1 = (TextView) this.findViewById(R.id.fonttxt1);
        TextView Reading1 = (TextView) this.findViewById(R.id.Reading1);
        TextView Device = (TextView) this.findViewById(R.id.Device);
        fonttxt1.setTypeface(MiddlewareInterface.tf_MyriadPro);
        Reading1.setTypeface(MiddlewareInterface.tf_MyriadPro);
        Device.setTypeface(MiddlewareInterface.tf_MyriadPro);

        final TextView fontsizetext = (TextView) this.findViewById(R.id.fontsizetext);
        fontsizetext.setTypeface(MiddlewareInterface.tf_MyriadPro);

        fontSizeValue.setText(MiddlewareInterface.lIntFontSize + "");
        cancelButton = (Button) this.findViewById(R.id.btn_cancel);
        okButton = (Button) this.findViewById(R.id.btn_ok);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // actionCode is set to 11 by cancel, OK and reset alike.
                actionCode = 11;
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                actionCode = 11;
                OnOk();
            }
        });

        final SeekBar fontSizeBar = (SeekBar) this.findViewById(R.id.fontbar);

        // The bar still has its default max of 100 here, so the stored size is clamped to 100
        // first; setMax(30) then clamps the progress again, so a stored size above 30 shows as 30.
        fontSizeBar.setProgress(MiddlewareInterface.lIntFontSize);
        fontSizeBar.setMax(30);
        fontsizetext.setText(MiddlewareInterface.lIntFontSize + "");
        // setTextSize(float) uses sp, so the preview text matches the chosen size in scaled
        // pixels.
        fontsizetext.setTextSize(MiddlewareInterface.lIntFontSize);
        fontSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
                // Font size never goes below 12
                if (progress <= 12) fontsize = 12;
                else fontsize = progress;

            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                try {
                    OnCancel(fontsize);
                    fontsizetext.setText(fontsize + "");
                    fontsizetext.setTextSize(fontsize);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The switch and the night toggle both read the same "daynight" key, defaulting to day, so
        // both start in the same state.
        final boolean currentBoolean = prefs.getBoolean("daynight", false);
        // The saved state is set before the listener is attached, so opening the panel does not
        // call Night() or Day() by itself.
        dayNightSwitch.setChecked(currentBoolean);
        dayNightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    Night();
                } else {
                    Day();
                }
                try {
                    // Font_color is read after Night() or Day() has run, so the colours follow
                    // whatever value that call left. Here 1 means black and 0 means white; any
                    // other value changes no colours but still rebuilds the pages.
                    if (MiddlewareInterface.Font_color == 1) {
                        viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.black));
                        contentLayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.black));
                        ImageView imageVios = (ImageView) findViewById(R.id.setting_btn);
                        imageVios.setBackgroundColor(Color.BLACK);

                    } else if (MiddlewareInterface.Font_color == 0) {
                        viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));
                        contentLayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));
                        RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.relchap);
                        RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.relver);
                        ImageView imageVios = (ImageView) findViewById(R.id.setting_btn);
                        imageVios.setBackgroundColor(Color.parseColor("#d2e6ff"));
                        relativeLayout1.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.roundedcornerblue));
                        relativeLayout2.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.roundedcornerblue));
                    }
                    // Setting the adapter again rebuilds the pages with the new colours; the saved
                    // position keeps the reader on the same chapter.
                    int position = viewPager.getCurrentItem();
                    viewPager.setAdapter(viewPagerAdapter);
                    viewPager.setCurrentItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        SeekBar brightnessBar = (SeekBar) this.findViewById(R.id.brightbar);
        try {

            cResolver = getContentResolver();
            window = getWindow();
            // Range matches the system brightness scale of 0..255.
            brightnessBar.setMax(255);
            brightnessBar.setKeyProgressIncrement(1);

            try {
                // Get the current system brightness
                brightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                // Log an error in case it couldn't be retrieved
                Log.e("Error", "Cannot access system brightness");
                e.printStackTrace();
            }
            brightnessBar.setProgress(brightness);
            brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                // Writes the brightness to the system settings and applies it to this window
                public void changeBrightness() {
                    Settings.System.putInt(cResolver,
                            Settings.System.SCREEN_BRIGHTNESS, brightness);
                    WindowManager.LayoutParams layoutpars = window.getAttributes();
                    // Converts the 0..255 system value to the 0..1 window fraction. Example: 20
                    // gives about 0.078, and 255 gives 1.0.
                    layoutpars.screenBrightness = brightness / (float) 255;
                    // Apply it
                    window.setAttributes(layoutpars);
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
                }

                @Override
                public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
                    // Brightness never goes below 20
                    if (progress <= 20) brightness = 20;
                    else brightness = progress;

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    try {
                        // Check whether has the write settings permission or not.
                        boolean settingsCanWrite = Settings.System.canWrite(getApplicationContext());
                        if (settingsCanWrite) {
                            changeBrightness();

                        } else {
                            // If do not have then open the Can modify system settings panel.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            // Opens the settings page for this app only. The chosen brightness is
                            // dropped, so the user has to drag the bar again after granting.
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            Toast.makeText(BibleDetailActivity.this, "Enable App Permission to access the Mobile brightness", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();

        }

        defaultButton = (ImageButton) this.findViewById(R.id.btn_default);
        dayButton = (ImageButton) this.findViewById(R.id.btn_day);
        nightButton = (ImageButton) this.findViewById(R.id.btn_night);
        defaultTextButton = (ImageButton) this.findViewById(R.id.btn_defaulttxts);
        SharedPreferences daynightprefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final boolean daynightList = daynightprefs.getBoolean("daynight", false);
        nightToggle = (ToggleButton) this.findViewById(R.id.Nighttglbtn);
        // Set before the listener for the same reason as the switch, so restoring the saved state
        // does not restyle the pages.
        nightToggle.setChecked(daynightList);

        nightToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    Night();
                } else {
                    Day();
                }
                try {
                    if (MiddlewareInterface.Font_color == 1) {
                        viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.black));
                        contentLayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.black));
                        ImageView imageVios = (ImageView) findViewById(R.id.setting_btn);
                        imageVios.setBackgroundColor(Color.BLACK);

                    } else if (MiddlewareInterface.Font_color == 0) {
                        viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));
                        contentLayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));
                        RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.relchap);
                        RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.relver);
                        ImageView imageVios = (ImageView) findViewById(R.id.setting_btn);
                        imageVios.setBackgroundColor(Color.parseColor("#d2e6ff"));
                        relativeLayout1.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.roundedcornerblue));
                        relativeLayout2.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.roundedcornerblue));
                    }
                    int position = viewPager.getCurrentItem();
                    viewPager.setAdapter(viewPagerAdapter);
                    viewPager.setCurrentItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        defaultTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(400);
                rotate.setFillAfter(true);
                rotate.setInterpolator(new LinearInterpolator());
                defaultTextButton.startAnimation(rotate);
                actionCode = 11;
                // The reset value 16 is stored under the same "fontsize" key that the rest of the
                // settings use.
                int defaultFontSize = 16;
                fontSizeBar.setProgress(defaultFontSize);
                fontsizetext.setText("" + defaultFontSize);
                fontsizetext.setTextSize(defaultFontSize);
                middleware.setFontsize(BibleDetailActivity.this, defaultFontSize, counter);
                fontSizeValue.setText(defaultFontSize + "");
                onResume();

                //Update Font size On Share preference
                SharedPreferences sharedPreferences = PreferenceManager
                        .getDefaultSharedPreferences(BibleDetailActivity.this);
                SharedPreferences.Editor ed = sharedPreferences.edit();
                ed.putInt("fontsize", defaultFontSize);
                // commit() writes to disk before returning, so the new size is stored before the
                // pages are rebuilt.
                ed.commit();
                if (viewPager != null) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem());
                    viewPager.setAdapter(viewPagerAdapter);

                }
            }
        });

        // Exactly one of the three theme buttons is marked, matching Font_color 0, 1 or 2; any
        // other value leaves all three unmarked.
        if (MiddlewareInterface.Font_color == 0) {
            dayButton.setSelected(true);
        } else if (MiddlewareInterface.Font_color == 1) {
            nightButton.setSelected(true);
        } else if (MiddlewareInterface.Font_color == 2) {
            defaultButton.setSelected(true);
        }

        dayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Day();
            }
        });

        nightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Night();

            }
        });

        defaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Default();
            }
        });

        arrowImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    bottomPanel.setVisibility(View.GONE);
                    bottomPanel.startAnimation(animHide);
                    buttonsEnabled = true;
                    chapterSpinner.setEnabled(true);
                    bookSpinner.setEnabled(true);
                    drawerList2.setEnabled(true);
                    bookButton.setEnabled(true);
                    bottomLayout.setEnabled(true);
                    toolbarLayout.setEnabled(true);
                    arrowImage.setEnabled(true);
                    Animation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(200);
                    rotate.setFillAfter(true);
                    rotate.setInterpolator(new LinearInterpolator());
                    arrowImage2.startAnimation(rotate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void tabSelViegprScroll(int position) {
        // Errors from setCurrentItem, such as a null viewPager, are logged and the page stays
        // where it is.
        try {
            viewPager.setCurrentItem(position);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class SwipeCallback extends ItemTouchHelper.SimpleCallback {
        private final RecyclerviewAudioplay mAdapter;

        public SwipeCallback(RecyclerviewAudioplay adapter) {
            // The drag flags are 0, so rows can only be swiped left or right, never reordered.
            super(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT);
            mAdapter = adapter;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView mRecyclerview, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // Returning false is required because moving rows is disabled.
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // getAdapterPosition can be NO_POSITION (-1) while a layout is pending; the value is
            // passed on unchanged.
            int currentPosition = viewHolder.getAdapterPosition();
            // A left swipe loads the next item and a right swipe loads the previous one.
            if (direction == ItemTouchHelper.LEFT) {
                mAdapter.loadNextItem(currentPosition);
            } else if (direction == ItemTouchHelper.RIGHT) {
                mAdapter.loadPreviousItem(currentPosition);

            }
        }
    }
}
