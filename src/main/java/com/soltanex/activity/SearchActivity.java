/*
 * Shows one chapter of Bible text chosen through three linked spinners, and lets the user select
 * verses to copy, bookmark, share or annotate. Picking a book fills the chapter spinner. Picking a
 * chapter fills the verse spinner and calls callSearch_Number, which loads the chapter rows into a
 * SearchActivityAdapter with an "Ad" row after every rowCount verses. Row taps reach ItemClicked,
 * which toggles selection and sets selectionMode. The floating buttons then pass through
 * menushareUsage and menuShare to the action methods, which read the current book, chapter and
 * verse from lIntBookId, lIntchapter and lIntVerse.
 */
package com.soltanex.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.adapter.SearchActivityAdapter;
import com.soltanex.adapter.SpinnerAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.AsyncTask;
import com.soltanex.englishrsvbible.R;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)

public class SearchActivity extends AppCompatActivity implements SearchActivityAdapter.ClickListener {
    /**
     * The floating action views are static, so they hold the views of the most recently created
     * SearchActivity. onCreate assigns them, and the static closefloating reaches them without an
     * instance.
     */
    public static FloatingActionButton mActionButtonCopy;
    public static TextView mActionButtonCopyn;
    public static FloatingActionButton mActionButtonBmark;
    public static TextView mActionButtonBmarkn;
    public static FloatingActionButton mActionButtonNotes;
    public static TextView mActionButtonNotesn;
    public static FloatingActionButton mActionButtonfb;
    public static TextView mActionButtonfbn;
    public static ListView listview;
    public static RecyclerView recyclerView;
    public static FloatingActionButton mMenu_Option;
    /**
     * Both are loaded once in onCreate. closefloating compares mActionButtonBmark's current
     * animation with animationfab_open to tell whether the sub-buttons are showing.
     */
    public static Animation animationfab_open, animationfab_close;
    /**
     * Parallel to rsvTexts, with one entry per adapter row: the Version column of each verse, or
     * "Ad" at each inserted ad row. This lets callImageShare read a row's verse by its position.
     */
    ArrayList<String> versionTexts;
    /**
     * Recreated empty in callSearch_Number. It is passed to the adapter in the other-language
     * branch there and in bookmark_layout.
     */
    ArrayList<String> labels;
    ArrayList<String> rsvTexts;
    ImageView backImage, dashboardImage;
    MiddlewareInterface middleware = MiddlewareInterface.GetInstance();
    /**
     * False until the first callSearch_Number. While it is false, the book listener adds one to
     * its position, so placeholder row 0 is read as book 1.
     */
    boolean spinnerInitialized = false;
    RelativeLayout mainLayout;
    Spinner bookSpinner;
    Spinner chapterSpinner;
    Spinner verseSpinner;
    LinearLayout adContainer;
    public boolean selected = false;
    /**
     * selectionMode is true while at least one row is selected, and it decides whether back leaves
     * the screen or only clears the selection. actionPending is set to false after each
     * floating-button action.
     */
    Boolean selectionMode = false, actionPending;
    private SearchActivityAdapter m_adapter;
    private DataBaseHelper db;
    /**
     * lIntBookId, lIntchapter and lIntVerse are set together in callSearch_Number and read by the
     * action methods. lIntVerse is -1 when the verse spinner is on its first row. lIntBook is set
     * by showChapter and handed to showVerse.
     */
    private int lIntBook, lIntchapter, lIntVerse, lIntBookId;
    private String BooknameH;
    /**
     * Static copies of the current book, chapter and verse, set by callSearch_Number. sharedVerse
     * holds the smallest selected key for the image-share action.
     */
    static int selectedVerse, selectedBook, selectedChapter, sharedVerse;
    /**
     * lastSelectedVerse holds the last verse visited in menushareUsage. selectedVerses holds the
     * parsed verse list that menuShare hands to bookmarking and link sharing.
     */
    int clickedPosition, lastSelectedVerse = -1, selectedVerses[];

    /**
     * The adapter calls this for a row tap, since the activity registers itself as the adapter's
     * click listener. toggleSelection flips the row, and selectionMode follows the selection
     * count, so a tap that clears the last selected row also leaves selection mode.
     */
    @Override
    public void ItemClicked(View view, int position) {
        try {
            clickedPosition = position;
            m_adapter.toggleSelection(position, 1);
            selectionMode = m_adapter.getSelectionCount() > 0;
            m_adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Its background step does no work and returns null.
     */
    public class adClass extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... arg0) {
            return null;
        }

    }

    /**
     * Opens ImageOptionActivity for one verse with its text, a display reference and the book,
     * chapter and verse numbers. With the book spinner on "Genesis", chapter "CH 2" and verse 3,
     * bookV is "Genesis 2:3". An "Ad" row fails parseInt, and the catch ends the call without
     * opening anything.
     */
    public void callImageShare(String text, int position) {
        int lIntverse;

        try {
            // The row's verse number (rows also hold "Ad" entries). A verse chosen in the spinner
            // takes its place.
            lIntverse = Integer.parseInt(versionTexts.get(position));
            if (lIntVerse != -1) lIntverse = lIntVerse;

            // Chapter labels read "CH n". Removing "CH " leaves the number.
            String bookName = bookSpinner.getSelectedItem().toString() + " " + String.valueOf(chapterSpinner.getSelectedItem()).replace("CH ", "") + ":" + lIntverse;
            Intent i = new Intent(getBaseContext(), ImageOptionActivity.class);
            Bundle b = new Bundle();
            b.putString("text", text);
            b.putString("bookV", bookName);
            b.putInt("book", lIntBookId);
            b.putInt("chapter", lIntchapter);
            b.putInt("verse", lIntverse);
            i.putExtras(b);
            startActivityForResult(i, 1);
            // zoom_in is played for the incoming screen, and 0 gives the outgoing screen no
            // animation.
            overridePendingTransition(R.anim.zoom_in, 0);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Plays the close animation on the six sub-button views only if the bookmark button was last
     * given the open animation. It does not change their clickable state; callers do that
     * themselves where needed.
     */
    private static void closefloating() {
        if (mActionButtonBmark.getAnimation() == animationfab_open) {
            mActionButtonNotes.startAnimation(animationfab_close);
            mActionButtonNotesn.startAnimation(animationfab_close);
            mActionButtonCopy.startAnimation(animationfab_close);
            mActionButtonCopyn.startAnimation(animationfab_close);
            mActionButtonBmark.startAnimation(animationfab_close);
            mActionButtonBmarkn.startAnimation(animationfab_close);
        }
    }

    /**
     * Keeps the banner container visible only while a banner has loaded or its screen is shown. It
     * hides the container on failure, click, dismissal or leaving the app. Every callback goes
     * through the activity field, which has to be set before a callback arrives.
     */
    class AdBannerListener implements IMBannerListener {
        SearchActivity activity;


        @Override
        public void onBannerInteraction(IMBanner arg0, Map<String, String> arg1) {
            if (activity.adContainer != null) {
                activity.adContainer.setVisibility(View.GONE);
            }

        }

        @Override
        public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {
            if (activity.adContainer != null) {
                activity.adContainer.setVisibility(View.GONE);
            }


        }

        @Override
        public void onBannerRequestSucceeded(IMBanner banner) {
            if (activity.adContainer != null) {
                activity.adContainer.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onDismissBannerScreen(IMBanner banner) {
            if (activity.adContainer != null) {
                activity.adContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLeaveApplication(IMBanner banner) {
            if (activity.adContainer != null) {
                activity.adContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onShowBannerScreen(IMBanner banner) {
            if (activity.adContainer != null) {
                activity.adContainer.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Returns "name~chapter~verse" for the current book, which fbshare splits on "~". For book 1,
     * chapter 2 and verse 3 it gives the first R.array.Book entry followed by "~2~3". When
     * lIntBookId is 0 the index is -1, the catch runs and null is returned.
     */
    private String BooknameS(int i) {
        String value = null;
        try {

            String arrden = getResources().getStringArray(R.array.Book)[lIntBookId - 1];
            value = arrden + "~" + lIntchapter + "~" + i;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;

    }

    /**
     * Builds the same "name~chapter~verse" form as BooknameS. fbshare takes orsv from this method
     * for language 1 and the mixed branch, and newnotes from BooknameS.
     */
    private String BooknameE(int i) {
        String value = null;
        try {
            String arrden = getResources().getStringArray(R.array.Book)[lIntBookId - 1];
            value = arrden + "~" + lIntchapter + "~" + i;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Returns the display reference "name chapter:verse", for example "Genesis 2:3" for entry
     * "Genesis", chapter 2 and verse 3. Notes later splits this form back on ":" and spaces, so
     * its shape must stay as it is.
     */
    private String Bookchap_Of_Selectverse(int i) {
        String values = null;
        try {
            String arrden = getResources().getStringArray(R.array.Book)[lIntBookId - 1];
            values = arrden + " " + lIntchapter + ":" + i;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return values;
    }

    /**
     * Same reference form as Bookchap_Of_Selectverse. fbshare uses it in the language-0 and mixed
     * branches.
     */
    private String Bookchap_Of_Selectverse1(int i) {
        String values = null;
        try {

            String arrden = getResources().getStringArray(R.array.Book)[lIntBookId - 1];
            values = arrden + " " + lIntchapter + ":" + i;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return values;
    }

    /**
     * Turns a "name~chapter~verse" string into a spaced reference, then appends a line break and
     * the share text from MiddlewareInterface.ShareString.
     */
    private String getselectverse(String values) {
        try {


            values = values.replace('~', ' ');
            values = values + "<br/>";
            values = values + MiddlewareInterface.ShareString(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * Returns one verse as plain text with its Version value in front, ready for menushareUsage
     * and fbshare to wrap in reference markup. For Version "3" and text "and he said<br/>" the
     * result is "3  and He said\n".
     */
    private String Select_verse(int i) {
        String values = null;
        try {

            Cursor cursor = db.getBible(lIntBookId, lIntchapter, i);
            // Reads the "rsv" column, as Select_verse1 does. If the Version column
            // cannot be read, the text is kept without its prefix.
            String rsv = cursor.getString(cursor.getColumnIndex("rsv"));
            try {
                // Only "he" with a space on each side is capitalised. A "he" at the start of the
                // text or before punctuation stays as it is.
                rsv = rsv.replace(" he ", " He ");
                rsv = cursor.getString(cursor.getColumnIndex("Version")) + "  " + rsv;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Here "~" becomes a space, the font wrapper and bold tags are dropped, and "<br/>"
            // becomes a newline. The trailing newline separates the verse from the reference
            // markup that callers append.
            rsv = rsv.replace('~', ' ');
            rsv = rsv.replace("<font><strong><small>", "");

            rsv = rsv.replace("</small></strong></font>", "");
            rsv = rsv.replace("<br/>", "\n");
            rsv = rsv.replace("<b/>", "");
            rsv = rsv.replace("<b>", "");
            values = rsv + "\n";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return values;

    }

    /**
     * Same steps as Select_verse. fbshare calls it for language 0 and in the mixed branch.
     */
    private String Select_verse1(int i) {
        String values = null;
        try {
            Cursor cursor = db.getBible(lIntBookId, lIntchapter, i);
            String rsv = cursor.getString(cursor.getColumnIndex("rsv"));
            try {
                rsv = rsv.replace(" he ", " He ");
                rsv = cursor.getString(cursor.getColumnIndex("Version")) + "  " + rsv;

            } catch (Exception e) {
                e.printStackTrace();
            }
            rsv = rsv.replace('~', ' ');
            rsv = rsv.replace("<font><strong><small>", "");

            rsv = rsv.replace("</small></strong></font>", "");
            rsv = rsv.replace("<br/>", "\n");
            rsv = rsv.replace("<b/>", "");
            rsv = rsv.replace("<b>", "");
            values = rsv + "\n";

        } catch (Exception e) {
            e.printStackTrace();
        }


        return values;

    }

    /**
     * Converts the HTML built by menushareUsage to plain text, removes leftover tag text, and puts
     * the result on the clipboard. It then re-enables the controls and clears the adapter's
     * selection.
     */
    private void copy_layout(String rsv) {
        try {
            String orsv = "";

            // fromHtml renders "<br>" as line breaks and drops the "<b>" markup. Concatenating
            // with "" turns the returned Spanned into a String.
            orsv = "" + HtmlCompat.fromHtml(rsv, HtmlCompat.FROM_HTML_MODE_LEGACY);
            rsv = "";
            rsv = orsv;
            rsv = rsv.replace('~', ' ');
            rsv = rsv.replace("<font><strong><small>", "");
            rsv = rsv.replace("</small></strong></font>", "");
            rsv = rsv.replace("<br/>", "\n");
            rsv = rsv.replace("<b/>", "");
            rsv = rsv.replace("<b>", "");
            rsv = rsv.replace("</b>", "");
            ClipboardManager myClipboard;
            myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData myClip;
            myClip = ClipData.newPlainText("text label", rsv);
            myClipboard.setPrimaryClip(myClip);
            Toast.makeText(getApplicationContext(), "Copied verse(s).", Toast.LENGTH_LONG).show();


            bookSpinner.setEnabled(true);
            chapterSpinner.setEnabled(true);
            verseSpinner.setEnabled(true);
            recyclerView.setEnabled(true);
            backImage.setEnabled(true);
            dashboardImage.setEnabled(true);
            m_adapter.removeSelection();
            m_adapter.notifyDataSetChanged();
            // The sub-buttons are closed and made unclickable only when selection mode was on, so
            // a copy made outside selection mode leaves them as they are.
            if (selectionMode) {
                selectionMode = false;
                mActionButtonNotes.startAnimation(animationfab_close);
                mActionButtonNotesn.startAnimation(animationfab_close);
                mActionButtonCopy.startAnimation(animationfab_close);
                mActionButtonCopyn.startAnimation(animationfab_close);
                mActionButtonBmark.startAnimation(animationfab_close);
                mActionButtonBmarkn.startAnimation(animationfab_close);
                mActionButtonNotes.setClickable(false);
                mActionButtonNotesn.setClickable(false);
                mActionButtonCopy.setClickable(false);
                mActionButtonCopyn.setClickable(false);
                mActionButtonBmark.setClickable(false);
                mActionButtonBmarkn.setClickable(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves one bookmark and shows the database's message. It then reloads all bookmarks and
     * replaces the adapter so the rows reflect the new state. menuShare calls it once per selected
     * verse, so each verse gives its own toast and its own rebuild.
     */
    private void bookmark_layout(int pos) {
        try {
            if (m_adapter != null)
                m_adapter.notifyDataSetChanged();
            int i;
            // When the verse spinner holds a verse (lIntVerse is not -1), that verse is bookmarked
            // and pos is ignored, so every call in a multi-verse run saves the same verse.
            // Otherwise the verse is pos.
            if (lIntVerse != -1)
                i = lIntVerse;
            else
                i = pos;
            String msg = db.setBookMark(lIntBookId, lIntchapter, i, 0);
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            ArrayList<String> bmarkText;
            bmarkText = new ArrayList<>();
            List<Cursor> cursor;
            cursor = db.getBookMarks();
            // a failure while reading stops the reading but the list is still rebuilt
            try {
                for (int x = 0; x < cursor.size(); x++) {
                    Cursor cur;
                    cur = cursor.get(x);
                    if (cur.moveToFirst()) {
                        do {
                            // Every language reads bookmarks from the "rsv" column.
                            if (MiddlewareInterface.lIntlanguage == 1)
                                bmarkText.add(cur.getString(cur.getColumnIndex("rsv")).replace("<br>", ""));
                            else
                                bmarkText.add(cur.getString(cur.getColumnIndex("rsv")).replace("<br>", ""));

                        } while (cur.moveToNext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The new adapter gets labels in every language, while callSearch_Number passes
            // rsvTexts in its place for languages 0 and 1.
            m_adapter = new SearchActivityAdapter(SearchActivity.this, rsvTexts, labels, bmarkText, versionTexts);
            LinearLayoutManager layout = new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layout);
            recyclerView.setAdapter(m_adapter);
            // The click listener was registered on the adapter being replaced, so it is set again
            // on the new one to keep taps reaching ItemClicked.
            m_adapter.setClickListener(this);
            m_adapter.notifyDataSetChanged();
            bookSpinner.setEnabled(true);
            chapterSpinner.setEnabled(true);
            verseSpinner.setEnabled(true);
            recyclerView.setEnabled(true);
            backImage.setEnabled(true);
            dashboardImage.setEnabled(true);
            // Unlike copy_layout, the sub-buttons are closed and made unclickable even when
            // selection mode is off, and selectionMode itself is left unchanged here.
            mActionButtonNotes.startAnimation(animationfab_close);
            mActionButtonNotesn.startAnimation(animationfab_close);
            mActionButtonCopy.startAnimation(animationfab_close);
            mActionButtonCopyn.startAnimation(animationfab_close);
            mActionButtonBmark.startAnimation(animationfab_close);
            mActionButtonBmarkn.startAnimation(animationfab_close);
            mActionButtonNotes.setClickable(false);
            mActionButtonNotesn.setClickable(false);
            mActionButtonCopy.setClickable(false);
            mActionButtonCopyn.setClickable(false);
            mActionButtonBmark.setClickable(false);
            mActionButtonBmarkn.setClickable(false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Re-enables the controls, clears the selection and opens DefaultImageShareActivity with the
     * verse text, the current book and chapter, and sharedVerse. For this action, menushareUsage
     * sets sharedVerse to the smallest selected key.
     */
    private void Others_share(String rsv) {
        try {
            bookSpinner.setEnabled(true);
            chapterSpinner.setEnabled(true);
            verseSpinner.setEnabled(true);
            recyclerView.setEnabled(true);
            backImage.setEnabled(true);
            dashboardImage.setEnabled(true);
            m_adapter.removeSelection();
            final int chap = lIntchapter;
            final int book = lIntBookId;
            Intent i = new Intent(getApplicationContext(), DefaultImageShareActivity.class);
            Bundle customerBundle = new Bundle();
            customerBundle.putString("text", rsv);
            customerBundle.putInt("book", book);
            customerBundle.putInt("chap",
                    chap);
            customerBundle.putInt("verse",
                    sharedVerse);
            i.putExtras(customerBundle);
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a link for the selected verses and shows ShareDialog with it. Each verse adds its
     * text and bold reference to rsv, its number to bookCODEEng, and its "name~chapter~verse" to
     * orsv, so after the loop orsv describes the last verse. Language 1 uses Select_verse and
     * BooknameE, language 0 uses Select_verse1 and BooknameS, and any other language uses both and
     * keeps BooknameS in newnotes.
     */
    private void fbshare(int[] sverses) {
        try {
            bookSpinner.setEnabled(true);
            chapterSpinner.setEnabled(true);
            verseSpinner.setEnabled(true);
            recyclerView.setEnabled(true);
            backImage.setEnabled(true);
            dashboardImage.setEnabled(true);

            m_adapter.removeSelection();
            String orsv = "";
            String rsv = "";
            String newnotes = "";

            String[] bookCODEEng = new String[sverses.length];
            for (int k = 0; k < sverses.length; k++) {
                if (MiddlewareInterface.lIntlanguage == 1) {

                    rsv = rsv + Select_verse(sverses[k]);
                    rsv = rsv + "<br/>";
                    rsv = rsv + "<b>";
                    rsv = rsv + Bookchap_Of_Selectverse(sverses[k]);
                    rsv = rsv + "</b>";
                    bookCODEEng[k] = String.valueOf(sverses[k]);
                    orsv = BooknameE(sverses[k]);
                } else if (MiddlewareInterface.lIntlanguage == 0) {
                    rsv = rsv + Select_verse1(sverses[k]);
                    rsv = rsv + "<br/>";
                    rsv = rsv + "<b>";
                    rsv = rsv + Bookchap_Of_Selectverse1(sverses[k]);
                    rsv = rsv + "</b>";
                    bookCODEEng[k] = String.valueOf(sverses[k]);
                    orsv = BooknameS(sverses[k]);
                } else {

                    rsv = rsv + Select_verse1(sverses[k]);
                    rsv = rsv + "<br/>";
                    rsv = rsv + "<b>";
                    rsv = rsv + Bookchap_Of_Selectverse1(sverses[k]);
                    rsv = rsv + "</b>";
                    rsv = rsv + Select_verse(sverses[k]);
                    rsv = rsv + "<br/>";
                    rsv = rsv + "<b>";
                    rsv = rsv + Bookchap_Of_Selectverse(sverses[k]);
                    rsv = rsv + "</b>";
                    rsv = rsv + "<br/>";
                    bookCODEEng[k] = String.valueOf(sverses[k]);
                    orsv = BooknameE(sverses[k]);
                    newnotes = BooknameS(sverses[k]);
                }

            }
            // For the mixed language, the second book name taken from newnotes is kept in
            // BooknameH.
            if (MiddlewareInterface.lIntlanguage == 1
                    || MiddlewareInterface.lIntlanguage == 0) {
                String bookvalue = orsv.split("~")[0];
                String chapterValue = orsv.split("~")[1];

            } else {
                String bookvalue = orsv.split("~")[0];
                String bookvalueS = newnotes.split("~")[0];
                String chapterValueS = newnotes.split("~")[1];
                BooknameH = bookvalueS;
            }
            // Only the last verse's book name and chapter are used. That is enough because every
            // verse here is read with the same lIntBookId and lIntchapter.
            String bookvalue = orsv.split("~")[0];
            String chapterValue = orsv.split("~")[1];
            // Verse numbers are joined with "~", so {3, 5, 7} gives "3~5~7" and the search value
            // becomes "Genesis^2^3~5~7" for chapter 2. An empty array fails when the empty orsv is
            // split, and the catch ends the share without a dialog.
            String bookCodes = bookCODEEng[0];
            for (int j = 1; j < sverses.length; j++) {
                bookCodes = bookCodes + "~" + bookCODEEng[j];
            }
            String url = "https://sharing.example/appsharing.php?version=RSV&search=" + bookvalue + "^" + chapterValue + "^" + bookCodes
                    + "&content=This content is shared from RSV Bible app&downversion=RSV&link=com.soltanex.englishrsvbible&hl=en";
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            ShareDialog.show(this, linkContent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens NotesActivity for the first verse in the text built by menushareUsage. It reads the
     * reference between the first "<b>" and "</b>", for example "Genesis 2:3", splits it into book
     * words, chapter "2" and verse "3", and maps the name back to a book number.
     */
    private void Notes(String rsv) {

        try {

            bookSpinner.setEnabled(true);
            chapterSpinner.setEnabled(true);
            verseSpinner.setEnabled(true);
            recyclerView.setEnabled(true);
            backImage.setEnabled(true);
            dashboardImage.setEnabled(true);

            Intent i = new Intent(this, NotesActivity.class);
            Bundle b = new Bundle();
            // A text with no "<b>" leaves temp1 with one element, so temp1[1] throws and the outer
            // catch ends the call without opening notes.
            String temp1[] = rsv.split("<b>");
            String temp2[] = temp1[1].split("</b>");
            String temp3[] = temp2[0].split(":");
            String tempBR[] = temp3[0].split(" ");
            String V = temp3[1];


            String bk = "";
            String ch = "";
            // A two-word book name arrives as three tokens. The first two are joined with a
            // space, so "1 Samuel 2" gives bk "1 Samuel" and ch "2". As in
            // VerseHistoryActivity.gotoVerse, a three-word name takes four tokens, "Song of
            // Solomon 2" gives bk "Song ofSolomon", and spaces are ignored when matching.
            if (tempBR.length <= 2) {
                bk = tempBR[0];
                ch = tempBR[1];
            } else if (tempBR.length > 3) {
                bk = tempBR[0] + " " + tempBR[1] + tempBR[2];
                ch = tempBR[3];
            } else {
                bk = tempBR[0] + " " + tempBR[1];
                ch = tempBR[2];
            }
            // Only the first bold reference's verse goes into the verse array, even when several
            // verses are selected. The notes text still carries all of them.
            int[] vr1 = new int[1];
            vr1[0] = Integer.parseInt(V);
            int inputChapter;
            int inputBook;
            try {
                int i1;
                String[] stringArray = getResources().getStringArray(
                        R.array.Book);
                bk = bk.trim();
                // inputBook is the 0-based index into R.array.Book; the note gets the 1-based
                // book. A name that matches no entry leaves it at 0. If names repeat, the last
                // match wins.
                for (i1 = 0, inputBook = 0; i1 < stringArray.length; i1++) {
                    if (bk.replace(" ", "").equalsIgnoreCase(stringArray[i1].replace(" ", ""))) {
                        inputBook = i1;
                    }
                }
                // A chapter token that is not a number throws here and is caught below, so no
                // notes screen opens.
                inputChapter = Integer.parseInt(ch);
                // Turns the markup back into plain lines: "text\n<br><br><b>Genesis 2:3</b><br>"
                // becomes "text\n\nGenesis 2:3\n\n".
                rsv = rsv.replace("<br><br><b>", "\n");
                rsv = rsv.replace("</b><br>", "\n\n");
                rsv = rsv.replace("<b>", "");
                b.putString("notes", rsv);
                b.putBoolean("notes_boolean", true);
                b.putInt("book", inputBook + 1);
                b.putInt("chap", inputChapter);
                b.putIntArray("verse", vr1);
                startActivity(i.putExtras(b));

            } catch (NumberFormatException ne) {
                ne.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the selected keys from the adapter, sorts them, and builds the text and verse list
     * for the given action code: 1 copies, 2 shares a link, 3 shares an image, 4 bookmarks, and
     * any other code opens notes. The notes button passes 5.
     */
    public void menushareUsage(int share_count_arraylist) {

        try {


            SparseBooleanArray value = m_adapter.getSelectedIdsAd();
            int i = 0;
            String keys = "";
            int[] finaliii = null;
            // Keys are read from last to first and joined with a trailing "~", so keys 3, 5 and 7
            // give "7~5~3~". listsorting drops the trailing empty piece and returns {3, 5, 7}.
            for (i = value.size() - 1; i >= 0; i--) {
                keys = keys + value.keyAt(i) + "~";

            }
            // With no keys, finaliii stays null. The floating buttons call this method only when
            // the selection is not empty, so finaliii is set on their path.
            if (!keys.equalsIgnoreCase("")) {
                finaliii = listsorting(keys);
            }
            sharedVerse = 0;
            if (share_count_arraylist == 3) {

                sharedVerse = finaliii[0];
            }


            String versetext = "";
            String orsv = "";

            // SparseBooleanArray keeps its keys in ascending order, so finaliii[i] is the same key
            // as keyAt(i). Entries whose value is false are skipped but still keep their place in
            // finaliii.
            for (i = 0; i < value.size(); i++) {
                if (value.valueAt(i)) {
                    lastSelectedVerse = finaliii != null ? finaliii[i] : 0;
                    m_adapter.setSelectedPosition(-1);

                    // Each verse adds its text, then its reference in bold after a blank line:
                    // "text\n<br><br><b>name 2:3</b><br>". Notes and copy_layout depend on this
                    // shape.
                    versetext = versetext + Select_verse(lastSelectedVerse);
                    versetext = versetext + "<br><br>" + "<b>";
                    versetext = versetext + Bookchap_Of_Selectverse(lastSelectedVerse);
                    versetext = versetext + "</b>" + "<br>";
                    // orsv collects the verse numbers as "3~5~7~" for menuShare to parse.
                    orsv = orsv + lastSelectedVerse + "~";
                }
            }
            // Flag 2 tells menuShare to take the verse list from orsv rather than from
            // lastSelectedVerse alone.
            int flagValue = 2;
            menuShare(lastSelectedVerse, flagValue, versetext, orsv,
                    share_count_arraylist);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the verse spinner for one chapter, reloads the list, then attaches the listener that
     * scrolls to the picked verse. position is the 0-based chapter row, so the chapter requested
     * is position + 1. lastsearch goes to getBible and to the spinner selection; the chapter
     * listener passes -1.
     */
    private void showVerse(int where, int position, int lastsearch) {
        try {

            Cursor cursor = db.getBible(where, position + 1, lastsearch);
            List<String> labelss = new Vector<String>();

            // One label per row the cursor returns, " 1" to " n", so a spinner row index is the
            // verse number minus one.
            for (int c = 1; c <= cursor.getCount(); c++) {
                labelss.add(" " + c);
            }

            try {

                ArrayAdapter<String> sVerse = new SpinnerAdapter(this, R.layout.support_simple_spinner_dropdown_item,
                        android.R.id.text1, labelss);
                sVerse.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                verseSpinner.setAdapter(sVerse);
                RefreshAds();
                verseSpinner.setSelection(lastsearch);
                // callSearch_Number reloads the list from the book, chapter and verse positions
                // the spinners hold at this point, after the new verse adapter is in place.
                callSearch_Number();

            } catch (Exception e1) {
                e1.printStackTrace();
            }


            verseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int position, long arg3) {


                    try {

                        // count the ad rows placed before the selected verse
                        int adCount = 0;
                        // This mirrors the insertion in callSearch_Number, where an "Ad" row
                        // follows every rowCount-th verse. With rowCount 5, verses 1 to 5 sit at
                        // rows 0 to 4, an ad at 5, verses 6 to 10 at 6 to 10 and an ad at 11. So
                        // position 12 (verse 13) counts s = 5 and 10, adCount is 2, and row 14 is
                        // highlighted. A rowCount of 0 adds no offset.
                        for (int s = 1; s <= position; s++) {
                            if (Integer.parseInt(MiddlewareInterface.rowCount) == 0)
                                continue;
                            if (s % Integer.parseInt(MiddlewareInterface.rowCount) == 0) {
                                adCount = adCount + 1;
                            }
                        }
                        // The old highlight is cleared before the new row is highlighted and
                        // scrolled into view.
                        m_adapter.removeSelectionbg();
                        m_adapter.highlightposition(position + adCount);
                        m_adapter.notifyDataSetChanged();
                        recyclerView.smoothScrollToPosition(position + adCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
            // A new chapter's list replaces the old rows, so any selection is dropped and the
            // sub-buttons are closed and made unclickable.
            if (selectionMode) {
                selectionMode = false;
                m_adapter.removeSelection();
                mActionButtonNotes.startAnimation(animationfab_close);
                mActionButtonNotesn.startAnimation(animationfab_close);
                mActionButtonCopy.startAnimation(animationfab_close);
                mActionButtonCopyn.startAnimation(animationfab_close);
                mActionButtonBmark.startAnimation(animationfab_close);
                mActionButtonBmarkn.startAnimation(animationfab_close);
                mActionButtonNotes.setClickable(false);
                mActionButtonNotesn.setClickable(false);
                mActionButtonCopy.setClickable(false);
                mActionButtonCopyn.setClickable(false);
                mActionButtonBmark.setClickable(false);
                mActionButtonBmarkn.setClickable(false);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Parses a "~"-separated list of integers and sorts it ascending with a bubble sort. After
     * pass i the largest i + 1 values sit at the end, which is why the inner loop stops at n - i.
     * A piece that is not a number stops the work in the catch: "4~x" returns {4, 0} unsorted, and
     * an empty string returns {0}.
     */
    public int[] listsorting(String string) {

        int[] number = new int[0];

        try {
            String array[] = string.split("~");
            number = new int[array.length];
            for (int i = 0; i < array.length; i++) {
                number[i] = Integer.parseInt(array[i]);
            }
            int n = number.length;
            int temp = 0;
            for (int i = 0; i < n; i++) {


                for (int j = 1; j < (n - i); j++) {
                    if (number[j - 1] > number[j]) {
                        temp = number[j - 1];
                        number[j - 1] = number[j];
                        number[j] = temp;
                    }

                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return number;


    }

    /**
     * Fills the chapter spinner for book where (1-based) with "CH 1" to "CH n", using the chapter
     * cursor's row count. where 0 is the placeholder row and does nothing. All three language
     * cases build the same labels.
     */
    private void showChapter(int where) {
        if (where == 0)
            return;
        try {

            lIntBook = where;
            Cursor cursorchapter = db.getChapter(where);

            List<String> labelss = new Vector<String>();
            switch (MiddlewareInterface.lIntlanguage) {
                case 0:
                    for (int c = 1; c <= cursorchapter.getCount(); c++) {
                        labelss.add("CH " + c);
                    }
                    break;
                case 2:
                    for (int c = 1; c <= cursorchapter.getCount(); c++) {
                        labelss.add("CH " + c);
                    }
                    break;
                default:
                    for (int c = 1; c <= cursorchapter.getCount(); c++) {
                        labelss.add("CH " + c);
                    }
                    break;
            }


            try {
                ArrayAdapter<String> sChapter = new SpinnerAdapter(this, R.layout.support_simple_spinner_dropdown_item,
                        android.R.id.text1, labelss);
                sChapter
                        .setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                chapterSpinner.setAdapter(sChapter);

                // Selecting a chapter reloads the verse spinner and the list through showVerse,
                // using the book saved in lIntBook.
                chapterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int position, long arg3) {
                        try {
                            showVerse(lIntBook, position, -1);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
                // Selecting row 0 after the new adapter is set starts each new book at its first
                // chapter.
                chapterSpinner.setSelection(0);

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Back either leaves the screen or, during selection, only clears the selection.
     */
    @Override
    public void onBackPressed() {
        try {
            if (!selectionMode) {

                // Before leaving, the interstitial is shown if it exists and isBackgroundRunning
                // reports false.
                if (MiddlewareInterface.googleInterstitialAdView != null) {
                    if (!MiddlewareInterface.isBackgroundRunning(getApplicationContext()))
                        MiddlewareInterface.googleInterstitialAdView.show(this);
                }
                super.onBackPressed();
            } else {
                // In selection mode the controls are re-enabled, the selection is cleared, the
                // sub-buttons are closed and made unclickable, and the activity stays open.
                bookSpinner.setEnabled(true);
                chapterSpinner.setEnabled(true);
                verseSpinner.setEnabled(true);
                recyclerView.setEnabled(true);
                backImage.setEnabled(true);
                dashboardImage.setEnabled(true);

                m_adapter.removeSelection();
                m_adapter.notifyDataSetChanged();

                mActionButtonNotes.startAnimation(animationfab_close);
                mActionButtonNotesn.startAnimation(animationfab_close);
                mActionButtonCopy.startAnimation(animationfab_close);
                mActionButtonCopyn.startAnimation(animationfab_close);
                mActionButtonBmark.startAnimation(animationfab_close);
                mActionButtonBmarkn.startAnimation(animationfab_close);

                mActionButtonNotes.setClickable(false);
                mActionButtonNotesn.setClickable(false);
                mActionButtonCopy.setClickable(false);
                mActionButtonCopyn.setClickable(false);
                mActionButtonBmark.setClickable(false);
                mActionButtonBmarkn.setClickable(false);
                selectionMode = false;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Re-enables the controls, clears the adapter's selection, and sends the text or verse list to
     * the action chosen by share_count_arraylist.
     */
    private void menuShare(int lastSelectedVerse, int furtherLogic, String versetext, String orsv, int share_count_arraylist) {
        try {


            bookSpinner.setEnabled(true);
            chapterSpinner.setEnabled(true);
            verseSpinner.setEnabled(true);
            recyclerView.setEnabled(true);
            backImage.setEnabled(true);
            dashboardImage.setEnabled(true);
            m_adapter.removeSelection();
            // With flag 2 the verse list comes from orsv, so "3~5~7~" gives {3, 5, 7}. An empty
            // orsv splits to one empty piece, parseInt throws, and the catch ends the action.
            if (furtherLogic == 2) {
                String[] selectedVersesVal = orsv.split("~");
                int[] value4 = new int[selectedVersesVal.length];
                for (int j = 0; j < selectedVersesVal.length; j++) {
                    value4[j] = Integer.parseInt(selectedVersesVal[j]);
                }
                selectedVerses = value4;
            }
            // Bookmarking runs once per verse. With any other flag, only lastSelectedVerse is
            // saved.
            if (share_count_arraylist == 4) {
                if (furtherLogic == 2) {
                    for (int v = 0; v < selectedVerses.length; v++) {
                        bookmark_layout(selectedVerses[v]);
                    }
                } else
                    bookmark_layout(lastSelectedVerse);
            } else if (share_count_arraylist == 3) {
                Others_share(versetext);
            } else if (share_count_arraylist == 1) {
                copy_layout(versetext);
            } else if (share_count_arraylist == 2) {
                if (furtherLogic == 2) {
                    fbshare(selectedVerses);
                } else {
                    fbshare(selectedVerses);
                }
            } else {
                Notes(versetext);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the custom action bar, the theme colours, the spinners, the floating buttons and the
     * first banner. The list itself is loaded later through the spinner callbacks, not here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        try {
            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View mCustomView = mInflater.inflate(R.layout.titleview_fav, null);
            TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.title);
            mTitleTextView.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            recyclerView = (RecyclerView) findViewById(R.id.searchRecycleView);
            backImage = (ImageView) mCustomView.findViewById(R.id.search_backimg);
            dashboardImage = (ImageView) mCustomView.findViewById(R.id.search_dashboard);
            RelativeLayout header = (RelativeLayout) mCustomView.findViewById(R.id.header);
            mTitleTextView.setText(getResources().getString(
                    R.string.search_tamil));
            getSupportActionBar().setCustomView(mCustomView);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            // Font_color 0 gives a light header. Any other value gives a black header with blue
            // title text.
            if (MiddlewareInterface.Font_color == 0) {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#d2e6ff")));

            } else {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
                header.setBackgroundColor(Color.parseColor("#000000"));
                mTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.bluetxt));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Back and dashboard both just run onBackPressed, so in selection mode they clear the
            // selection instead of leaving.
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            dashboardImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db = new DataBaseHelper(this);

            bookSpinner = (Spinner) findViewById(R.id.spinner_book);
            chapterSpinner = (Spinner) findViewById(R.id.spinner_chapter);
            verseSpinner = (Spinner) findViewById(R.id.spinner_verse);
            mainLayout = findViewById(R.id.mainlayout);
            mActionButtonNotes = (FloatingActionButton) findViewById(R.id.notes1);
            mActionButtonNotesn = (TextView) findViewById(R.id.notes2);
            mActionButtonCopy = (FloatingActionButton) findViewById(R.id.copy1);
            mActionButtonCopyn = (TextView) findViewById(R.id.copy2);
            mActionButtonBmark = (FloatingActionButton) findViewById(R.id.bmark1);
            mActionButtonBmarkn = (TextView) findViewById(R.id.bmark2);
            mMenu_Option = (FloatingActionButton) findViewById(R.id.chapter_option);
            LinearLayout spinnerLayout = (LinearLayout) findViewById(R.id.spinnerlayot);


            // The animations are loaded before any list exists, because the scroll and button
            // handlers set up in callSearch_Number use them.
            animationfab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            animationfab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
            mMenu_Option.setImageResource(R.drawable.add_plus_btn1);

            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            dashboardImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });


            List<String> labels = new Vector<>();
            // Font_color 1 also tints the three spinner backgrounds white so they show against the
            // black layout.
            if (MiddlewareInterface.Font_color == 0) {
                mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            } else if (MiddlewareInterface.Font_color == 1) {
                mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                spinnerLayout.setBackgroundColor(Color.BLACK);
                bookSpinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                chapterSpinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                verseSpinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            } else {
                mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));

            }
            // Row 0 is the placeholder, so book k of R.array.Book sits at row k. The book listener
            // and callSearch_Number rely on this offset.
            labels.add("Select the Book");
            String str[] = this.getResources().getStringArray(
                    R.array.Book);

            for (int k = 0; k < str.length; k++) {
                labels.add(str[k]);
            }

            // Returning false lets the spinner still handle the touch. selected only records that
            // the spinner was touched.
            bookSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    selected = true;
                    return false;
                }
            });


            bookSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int position, long arg3) {
                    try {
                        // While spinnerInitialized is false, the first callback (for the
                        // placeholder row) is read as book 1, so the screen opens on the first
                        // book. After that, row 0 gives showChapter(0), which returns at once.
                        if (!spinnerInitialized) {
                            position++;

                        }
                        showChapter(position);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {


                }
            });

            try {
                ArrayAdapter<String> adapter = new SpinnerAdapter(this,
                        R.layout.support_simple_spinner_dropdown_item,
                        android.R.id.text1, labels);

                adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                // Setting the adapter makes the spinner report its selection to the listener set
                // above, which starts the book, chapter and verse chain.
                bookSpinner.setAdapter(adapter);

            } catch (Exception e1) {
                e1.printStackTrace();

            }

            try {
                adContainer = (LinearLayout) findViewById(R.id.linear_ad);
                // serviceProvider "1" selects showGoogleAd. Any other value selects showFbAd.
                if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1"))
                    MiddlewareInterface.showGoogleAd(this,adContainer,MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
                else
                    MiddlewareInterface.showFbAd(this,adContainer,MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);


            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests a new banner for the shared adView unless the app is ad-free. Any error is
     * swallowed without logging.
     */
    private void RefreshAds() {

        try {
            if (MiddlewareInterface.bAdFree)
                return;
            if(MiddlewareInterface.bAdFree){
                return;
            }
            if(MiddlewareInterface.adView!=null)
                MiddlewareInterface.adView.loadAd(new AdRequest.Builder().build());
        }catch (Exception e){

        }
    }

    /**
     * Returning to the screen, for example from notes or an image share, ends any selection and
     * closes the sub-buttons.
     */
    @Override
    protected void onResume() {
        try {


            super.onResume();
            if (selectionMode) {
                selectionMode = false;
                m_adapter.removeSelection();
                m_adapter.notifyDataSetChanged();
                mActionButtonNotes.startAnimation(animationfab_close);
                mActionButtonNotesn.startAnimation(animationfab_close);
                mActionButtonCopy.startAnimation(animationfab_close);
                mActionButtonCopyn.startAnimation(animationfab_close);
                mActionButtonBmark.startAnimation(animationfab_close);
                mActionButtonBmarkn.startAnimation(animationfab_close);
                mActionButtonNotes.setClickable(false);
                mActionButtonNotesn.setClickable(false);
                mActionButtonCopy.setClickable(false);
                mActionButtonCopyn.setClickable(false);
                mActionButtonBmark.setClickable(false);
                mActionButtonBmarkn.setClickable(false);
            }
            // Font_color is read again on every resume, so a change made while the activity was
            // paused is applied to the background.
            if (MiddlewareInterface.Font_color == 0) {
                mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            } else if (MiddlewareInterface.Font_color == 1) {
                mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            } else {
                mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Loads the chapter chosen in the spinners into the list, records the current book, chapter
     * and verse, and builds a new adapter with the bookmarks. It then wires scrolling, the banner
     * and the floating buttons to that adapter.
     */
    private void callSearch_Number() {
        try {

            int where;
            // On the first call the book row is still placeholder 0, so where becomes 1 and the
            // spinner is moved to row 1. Later calls take the row as the book number, so row 0
            // gives where 0 and the method returns.
            if (!spinnerInitialized) {
                where = bookSpinner.getSelectedItemPosition() + 1;
                bookSpinner.setSelection(1);
            } else {
                where = bookSpinner.getSelectedItemPosition();
            }
            spinnerInitialized = true;
            if (where < 1) {
                return;
            }

            int value1 = 0;

            // Chapter row s is chapter s + 1. Verse row 0 and no selection (-1) both map to -1,
            // and any other row passes its index, so row 3 gives 3.
            int s = chapterSpinner.getSelectedItemPosition();
            int t = verseSpinner.getSelectedItemPosition();

            int value = s + 1;
            if (t > 0) {
                value1 = t;
            } else {
                value1 = -1;
            }

            if (where != -1 && value != -1) {


                // The book, chapter and verse are written both to the instance fields that the
                // action methods read and to the static fields.
                Cursor cursor = db.getBible(where, value, value1);
                selectedBook = where;
                lIntchapter = value;
                selectedChapter = value;
                lIntVerse = value1;
                selectedVerse = lIntVerse;
                lIntBookId = where;
                lIntchapter = value;
                lIntVerse = value1;
                rsvTexts = new ArrayList<>();
                labels = new ArrayList<>();
                versionTexts = new ArrayList<>();

                int i = 1;

                if (cursor.moveToFirst()) {

                    do {
                        String rsv = cursor
                                .getString(cursor
                                        .getColumnIndex("rsv")).replace("<br>", "");
                        rsvTexts.add(rsv);
                        String version = cursor.getString(cursor.getColumnIndex("Version")).replace("<br>", "");
                        versionTexts.add(version);
                        // An "Ad" entry goes into both lists after every ads-th verse, keeping
                        // them the same length: with ads 3 the rows are v1 v2 v3 Ad v4 v5 v6 Ad.
                        // With ads 0, continue moves to the next row and no ad is added. A
                        // rowCount that is not a number throws, and the outer catch ends the load.
                        String adcount = MiddlewareInterface.rowCount;
                        int ads = Integer.parseInt(adcount);

                        if (ads == 0)
                            continue;
                        if (i % ads == 0) {
                            rsvTexts.add("Ad");
                            versionTexts.add("Ad");
                        }
                        i++;
                    } while (cursor.moveToNext());
                }

                // Holds the bookmarked verse texts from every cursor that db.getBookMarks returns,
                // so the adapter receives them along with the rows.
                ArrayList<String> bmarkText;
                bmarkText = new ArrayList<>();
                List<Cursor> cursor1;
                cursor1 = db.getBookMarks();
                try {
                    for (int x = 0; x < cursor1.size(); x++) {
                        Cursor cur;
                        cur = cursor1.get(x);
                        if (cur.moveToFirst()) {

                            do {
                                if (MiddlewareInterface.lIntlanguage == 1)
                                    bmarkText.add(cur.getString(cur.getColumnIndex("rsv")).replace("<br>", ""));
                                else
                                    bmarkText.add(cur.getString(cur.getColumnIndex("rsv")).replace("<br>", ""));

                            } while (cur.moveToNext());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Languages 0 and 1 pass rsvTexts in both text slots. Other languages pass labels,
                // which is created empty above.
                if (MiddlewareInterface.lIntlanguage == 1
                        || MiddlewareInterface.lIntlanguage == 0) {
                    m_adapter = new SearchActivityAdapter(this, rsvTexts, rsvTexts, bmarkText, versionTexts);
                } else {
                    m_adapter = new SearchActivityAdapter(this, rsvTexts, labels, bmarkText, versionTexts);
                }

                LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layout);
                recyclerView.setAdapter(m_adapter);
                m_adapter.setClickListener(this);
                // addOnScrollListener adds to the listeners already on the view, so each load
                // attaches one more.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                        super.onScrolled(rv, dx, dy);
                        // Scrolling down more than 10 pixels while the menu button shows replays
                        // its open animation and closes the sub-buttons. Scrolling up more than 5
                        // pixels shows the button if it is hidden. Reaching the top always shows
                        // it.
                        if (dy > 10 && mMenu_Option.getVisibility() == View.VISIBLE) {
                            try {
                                if (mMenu_Option != null) {
                                    mMenu_Option.setClickable(true);
                                    mMenu_Option.startAnimation(animationfab_open);
                                    mMenu_Option.setVisibility(View.VISIBLE);
                                    SearchActivity.closefloating();

                                }

                            } catch (Exception e) {
                                // Errors here are rethrown as RuntimeException instead of being
                                // printed, so they propagate out of the scroll callback.
                                throw new RuntimeException(e);

                            }
                        }
                        if (dy < -5 && mMenu_Option.getVisibility() != View.VISIBLE) {
                            try {
                                if (mMenu_Option != null) {
                                    mMenu_Option.setClickable(true);
                                    mMenu_Option.startAnimation(animationfab_open);
                                    mMenu_Option.setVisibility(View.VISIBLE);

                                }

                            } catch (Exception e) {
                                throw new RuntimeException(e);

                            }
                        }
                        if (!rv.canScrollVertically(-1)) {
                            try {
                                if (mMenu_Option != null) {
                                    if (mMenu_Option.getVisibility() == View.GONE) {
                                        mMenu_Option.setClickable(true);
                                        mMenu_Option.startAnimation(animationfab_open);
                                        mMenu_Option.setVisibility(View.VISIBLE);
                                        SearchActivity.closefloating();
                                    } else {
                                        mMenu_Option.setVisibility(View.VISIBLE);
                                        mMenu_Option.setClickable(true);
                                        mMenu_Option.startAnimation(animationfab_open);
                                    }
                                }

                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }

                        }


                    }
                });
                // The banner container is emptied before a new banner is placed, so reloading a
                // chapter does not stack banners.
                adContainer.removeAllViews();
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    MiddlewareInterface.showGoogleAd(SearchActivity.this, adContainer, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                } else {
                    MiddlewareInterface.showFbAd(SearchActivity.this, adContainer, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                }

                // Each button acts only when something is selected: notes passes 5, copy 1 and
                // bookmark 4 to menushareUsage. The sub-buttons then close, and the menu button
                // turns from 180 to 0 degrees around its centre in 200 ms, keeping the end state.
                mActionButtonNotes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (m_adapter.getSelectedIdsAd().size() != 0) {
                                menushareUsage(5);
                                closefloating();
                                RotateAnimation anim = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, (float) 0.5);
                                anim.setDuration(200);
                                anim.setFillAfter(true);
                                anim.setInterpolator(new LinearInterpolator());
                                mMenu_Option.startAnimation(anim);
                                actionPending = false;
                            } else {
                                Toast.makeText(SearchActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Copy follows the same steps with action 1.
                mActionButtonCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (m_adapter.getSelectedIdsAd().size() != 0) {
                                menushareUsage(1);
                                closefloating();
                                RotateAnimation anim = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, (float) 0.5);
                                anim.setDuration(200);
                                anim.setFillAfter(true);
                                anim.setInterpolator(new LinearInterpolator());
                                mMenu_Option.startAnimation(anim);
                                actionPending = false;
                            } else {
                                Toast.makeText(SearchActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }
                });

                // Bookmark follows the same steps with action 4.
                mActionButtonBmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            if (m_adapter.getSelectedIdsAd().size() != 0) {
                                menushareUsage(4);
                                closefloating();
                                RotateAnimation anim = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, (float) 0.5);
                                anim.setDuration(200);
                                anim.setFillAfter(true);
                                anim.setInterpolator(new LinearInterpolator());
                                mMenu_Option.startAnimation(anim);
                                actionPending = false;
                            } else {
                                Toast.makeText(SearchActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
