/*
 * Lets the user lay a verse over a picture, style it, drag it into place and share the result as
 * an image with a link. onCreate reads the verse and its reference from the launching intent,
 * cleans the verse markup and sets the background: a bundled drawable, or, when the pos extra is
 * 0, a gallery picture that comes back through onActivityResult. Every style, colour, font and
 * size control stores its choice in static fields and then calls TextEdit, which builds a fresh
 * text view over the picture after the caller has hidden the old one. onTouch drags that view
 * inside the layout. SaveEditedImage snapshots the whole layout to a PNG in the cache and shares
 * it once a short dynamic link has been built.
 */
package com.soltanex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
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
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.soltanex.adapter.CustomImageAdapter;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

/**
 * Implements OnTouchListener so TextEdit can register the activity itself as the drag handler of
 * each text view it creates.
 */
public class ImageShareActivity extends AppCompatActivity implements View.OnTouchListener {
    public static String IMAGE_OUT_URI = "imageOutURI";
    public static String IMAGE_OUT_ERROR = "imageOutError";
    public static int TEXT_ON_IMAGE_REQUEST_CODE = 4;
    public static int TEXT_ON_IMAGE_RESULT_OK_CODE = 1;
    public static int TEXT_ON_IMAGE_RESULT_FAILED_CODE = -1;
    RelativeLayout imageLayout;
    RelativeLayout.LayoutParams textLayoutParams;
    String verseText;
    /**
     * Static, so these values are shared by every instance in the process and outlive the
     * activity. bookNumber, chapterNumber and verseNumber come from intent extras and go into the
     * share link.
     */
    static int bookNumber, chapterNumber, verseNumber, sourcePosition;
    Button decreaseSizeButton, increaseSizeButton, whiteBackgroundButton, blackBackgroundButton;
    Button boldButton, italicButton, normalButton, boldItalicButton;
    ImageView colorSwatch1, colorSwatch2, colorSwatch3, colorSwatch4, colorSwatch5, colorSwatch6, colorSwatch7, colorSwatch8, colorSwatch10, colorSwatch9;
    LinearLayout textStyleLayout;
    String selectedColor, selectedStyle;
    TextView defaultFontView, playfairFontView, lobsterFontView, robotoFontView, gentiumFontView;
    ImageView previewImageView, saveImageView, backImageView, mainPageImageView;
    /**
     * The text-size state. textSize is the current size in scaled pixels, previousTextSize is the
     * size requested by the last TextEdit call, and textViewHeight is the last height reported by
     * a text view's layout listener.
     */
    static int textSize, previousTextSize, imageResId, textViewHeight, targetHeight;
    static String textColor, textStyle;
    static Typeface currentTypeface;
    static String currentText;
    static boolean sizeChanged;
    static Uri savedFileUri;
    static Bitmap pickedBitmap;
    Bitmap previewBitmap;
    private TextView addTextView,addTextView1;
    /**
     * Difference between the view's position and the finger's raw screen position, recorded on
     * ACTION_DOWN and applied on each ACTION_MOVE.
     */
    float dragOffsetX, dragOffsetY;
    private Uri passImageUri;
    /**
     * Joined onto the application's data directory by saveFile, so it names a subfolder of that
     * directory.
     */
    private String saveDir = "/tmp/";
    private String errorAny = "";
    private static String SHARELINK = "https://links.example";
    /**
     * Renders the edited picture to a PNG in cache/images and then shares it. The share intent is
     * started only from the callback of the asynchronous short-link request, so if that request
     * fails, nothing is shared.
     */
    private void SaveEditedImage() {
        Bitmap bm = null;
        FileOutputStream fo = null;
        String timeStamp = null;
        String filename=null;
        try {
            // Deletes the images cache folder and creates it again, so the folder holds only the
            // PNG written below.
            File shareDir = new File(getCacheDir(), "images");
            if (shareDir.exists()) {
                CustomImageAdapter.deleteDir(shareDir);
            }
            File cacheDir2 = new File(getCacheDir(), "images");
            cacheDir2.mkdirs();
            // The drawing cache of imageLayout contains the background image and every visible
            // child, including the text view. Copying it with createBitmap gives a bitmap that
            // does not depend on the cache.
            imageLayout.setDrawingCacheEnabled(true);
            // The snapshot has the layout's on-screen pixel size, not the 602 x 602 size used for
            // picked images.
            bm = Bitmap.createBitmap(imageLayout.getDrawingCache());
            // Strips spaces, commas, colons and slashes from the locale's date-time text so it forms one
            // file-name token. The exact form follows the device locale.
            timeStamp = DateFormat.getDateTimeInstance().format(new Date()).replace(" ", "").replace(",","").replace(":", "").replace("/", "");
             filename ="image" + timeStamp + ".png";

            // Share image
            fo = new FileOutputStream(cacheDir2 + "/" + filename);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fo);
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        File dirCheck;
        try {
            dirCheck = new File(getCacheDir(), "images");
            if (dirCheck.exists()) {
                dirCheck.delete();
            }
            final File cacheDir3 = new File(getCacheDir(), "images");
            // The authority string has to match a FileProvider declared for the app. getUriForFile
            // maps the cached file to a content URI that other apps can be granted access to.
            final Uri contentUri = FileProvider.getUriForFile(ImageShareActivity.this, "com.soltanex.holybiblersv.fileprovider", new File(cacheDir3, filename));
            try {
                // The long link is SHARELINK with a redirect query that carries the book, chapter
                // and verse joined by "~~". The listener is bound to this activity, so it runs on
                // the main thread while the activity is alive.
                FirebaseDynamicLinks.getInstance().createDynamicLink()
                        .setLongLink(Uri.parse(SHARELINK+
                                "?link=http://www.site.example/redirect?"+
                                bookNumber+"~~"+chapterNumber+"~~"+verseNumber+
                                "&apn=com.example.app"))
                        .buildShortDynamicLink()
                        .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                            @Override
                            public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                                // Only on success is a short link available. Its text is appended
                                // after the share string.
                                if (task.isSuccessful()) {
                                    // Short link created
                                    Uri shortLink = task.getResult().getShortLink();
                                    task.getResult().getPreviewLink();
                                    if (contentUri != null) {
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        // FLAG_GRANT_READ_URI_PERMISSION lets the app chosen in
                                        // the chooser read the content URI. NEW_TASK lets the
                                        // chooser start in its own task.
                                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        // Leaves the intent's data empty and takes the MIME type
                                        // from the content resolver, so receivers filter on the
                                        // PNG type.
                                        shareIntent.setDataAndType(null, getContentResolver().getType(contentUri));
                                        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, contentUri);
                                        //share text from string
                                        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, MiddlewareInterface.ShareStringLink(ImageShareActivity.this).replace("<br/>", "\n") + "\n" + shortLink);
                                        startActivity(Intent.createChooser(shareIntent, "Share from " + getResources().getString(R.string.app_name)));
                                    }

                                } else {
                                    // Error
                                    try {
                                        // A failed link request only logs a warning, and no share
                                        // sheet is shown.
                                        Log.w("Share error", "Caught");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                //Firebase Code ends here
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs straight after the link request is sent, before its result arrives. From then
            // on the text view can no longer be dragged, whatever the request's outcome.
            addTextView.setClickable(false);
            addTextView.setOnTouchListener(null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Greys all five font labels and then darkens the one whose key matches style, ignoring case.
     * An unknown key leaves all five grey.
     */
    private void fontstylebutton(String style){
        defaultFontView.setTextColor(Color.parseColor("#a4b0be"));
        playfairFontView.setTextColor(Color.parseColor("#a4b0be"));
        lobsterFontView.setTextColor(Color.parseColor("#a4b0be"));
        robotoFontView.setTextColor(Color.parseColor("#a4b0be"));
        gentiumFontView.setTextColor(Color.parseColor("#a4b0be"));
        if(style.equalsIgnoreCase("defaultfont"))
            defaultFontView.setTextColor(Color.parseColor("#293343"));
        else if(style.equalsIgnoreCase("Playfair"))
            playfairFontView.setTextColor(Color.parseColor("#293343"));
        else if(style.equalsIgnoreCase("Lobster"))
            lobsterFontView.setTextColor(Color.parseColor("#293343"));
        else if(style.equalsIgnoreCase("robotosans"))
            robotoFontView.setTextColor(Color.parseColor("#293343"));
        else if(style.equalsIgnoreCase("gentium"))
            gentiumFontView.setTextColor(Color.parseColor("#293343"));
    }
    // Replaces the verse separator with a space
    private String getselectverse(String str) {
        String s = str;
        try {
            // Joins the parts of a verse string that are separated by '~'. Any exception is
            // swallowed and the input comes back unchanged.
            s = s.replace('~', ' ');
        } catch (Exception e) {

        }
        return s;
    }
    /**
     * Writes the bitmap as a full-quality PNG under the application data directory plus saveDir,
     * replacing any file with the same name. It returns true once compress returns without
     * throwing. On an exception it keeps the message in errorAny and returns false.
     */
    private boolean saveFile(Bitmap Bitmapimage,
                             String fileName) {

        String _Root = getApplicationInfo().dataDir
                + saveDir;
        File saveDir = new File(_Root);
        saveDir.mkdirs();
        File file = new File(saveDir,fileName);
        if (file.exists() ) file.delete();
        boolean ok = false;
        try {
            FileOutputStream fileOutError = new FileOutputStream(file);
            Bitmapimage.compress(Bitmap.CompressFormat.PNG, 100, fileOutError);
            ok = true;
        } catch (Exception e) {
            errorAny = e.getMessage();
            e.printStackTrace();
        }
        savedFileUri = Uri.fromFile(file);
        return ok;
    }
    /**
     * Decodes the drawable and copies it to a mutable ARGB_8888 bitmap so that a Canvas can draw
     * on it, then lays out text at the given width with StaticLayout. The size, color and style
     * arguments are not read.
     */
    private BitmapDrawable writeTextOnDrawable(int drawableId, String text, int size, final int width, String color, String style) {
        Bitmap bm = null;
        try {
            // bm is assigned before any drawing. If drawing then throws, the returned drawable
            // still wraps the plain background copy.
            bm = BitmapFactory.decodeResource(getResources(), drawableId)
                    .copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bm);
            TextPaint paint = new TextPaint();

            StaticLayout staticLayout = new StaticLayout(text, paint, width,
                    Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
            staticLayout.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BitmapDrawable(getResources(), bm);
    }
    /**
     * colorName goes to Color.parseColor in TextEdit, so it must be "#" followed by six (RGB) or
     * eight (ARGB) hex digits, or parseColor throws.
     */
    public void ChangeTextColor(String colorName)
    {
        textColor=colorName;
        sizeChanged = false;
        // Hides the current text view before TextEdit adds a new one. The old view stays in
        // imageLayout, only hidden.
        addTextView.setVisibility(View.GONE);
        TextEdit(currentText,textSize,textColor,textStyle,sizeChanged,currentTypeface);
    }
    /**
     * An exception here, such as one from parseColor, is printed, and the text view that was
     * hidden stays hidden.
     */
    public void ChangeTextStyle(String style)
    {
        try {
            textStyle = style;
            sizeChanged = false;
            addTextView.setVisibility(View.GONE);
            TextEdit(currentText,textSize,textColor,textStyle,sizeChanged,currentTypeface);
        }
        catch (Exception e)
        {e.printStackTrace();}

    }
    /**
     * Reads a URI string from the IMAGE_OUT_URI extra and shows the bitmap it points to. An
     * IOException leaves the preview as it was, but the text view is hidden either way.
     */
    public void FinalBitmap(Intent imageReturnedInt)
    {
        addTextView.setVisibility(View.GONE);
        String filename = imageReturnedInt.getStringExtra(IMAGE_OUT_URI);
        Uri uri = Uri.parse(filename);
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            previewImageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Adds an empty text view with the same layout rules that TextEdit uses. It is centred in
     * imageLayout, 850 pixels wide and wraps its content height.
     */
    public void Initialize()
    {
        addTextView = new TextView(this);
        textLayoutParams =
                new RelativeLayout.LayoutParams(850,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
        textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textLayoutParams.setMargins(30, 20, 50, 10);
        addTextView.setLayoutParams(textLayoutParams);
        addTextView.setPadding(5,0,0,0);
        imageLayout.addView(addTextView);
    }
    /**
     * Builds a new text view for the verse and adds it to imageLayout, using the given style on
     * top of the typeface tf. The size rule below shrinks the text when the last measured height
     * reached targetHeight, and pushes it back up when it falls to 9 or less.
     */
    public void TextEdit(String verse,int size,String textColor, String textStyle,boolean sizeChanged, Typeface tf)
    {
        // This local hides the static field of the same name, so the base typeface in tf keeps its
        // value. A style that matches none of the four names leaves it null, and setTypeface(null)
        // then uses the default typeface.
        Typeface currentTypeface = null;
        if(textStyle.equalsIgnoreCase("bold"))
        {
            currentTypeface = Typeface.create(tf,  Typeface.BOLD);
        }
        else
        if(textStyle.equalsIgnoreCase("italic"))
        {
            currentTypeface = Typeface.create(tf, Typeface.ITALIC);
        }
        else
        if(textStyle.equalsIgnoreCase("bolditalic"))
        {
            currentTypeface = Typeface.create(tf, Typeface.BOLD_ITALIC);
        }
        else
        if(textStyle.equalsIgnoreCase("normal"))
        {
            currentTypeface = Typeface.create(tf, Typeface.NORMAL);
        }
        addTextView = new TextView(this);
        textLayoutParams =
                new RelativeLayout.LayoutParams(850,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
        textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textLayoutParams.setMargins(30, 20, 50, 10);
        addTextView.setLayoutParams(textLayoutParams);
        addTextView.setPadding(5,0,0,0);
        // Set Background color
        addTextView.setBackgroundColor(Color.parseColor("#77B6B6B6"));
        // Gives each new text view the same semi-transparent grey background that the
        // white-background button sets, so a colour chosen with the black button is lost on the
        // next restyle.
        imageLayout.addView(addTextView);
        // targetHeight is three quarters of the layout's measured height, minus 120 pixels. For a
        // height of 800 that is 400, then 600, then 480. Before the first layout pass the measured
        // height is 0, which gives -120.
        targetHeight = imageLayout.getMeasuredHeight()/2; // Get the middle of the layout (Vertically)
        targetHeight += targetHeight / 2; //Lower it by a quarter of the layout height
        targetHeight -= 120; //minus some pixels

        // The listener stores the height only after layout. The comparison below therefore reads
        // the height of a view measured earlier, not that of the view built in this call.
        addTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                textViewHeight = addTextView.getMeasuredHeight();
            } });
        // Example: with textSize 15, the increase button asks for 18. If the last height was at or
        // above targetHeight and previousTextSize 15 is at most 18, textSize drops back to 15 and
        // the text is shown at 15.
        if (textViewHeight >= targetHeight && previousTextSize <= size) {
            textSize -= 3;
            addTextView.setText(verse);
            addTextView.setTextSize(textSize);
        } else if(size>9){
            addTextView.setText(verse);
            addTextView.setTextSize(size);
        } else  {
            // Sizes of 9 or less bounce back: from textSize 12 the decrease button asks for 9,
            // which lands here, so textSize returns to 12.
            textSize+=3;
            addTextView.setText(verse);
            addTextView.setTextSize(textSize);
        }
        addTextView.setTypeface(currentTypeface);
        // parseColor throws for a malformed colour string. The exception reaches the caller's
        // catch, and the new view keeps its text but not the colour or the touch listener.
        addTextView.setTextColor(Color.parseColor(textColor));
        // Stores the requested size, not the size shown, so the next call compares against what
        // the user asked for.
        previousTextSize = size;
        addTextView.setOnTouchListener(this);
    }

    /**
     * Callers set textSize before calling, so size and textSize are equal when TextEdit starts.
     */
    public void TextSizeChange(int size)
    {
        try {
            sizeChanged = true;
            addTextView.setVisibility(View.GONE);
            TextEdit(currentText,size,textColor,textStyle,sizeChanged,currentTypeface);
        }
        catch (Exception e)
        {e.printStackTrace();}
    }
    /**
     * Scales to exactly newWidth x newHeight without keeping the aspect ratio: 1204 x 903 becomes
     * 602 x 602 with scales 0.5 and about 0.667. bm is recycled unless it is returned as is, so
     * callers must use only the result afterwards.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {

        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        // createBitmap may return the source itself when no real scaling is needed. Recycling it
        // only when a new bitmap comes back avoids freeing the bitmap being returned.
        if (resizedBitmap != bm) {
            bm.recycle();
        }
        return resizedBitmap;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedInt) {
        super.onActivityResult(requestCode, resultCode, imageReturnedInt);
        // The request code is not checked, so any successful result is taken as a picked image. A
        // stream that cannot be decoded leaves the preview unchanged.
        if (resultCode == RESULT_OK) {
            Uri imageUri = imageReturnedInt.getData();
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                if (bitmap == null) {
                    return;
                }
                pickedBitmap = bitmap;
                // Squares the picture to 602 x 602, the same width used for the bundled
                // backgrounds. The decoded bitmap is recycled, and pickedBitmap holds the resized
                // one.
                pickedBitmap = getResizedBitmap(pickedBitmap,602,602);
                // Shows a mutable ARGB_8888 copy, so pickedBitmap itself is never attached to the
                // view.
                Bitmap cpybmp = pickedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                previewImageView.setImageBitmap(cpybmp);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Both the home and back icons route here. Any exception from the default back handling is
     * printed rather than crashing the activity.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        }
        catch (Exception e )
        {e.printStackTrace();}
    }
    /**
     * Everything after super.onCreate sits in one try block. An exception at any step is printed,
     * and every later step, including attaching the listeners, is skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.share_image_preview);
            // Installs a VM policy built with no detections, replacing any VM policy already set
            // for the process.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
          TextView settingsNight = (TextView) findViewById(R.id.txtLogin);
            Typeface tf = MiddlewareInterface.tf_MyriadPro;
            settingsNight.setTypeface(tf, Typeface.BOLD);
            imageLayout = (RelativeLayout)findViewById(R.id.image_layout);
            previewImageView = (ImageView)findViewById(R.id.imageshare);
            saveImageView = (ImageView)findViewById(R.id.shareimage);
            mainPageImageView = (ImageView)findViewById(R.id.mainpage) ;
            backImageView = (ImageView)findViewById(R.id.imgviewback) ;
            decreaseSizeButton = (Button)findViewById(R.id.textSizered);
            increaseSizeButton = (Button)findViewById(R.id.textSizeadd);
            saveImageView = (ImageView)findViewById(R.id.shareimage);
            backImageView = (ImageView)findViewById(R.id.imgviewback) ;
            mainPageImageView = (ImageView)findViewById(R.id.mainpage) ;
            textStyleLayout = (LinearLayout)findViewById(R.id.text_style_layout_btn);
            boldButton = (Button)findViewById(R.id.bold);
            italicButton = (Button)findViewById(R.id.italic);
            normalButton = (Button)findViewById(R.id.normal);
            boldItalicButton= (Button)findViewById(R.id.bolditalic);
            whiteBackgroundButton = (Button)findViewById(R.id.txtbgwht);
            blackBackgroundButton = (Button)findViewById(R.id.txtbgblk);
            colorSwatch1 = (ImageView)findViewById(R.id.clr1);
            colorSwatch2 = (ImageView)findViewById(R.id.clr2);
            colorSwatch3 = (ImageView)findViewById(R.id.clr3);
            colorSwatch4 = (ImageView)findViewById(R.id.clr4);
            colorSwatch5 = (ImageView)findViewById(R.id.clr5);
            colorSwatch6 = (ImageView)findViewById(R.id.clr6);
            colorSwatch7 = (ImageView)findViewById(R.id.clr7);
            colorSwatch8 = (ImageView)findViewById(R.id.clr8);
            colorSwatch9 = (ImageView)findViewById(R.id.clr9);
            colorSwatch10 = (ImageView)findViewById(R.id.clr10);
            defaultFontView = (TextView)findViewById(R.id.defaultfont);
            defaultFontView.setTypeface(MiddlewareInterface.tf_MyriadPro);
            playfairFontView = (TextView)findViewById(R.id.Playfair);
            playfairFontView.setTypeface(MiddlewareInterface.PlayfairDisplay_Regular);
            lobsterFontView = (TextView)findViewById(R.id.Lobster);
            lobsterFontView.setTypeface(MiddlewareInterface.Lobster);
            robotoFontView = (TextView)findViewById(R.id.robotosans);
            robotoFontView.setTypeface(MiddlewareInterface.RobotoSlab);
            gentiumFontView = (TextView) findViewById(R.id.gentium);
            gentiumFontView.setTypeface(MiddlewareInterface.GenBasR);
            // The defaults are image 1 and pos 1, so a missing pos takes the drawable path below.
            // book, chap and verse default to 0. If the intent has no extras at all, getExtras
            // returns null and the setup stops here.
            imageResId = getIntent().getExtras().getInt("image", 1);
            sourcePosition = getIntent().getExtras().getInt("pos", 1);
            verseText= getIntent().getExtras().getString("text");
            bookNumber =  getIntent().getExtras().getInt("book");
            chapterNumber =  getIntent().getExtras().getInt("chap");
            verseNumber =  getIntent().getExtras().getInt("verse");
            String tempVaribale = getselectverse(verseText);
            String firstWord = tempVaribale.split("\\s+")[0];
            // Adds a leading space and turns each newline into a space plus a blank line. HTML
            // <br/> tags are turned into single newlines only later, so they are not doubled.
            verseText = " "+tempVaribale.replace("\n"," \n\n");
            verseText =verseText.replace('~', ' ');
            verseText = verseText.replace("<font><strong><small>","");
            verseText = verseText.replace("</small></strong></font>","");
            verseText= verseText.replace("<br/>","\n");
            verseText= verseText.replace("</b>","");
            verseText=  verseText .replace("<br>","");
            verseText=   verseText .replace("<b>","");
            verseText= verseText.replace("<b/>","");
            // Removes the space added above and then the first two characters of what is left,
            // putting one space in their place. For example, "ab cd" becomes " ab cd", then "ab
            // cd", then " " + " cd", which is "  cd".
            verseText =verseText .substring(1);
            verseText =" " + verseText .substring(2);
            fontstylebutton("defaultfont");
            // Preview Image
            int drawableId = imageResId;
            currentText = verseText ;
            // Initial choices are size 15, black text, the normal style and the default font.
            // ChangeTextColor, ChangeTextStyle, the font labels and the size buttons update them.
            textSize = 15;
            textColor = "#000000";
            textStyle = "normal";
            currentTypeface = MiddlewareInterface.tf_MyriadPro;
            // pos 0 opens the gallery picker. previewBitmap is still null at this point, so the
            // preview stays empty until onActivityResult sets the picked image.
            if(sourcePosition == 0) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, 0);
            }
            else{
                // Passes null text, so the drawable path only shows the bundled background
                // picture.
                BitmapDrawable draw = writeTextOnDrawable(drawableId, null, textSize, 602, textColor,textStyle);
                previewBitmap = draw.getBitmap();
            }
                // TextEdit runs here, before the first layout pass, so the measured heights it
                // reads are still 0.
                previewImageView.setImageBitmap(previewBitmap);
            // Text layout
                TextEdit(currentText,textSize,textColor,textStyle,sizeChanged,currentTypeface);

            // Bold Button click event listener
            boldButton.setOnClickListener(new View.OnClickListener() {

                // Each style button passes one of the four names that TextEdit matches, without
                // regard to case.
                public void onClick(View v) {
                    selectedStyle = "bold";
                    ChangeTextStyle("bold");
                }
            });
            // Italic Button click event listener
            italicButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    selectedStyle = "italic";
                    ChangeTextStyle("italic");
                }
            });
            // Normal Button click event listener
            normalButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    selectedStyle = "normal";
                    ChangeTextStyle("normal");
                }
            });
            // Bold italic style Button click event listener
            boldItalicButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    selectedStyle = "bolditalic";
                    ChangeTextStyle("bolditalic");
                }
            });
            // Color #1 click event listener
            colorSwatch1.setOnClickListener(new View.OnClickListener() {

                // Each swatch sends a hex colour string to ChangeTextColor, using either six (RGB)
                // or eight (ARGB) digits.
                public void onClick(View v) {
                    selectedColor = "#ffc00000";
                    ChangeTextColor("#ffc00000");
                }
            });
            // Color #2 click event listener
            colorSwatch2.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    selectedColor = "#80f032e6";
                    ChangeTextColor("#80f032e6");
                }

            });
            // Color #3 click event listener
            colorSwatch3.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    selectedColor = "#000000";
                    ChangeTextColor("#000000");
                }
            });
            // Color #4 click event listener
            colorSwatch4.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    selectedColor = "#B3C95A";
                    ChangeTextColor("#B3C95A");
                }
            });
            // Color #5 click event listener
            colorSwatch5.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    selectedColor = "#FFFFFF";
                    ChangeTextColor("#FFFFFF");
                }
            });
            // Color #6 click event listener
            colorSwatch6.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    selectedColor = "#7a7a7a";
                    ChangeTextColor("#7a7a7a");
                }
            });
            // Color #7 click event listener
            colorSwatch7.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    selectedColor = "#897dae";
                    ChangeTextColor("#897dae");
                }
            });
            // Color #8 click event listener
            colorSwatch8.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    selectedColor = "#F57C00";
                    ChangeTextColor("#F57C00");
                }
            });
            // Color #9 click event listener
            colorSwatch9.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    selectedColor = "#007aff";
                    ChangeTextColor("#007aff");
                }
            });
            // Color #10 click event listener
            colorSwatch10.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    selectedColor = "#FF094D51";
                    ChangeTextColor("#FF094D51");
                }
            });
            // White background Button click event listener
            whiteBackgroundButton.setOnClickListener(new View.OnClickListener() {

                // Uses the same grey as the default background that TextEdit sets.
                public void onClick(View v) {
                    // Set text view with white transparent color background

                    addTextView.setBackgroundColor(Color.parseColor("#77B6B6B6"));
                }
            });

            // Black background Button click event listener
            blackBackgroundButton.setOnClickListener(new View.OnClickListener() {

                // Applies only to the current text view. The next TextEdit call resets the
                // background to grey.
                public void onClick(View v) {
                    // Set text view with black transparent color background
                    addTextView .setBackgroundColor(Color.parseColor("#99000000"));
                }
            });
            // Home Button click event listener
            mainPageImageView .setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            backImageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            // Each font label hides the current view, stores its typeface in the static field so
            // later restyles keep it, rebuilds the text and then highlights its own label.
            defaultFontView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTextView.setVisibility(View.GONE);
                    currentTypeface = MiddlewareInterface.tf_MyriadPro;
                    TextEdit(currentText,textSize,textColor,textStyle,sizeChanged,currentTypeface);
                    fontstylebutton("defaultfont");
                }
            });

            playfairFontView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTextView.setVisibility(View.GONE);
                    currentTypeface = MiddlewareInterface.PlayfairDisplay_Regular;
                    TextEdit(currentText,textSize,textColor,textStyle, sizeChanged,currentTypeface);
                    fontstylebutton("Playfair");
                }
            });

            lobsterFontView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTextView.setVisibility(View.GONE);
                    currentTypeface = MiddlewareInterface.Lobster;
                    TextEdit(currentText,textSize,textColor,textStyle,sizeChanged,currentTypeface);
                   fontstylebutton("Lobster");



                }
            });

            robotoFontView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTextView.setVisibility(View.GONE);
                    currentTypeface = MiddlewareInterface.RobotoSlab;
                    TextEdit(currentText,textSize,textColor,textStyle,sizeChanged,currentTypeface);
                    fontstylebutton("robotosans");

                }
            });

            gentiumFontView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTextView.setVisibility(View.GONE);
                    currentTypeface = MiddlewareInterface.GenBasR;
                    TextEdit(currentText,textSize,textColor,textStyle,sizeChanged,currentTypeface);
                    fontstylebutton("gentium");

                }
            });


            // SaveEditedImage handles its own errors. The catch here covers anything that escapes,
            // such as an unchecked exception from the drawing-cache snapshot.
            saveImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SaveEditedImage();
                    }
                    catch (Exception e)
                    {e.printStackTrace();}
                }
            });
            previewImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the picture clears the text view's background, leaving the text
                    // over the bare image.
                    addTextView.setBackgroundResource(0);
                }
            });
            increaseSizeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Steps of 3 scaled pixels. TextEdit may reverse a step, as its size rule
                        // shows.
                        textSize+=3;
                        TextSizeChange(textSize);
                    }
                    catch (Exception e)
                    {e.printStackTrace();}
                }
            });
            decreaseSizeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // There is no lower bound here. TextEdit lifts any request of 9 or less
                        // back up by 3.
                        textSize-=3;
                        TextSizeChange(textSize);
                    }
                    catch (Exception e)
                    {e.printStackTrace();}
                }
            });
        }
        catch (Exception e)
        {e.printStackTrace();}
    }
    /**
     * Drags the touched view with the finger. A move is dropped, not clamped, when the new
     * position would reach the left or top edge, or come within 10 pixels of the layout's right or
     * bottom edge. For example, in a 602-pixel-wide layout with a 400-pixel-wide view, maxX is
     * 592, so x must stay strictly between 0 and 192.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        float maxX = (float) imageLayout.getWidth() - 10;
        float maxY = (float) imageLayout.getHeight() - 10;
        float newX = (float) maxX;
        float newY = (float) maxY;
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:

                // Raw coordinates are screen-relative. Keeping the offset means the view does not
                // jump to put its corner under the finger.
                dragOffsetX = view.getX() - motionEvent.getRawX();
                dragOffsetY = view.getY() - motionEvent.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:

                newX = motionEvent.getRawX() + dragOffsetX;
                newY = motionEvent.getRawY() + dragOffsetY;

                // Returning true still consumes the event, so an out-of-range move stops the view
                // in place without passing the event on.
                if (newX <= 0 || newX >= maxX - view.getWidth()) return true;
                if (newY <= 0 || newY >= maxY - view.getHeight()) return true;

                view.setX(newX);
                view.setY(newY);

                break;

            case MotionEvent.ACTION_UP:
                break;

            // Other actions, such as cancel or extra pointers, are not consumed.
            default:
                return false;
        }
        return true;
    }
    /**
     * Shares an "image" file from cache/images through the same FileProvider authority, with the
     * plain share string and without a short link.
     */
    public void share() {


        Uri contentUri;
        // Share image
        File cacheDir3 = new File(getCacheDir(), "images");
        if (cacheDir3.exists()) {
            cacheDir3.delete();
        }

        contentUri = FileProvider.getUriForFile(ImageShareActivity.this, "com.soltanex.holybiblersv.fileprovider", new File(cacheDir3, "image"));
        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(null, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            //share text from string
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, MiddlewareInterface.ShareString(ImageShareActivity.this).replace("<br/>", "\n"));
            startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }
    }
}
