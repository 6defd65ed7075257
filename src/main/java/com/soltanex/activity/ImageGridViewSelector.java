/*
 * Lets the user lay a verse, received in intent extras, over a background picture, restyle it and
 * share the result as a PNG. onCreate cleans the verse markup, wires the controls and calls
 * TextEdit, which adds a fresh TextView to image_lay on each call. The initial setup, font changes
 * and color changes all go through TextEdit, while the alignment, spacing and size controls act on
 * whichever view verseTextView points to at that moment. Grid taps reach gridImagePosition:
 * position 0 opens the gallery, and onActivityResult scales the chosen photo, while other
 * positions show a bundled drawable. The done label calls SaveEditedImage, which snapshots
 * image_lay into the cache and offers it through a share chooser. Static fields keep text size,
 * color, typeface and fit measurements between TextEdit calls and across instances in one process.
 */
package com.soltanex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.soltanex.adapter.CustomImageAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Date;

public class ImageGridViewSelector extends AppCompatActivity {
    /**
     * verseTextView starts as the layout's verse_text view, but each TextEdit call points it at a
     * newly created TextView, so listeners that read the field reach the most recent one.
     */
    TextView verseTextView,bookTextView;
    GridView newView;
    /**
     * These are static, so they survive between instances in the same process; onCreate sets all
     * four again before its first TextEdit call.
     */
    static String bookName, verseText, textColor, fontStyle;
    String processedText;
    String selectedColor;
    static Typeface typeface;
    RelativeLayout newLayout2,colorPlate,gridImageLayout,fontStyleLayout,bottomtoolbar,image_lay;
    ImageView imageviewback;
    LinearLayout textcoloredit_lay;
    static String selectedText;
    static Bitmap selectedBitmap;
    LinearLayout linearLayout;
    /**
     * Text size in sp shared with TextEdit, which may raise or lower it by 3 while fitting;
     * onCreate starts it at 18.
     */
    static int textSize;
    ImageView gridImages,fontStyle_Img,line_sapce_plus,line_sapce_minus,font_sapce_minus,font_sapce_plus,left_alignment,center_alignment,right_alignment,colorSwitch;
    static int bookNumber, chapterNumber, verseNumber;
    private static final int Results_ok = 1;
    private String crtImg;
    TextView defualt_font,Playfair,Lobster,robotosans,gentium,donetv;
    CardView card2,coustomizeCard_view,default_cv,Playfair_cv,Lobster_cv,robotosans_cv,gentium_cv,black_clr,white_clr;
    /**
     * Fit bookkeeping for TextEdit: targetTextHeight is the allowed height in pixels,
     * measuredTextHeight is written later by layout listeners, and lastFitSize is the size last
     * requested. onCreate does not reset them, so a second opening in the same process starts from
     * the previous values.
     */
    static int lastFitSize, measuredTextHeight, targetTextHeight;
    static boolean textFlag = false;
    /**
     * Verse text size in pixels, read from the view after the first TextEdit and moved 2 px per
     * tap by the size buttons.
     */
    private float currentFontSize;
    private float fontSize = 18;
    private DataBaseHelper dataBaseHelper;
    /**
     * Limits in sp; the size buttons convert their pixel counter to sp before comparing against
     * these.
     */
    private static final float MIN_FONT_SIZE = 10;
    private static final float MAX_FONT_SIZE = 18;
    int selectedPosition = 0;
    MiddlewareInterface midd = MiddlewareInterface.GetInstance();
    private float lineSpacingMultiplier = 1.0f; // Initial line spacing multiplier
    private final float LINE_SPACING_INCREMENT = 0.1f; // Increase by 0.1
    private static final float MIN_LINE_SPACING = 1.0f; // Minimum line spacing multiplier
    private static final float MAX_LINE_SPACING = 2.0f; // Maximum line spacing multiplier


    /**
     * Background choices shown by the grid, in this order. Index 0 opens the gallery picker
     * instead of becoming the background, and onBackPressed returns the entry at selectedPosition.
     */
    static final int[] imageIds = new int[]{
           R.drawable.gallery,
           R.drawable.moon_4
           ,R.drawable.love_2
           ,R.drawable.shr4
           ,R.drawable.moon_3
           ,R.drawable.shr2
           ,R.drawable.img_6,
           R.drawable.jessus_10
           ,R.drawable.sad_6
           ,R.drawable.jessus_2
           ,R.drawable.shr1
           ,R.drawable.img_15
           ,R.drawable.peace_3
           ,R.drawable.ic_umbrella
           ,R.drawable.rossary_16
           ,R.drawable.nature_8};
    RelativeLayout alignmentLayout,mainLayout,fontChangeLayout;
    private static String SHARELINK = "https://share-link.example";
    /**
     * Layout params of the verse view that TextEdit built last; each call replaces them.
     */
    RelativeLayout.LayoutParams textLayoutParams;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.image_gridview_selector);
            TextView txtLogin = (TextView) findViewById(R.id.txtLogin);
            txtLogin.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            card2 = (CardView) findViewById(R.id.card_view2);
            coustomizeCard_view = (CardView) findViewById(R.id.coustomizeCard_view);
            default_cv = (CardView) findViewById(R.id.default_cv);
            Playfair_cv = (CardView) findViewById(R.id.Playfair_cv);
            robotosans_cv = (CardView) findViewById(R.id.robotosans_cv);
            Lobster_cv = (CardView) findViewById(R.id.Lobster_cv);
            gentium_cv = (CardView) findViewById(R.id.gentium_cv);
            black_clr = (CardView) findViewById(R.id.black_clr);
            white_clr = (CardView) findViewById(R.id.white_clr);
            newView = (GridView) findViewById(R.id.grid_view);
            textcoloredit_lay = (LinearLayout) findViewById(R.id.text_color_layout);
            linearLayout = (LinearLayout) findViewById(R.id.linear_ad);
            colorPlate = (RelativeLayout) findViewById(R.id.color_plate);
            alignmentLayout = (RelativeLayout) findViewById(R.id.text_alignment_lay);
            mainLayout = (RelativeLayout) findViewById(R.id.main);
            newLayout2 = (RelativeLayout) findViewById(R.id.main2);
            fontChangeLayout = (RelativeLayout) findViewById(R.id.fontchange_lay);
            image_lay = (RelativeLayout) findViewById(R.id.image_lay);
            gridImageLayout = (RelativeLayout) findViewById(R.id.gridImg_lay);
            fontStyleLayout = (RelativeLayout) findViewById(R.id.fontStyle_lay);
            bottomtoolbar = (RelativeLayout) findViewById(R.id.bottom_toolbar);
            imageviewback = (ImageView) findViewById(R.id.imgviewback);
            gridImages = (ImageView) findViewById(R.id.grid_images);
            fontStyle_Img = (ImageView) findViewById(R.id.font_style_img);
            line_sapce_plus = (ImageView) findViewById(R.id.line_sapce_plus);
            line_sapce_minus = (ImageView) findViewById(R.id.line_sapce_minus);
            font_sapce_minus = (ImageView) findViewById(R.id.font_sapce_minus);
            font_sapce_plus = (ImageView) findViewById(R.id.font_sapce_plus);
            left_alignment = (ImageView) findViewById(R.id.left_alignment);
            center_alignment = (ImageView) findViewById(R.id.center_alignment);
            right_alignment = (ImageView) findViewById(R.id.right_alignment);
            colorSwitch = (ImageView)  findViewById(R.id.imageview1);
            ImageView clr1 = (ImageView) findViewById(R.id.clr1);
            ImageView clr2 = (ImageView) findViewById(R.id.clr2);
            ImageView clr3 = (ImageView) findViewById(R.id.clr3);
            ImageView clr4 = (ImageView) findViewById(R.id.clr4);
            ImageView clr5 = (ImageView) findViewById(R.id.clr5);
            ImageView clr6 = (ImageView) findViewById(R.id.clr6);
            ImageView clr7 = (ImageView) findViewById(R.id.clr7);
            ImageView clr8 = (ImageView) findViewById(R.id.clr8);
            ImageView clr9 = (ImageView) findViewById(R.id.clr9);
            ImageView clr10 = (ImageView) findViewById(R.id.clr10);
            ImageView clr11 = (ImageView) findViewById(R.id.clr11);
            ImageView clr12 = (ImageView) findViewById(R.id.clr12);
            ImageView clr13 = (ImageView) findViewById(R.id.clr13);
            ImageView clr14 = (ImageView) findViewById(R.id.clr14);
            SeekBar fontbar = (SeekBar) findViewById(R.id.fontbar);
            verseTextView = (TextView) findViewById(R.id.verse_text);
            bookTextView = (TextView) findViewById(R.id.book_text);
            donetv = (TextView) findViewById(R.id.doneTv);
            defualt_font = (TextView) findViewById(R.id.defaultfont);
            defualt_font.setTypeface(MiddlewareInterface.tf_MyriadPro);
            Playfair = (TextView) findViewById(R.id.Playfair);
             Playfair.setTypeface(MiddlewareInterface.PlayfairDisplay_Regular);
            Lobster = (TextView) findViewById(R.id.Lobster);
            Lobster.setTypeface(MiddlewareInterface.Lobster);
            robotosans = (TextView) findViewById(R.id.robotosans);
            robotosans.setTypeface(MiddlewareInterface.RobotoSlab);
            gentium = (TextView) findViewById(R.id.gentium);
            gentium.setTypeface(MiddlewareInterface.GenBasR);
            // The stored font name only decides which label is drawn dark; an unknown name,
            // including the "null" fallback, leaves all five grey. The typeface actually applied
            // to the text is set separately below.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ImageGridViewSelector.this);
            String fnsl = sp.getString("fontstyle", "null");
            fontstylebutton(fnsl);
            // The extras are read with no null check; if the bundle is absent the exception lands
            // in the catch at the end of onCreate and the remaining setup, listeners included, is
            // skipped.
            selectedText = getIntent().getExtras().getString("text");
           bookName = getIntent().getExtras().getString("bookV");
           bookNumber = getIntent().getExtras().getInt("book");
            chapterNumber = getIntent().getExtras().getInt("chap");
           verseNumber = getIntent().getExtras().getInt("verse");


            processedText = getselectverse(selectedText);
            bookTextView.setText(bookName);

            // Taken before the markup cleanup, so the word inserted for each "</b>" below is the
            // raw first word; text that starts with whitespace gives an empty first word.
            String firstWord = processedText.split("\\s+")[0];
            // Each newline becomes a space and a blank line, so "a\nb" turns into "a \n\nb";
            // newlines made from <br/> come later in the chain and stay single. Tildes become
            // spaces, the font wrapper tags and <br>, <b>, <b/> are removed, and each </b> becomes
            // a colon followed by firstWord.
            processedText = processedText.replace("\n", " \n\n").replace('~',' ').replace("<font><strong><small>","").replace("</small></strong></font>","").replace("<br/>","\n").replace("</b>",":"+firstWord).replace("<br>","").replace("<b>","").replace("<b/>","");
            // The cleaned text becomes both selectedText, handed to the grid adapter for the long
            // press, and verseText, which each TextEdit call draws.
            selectedText = processedText;
            verseText = selectedText;
            textSize = 18;
            textColor = "#ffffff";
            fontStyle = "bold";
            typeface = MiddlewareInterface.tf_MyriadPro;
            // A failed database open is only logged, and dataBaseHelper then stays null.
            try {
                dataBaseHelper = new DataBaseHelper(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // First build: verseTextView still refers to the layout view, which has an id, so
            // TextEdit carries nothing over from it. bookTextView receives the same size, typeface
            // and color.
            TextEdit(verseText, textSize, textColor, fontStyle, textFlag, typeface, bookTextView);
            // verseTextView now names the view TextEdit created, so the text lands on that view.
            verseTextView.setText(processedText);
            // Pixels, not sp: 15 sp on a scaled density of 3 reads back as 45, and that is where
            // the size buttons start.
            currentFontSize = verseTextView.getTextSize();

            // Alignment applies to the current verse view and the book label; TextEdit copies the
            // gravity to the next verse view it builds, so the choice survives font and color
            // changes.
            left_alignment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                verseTextView.setGravity(Gravity.START);
                bookTextView.setGravity(Gravity.START);
                }
            });

            center_alignment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verseTextView.setGravity(Gravity.CENTER);
                    bookTextView.setGravity(Gravity.CENTER);
                }
            });

            right_alignment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verseTextView.setGravity(Gravity.END);
                    bookTextView.setGravity(Gravity.END);
                }
            });


            // The adapter keeps selectedText as it is now, after cleanup, and sends that string on
            // a long press.
            newView.setAdapter(new GridImageAdapter(this, imageIds, selectedText));
            colorSwitch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Remove the listener to avoid repeated calls
                    colorSwitch.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Measure the screen height
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int screenHeight = displayMetrics.heightPixels;

                    // Set the image height to two thirds of the screen height
                    int newImageHeight = (int) (screenHeight / 1.5);
                    // On a display 2400 pixels high this gives 1600 pixels.
                    colorSwitch.getLayoutParams().height = newImageHeight;
                    colorSwitch.requestLayout();
                }
            });

            // The toolbar back arrow goes through onBackPressed, so it returns the same result as
            // the system back key.
            imageviewback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // Image tab: shows the grid, hides the font panel and color plate, and swaps both tab
            // icons and backgrounds; the font tab listener below does the reverse with the same
            // set of views.
            gridImageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        gridImageLayout.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.bluetxt));
                        fontStyleLayout.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.topbar_clr));
                        gridImages.setImageResource(R.drawable.img_gallery);
                        fontStyle_Img.setImageResource(R.drawable.font_face);
                        fontChangeLayout.setVisibility(View.GONE);
                        colorPlate.setVisibility(View.GONE);
                        newView.setVisibility(View.VISIBLE);
                        coustomizeCard_view.setVisibility(View.VISIBLE);
                        textcoloredit_lay.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.VISIBLE);
                        donetv.setVisibility(View.VISIBLE);
                        newView.setEnabled(true);
                        mainLayout.setEnabled(true);
                        newLayout2.setEnabled(true);
                        coustomizeCard_view.setEnabled(true);
                        textcoloredit_lay.setEnabled(true);
                        colorPlate.setEnabled(false);
                        fontChangeLayout.setEnabled(false);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Font tab: shows the font panel and hides the grid and color plate, the reverse of
            // the image tab above.
            fontStyleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        gridImageLayout.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.topbar_clr));
                        fontStyleLayout.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.bluetxt));
                        fontStyle_Img.setImageResource(R.drawable.blk_font_face);
                        gridImages.setImageResource(R.drawable.yellow_img_gallery);
                        fontChangeLayout.setVisibility(View.VISIBLE);
                        coustomizeCard_view.setVisibility(View.VISIBLE);
                        textcoloredit_lay.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.VISIBLE);
                        donetv.setVisibility(View.VISIBLE);
                        colorPlate.setVisibility(View.GONE);
                        newView.setVisibility(View.GONE);
                        newView.setEnabled(false);
                        colorPlate.setEnabled(false);
                        fontChangeLayout.setEnabled(true);
                        coustomizeCard_view.setEnabled(true);
                        textcoloredit_lay.setEnabled(true);
                        mainLayout.setEnabled(true);
                        newLayout2.setEnabled(true);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Each font card hides the current verse view, stores its typeface in the static field
            // and calls TextEdit, whose new view keeps the old one's gravity, line spacing and,
            // when it differs from textSize, its pixel size. The chosen card turns olive and the
            // other four white; the choice is not written to preferences here.
            default_cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verseTextView.setVisibility(View.GONE);
                    typeface = MiddlewareInterface.tf_MyriadPro;
                    TextEdit(verseText, textSize, textColor, fontStyle, textFlag, typeface, bookTextView);
                    fontstylebutton("defaultfont");
                    default_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.olive_green));
                    Playfair_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.white));
                    Lobster_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.white));
                    robotosans_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.white));
                    gentium_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.white));
                }
            });

            Playfair_cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verseTextView.setVisibility(View.GONE);
                    typeface = MiddlewareInterface.PlayfairDisplay_Regular;
                    TextEdit(verseText, textSize, textColor, fontStyle, textFlag, typeface, bookTextView);
                    fontstylebutton("Playfair");
                    default_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.white));
                    Playfair_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.olive_green));
                    Lobster_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.white));
                    robotosans_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.white));
                    gentium_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.white));
                }
            });

            Lobster_cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verseTextView.setVisibility(View.GONE);
                    typeface = MiddlewareInterface.Lobster;
                    TextEdit(verseText, textSize, textColor, fontStyle, textFlag, typeface, bookTextView);
                    fontstylebutton("Lobster");
                    default_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.white));
                    Playfair_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.white));
                    Lobster_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.olive_green));
                    robotosans_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.white));
                    gentium_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.white));
                }
            });

            robotosans_cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verseTextView.setVisibility(View.GONE);
                    typeface = MiddlewareInterface.RobotoSlab;
                    TextEdit(verseText, textSize, textColor, fontStyle, textFlag, typeface, bookTextView);
                    fontstylebutton("robotosans");
                    default_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.white));
                    Playfair_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.white));
                    Lobster_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.white));
                    robotosans_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.olive_green));
                    gentium_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.white));
                }
            });

            gentium_cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verseTextView.setVisibility(View.GONE);
                    typeface = MiddlewareInterface.GenBasR;
                    TextEdit(verseText, textSize, textColor, fontStyle, textFlag, typeface, bookTextView);
                    fontstylebutton("gentium");
                    default_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.white));
                    Playfair_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.white));
                    Lobster_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.white));
                    robotosans_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.white));
                    gentium_cv.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.olive_green));
                }
            });

            // The stored multiplier grows before the check, and the view gets one step more than
            // stored: from 1.0 a tap stores 1.1 and applies 1.2. Once the stored value is no
            // longer below 2.0, taps change nothing visible but still add 0.1 each. TextEdit
            // copies the applied spacing from the view, not this field.
            line_sapce_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lineSpacingMultiplier += LINE_SPACING_INCREMENT;
                    if (lineSpacingMultiplier < MAX_LINE_SPACING) {
                        verseTextView.setLineSpacing(0f, lineSpacingMultiplier+LINE_SPACING_INCREMENT); // Set the new line spacing multiplier
                        bookTextView.setLineSpacing(0f, lineSpacingMultiplier+LINE_SPACING_INCREMENT); // Set the new line spacing multiplier
                    }
                }
            });

            // Mirrors the plus button with one step less than stored: from 1.3 a tap stores 1.2
            // and applies 1.1. Nothing is applied once the stored value is 1.0 or less, though it
            // keeps falling while above 0.1.
            line_sapce_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lineSpacingMultiplier > LINE_SPACING_INCREMENT) {
                        lineSpacingMultiplier -= LINE_SPACING_INCREMENT;
                        if (lineSpacingMultiplier > MIN_LINE_SPACING) {
                            verseTextView.setLineSpacing(0f, lineSpacingMultiplier-LINE_SPACING_INCREMENT); // Set the new line spacing multiplier
                            bookTextView.setLineSpacing(0f, lineSpacingMultiplier-LINE_SPACING_INCREMENT); // Set the new line spacing multiplier
                        }
                    }
                }
            });

            font_sapce_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    increaseFontSize();
                }
            });

            font_sapce_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decreaseFontSize();
                }
            });

            // Progress is used directly as an sp size for both views. currentFontSize is not
            // updated here, so the size buttons continue from their own last value.
            fontbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    verseTextView.setText(processedText);
                    verseTextView.setTextSize(progress);
                    bookTextView.setTextSize(progress);
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // Each swatch stores its color and rebuilds the verse through ChangeTextColor. As
            // Color.parseColor reads them, six-digit strings are opaque and eight-digit ones put
            // alpha first.
            clr1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#ffc00000";
                    ChangeTextColor("#ffc00000");
                }
            });

            clr2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#80f032e6";
                    ChangeTextColor("#80f032e6");
                }
            });

            clr3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#000000";
                    ChangeTextColor("#000000");
                }
            });

            clr4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#B3C95A";
                    ChangeTextColor("#B3C95A");
                }
            });

            clr5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#FFFFFF";
                    ChangeTextColor("#FFFFFF");
                }
            });

            clr6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#7a7a7a";
                    ChangeTextColor("#7a7a7a");
                }
            });

            clr7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#7641a9";
                    ChangeTextColor("#7641a9");
                }
            });

            clr8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#F57C00";
                    ChangeTextColor("#F57C00");
                }
            });

            clr9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#007aff";
                    ChangeTextColor("#007aff");
                }
            });

            clr10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#FF094D51";
                    ChangeTextColor("#FF094D51");
                }
            });

            clr11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#5a9600";
                    ChangeTextColor("#5a9600");
                }
            });

            clr12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#e94196";
                    ChangeTextColor("#e94196");
                }
            });

            clr13.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#3d1c16";
                    ChangeTextColor("#3d1c16");
                }
            });

            clr14.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#50e0ff";
                    ChangeTextColor("#50e0ff");
                }
            });

            // The black and white cards set the same values as clr3 and clr5.
            black_clr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#000000";
                    ChangeTextColor("#000000");
                }
            });

            white_clr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#FFFFFF";
                    ChangeTextColor("#FFFFFF");

                }
            });

            // Done renders image_lay as it looks now and opens the share chooser.
            donetv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SaveEditedImage();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Two stages: the first writes the snapshot and returns early on IOException, so nothing is
     * shared; the second resolves a content URI for that file and starts the chooser. Both stages
     * build the same cacheDir/images path, and the second relies on imageName from the first.
     */
    private void SaveEditedImage(){
        image_lay.invalidate();
        image_lay.requestLayout();
        String imageName = null;
        try {
            // An existing images folder from an earlier share is passed to
            // CustomImageAdapter.deleteDir before mkdirs creates the path again.
            File imagesFolder = new File(getCacheDir(), "images");
            if (imagesFolder.exists()) {
                CustomImageAdapter.deleteDir(imagesFolder);
            }
            File folder = new File(getCacheDir(), "images");
            folder.mkdirs();
            // With the drawing cache enabled, getDrawingCache gives a bitmap of image_lay as
            // drawn, the background picture together with the verse and book text.
            image_lay.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(image_lay.getDrawingCache());
            String eqDt = DateFormat.getDateTimeInstance().format(new Date());
            // The name comes from the device-locale date and time with spaces, commas, colons and
            // slashes removed, so its exact form varies by locale.
            eqDt = eqDt.replace(" ", "").replace(",", "").replace(":", "").replace("/", "");
            imageName= "image" + eqDt + ".png";
            // The file is written under the cache folder with the timestamp name; PNG is lossless,
            // so the quality value 100 has no effect.
            FileOutputStream fos = new FileOutputStream(folder + "/" + imageName);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        try {
            File folder;
            folder = new File(getCacheDir(), "images");
            if (folder.exists()) {
                folder.delete();
            }
            // The URI is built from the same cache path and imageName that the write above used.
            File fileFolder = new File(getCacheDir(), "images");
            File imageFile = new File(fileFolder, imageName);
            // The authority has to match a FileProvider declared for the app, with the cache
            // images folder among its shared paths, or getUriForFile throws and the outer catch
            // ends the share.
            Uri uri = FileProvider.getUriForFile(this, "com.soltanex.holybiblersv.fileprovider", imageFile);
            try {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                // The read grant lets the receiving app open the content URI.
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Only the MIME type is set, taken from the provider for that URI; the image
                // itself travels in EXTRA_STREAM.
                sharingIntent.setDataAndType(null, getContentResolver().getType(uri));
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // The accompanying text comes from MiddlewareInterface.ShareStringLink, with its
                // <br/> breaks turned into newlines.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, MiddlewareInterface.ShareStringLink(ImageGridViewSelector.this).replace("<br/>", "\n"));
                startActivity(Intent.createChooser(sharingIntent, "Share from " + getResources().getString(R.string.app_name)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works in pixels and converts to sp for the limit check: with currentFontSize 50 and a scaled
     * density of 3, a tap makes it 52, about 17.3 sp, below 18, so both views get about 18.3 sp.
     * The counter rises even on taps that apply nothing, and both views use the same converted
     * value.
     */
    private void increaseFontSize() {
        currentFontSize += 2;
        float popupSize = currentFontSize / getResources().getDisplayMetrics().scaledDensity;
        float textViewSize = currentFontSize / getResources().getDisplayMetrics().scaledDensity;
        if (popupSize < MAX_FONT_SIZE) {
            verseTextView.setTextSize(popupSize+1);
        }
        if (textViewSize < MAX_FONT_SIZE) {
            bookTextView.setTextSize(popupSize+1);
        }
    }

    /**
     * The same conversion downward: from 54 px at density 3 a tap gives 52 px, about 17.3 sp,
     * above 10, so both views get about 16.3 sp. The counter is not lowered once it is 2 px or
     * less.
     */
    private void decreaseFontSize() {
        if (currentFontSize > 2) {
            currentFontSize -= 2;
            float popupSize = currentFontSize / getResources().getDisplayMetrics().scaledDensity;
            float textViewSize = currentFontSize / getResources().getDisplayMetrics().scaledDensity;
            if (popupSize > MIN_FONT_SIZE) {
                verseTextView.setTextSize(popupSize-1);
            }
            if (textViewSize > MIN_FONT_SIZE) {
                bookTextView.setTextSize(popupSize-1);
            }
        }
    }


    /**
     * Turns each tilde into a space. For null input the exception from replace is caught and null
     * is returned, and the split in onCreate then fails into onCreate's catch.
     */
    private String getselectverse(String passing) {
        String verse = passing;
        try {
            verse = verse.replace('~', ' ');
        } catch (Exception e) {
        }
        return verse;
    }

    /**
     * Grid adapter over drawable ids: each cell shows one drawable, a tap forwards the position to
     * the activity, and a long press opens ImageShareActivity with that drawable and the verse.
     */
    public class GridImageAdapter extends BaseAdapter {
        boolean isSpecialItem = false;
        private Context context;
        private final int[] ImageId;
        private final String shareText;

        /**
         * shareText is stored once, so later color or font changes do not alter what the long
         * press sends.
         */
        public GridImageAdapter(Context context, int[] imageId, String shareText) {
            this.context = context;
            this.ImageId = imageId;
            this.shareText = shareText;
        }

        @Override
        public int getCount() {
            // One cell per id. getItem and getItemId return fixed values, so the listeners work
            // from position directly.
            return ImageId.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is not reused: each call inflates a new cell, and if inflation throws,
            // the blank View made just before it is returned.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gridViewAndroid = null;
            try {
                gridViewAndroid = new View(context);
                gridViewAndroid = inflater.inflate(R.layout.grid_share_image, null);
                RelativeLayout rr = (RelativeLayout) gridViewAndroid.findViewById(R.id.widget30);
                ImageView cardImage = (ImageView) gridViewAndroid.findViewById(R.id.grid_item_image);
                if (position != -1) {
                    try {
                        cardImage.setImageResource(ImageId[position]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                cardImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (position == 2 || position == 6 || position == 7 || position == 8 ||
                                    position == 9 || position == 10 || position == 11 || position == 12 ) {
                                isSpecialItem = true;
                            }

                            // Taps do anything only when the context is this activity;
                            // isDefaultPosition marks the gallery cell at position 0.
                            if (context instanceof ImageGridViewSelector) {
                                boolean isDefaultPosition = position == 0;
                                ((ImageGridViewSelector) context).gridImagePosition(position, isDefaultPosition);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // A long press opens the verse on this image (at 0, on a picked photo) in
                // ImageShareActivity, where the text can be dragged. That screen drops the first two
                // characters, so the text goes behind the same "00" the other screens put in front.
                cardImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Intent intent = new Intent(context, ImageShareActivity.class);
                        intent.putExtra("image", ImageId[position]);
                        intent.putExtra("pos", position);
                        intent.putExtra("text", "00" + shareText);
                        // Book, chapter and verse come from the statics set in onCreate.
                        intent.putExtra("book", bookNumber);
                        intent.putExtra("chap", chapterNumber);
                        intent.putExtra("verse", verseNumber);
                        context.startActivity(intent);
                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return gridViewAndroid;
        }
    }

    /**
     * Scales to exactly newWidth by newHeight and stretches when the aspect ratio differs. For
     * 1200 x 800 to 602 x 602, the factors are about 0.502 and 0.753. The input bitmap is
     * recycled unless it is returned as is, so callers must use only the result afterwards.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        if (resizedBitmap != bm) {
            bm.recycle();
        }
        return resizedBitmap;
    }

    /**
     * Records the tapped position for onBackPressed, then either opens the system gallery with
     * request code 0, or shows the bundled drawable in colorSwitch and resets the tab bar to the
     * image tab.
     */
    private void gridImagePosition(int position, boolean isDefaultPosition) {
        try {
            selectedPosition = position;

            if (position == 0) {
                // The picked photo arrives in onActivityResult, which does not check the request
                // code.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 0);
                donetv.setVisibility(View.VISIBLE);
            } else {
                coustomizeCard_view.setVisibility(View.VISIBLE);
                textcoloredit_lay.setVisibility(View.VISIBLE);
                bottomtoolbar.setVisibility(View.VISIBLE);
                donetv.setVisibility(View.VISIBLE);
                // Bundled drawables are shown as they are; only gallery photos go through
                // getResizedBitmap.
                colorSwitch.setImageResource(imageIds[position]);
                gridImageLayout.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.bluetxt));
                fontStyleLayout.setBackgroundColor(ContextCompat.getColor(ImageGridViewSelector.this, R.color.topbar_clr));
                gridImages.setImageResource(R.drawable.img_gallery);
                fontStyle_Img.setImageResource(R.drawable.font_face);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current background; on success data.getData() is the chosen
        // item's content URI.
        if (resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();
            InputStream imageStream = null;

            try {
                imageStream = getContentResolver().openInputStream(selectedImage);
                // decodeStream returns null for content it cannot decode, and that case leaves the
                // screen unchanged.
                selectedBitmap = BitmapFactory.decodeStream(imageStream);
                if (selectedBitmap == null) {
                    return;
                }
                // The static keeps only the 602 x 602 result, since the decoded original may be
                // recycled inside getResizedBitmap.
                selectedBitmap = getResizedBitmap(selectedBitmap, 602, 602);
                // A mutable ARGB_8888 copy goes to the view, so the displayed bitmap is separate
                // from selectedBitmap.
                Bitmap bmpFirst = selectedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                coustomizeCard_view.setVisibility(View.VISIBLE);
                textcoloredit_lay.setVisibility(View.VISIBLE);
                colorSwitch.setImageBitmap(bmpFirst);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void startNewActivity(Class<ImageOptionActivity> classObj, String imgUrl) {
    }

    @Override
    public void onBackPressed() {
        try {
            // Returns the drawable id at selectedPosition with result code 3; after a gallery pick
            // this is still the index-0 entry, not the photo.
            Intent intent_ = new Intent(ImageGridViewSelector.this, ImageOptionActivity.class);
            intent_.putExtra("imagesel",imageIds[selectedPosition]);
            setResult(3, intent_);
            super.onBackPressed();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Greys all five font labels, then darkens the one whose name matches, ignoring case; any
     * other name leaves all of them grey.
     */
    private void fontstylebutton(String fntsn) {
        defualt_font.setTextColor(Color.parseColor("#a4b0be"));
        Playfair.setTextColor(Color.parseColor("#a4b0be"));
        Lobster.setTextColor(Color.parseColor("#a4b0be"));
        robotosans.setTextColor(Color.parseColor("#a4b0be"));
        gentium.setTextColor(Color.parseColor("#a4b0be"));

        if(fntsn.equalsIgnoreCase("defaultfont")){
            defualt_font.setTextColor(Color.parseColor("#293343"));
        }else if(fntsn.equalsIgnoreCase("Playfair")){
            Playfair.setTextColor(Color.parseColor("#293343"));
        }else if(fntsn.equalsIgnoreCase("Lobster")){
            Lobster.setTextColor(Color.parseColor("#293343"));
        }else if(fntsn.equalsIgnoreCase("robotosans")){
            robotosans.setTextColor(Color.parseColor("#293343"));
        }else if(fntsn.equalsIgnoreCase("gentium")){
            gentium.setTextColor(Color.parseColor("#293343"));
        }
    }

    /**
     * Saves the font name under the same "fontstyle" key that onCreate reads; commit writes
     * synchronously, before MiddlewareInterface.fontstylecheck runs.
     */
    private void fontchange_lay(String fntsn) {
        SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(ImageGridViewSelector.this);
        SharedPreferences.Editor editor = shp.edit();
        editor.putString("fontstyle", fntsn);
        editor.commit();
        midd.fontstylecheck(getApplicationContext());
    }

    /**
     * Builds a new verse TextView in image_lay and styles both it and the given book view. The
     * caller hides the old verse view first; this method copies that view's gravity and line
     * spacing, and its pixel size when that differs from textSize, so user adjustments carry over.
     * v is the requested sp size, and each caller in this class passes textSize.
     */
    public void TextEdit(String verseText, int v, String textclr, String fontStyle, boolean textflag_, Typeface font_style, TextView newverseText) {
        try {
            Typeface getTypeChange = null;
            // A fontStyle outside these four leaves getTypeChange null; onCreate sets "bold".
            if(fontStyle.equalsIgnoreCase("bold")){
                getTypeChange = Typeface.create(font_style, Typeface.BOLD);
            }else if(fontStyle.equalsIgnoreCase("italic")){
                getTypeChange = Typeface.create(font_style, Typeface.ITALIC);
            }else if(fontStyle.equalsIgnoreCase("bolditalic")){
                getTypeChange = Typeface.create(font_style, Typeface.BOLD_ITALIC);
            }else if(fontStyle.equalsIgnoreCase("normal")){
                getTypeChange = Typeface.create(font_style, Typeface.NORMAL);
            }
            int textViewMaxWidth;
            int textViewMaxHeight;
            TextView previousVerse = verseTextView;
            // Views built here have no id, while the layout's verse_text has one, so a missing id
            // marks a previous TextEdit view whose settings can be carried over.
            boolean rebuilt = previousVerse != null && previousVerse.getId() == View.NO_ID;
            float userSize = rebuilt ? previousVerse.getTextSize() : 0f;
            // The previous size counts as the user's only when it differs from textSize in pixels:
            // at scaled density 3 with textSize 15, any size other than 45 px is kept.
            boolean userSized = rebuilt && userSize != TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());
            // Each call adds another view; earlier ones stay in image_lay, hidden only where the
            // caller set them GONE.
            verseTextView = new TextView(this);
            // Fixed 850 px width with wrap_content height (-2), centred in image_lay with small
            // margins.
            textViewMaxWidth = 850;
            int i = textViewMaxWidth;
            textViewMaxHeight = -2;
            textLayoutParams = new RelativeLayout.LayoutParams(i, textViewMaxHeight);
            textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            verseTextView.setGravity(Gravity.CENTER);
            verseTextView.setTypeface(Typeface.DEFAULT_BOLD);
            verseTextView.setTextSize(18);
            textLayoutParams.setMargins(10, 15, 10, 15);
            verseTextView.setLayoutParams(textLayoutParams);
            verseTextView.setPadding(5, 0, 0, 0);
            // The bold face and 18 sp set above are overwritten by the fit branches below.
            image_lay.addView(verseTextView);

            // Three quarters of the layout height, less a fixed margin
            targetTextHeight = image_lay.getMeasuredHeight();
            // For a measured layout height of 1200 px, half is 600, and 600 + 300 - 120 gives 780.
            // Before image_lay has been measured the height is 0, so the target is -120.
            int halfHeight = targetTextHeight / 2;
            targetTextHeight = halfHeight + halfHeight / 2 - 120;
            // Both listeners write the same static on each layout pass and stay registered, so the
            // value checked below comes from an earlier pass, and the book view's height can
            // overwrite the verse view's.
            verseTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    measuredTextHeight = verseTextView.getMeasuredHeight();
                }
            });
            newverseText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    measuredTextHeight = newverseText.getMeasuredHeight();
                }
            });

            // Trace of the first call in onCreate in a fresh process: the layout is not measured,
            // so the target is -120, the measured height is 0 and lastFitSize 0 is not above 18;
            // the else branch drops textSize to 15 and sets lastFitSize to 18. The next call
            // passes 15, and since 18 > 15 it takes this branch and keeps 15.
            if (measuredTextHeight < targetTextHeight || lastFitSize > v) {
                // Requested sizes of 9 or less are not applied as given: textSize rises by 3 and
                // that value is used instead.
                if (v > 9) {
                    verseTextView.setText(verseText);
                    verseTextView.setTextSize(v);
                    newverseText.setTextSize(v);
                    verseTextView.setTypeface(getTypeChange);
                    newverseText.setTypeface(getTypeChange);
                    verseTextView.setTextColor(Color.parseColor(textclr));
                    newverseText.setTextColor(Color.parseColor(textclr));

                } else {
                    textSize += 3;
                    verseTextView.setText(verseText);
                    verseTextView.setTextSize(textSize);
                    newverseText.setTextSize(textSize);
                    verseTextView.setTypeface(getTypeChange);
                    newverseText.setTypeface(getTypeChange);
                    verseTextView.setTextColor(Color.parseColor(textclr));
                    newverseText.setTextColor(Color.parseColor(textclr));
                }
                lastFitSize = v;
            } else {
                // Reached when the last measured height is at or above the target and lastFitSize
                // is not above v: the text goes 3 sp smaller, with no lower bound here.
                textSize -= 3;
                verseTextView.setText(verseText);
                verseTextView.setTextSize(textSize);
                newverseText.setTextSize(textSize);
                verseTextView.setTypeface(getTypeChange);
                newverseText.setTypeface(getTypeChange);
                verseTextView.setTextColor(Color.parseColor(textclr));
                newverseText.setTextColor(Color.parseColor(textclr));
                lastFitSize = v;
            }
            // Gravity and line spacing come from the hidden previous view, so alignment and
            // spacing survive a font or color change.
            if (rebuilt) {
                verseTextView.setGravity(previousVerse.getGravity());
                verseTextView.setLineSpacing(previousVerse.getLineSpacingExtra(), previousVerse.getLineSpacingMultiplier());
            }
            // Applied last, so it overrides the fitted size on both views; pixel units are used
            // because the saved value came from getTextSize.
            if (userSized) {
                verseTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, userSize);
                newverseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, userSize);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Records the color in the static textColor, then hides the current verse view and rebuilds
     * it, so the new view keeps the alignment, spacing and any user-set size of the hidden one.
     */
    public void ChangeTextColor(String textColorPrams){
        textColor = textColorPrams;
        textFlag = false;
        verseTextView.setVisibility(View.GONE);
        TextEdit(verseText, textSize, textColor, fontStyle, textFlag, typeface, bookTextView);
    }
}
