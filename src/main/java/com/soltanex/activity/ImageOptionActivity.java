/*
 * Shows a verse from the intent extras as text over a swipeable set of background images. It lets
 * the user change the text's colour, style, font and size, then share the composed picture or the
 * text, copy it, bookmark it or open notes. onCreate cleans the text, sets a default style in
 * static fields and renders it through TextEdit; each later change hides the current verse and
 * reference views and calls TextEdit to add a fresh pair to imageLayout. Image sharing snapshots
 * imageLayout to a PNG in the cache folder and offers it through a FileProvider URI. The
 * background picker answers through onActivityResult with result code 3, and leaving sets result
 * code 7.
 */
package com.soltanex.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.soltanex.adapter.CustomImageAdapter;
import com.soltanex.adapter.ImageShareViewpageAdapter;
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

/**
 * Expects extras "text", "bookV", "book", "chapter" and "verse" on start; getExtras() must not be
 * null, or onCreate stops wiring the screen inside its catch.
 */
public class ImageOptionActivity extends AppCompatActivity {
    private static final int REQUEST_CODE = 1;
    /**
     * Result code handed back by onBackPressed with an empty Intent, so the caller receives 7
     * rather than RESULT_OK or RESULT_CANCELED.
     */
    private static final int Results = 7;
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    String verseContent;

    String bookVerse;
    String originalText;


    RelativeLayout imageLayout, firstLayout, overallLayout, notesLayout, copyLayout, bookmarkLayout, secondBookmarkLayout;
    CardView notesCard, bookmarkCard, copyCard, shareCard, editorCard, whiteCard;
    RelativeLayout.LayoutParams verseLayoutParams, bookLayoutParams;
    private DataBaseHelper db;

    private TextView bookText;
    String shareText;

    private ImageView imageView;
    private String selectPos;
    private String str_verse;
    String defaultText = "";
    RelativeLayout shareLayout, shareOptionsLayout;
    String selectedColor;

    /**
     * Style state is static, so it is shared by every instance of this activity and outlives a
     * destroyed one while the process lives; onCreate resets textSize, textColor, textStyle and
     * textFont, but not sizeChanged, lastTextSize or textHeight.
     */
    static int textSize, lastTextSize, textHeight, maxTextHeight;
    static String textColor, textStyle;
    static Typeface textFont;
    /**
     * Cleaned verse shown on the image; set in onCreate and read by every restyle path and by
     * copyText.
     */
    static String verseText;
    static boolean sizeChanged;
    static Bitmap selectedBitmap;
    static Uri savedImageUri;
    static int bookNumber, chapterNumber, verseNumber;
    private TextView addTextView;
    TextView textShareButton, imageShareButton;
    private String crtImg = null;
    LinearLayout adLayout;
    private String strVerse, strdata1;
    MiddlewareInterface middleware = MiddlewareInterface.GetInstance();
    /**
     * Appended directly to dataDir in saveFile, so the leading and trailing slashes are part of
     * the resulting folder path.
     */
    private String saveDir = "/tmp/";
    TextView defaultFontText, playfairFontText, lobsterFontText, robotoFontText, gentiumFontText;
    private String errorAny = "";
    ImageView backImage, mainPageImage, shareImage, color1, color2, color3, color4, color5, color6, color7, color8,
            color9, color10, color11, color12, color13, color14, bookmarkImage;

    ViewPager imageViewPager;
    ImageShareViewpageAdapter imageAdapter;
    Button dismissButton;
    private static String  SHARELINK = "https://share-link.example";
    private String img;

    /**
     * Page order of the background pager: page i shows imageResources[i], and findImageIndex maps
     * a drawable id returned by the picker back to its page, so reordering this array changes
     * which page an id selects.
     */
    int[] imageResources = {R.drawable.moon_4, R.drawable.love_2, R.drawable.shr4, R.drawable.moon_3, R.drawable.shr2,
            R.drawable.img_6, R.drawable.jessus_10, R.drawable.sad_6, R.drawable.jessus_2, R.drawable.shr1,
            R.drawable.img_15, R.drawable.peace_3, R.drawable.ic_umbrella, R.drawable.rossary_16, R.drawable.nature_8};


    /**
     * Only this path sets sizeChanged true and passes a new size as i_size; TextEdit applies
     * str_size as given when it is above 9, or grows the stored textSize by 3 otherwise.
     */
    public void TextSizeChange(int str_size) {
        try {
            sizeChanged = true;
            // Both previous overlays are hidden. TextEdit adds a fresh pair of views on top.
            addTextView.setVisibility(View.GONE);
            bookText.setVisibility(View.GONE);
            TextEdit(verseText, str_size, textColor, textStyle, sizeChanged, textFont, bookVerse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TextEdit matches the stored word case-insensitively against bold, italic, bolditalic and
     * normal; any other word leaves its styled typeface null. The size passed is the stored
     * textSize, not a new one.
     */
    public void ChangeTextStyle(String str_TextStyle) {
        try {
            textStyle = str_TextStyle;
            sizeChanged = false;
            addTextView.setVisibility(View.GONE);
            bookText.setVisibility(View.GONE);
            TextEdit(verseText, textSize, textColor, textStyle, sizeChanged, textFont, bookVerse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the two methods above there is no try/catch here; TextEdit catches its own
     * exceptions, including the IllegalArgumentException that Color.parseColor throws for a colour
     * string it cannot parse.
     */
    public void ChangeTextColor(String str_color) {
        textColor = str_color;
        sizeChanged = false;
        addTextView.setVisibility(View.GONE);
        bookText.setVisibility(View.GONE);
        TextEdit(verseText, textSize, textColor, textStyle, sizeChanged, textFont, bookVerse);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode only; requestCode is not checked, so any child activity finishing
        // with RESULT_OK or with code 3 takes these paths. RESULT_OK is -1, so the two branches
        // never both run.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // On RESULT_OK, data must carry a URI; the decoded bitmap is scaled to 602 x 602 and
            // kept in the static selectedBitmap. Only FileNotFoundException is caught in this
            // branch.
            Uri uri = data.getData();
            InputStream inputStream = null;
            try {
                inputStream = getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                selectedBitmap = getResizedBitmap(bitmap, 602, 602);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (resultCode == 3) {
            try {
                // The picker returns the chosen drawable id under "imagesel"; an id not in
                // imageResources yields -1 and the pager stays on its current page. A missing
                // Bundle throws a NullPointerException that the catch below absorbs.
                Bundle b = data.getExtras();
                int imageRes = b.getInt("imagesel");
                int position = findImageIndex(imageResources, imageRes);
                if (position != -1) {
                    imageViewPager.setCurrentItem(position, true);
                }
                // The listener only logs, and a new one is added each time this branch runs.
                imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        // Not used
                    }

                    @Override
                    public void onPageSelected(int i) {
                        // This method is called when a new page is selected, using the position parameter.
                        Log.d("ViewPager", "Current page: " + i);
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                        // Not used

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Scales each axis on its own, so the aspect ratio is not kept: a 1204 x 903 source gives
     * scaleWidth 0.5 and scaleHeight about 0.667, and both sides come out at 602.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // Create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // Resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);

        // Recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        // The source is recycled after the scaled copy is made, so callers must not draw or read
        // bm after this returns.
        bm.recycle();
        return resizedBitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Everything below runs under one try; an exception at any step, such as missing extras,
        // is only printed and the remaining views and listeners stay unwired.
        try {
            setContentView(R.layout.verse_image_options);
            // An empty VmPolicy builder installs a VM policy with no checks enabled, replacing
            // whatever VM policy the process had.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            TextView txtLogin = (TextView) findViewById(R.id.txtLogin);
            txtLogin.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

            imageLayout = (RelativeLayout) findViewById(R.id.image_layout);
            firstLayout = (RelativeLayout) findViewById(R.id.first_layout);
            overallLayout = (RelativeLayout) findViewById(R.id.overall_lay);
            notesLayout = (RelativeLayout) findViewById(R.id.notes_lay);
            shareOptionsLayout = (RelativeLayout) findViewById(R.id.shareLay);
            copyLayout = (RelativeLayout) findViewById(R.id.copy_lay);
            bookmarkLayout = (RelativeLayout) findViewById(R.id.bookM_lay);

            secondBookmarkLayout = (RelativeLayout) findViewById(R.id.bookM_lay);
            adLayout = (LinearLayout) findViewById(R.id.linear_ad);
            imageView = (ImageView) findViewById(R.id.imageShare);
            shareImage = (ImageView) findViewById(R.id.shareimage);
            mainPageImage = (ImageView) findViewById(R.id.mainpage);
            bookmarkImage = (ImageView) findViewById(R.id.imageBk);


            notesCard = (CardView) findViewById(R.id.notes_CV);
            copyCard = (CardView) findViewById(R.id.cpy_CV);
            bookmarkCard = (CardView) findViewById(R.id.bk_CV);
            shareCard = (CardView) findViewById(R.id.share_CV);
            editorCard = (CardView) findViewById(R.id.editor_CV);
            whiteCard = (CardView) findViewById(R.id.whiteCard_V);

            dismissButton = (Button) findViewById(R.id.dimiss_btn);

            imageViewPager = (ViewPager) findViewById(R.id.image_viewpager);

            backImage = (ImageView) findViewById(R.id.imgviewback);
            mainPageImage = (ImageView) findViewById(R.id.mainpage);
            shareLayout = (RelativeLayout) findViewById(R.id.shareLayout);

            imageShareButton = (TextView) findViewById(R.id.imgShrTV);
            textShareButton = (TextView) findViewById(R.id.textShrTV);

            color1 = (ImageView) findViewById(R.id.clr1);
            color2 = (ImageView) findViewById(R.id.clr2);
            color3 = (ImageView) findViewById(R.id.clr3);
            color4 = (ImageView) findViewById(R.id.clr4);
            color5 = (ImageView) findViewById(R.id.clr5);
            color6 = (ImageView) findViewById(R.id.clr6);
            color7 = (ImageView) findViewById(R.id.clr7);
            color8 = (ImageView) findViewById(R.id.clr8);
            color9 = (ImageView) findViewById(R.id.clr9);
            color10 = (ImageView) findViewById(R.id.clr10);
            color11 = (ImageView) findViewById(R.id.clr11);
            color12 = (ImageView) findViewById(R.id.clr12);
            color13 = (ImageView) findViewById(R.id.clr13);
            color14 = (ImageView) findViewById(R.id.clr14);

            defaultFontText = (TextView) findViewById(R.id.defaultfont);
            playfairFontText = (TextView) findViewById(R.id.Playfair);
            lobsterFontText = (TextView) findViewById(R.id.Lobster);
            robotoFontText = (TextView) findViewById(R.id.robotosans);
            gentiumFontText = (TextView) findViewById(R.id.gentium);


            textShareButton.setText(R.string.shr_txt);
            imageShareButton.setText(R.string.shr_img);

            try {
                firstLayout.setVisibility(View.VISIBLE);
                imageAdapter = new ImageShareViewpageAdapter(ImageOptionActivity.this, imageResources);
                imageViewPager.setAdapter(imageAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Keeps one page on each side of the current one attached to the pager.
            imageViewPager.setOffscreenPageLimit(1);

            imageViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // Example: a page half swiped off, at position 0.5 or -0.5, gets alpha 0.5; at
                    // position 1 or -1 it is fully transparent.
                    page.setAlpha(1 - Math.abs(position)); // Adjust alpha based on scroll position

                }
            });

            // The chapter is read here under "chapter", while CallGridView and notes send it on
            // under "chap".
            verseContent = getIntent().getExtras().getString("text");
            bookVerse = getIntent().getExtras().getString("bookV");
            bookNumber = getIntent().getExtras().getInt("book");
            chapterNumber = getIntent().getExtras().getInt("chapter");
            verseNumber = getIntent().getExtras().getInt("verse");
            originalText = verseContent;
            // shareText first gets every '~' turned into a space; the tag replacements follow
            // below.
            shareText = getselectverse(verseContent);

            SpannableString ss = new SpannableString(verseContent);
            ForegroundColorSpan buttonSpan = new ForegroundColorSpan(Color.RED);
            ss.setSpan(buttonSpan, 0, verseContent.length(), 0);

            String data[] = shareText.split("</b><br><br>");
            for (String text : data) {

            }
            // Example: "Heading</b><br><br>Body" becomes "Heading\n\nBody", and "<br><b>" joins
            // what follows with a single space. The same cleaned string then backs shareText and
            // verseText.
            verseContent = shareText.replace("</b><br><br>", "\n\n").replace("<br><b>", " ");
            shareText = verseContent;
            verseText = verseContent;
            // Default style for each opening; since these fields are static, this overwrites
            // whatever a previous instance left.
            textSize = 18;
            textColor = "#ffffff";
            textStyle = "bold";
            textFont = MiddlewareInterface.tf_MyriadPro;

            try {
                // If the helper throws, db stays null and bookMark later fails inside its own
                // catch.
                db = new DataBaseHelper(ImageOptionActivity.this);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // First render. During onCreate imageLayout has not been measured yet, so TextEdit
            // computes its height limit from a measured height of 0.
            TextEdit(verseText, textSize, textColor, textStyle, sizeChanged, textFont, bookVerse);

            try {
                firstLayout.setVisibility(View.VISIBLE);
                imageAdapter = new ImageShareViewpageAdapter(ImageOptionActivity.this, imageResources);
                imageViewPager.setAdapter(imageAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ViewTreeObserver viewTreeObserver = imageViewPager.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the resize runs on a single layout pass; the requestLayout
                    // below would otherwise trigger it again.
                    imageViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Set the ViewPager height to two thirds of the screen height
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int screenHeight = displayMetrics.heightPixels;
                    // Example: a display 1920 pixels tall gives a pager height of 1280.
                    int desiredHeight = (int) (screenHeight / 1.5);
                    ViewGroup.LayoutParams layoutParams = imageViewPager.getLayoutParams();
                    layoutParams.height = desiredHeight;
                    imageViewPager.requestLayout();
                }
            });

            // Sends plain text made of the cleaned verse, a space and the reference from "bookV";
            // the subject and chooser title append a fixed string to the app name.
            textShareButton.setOnClickListener(view2 -> {
                try {
                    Intent textShareIntent = new Intent();
                    textShareIntent.setAction(Intent.ACTION_SEND);
                    textShareIntent.setType("text/plain");
                    textShareIntent.putExtra(Intent.EXTRA_SUBJECT,
                            getResources().getString(R.string.app_name) + " 20.3.2");
                    textShareIntent.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, shareText);
                    textShareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    textShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    textShareIntent.putExtra(Intent.EXTRA_TEXT, shareText + " " + bookVerse);
                    startActivity(Intent.createChooser(textShareIntent, "Share Application " +
                            getResources().getString(R.string.app_name) + " 20.3.2"));
                    // The share overlay is hidden right after the chooser is launched.
                    shareLayout.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Tapping the overlay itself dismisses it, as does the back key through onBackPressed.
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareLayout.setVisibility(View.GONE);
                }
            });


            // SaveEditedImage renders imageLayout as it stands, so the text style on screen at tap
            // time is what gets shared.
            imageShareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        SaveEditedImage();
                        shareLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Opens the background picker; its reply arrives in onActivityResult with result code
            // 3.
            editorCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallGridView();
                }
            });

            // notes does not use this argument; it rebuilds its text from verseContent.
            notesCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        notes(verseText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            copyCard.setOnClickListener(view1 -> {
                try {
                    copyText();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // The star switches to the filled drawable before the database call and stays filled
            // whatever setBookMark returns.
            bookmarkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        bookmarkImage.setImageResource(R.drawable.pink_star);
                        bookMark();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Shares the composed image directly, without showing the share overlay.
            shareCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        SaveEditedImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Each swatch stores its colour in selectedColor and re-renders with it; the strings
            // here use the #RRGGBB or #AARRGGBB forms that Color.parseColor accepts.
            color1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#ffc00000";
                    ChangeTextColor("#ffc00000");
                }
            });
            color2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#80f032e6";
                    ChangeTextColor("#80f032e6");
                }
            });
            color3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#000000";
                    ChangeTextColor("#000000");
                }
            });
            color4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#B3C95A";
                    ChangeTextColor("#B3C95A");
                }
            });
            color5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#FFFFFF";
                    ChangeTextColor("#FFFFFF");
                }
            });
            color6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#7a7a7a";
                    ChangeTextColor("#7a7a7a");
                }
            });
            color7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#7641a9";
                    ChangeTextColor("#7641a9");
                }
            });
            color8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#F57C00";
                    ChangeTextColor("#F57C00");
                }
            });
            color9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#007aff";
                    ChangeTextColor("#007aff");
                }
            });
            color10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#FF094D51";
                    ChangeTextColor("#FF094D51");
                }
            });
            color11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#5a9600";
                    ChangeTextColor("#5a9600");
                }
            });

            color12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#e94196";
                    ChangeTextColor("#e94196");
                }
            });

            color13.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#3d1c16";
                    ChangeTextColor("#3d1c16");
                }
            });

            color14.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = "#50e0ff";
                    ChangeTextColor("#50e0ff");
                }
            });
            // Both the home and back icons go through onBackPressed, so a visible share overlay is
            // closed first instead of leaving.
            mainPageImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // Each font option follows the same order: hide the current pair, swap the static
            // textFont, rebuild through TextEdit, then highlight the chosen label. The key given
            // to fontstylebutton must match one of its five names, or no label is highlighted.
            defaultFontText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTextView.setVisibility(View.GONE);
                    bookText.setVisibility(View.GONE);
                    textFont = MiddlewareInterface.tf_MyriadPro;
                    TextEdit(verseText, textSize, textColor, textStyle, sizeChanged, textFont, bookVerse);
                    fontstylebutton("defaultfont");
                }
            });
            playfairFontText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTextView.setVisibility(View.GONE);
                    bookText.setVisibility(View.GONE);
                    textFont = MiddlewareInterface.PlayfairDisplay_Regular;
                    TextEdit(verseText, textSize, textColor, textStyle, sizeChanged, textFont, bookVerse);
                    fontstylebutton("Playfair");
                }
            });
            lobsterFontText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTextView.setVisibility(View.GONE);
                    bookText.setVisibility(View.GONE);
                    textFont = MiddlewareInterface.Lobster;
                    TextEdit(verseText, textSize, textColor, textStyle, sizeChanged, textFont, bookVerse);
                    fontstylebutton("Lobster");
                }
            });

            robotoFontText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTextView.setVisibility(View.GONE);
                    bookText.setVisibility(View.GONE);
                    textFont = MiddlewareInterface.RobotoSlab;
                    TextEdit(verseText, textSize, textColor, textStyle, sizeChanged, textFont, bookVerse);
                    fontstylebutton("robotosans");
                }
            });
            gentiumFontText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTextView.setVisibility(View.GONE);
                    bookText.setVisibility(View.GONE);
                    textFont = MiddlewareInterface.GenBasR;
                    TextEdit(verseText, textSize, textColor, textStyle, sizeChanged, textFont, bookVerse);
                    fontstylebutton("gentium");
                }
            });

            // Opens the overlay holding the image and text share choices.
            shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        shareLayout.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Re-renders with the first swatch's colour, then leaves through onBackPressed, which
            // closes the share overlay instead if it is showing.
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    selectedColor = "#ffc00000";
                    ChangeTextColor("#ffc00000");
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void CheckPermission() {
        try {
            int hasPermission = ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            } else {
                CallGridView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends originalText, the verse as received before the '~' and tag clean-up, with the chapter
     * under "chap".
     */
    private void CallGridView() {
        try {
            Intent intent = new Intent(ImageOptionActivity.this, ImageGridViewSelector.class);
            Bundle bundle = new Bundle();
            bundle.putString("text", originalText);
            bundle.putString("bookV", bookVerse);
            bundle.putInt("book", bookNumber);
            bundle.putInt("chap", chapterNumber);
            bundle.putInt("verse", verseNumber);
            intent.putExtras(bundle);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            // onActivityResult reacts to result code 3, not to this request code.
            startActivityForResult(intent, 3);
            imageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan returning the first match, so an id listed twice resolves to its earliest page;
     * -1 means no page holds it.
     */
    private int findImageIndex(int[] array, int targetImage) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == targetImage) {
                return i;
            }
        }
        return -1; // Return -1 if image not found in the array
    }

    /**
     * Builds a new verse TextView and reference TextView, adds both to imageLayout and points
     * addTextView and bookText at them. The previous pair is not removed, so callers hide it first
     * and imageLayout keeps gaining hidden children with each call.
     */
    public void TextEdit(String strverse, int i_size, String text_clr, String text_style, boolean changed, Typeface font, String bookVerse) {
        try {
            Typeface styledFont = null;
            // Style words match case-insensitively; for any other word styledFont stays null and
            // is passed as it is to setTypeface below.
            if (text_style.equalsIgnoreCase("bold")) {
                styledFont = Typeface.create(font, Typeface.BOLD);

            } else if (text_style.equalsIgnoreCase("italic")) {
                styledFont = Typeface.create(font, Typeface.ITALIC);
            } else if (text_style.equalsIgnoreCase("bolditalic")) {
                styledFont = Typeface.create(font, Typeface.BOLD_ITALIC);
            } else if (text_style.equalsIgnoreCase("normal")) {
                styledFont = Typeface.create(font, Typeface.NORMAL);
            }
            addTextView = new TextView(this);
            // Fixed 850-pixel width; CENTER_IN_PARENT already covers both centring rules that
            // follow.
            verseLayoutParams = new RelativeLayout.LayoutParams(850, RelativeLayout.LayoutParams.WRAP_CONTENT);
            verseLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT); // anchors the textview after color select
            verseLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            verseLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            addTextView.setGravity(Gravity.CENTER);
            // This typeface and size are overwritten by whichever branch below runs.
            addTextView.setTypeface(Typeface.DEFAULT_BOLD);
            addTextView.setTextSize(16);
            verseLayoutParams.setMargins(8, 15, 8, 15);
            addTextView.setLayoutParams(verseLayoutParams);
            imageLayout.addView(addTextView);

            bookText = new TextView(this);
            // The reference view has no vertical rule, so it sits at the top of imageLayout, 30
            // pixels down and centred horizontally.
            bookLayoutParams = new RelativeLayout.LayoutParams(850, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bookLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bookText.setGravity(Gravity.CENTER);
            bookText.setTypeface(Typeface.DEFAULT_BOLD);
            bookText.setTextSize(16);
            bookLayoutParams.setMargins(5, 30, 5, 15);
            bookText.setLayoutParams(bookLayoutParams);
            imageLayout.addView(bookText);


            // Example: a measured height of 1000 gives h = 500 and a limit of 500 + 250 - 120 =
            // 630. Before imageLayout is measured, as during onCreate, the height is 0 and the
            // limit is -120, so any textHeight meets the first test below.
            maxTextHeight = imageLayout.getMeasuredHeight();
            int h = maxTextHeight / 2;
            maxTextHeight = h + h / 2 - 120; // height available for the text within the image

            // These listeners are never removed, so each fires on every later layout pass, and
            // both write the same static textHeight, which holds whichever view reported last.
            // Layout happens after this method returns, so the value is only read by the next
            // TextEdit call.
            addTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    textHeight = addTextView.getMeasuredHeight();
                }
            }); // measures the height of the textview
            bookText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    textHeight = bookText.getMeasuredHeight();
                }
            }); // measures the height of the textview


            // Shrink path, taken when the last measured height reached the limit and the requested
            // size is not below the previous one. It ignores i_size, lowers the static textSize by
            // 3 (for example 18 to 15) and records i_size in lastTextSize.
            if (textHeight >= maxTextHeight && lastTextSize <= i_size) {

                // shrink the text when it is taller than the image area
                textSize = textSize - 3;
                addTextView.setText(strverse);
                bookText.setText(bookVerse);
                addTextView.setTextSize(textSize);
                bookText.setTextSize(textSize);
                addTextView.setTypeface(styledFont);
                bookText.setTypeface(styledFont);
                addTextView.setTextColor(Color.parseColor(text_clr));
                bookText.setTextColor(Color.parseColor(text_clr));
                lastTextSize = i_size;
            } else {
                try {
                    // A requested size above 9 is applied as given without updating textSize, so
                    // later colour, style or font changes, which pass textSize, fall back to the
                    // stored value. At 9 or below the stored textSize grows by 3 instead, for
                    // example 15 to 18.
                    if (i_size > 9) {
                        addTextView.setText(strverse);
                        bookText.setText(bookVerse);
                        addTextView.setTextSize(i_size);
                        bookText.setTextSize(i_size);
                        addTextView.setTypeface(styledFont);
                        bookText.setTypeface(styledFont);
                        addTextView.setTextColor(Color.parseColor(text_clr));
                        bookText.setTextColor(Color.parseColor(text_clr));
                    } else {
                        textSize = textSize + 3;
                        addTextView.setText(strverse);
                        bookText.setText(bookVerse);
                        addTextView.setTextSize(textSize);
                        bookText.setTextSize(textSize);
                        addTextView.setTypeface(styledFont);
                        bookText.setTypeface(styledFont);
                        addTextView.setTextColor(Color.parseColor(text_clr));
                        bookText.setTextColor(Color.parseColor(text_clr));
                    }
                    lastTextSize = i_size;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void swapImages(String tvText) {
        try {
            int temp = imageResources[0];
            imageResources[0] = imageResources[4];
            imageResources[1] = temp;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns every '~' into a space. For null input the replace throws, the empty catch swallows
     * it, and null is returned.
     */
    private String getselectverse(String value) {
        String strText1 = value;
        try {
            strText1 = strText1.replace('~', ' ');
        } catch (Exception e) {
        }
        return strText1;
    }

    private void bookMark() {

        try {
            // The trailing 0 is passed through as given. Only a return equal to "Added to
            // Bookmark", ignoring case, shows a toast; any other string is silent, and a null
            // return or a null db ends in the catch.
            String bookMarkTitle = db.setBookMark(bookNumber, chapterNumber, verseNumber, 0);
            if (bookMarkTitle.equalsIgnoreCase("Added to Bookmark")) {
                Toast.makeText(getApplicationContext(), bookMarkTitle, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: verseText "Word~one<br/><b>two</b>" with reference "Ref" is copied as "Word one",
     * newline, "two", newline, "Ref". The '~' swap runs before the tag removals.
     */
    private void copyText() {
        try {
            String msg = verseText + "\n" + bookVerse;
            String strText1 = msg.replace('~', ' ');

            strText1 = strText1.replace("<font><strong><small>", "");
            strText1 = strText1.replace("</small></strong></font>", "");

            strText1 = strText1.replace("<br/>", "\n");
            strText1 = strText1.replace("<b/>", "");
            strText1 = strText1.replace("<b>", "");
            strText1 = strText1.replace("</b>", "");
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text label", strText1);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), "Copied verse(s).", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notes(String focusCmt) {
        try {
            // The argument is replaced by verseContent cleaned of '~', and each newline is
            // doubled, so the "\n\n" made in onCreate becomes four newlines.
            focusCmt = getselectverse(verseContent);
            focusCmt = focusCmt.replace("\n", "\n\n");
            // The notes screen reads "verse" as an int array, so the single verse number is
            // wrapped in a one-element array.
            int[] focusPosition = new int[1];
            focusPosition[0] = verseNumber;
            // int + String concatenates, so verseNumber 4 with text "In the..." gives "4In
            // the...".
            String strComment = focusPosition[0] + focusCmt;
            Intent notes = new Intent(ImageOptionActivity.this, NotesActivity.class);
            Bundle b = new Bundle();
            b.putInt("book", bookNumber);
            b.putInt("chap", chapterNumber);
            b.putString("bookNme", bookVerse);
            b.putIntArray("verse", focusPosition);
            b.putString("notes", strComment);
            b.putBoolean("notes_boolean", true);
            // Along with the text, the bundle carries the book, the chapter under "chap", the
            // reference under "bookNme" and notes_boolean set to true.
            startActivity(notes.putExtras(b));
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Two-step back: a visible share overlay is closed and the activity stays. Otherwise result
     * code 7 is set first, because setResult must come before super.onBackPressed finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        try {
            if (shareLayout.getVisibility() == View.VISIBLE) {
                shareLayout.setVisibility(View.GONE);
            } else {
                setResult(Results, new Intent());
                super.onBackPressed();
                overridePendingTransition(0, R.anim.zoom_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        overridePendingTransition(0, R.anim.zoom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Writes bm as a PNG into dataDir plus saveDir under fileName, deleting any older file of that
     * name. PNG is lossless, so quality 100 has no effect. The result is true once compress
     * returns without throwing; an exception's message goes to errorAny. savedImageUri points at
     * the file either way.
     */
    private boolean saveFile(Bitmap bm, String fileName) {
        boolean bResult = false;

        String folderPath = getApplicationInfo().dataDir + saveDir;
        File folder = new File(folderPath);
        folder.mkdirs();
        File myFile = new File(folder, fileName);
        if (myFile.exists()) {
            myFile.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(myFile);
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            bResult = true;
        } catch (Exception e) {
            errorAny = e.getMessage();
            e.printStackTrace();
        }

        savedImageUri = Uri.fromFile(myFile);
        return bResult;
    }

    /**
     * Adds a single verse TextView with different margins and padding from TextEdit's, and no
     * reference view.
     */
    public void Initialize() {
        addTextView = new TextView(this);
        verseLayoutParams = new RelativeLayout.LayoutParams(850, RelativeLayout.LayoutParams.WRAP_CONTENT);
        verseLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT); // anchors the textview after color select
        verseLayoutParams.setMargins(30, 20, 50, 10);
        addTextView.setLayoutParams(verseLayoutParams);
        addTextView.setPadding(5, 0, 0, 0);
        imageLayout.addView(addTextView);
    }

    /**
     * Snapshots imageLayout as drawn, writes it as a PNG into a fresh images folder under the
     * cache directory, then offers it through a FileProvider URI in a share chooser. An
     * IOException while writing returns before any share intent is built.
     */
    private void SaveEditedImage() {
        String localpath = null;
        imageLayout.invalidate();
        imageLayout.requestLayout();
        try {
            // Recreate the images folder in the app's cache directory
            File imagePath = new File(this.getCacheDir(), "images");
            // Clearing the folder first leaves only the newest snapshot in it.
            if (imagePath.exists()) {
                CustomImageAdapter.deleteDir(imagePath);
            }
            File file = new File(this.getCacheDir(), "images");
            file.mkdirs();
            imageLayout.setDrawingCacheEnabled(true);
            Bitmap merged = Bitmap.createBitmap(imageLayout.getDrawingCache());
            // Spaces, commas, colons and slashes are removed from the locale's date-time text. Any
            // other separators it contains are kept in the file name.
            String timeStamp = (DateFormat.getDateTimeInstance().format(new Date())).replace(" ", "").replace(",", "").replace(":", "").replace("/", "");
            localpath = "image" + timeStamp + ".png";
            FileOutputStream fos = new FileOutputStream(file + "/" + localpath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            merged.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try {
            Uri uri = null;
            File imagePath = new File(this.getCacheDir(), "images");
            if (imagePath.exists()) {
                imagePath.delete();
            }
            File newFile = new File(this.getCacheDir(), "images");
            File imageFile = new File(newFile, localpath);
            // The authority must match a provider declared for the app, and the cache images
            // folder must be among its shared paths, or getUriForFile throws
            // IllegalArgumentException, which the outer catch absorbs.
            uri = FileProvider.getUriForFile(this, "com.soltanex.holybiblersv.fileprovider", imageFile);
            try {
                // The provider derives the MIME type from the file extension, here .png.
                final String mimeType = getContentResolver().getType(uri);
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Null data with a type sets only the MIME type; the image travels as
                // EXTRA_STREAM, and FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read it.
                share.setDataAndType(null, mimeType);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.putExtra(Intent.EXTRA_TEXT, MiddlewareInterface.ShareStringLink(ImageOptionActivity.this).replace("<br/>", "\n"));
                startActivity(Intent.createChooser(share, "Share from " +
                        getResources().getString(R.string.app_name)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After sharing, the current verse view no longer takes clicks or touch events.
            addTextView.setClickable(false);
            addTextView.setOnTouchListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void share() {
        Uri uri1 = null;
        File imagePath = new File(this.getCacheDir(), "images");
        if (imagePath.exists()) {
            imagePath.delete();
        }

        File imageFile = new File(imagePath, "image");
        uri1 = FileProvider.getUriForFile(this, "com.soltanex.holybiblersv.fileprovider", imageFile);
        if (uri1 != null) {
            final String mimeType1 = getContentResolver().getType(uri1);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setDataAndType(null, mimeType1);
            share.putExtra(Intent.EXTRA_STREAM, uri1);
            share.putExtra(Intent.EXTRA_TEXT, MiddlewareInterface.ShareString(ImageOptionActivity.this).replace("<br/>", "\n"));
            startActivity(Intent.createChooser(share, "Choose an app"));
        }
    }

    private BitmapDrawable writeTextOnDrawable(int drawableId, String text, int size, int colorId, String fontstyle, String fontcolor) {
        Bitmap bm=null;
        try {
            bm = BitmapFactory.decodeResource(getResources(), drawableId)
                    .copy(Bitmap.Config.ARGB_8888, true);
            TextPaint paintText = new TextPaint();
            Canvas canvas = new Canvas(bm);
            StaticLayout staticLayout = new StaticLayout(text, paintText, colorId, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            staticLayout.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BitmapDrawable(getResources(), bm);
    }

    // For font style changing
    private void fontstylebutton(String buttonname) {
        // Resets all five labels to the shared inactive colour, then marks only the named one with
        // the active colour; an unknown name returns after the reset, leaving none marked.
        defaultFontText.setTextColor(Color.parseColor("#a4b0be"));
        playfairFontText.setTextColor(Color.parseColor("#a4b0be"));
        lobsterFontText.setTextColor(Color.parseColor("#a4b0be"));
        robotoFontText.setTextColor(Color.parseColor("#a4b0be"));
        gentiumFontText.setTextColor(Color.parseColor("#a4b0be"));
        TextView font = null;
        if (buttonname.equalsIgnoreCase("defaultfont"))
            font = defaultFontText;
        else if (buttonname.equalsIgnoreCase("Playfair"))
            font = playfairFontText;
        else if (buttonname.equalsIgnoreCase("Lobster"))
            font = lobsterFontText;
        else if (buttonname.equalsIgnoreCase("robotosans"))
            font = robotoFontText;
        else if (buttonname.equalsIgnoreCase("gentium"))
            font = gentiumFontText;
        else
            return;
        font.setTextColor(Color.parseColor("#293343"));
    }
}
