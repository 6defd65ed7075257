/*
 * Shows the user's saved bookmarks in one list with two views: single verses (viewMode 1) and
 * whole chapters (viewMode 2), switched by the header tabs or by the public showbm methods. Each
 * view queries DataBaseHelper again, builds parallel string lists and wraps them in a new
 * BookmarkAdapter, whose position-keyed SparseBooleanArray holds the multi-selection. A delete
 * toggle, a long press or the expanding floating button enters selection mode, and the delete and
 * cancel buttons then act on the selected positions and rebuild the list. Tapping a row outside
 * selection mode opens BibleDetailActivity at that book and chapter, and a result code of 111
 * finishes this screen. Banner ads are chosen from the bookmark count and the MiddlewareInterface
 * settings.
 */
package com.soltanex.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.DetectSwipeGestureListener;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TargetApi tells lint to treat calls in this class as built for Honeycomb's API level, which
 * silences new-API warnings; it changes nothing at run time.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BookmarkActivity extends AppCompatActivity {

    /**
     * Opened in onCreate and closed in onDestroy; every query in the class goes through this one
     * helper.
     */
    private DataBaseHelper db;
    /**
     * The bookmark cursor that onDestroy closes; each verse-list rebuild reassigns it to the last
     * cursor read there.
     */
    private Cursor gcursor;
    private int launchFlag;
    /**
     * Tab headers for the verse and chapter views; the active one is drawn white on blue and the
     * other blue on the text background colour.
     */
    TextView verseHeader, chapterHeader;

    /**
     * Activity-side copy of the adapter's selection, refreshed by the click listeners and replaced
     * with an empty array after deletes or when selection mode ends. removeSelection gives the
     * adapter a new array, so this field must be reassigned to stay in step with it.
     */
    SparseBooleanArray selectedIds;

    /**
     * Replaced by a new instance on every list rebuild; the listeners always reach the current one
     * through this field.
     */
    private BookmarkAdapter bookmarkAdapter;

    /**
     * Read by BookmarkAdapter.getView: while true every row shows its circle marker, and a
     * selected row swaps the circle for the tick.
     */
    public Boolean isBtnChecked = false;

    ToggleButton deleteToggle;

    /**
     * Built in onCreate around DetectSwipeGestureListener and fed every touch from onTouchEvent.
     */
    private GestureDetectorCompat gestureDetectorCompat = null;

    MiddlewareInterface middlewareInterface = MiddlewareInterface.GetInstance();

    RelativeLayout gotoVerseLayout, bookmarkLayout, deleteLayout;

    /**
     * expandedFab is the button that opens and closes the menu; cancelFab and deleteFab, with
     * their text labels, make up that menu.
     */
    FloatingActionButton expandedFab, cancelFab, deleteFab;

    ImageView backButton, homeButton;

    Cursor currentCursor;

    /**
     * viewMode is 1 for the verse list and 2 for the chapter list, and it decides which loader,
     * delete path and navigation target is used. hasVerseBookmarks and hasChapterBookmarks are 0
     * or 1 flags from the last count, and they gate the delete button.
     */
    int viewMode, hasVerseBookmarks, hasChapterBookmarks;

    /**
     * position and lastSelectedPosition store a tapped row plus one. bookVersion, chapterIndex and
     * bookIndex hold the Book, Chapter and Version values last read by goto_verse or
     * DeleteBookMark.
     */
    int position, lastSelectedPosition, bookVersion, chapterIndex, bookIndex;

    /**
     * Book names from the string array resource; the database's book numbers start at 1, so one is
     * subtracted before indexing.
     */
    String[] bookNames;

    TextView titleView;

    /**
     * The fab animations also serve as state: the animation object last started on cancelFab tells
     * the listeners whether the menu is open (fabOpenAnim) or closed (fabCloseAnim), compared by
     * identity.
     */
    Animation fabOpenAnim, fabCloseAnim, popupOpenAnim, popupCloseAnim;

    /**
     * Only checkedFlag gets an initializer; fabExpanded stays null until onCreate sets it to false
     * before the expandedFab listener can unbox it.
     */
    Boolean fabExpanded, checkedFlag = false;

    TextView cancelTV, deleteTV;

    /**
     * Binds the views, opens the database and creates the bookmark table when it is missing,
     * applies the colour theme and builds the verse list, then registers the list, toggle and
     * button listeners. Exceptions in the setup block are caught and ignored, and the listener
     * registrations after it run either way.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_biblefav);

            favList = (ListView) findViewById(R.id.favlist);
            bookmarkLayout = (RelativeLayout) findViewById(R.id.bmlayout);


            RelativeLayout main = (RelativeLayout) findViewById(R.id.main);
            // Starts in verse mode, so the showFav call below and the first onResume both load
            // verse bookmarks.
            viewMode = 1;
            gotoVerseLayout = (RelativeLayout) findViewById(R.id.gotoverse_layout);
            deleteLayout = (RelativeLayout) findViewById(R.id.delete_layout);
            cancelFab = (FloatingActionButton) findViewById(R.id.cancelFab);
            cancelTV = (TextView) findViewById(R.id.cancelTV);
            cancelTV.setTypeface(MiddlewareInterface.tf_MyriadPro);
            deleteFab = (FloatingActionButton) findViewById(R.id.deleteFAB);
            deleteTV = (TextView) findViewById(R.id.deleteTV);
            deleteTV.setTypeface(MiddlewareInterface.tf_MyriadPro);
            expandedFab = (FloatingActionButton) findViewById(R.id.expandedFAB);
            deleteToggle = (ToggleButton) findViewById(R.id.deleteBtn);
            verseHeader = (TextView) findViewById(R.id.verse_head);
            verseHeader.setTypeface(MiddlewareInterface.tf_MyriadPro);
            chapterHeader = (TextView) findViewById(R.id.chapter_head);
            chapterHeader.setTypeface(MiddlewareInterface.tf_MyriadPro);


            // getExtras() must not be null. A missing "flag" gives -1.
            launchFlag = getIntent().getExtras().getInt("flag", -1);

            popupOpenAnim = AnimationUtils.loadAnimation(this, R.anim.popup_open);

            popupCloseAnim = AnimationUtils.loadAnimation(this, R.anim.popup_close);

            adContainer = (LinearLayout) findViewById(R.id.linear_ad);

            // fabCloseAnim must be loaded before showFav runs, because the BookmarkAdapter
            // constructor calls close_expanded, which starts this animation on cancelFab and so
            // marks the menu as closed.
            fabOpenAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            fabCloseAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);

            expandedFab.setImageResource(R.drawable.add_plus_btn1);

            db = new DataBaseHelper(BookmarkActivity.this);

            // Creates the bookmark table on first use, so the getBookMarks query in showFav has a
            // table to read.
            if (!db.isBMExists("bookmark"))
                db.CreateBookmarkTB();

            launchFlag = getIntent().getExtras().getInt("flag", -1);

            removeLayout = findViewById(R.id.inflatedbookmarklayout_remove);
            copyLayout = findViewById(R.id.inflatedcopylayout_bm);
            shareLayout = findViewById(R.id.inflatedtypeofsharelayout_bm);
            popupOpenAnim = AnimationUtils.loadAnimation(this, R.anim.popup_open);
            popupCloseAnim = AnimationUtils.loadAnimation(this, R.anim.popup_close);
            titleView = (TextView) findViewById(R.id.txtnotes);
            titleView.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            titleView.setText("Bookmark");

            // Font_color picks the theme: 0 gives a white page; 1 gives a black page with blue
            // text on the title and toggle; any other value gives the default background.
            if (MiddlewareInterface.Font_color == 0) {
                bookmarkLayout.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.white));
            } else if (MiddlewareInterface.Font_color == 1) {
                bookmarkLayout.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.black));
                main.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.black));
                titleView.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.black));
                deleteToggle.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.black));
                titleView.setTextColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_blue));
                deleteToggle.setTextColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_blue));
            } else {
                bookmarkLayout.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.default_bg));
            }

            titleView.setText("Bookmark");

            // The swipe listener is handed this activity, and touches reach it only through
            // onTouchEvent below.
            DetectSwipeGestureListener gestureListener = new DetectSwipeGestureListener();
            gestureListener.setActivity(BookmarkActivity.this);
            gestureDetectorCompat = new GestureDetectorCompat(this, gestureListener);

            backButton = (ImageView) findViewById(R.id.imgviewback);
            homeButton = (ImageView) findViewById(R.id.mainpage);
            // Back and home both go through onBackPressed, so either one first leaves selection
            // mode, if it is on, instead of closing the screen.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BookmarkActivity.this.onBackPressed();
                }
            });

            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BookmarkActivity.this.onBackPressed();
                }
            });

            showFav();

        } catch (Exception e) {
        }
        // Hides the main floating button while the list scrolls down and shows it while it scrolls
        // up, by comparing the first visible index with the one from the previous callback.
        favList.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisibleItem = -1;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The first callback only records the starting index, because no direction can be
                // told yet.
                if (lastVisibleItem == -1) {
                    lastVisibleItem = firstVisibleItem;
                    return;
                }
                // The menu is closed on any scroll unless the delete toggle is visible; this check
                // ignores whether the toggle is checked.
                Boolean flag = deleteToggle.getVisibility() == View.VISIBLE;
                // Example: a previous index of 2 and a new one of 4 means the content moved down.
                // The button then hides only if fabOpenAnim is its current animation; after a
                // rotation has been started on it, it stays.
                if (firstVisibleItem > lastVisibleItem) {
                    if (!flag) {
                        closeFAB();
                    }
                    if (expandedFab.getAnimation() == fabOpenAnim) {
                        expandedFab.startAnimation(fabCloseAnim);
                        expandedFab.setVisibility(View.GONE);
                    }

                } else if (firstVisibleItem < lastVisibleItem) {

                    if (!flag) {
                        closeFAB();
                    }
                    // Scrolling up runs fabOpenAnim again whenever some other animation, such as a
                    // rotation, is the button's current one.
                    if (expandedFab.getAnimation() != fabOpenAnim) {
                        expandedFab.startAnimation(fabOpenAnim);
                        expandedFab.setVisibility(View.VISIBLE);
                    }
                }
                lastVisibleItem = firstVisibleItem;
            }
        });
        // A long press enters selection mode and toggles the pressed row in one step; it returns
        // true so that no normal click follows.
        favList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                try {
                    // When this changes the toggle's state, the toggle's listener runs at once and
                    // calls openFAB. cancelFab then holds fabOpenAnim, so the expand branch below
                    // is skipped on that first press.
                    deleteToggle.setChecked(true);
                    isBtnChecked = true;
                    bookmarkAdapter.notifyDataSetChanged();
                    lastSelectedPosition = (position + 1);
                    // Mode 1 flips the row. Row 3 unselected becomes selected, and a second press
                    // on it removes the key, so size() counts only selected rows.
                    bookmarkAdapter.toggleSelection(position, 1);
                    selectedIds = bookmarkAdapter.getSelectedIds();
                    // With one or more rows selected and the menu closed, the menu opens and the
                    // main button turns to 315 degrees. With an empty selection and the menu open,
                    // the menu closes and the button animates from 180 back to 0.
                    if (selectedIds.size() >= 1) {
                        if (cancelFab.getAnimation() == fabCloseAnim) {
                            openFAB();
                            expandedFab.startAnimation(fabOpenAnim);
                            expandedFab.setVisibility(View.VISIBLE);
                            expandedFab.setClickable(true);

                            // fillAfter keeps the rotated angle on screen after the 200 ms run,
                            // and pivots of 0.5 on both axes spin the icon about its centre.
                            final RotateAnimation animate = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            animate.setDuration(200);
                            animate.setFillAfter(true);
                            animate.setInterpolator(new LinearInterpolator());
                            expandedFab.startAnimation(animate);

                            fabExpanded = true;
                        }
                    } else if (selectedIds.size() == 0) {
                        if (cancelFab.getAnimation() == fabOpenAnim) {
                            close_animates();
                            expandedFab.setVisibility(View.VISIBLE);
                            expandedFab.setClickable(true);
                            final RotateAnimation animate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            animate.setDuration(200);
                            animate.setFillAfter(true);
                            animate.setInterpolator(new LinearInterpolator());
                            expandedFab.startAnimation(animate);

                            fabExpanded = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        // Outside selection mode a tap opens the row's bookmark. In selection mode it only toggles
        // the row, and the menu opens or closes by the same rules as for the long press.
        favList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    if (deleteToggle.isChecked()) {
                        lastSelectedPosition = (position + 1);
                        bookmarkAdapter.notifyDataSetChanged();
                        bookmarkAdapter.toggleSelection(position, 1);

                        selectedIds = bookmarkAdapter.getSelectedIds();

                        if (selectedIds.size() >= 1) {
                            if (cancelFab.getAnimation() == fabCloseAnim) {
                                openFAB();
                                final RotateAnimation animate = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                animate.setDuration(200);
                                animate.setFillAfter(true);
                                animate.setInterpolator(new LinearInterpolator());
                                expandedFab.startAnimation(animate);
                                expandedFab.setVisibility(View.VISIBLE);
                                expandedFab.setClickable(true);
                                fabExpanded = true;
                            }
                        } else if (selectedIds.size() == 0) {
                            if (cancelFab.getAnimation() == fabOpenAnim) {
                                close_animates();
                                expandedFab.setVisibility(View.VISIBLE);
                                final RotateAnimation animate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                animate.setDuration(200);
                                animate.setFillAfter(true);
                                animate.setInterpolator(new LinearInterpolator());
                                expandedFab.startAnimation(animate);
                                expandedFab.setVisibility(View.VISIBLE);
                                expandedFab.setClickable(true);
                                fabExpanded = false;
                            }
                        }
                    } else {
                        // Drops any stored selection before leaving this screen.
                        bookmarkAdapter.removeSelection();

                        // Verse rows go through goto_verse and chapter rows through
                        // gotoVerseFullChapter; both use the row position as an index into a fresh
                        // database query.
                        if (viewMode == 1)
                            goto_verse(position);
                        else
                            gotoVerseFullChapter(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        // Checking the toggle shows the circles and the menu. Unchecking it clears the adapter's
        // selection, sets the same adapter again so every row is redrawn without circles, and
        // closes the menu.
        deleteToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (isChecked) {
                        isBtnChecked = true;
                        bookmarkAdapter.notifyDataSetChanged();
                        openFAB();
                    } else {
                        isBtnChecked = false;
                        if (bookmarkAdapter != null) {
                            bookmarkAdapter.removeSelection();
                            if (favList != null)
                                favList.setAdapter(bookmarkAdapter);
                        }
                        // removeSelection gave the adapter a new array, so this copy is replaced
                        // too rather than keeping the old selection.
                        selectedIds = new SparseBooleanArray();
                        closeFAB();
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        });

        // Switching to the verse view hides the ad slot, picks the banner again from the verse
        // count, reloads the list, swaps the header colours and leaves selection mode.
        verseHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (adContainer.getVisibility() == View.VISIBLE) {
                        adContainer.setVisibility(View.GONE);
                    }
                    viewMode = 1;
                    getBookmarkVerseSize();
                    showFav();

                    verseHeader.setTextColor(ContextCompat.getColor(BookmarkActivity.this, R.color.white));
                    verseHeader.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_blue));
                    chapterHeader.setTextColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_blue));
                    chapterHeader.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_bg));
                    closeFAB();
                    if (deleteToggle != null) {
                        // Unchecking fires the toggle listener, which clears the selection and
                        // redraws the list.
                        if (deleteToggle.isChecked()) {
                            deleteToggle.setChecked(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        chapterHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (adContainer.getVisibility() == View.VISIBLE) {
                        adContainer.setVisibility(View.GONE);
                    }
                    // The banner choice runs before viewMode changes and reads only the chapter
                    // count.
                    getBookmarkchapterSize();

                    viewMode = 2;
                    showChapterBookmark();

                    chapterHeader.setTextColor(ContextCompat.getColor(BookmarkActivity.this, R.color.white));
                    chapterHeader.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_blue));
                    verseHeader.setTextColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_blue));
                    verseHeader.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_bg));
                    closeFAB();
                    if (deleteToggle != null) {
                        if (deleteToggle.isChecked()) {
                            deleteToggle.setChecked(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Set here because the declaration gives this field no value; the click listener below
        // unboxes it.
        fabExpanded = false;

        // The main button alternates. When closed, it opens the menu with fabOpenAnim and then the
        // 315 degree rotation. When open, it closes the menu through close_animates and rotates
        // from 180 to 0.
        expandedFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fabExpanded) {
                    openFAB();
                    expandedFab.setVisibility(View.VISIBLE);
                    expandedFab.setClickable(true);
                    expandedFab.startAnimation(fabOpenAnim);
                    final RotateAnimation animate = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animate.setDuration(200);
                    animate.setFillAfter(true);
                    animate.setInterpolator(new LinearInterpolator());
                    // Starting the rotation replaces fabOpenAnim as the button's current
                    // animation, and the scroll listener's identity checks then see the rotation.
                    expandedFab.startAnimation(animate);
                    fabExpanded = true;
                } else {
                    close_animates();
                    expandedFab.setVisibility(View.VISIBLE);
                    expandedFab.setClickable(true);
                    final RotateAnimation animate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animate.setDuration(200);
                    animate.setFillAfter(true);
                    animate.setInterpolator(new LinearInterpolator());
                    expandedFab.startAnimation(animate);
                    fabExpanded = false;
                }
            }
        });

        deleteFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (bookmarkAdapter.getSelectedIds().size() == 0) {
                        Toast.makeText(BookmarkActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (viewMode == 1) {
                        try {
                            if (hasVerseBookmarks == 1) {
                                if (selectedIds != null) {
                                    if (selectedIds.size() > 0) {
                                        deletBookmarkChpater();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Bookmark is empty", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ee) {
                            try {
                                Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                            } catch (Exception eeee) {
                                eeee.printStackTrace();
                                return;
                            }
                            ee.printStackTrace();
                        }
                    } else {

                        try {
                            if (hasChapterBookmarks == 1) {
                                if (selectedIds != null) {
                                    if (selectedIds.size() > 0) {
                                        alertDeleteBookmarkChapter();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Bookmark is empty", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ee) {
                            try {
                                Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                            } catch (Exception eeee) {
                                eeee.printStackTrace();
                                return;
                            }
                            ee.printStackTrace();
                        }
                    }

                    final RotateAnimation animate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animate.setDuration(200);
                    animate.setFillAfter(true);
                    animate.setInterpolator(new LinearInterpolator());
                    expandedFab.startAnimation(animate);

                    fabExpanded = false;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Deletes the selected rows after a confirmation dialog: verse mode goes through
        // DeleteBookMark and chapter mode through alertDeleteBookmarkChapter.
        deleteFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty adapter selection stops here with a toast, so selectedIds below has
                    // already been filled by a click listener.
                    if (bookmarkAdapter.getSelectedIds().size() == 0) {
                        Toast.makeText(BookmarkActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (viewMode == 1) {
                        try {
                            // hasVerseBookmarks comes from the last showFav or showFavRefresh.
                            if (hasVerseBookmarks == 1) {
                                if (selectedIds.size() > 0) {
                                    DeleteBookMark();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Bookmark is empty", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            try {
                                Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                            } catch (Exception ee) {
                                ee.printStackTrace();
                                return;
                            }
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // hasChapterBookmarks is written by the chapter loaders and by both
                            // size checks.
                            if (hasChapterBookmarks == 1) {
                                if (selectedIds.size() > 0) {
                                    alertDeleteBookmarkChapter();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Bookmark is empty", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ee) {
                            try {
                                Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                            } catch (Exception eeee) {
                                eeee.printStackTrace();
                                return;
                            }
                            ee.printStackTrace();
                        }
                    }
                    // The rotation and the fabExpanded reset run as soon as the dialog is shown,
                    // before the user answers it.
                    final RotateAnimation animate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animate.setDuration(200);
                    animate.setFillAfter(true);
                    animate.setInterpolator(new LinearInterpolator());
                    expandedFab.startAnimation(animate);

                    fabExpanded = false;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Cancel needs a selection. It then leaves selection mode, clears the selection, sets the
        // adapter again so rows lose their markers, and rotates the main button back.
        cancelFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (bookmarkAdapter.getSelectedIds().size() == 0) {
                        Toast.makeText(BookmarkActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (deleteToggle.isChecked()) {
                            // Unchecking also triggers the toggle listener, which does the same
                            // clearing.
                            deleteToggle.setChecked(false);
                        }
                        closeFAB();

                        isBtnChecked = false;
                        bookmarkAdapter.removeSelection();
                        favList.setAdapter(bookmarkAdapter);

                        final RotateAnimation animate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        animate.setDuration(200);
                        animate.setFillAfter(true);
                        animate.setInterpolator(new LinearInterpolator());
                        expandedFab.startAnimation(animate);

                        fabExpanded = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The label next to the cancel button does the same as the button, but it leaves the main
        // button's rotation and fabExpanded unchanged.
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (bookmarkAdapter.getSelectedIds().size() == 0) {
                        Toast.makeText(BookmarkActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (deleteToggle.isChecked()) {
                            deleteToggle.setChecked(false);
                        }
                        closeFAB();

                        bookmarkAdapter.removeSelection();
                        favList.setAdapter(bookmarkAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * super.onDestroy runs first; the cursor and the database are then closed, and any exception
     * is ignored.
     */
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            if (gcursor != null) {
                gcursor.close();
            }
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Also runs right after onCreate, so the verse list is built a second time at launch. On
     * return from BibleDetailActivity it reloads the current mode's list. The theme here sets only
     * the layout and title backgrounds.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            if (viewMode == 1)
                showFav();
            else
                reloadAdapter();

            if (MiddlewareInterface.Font_color == 0) {
                bookmarkLayout.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.white));
            } else if (MiddlewareInterface.Font_color == 1) {
                bookmarkLayout.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.black));

                titleView.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.black));

            } else {
                bookmarkLayout.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.default_bg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ad slot passed to the MiddlewareInterface ad calls; the header tabs hide it when they switch
     * view.
     */
    LinearLayout adContainer;
    private AdBannerListener adBannerListener;

    ListView favList;


    private String[] bookNameList1;


    /**
     * The bookmark count sets hasVerseBookmarks and chooses the banner. Each bookmark cursor then
     * gives one row of text, reference and version, dates come from a separate query, and a new
     * adapter replaces the old one.
     */
    private void showFav() {
        List<Cursor> allFavList = null;
        // Stays 0 if getBookMarks throws; the loop below is then skipped and the list shows no
        // verse rows.
        int count = 0;
        try {
            allFavList = db.getBookMarks();
            count = allFavList.size();
            try {
                if (count == 0) {
                    hasVerseBookmarks = 0;
                    // serviceProvider "1" selects the Google ad calls and any other value the Fb
                    // ones. With no bookmarks, a bannerType of "1" or "2" gets the large banner
                    // call.
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                            MiddlewareInterface.setGoogleBannerBigAd(getApplicationContext(), adContainer, MiddlewareInterface.googleBannerAd);
                        } else {
                            MiddlewareInterface.showGoogleAd(BookmarkActivity.this, adContainer, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                        }
                    } else {
                        if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                            MiddlewareInterface.setFbBannerBigAd(BookmarkActivity.this, adContainer);
                        } else {

                            MiddlewareInterface.showFbAd(BookmarkActivity.this, adContainer, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);

                        }
                    }
                } else {
                    hasVerseBookmarks = 1;
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        MiddlewareInterface.showGoogleAd(BookmarkActivity.this, adContainer, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);

                    } else {
                        MiddlewareInterface.showFbAd(BookmarkActivity.this, adContainer, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                    }
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        try {
            ArrayList<String> newList = new ArrayList<String>();
            ArrayList<String> dateList = new ArrayList<String>();
            ArrayList<String> versionList = new ArrayList<String>();
            ArrayList<String> refList = new ArrayList<String>();


            // Each element is its own cursor, and only its first row is read.
            for (int i = 0; i < count; i++) {

                currentCursor = (Cursor) allFavList.get(i);
                Resources res = getApplicationContext().getResources();
                // The book name array is loaded again on each pass; it is indexed from 0, while
                // the Book column counts from 1.
                bookNameList1 = res.getStringArray(R.array.Book);
                try {
                    if (currentCursor.moveToFirst()) {
                        // "<br>" tags are stripped from the verse text and from the version string
                        // before display.
                        String text = currentCursor.getString(currentCursor.getColumnIndex("rsv")).replace("<br>", "");
                        newList.add(text);

                        String type1 = currentCursor.getString(currentCursor.getColumnIndex("Version"));
                        String type = type1.replace("<br>", "");

                        versionList.add(type);

                        short bookIndex = currentCursor.getShort(currentCursor.getColumnIndex("Book"));
                        short chapterNo = currentCursor.getShort(currentCursor.getColumnIndex("Chapter"));
                        // The Version column is read twice: as text for versionList and as a short
                        // for the last number of the reference.
                        short verseNo = currentCursor.getShort(currentCursor.getColumnIndex("Version"));
                        try {
                            // Example: Book 3, Chapter 5 and Version 7 give bookNameList1[2] + " 5
                            // : 7". A Book value outside the array throws, and the catch leaves
                            // refList one entry shorter than newList.
                            refList.add(bookNameList1[bookIndex - 1] + " " + chapterNo + " : " + verseNo);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }

            // Dates come from their own query and are paired with rows by position, so getdate
            // must return them in the same order and number as getBookMarks.
            Cursor dateCursor = db.getdate();
            if (dateCursor.moveToFirst()) {
                do {
                    String currentDateandTime = dateCursor.getString(dateCursor.getColumnIndex("Date"));
                    dateList.add(currentDateandTime);
                } while (dateCursor.moveToNext());
            }

            // Keep the last bookmark cursor so it is closed in onDestroy
            gcursor = currentCursor;
            // The argument order sets what each row shows: verse text as the name, the date list
            // in the date view, the reference in the third view, and versionList as the fourth
            // list. Mode 0 picks the verse row layout.
            bookmarkAdapter = new BookmarkAdapter(BookmarkActivity.this, newList, dateList, refList, versionList, 0);
            favList.setAdapter(bookmarkAdapter);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the chapter list and resets selection state: an empty result closes the menu, the
     * activity's selection copy is emptied and the toggle is unchecked. On failure, such as a book
     * value that will not parse, only the selection reset and the menu close happen.
     */
    private void reloadAdapter() {
        try {

            ArrayList<ArrayList<String>> arrayList = db.getBookMarkChapter();
            ArrayList<String> listBook = new ArrayList<String>();
            ArrayList<String> listChapter = new ArrayList<String>();
            ArrayList<String> listVersion = new ArrayList<String>();
            ArrayList<String> listCount = new ArrayList<String>();
            Resources res = getApplicationContext().getResources();
            bookNames = res.getStringArray(R.array.Book);
            // Each row holds the book number as text in slot 0, the chapter in slot 1 and a third
            // value in slot 2. Example: ["2", "10", v] at index 0 adds bookNames[1], "10", v and
            // "0".
            for (int i = 0; i < arrayList.size(); i++) {
                listBook.add(bookNames[Integer.parseInt(arrayList.get(i).get(0)) - 1]);
                listChapter.add(arrayList.get(i).get(1));
                listVersion.add(arrayList.get(i).get(2));
                listCount.add("" + i);
            }
            // The slot-2 values go second and the chapters third, so getView shows the slot-2
            // value in the date view and the chapter in the reference view. Mode 1 appends the
            // chapter to the book name.
            bookmarkAdapter = new BookmarkAdapter(BookmarkActivity.this, listBook, listVersion, listChapter, listCount, 1);
            favList.setAdapter(bookmarkAdapter);
            if (arrayList.size() == 0) {
                hasChapterBookmarks = 0;
                closeFAB();
            } else {
                hasChapterBookmarks = 1;
            }
            selectedIds = new SparseBooleanArray();
            if (deleteToggle != null) {
                if (deleteToggle.isChecked()) {
                    deleteToggle.setChecked(false);
                }
            }

        } catch (Exception e) {
            selectedIds = new SparseBooleanArray();
            closeFAB();
            e.printStackTrace();
        }


    }

    /**
     * Same rebuild as reloadAdapter, but it leaves the menu, the toggle and selectedIds alone; the
     * callers handle those themselves.
     */
    private void showChapterBookmark() {
        try {


            ArrayList<ArrayList<String>> arrayList = db.getBookMarkChapter();
            ArrayList<String> listBook = new ArrayList<String>();
            ArrayList<String> listChapter = new ArrayList<String>();
            ArrayList<String> listVersion = new ArrayList<String>();
            ArrayList<String> listCount = new ArrayList<String>();
            Resources res = getApplicationContext().getResources();
            bookNames = res.getStringArray(R.array.Book);

            for (int i = 0; i < arrayList.size(); i++) {
                listBook.add(bookNames[Integer.parseInt(arrayList.get(i).get(0)) - 1]);
                listChapter.add(arrayList.get(i).get(1));
                listVersion.add(arrayList.get(i).get(2));
                listCount.add("" + i);
            }
            bookmarkAdapter = new BookmarkAdapter(BookmarkActivity.this, listBook, listVersion, listChapter, listCount, 1);
            favList.setAdapter(bookmarkAdapter);

            if (arrayList.size() == 0) {
                hasChapterBookmarks = 0;
            } else {
                hasChapterBookmarks = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    class AdBannerListener implements IMBannerListener {
        BookmarkActivity activity;

        @Override
        public void onBannerInteraction(IMBanner arg0,
                                        Map<String, String> arg1) {
            View adView = activity.adContainer;
            if (adView != null)
                adView.setVisibility(View.GONE);
        }

        @Override
        public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {
            View adView = activity.adContainer;
            if (adView != null)
                adView.setVisibility(View.GONE);
        }

        @Override
        public void onBannerRequestSucceeded(IMBanner arg0) {
            View adView = activity.adContainer;
            if (adView != null)
                adView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDismissBannerScreen(IMBanner arg0) {
            View adView = activity.adContainer;
            if (adView != null)
                adView.setVisibility(View.GONE);
        }

        @Override
        public void onLeaveApplication(IMBanner arg0) {
            View adView = activity.adContainer;
            if (adView != null)
                adView.setVisibility(View.GONE);
        }

        @Override
        public void onShowBannerScreen(IMBanner arg0) {
            View adView = activity.adContainer;
            if (adView != null)
                adView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Serves rows from four parallel string lists by position and keeps the multi-selection as a
     * SparseBooleanArray keyed by row position. Mode 1 uses the chapter row layout, and any other
     * value the verse row layout.
     */
    public class BookmarkAdapter extends BaseAdapter {
        ArrayList<String> bkNames;
        ArrayList<String> bkNo;
        ArrayList<String> chapNo;
        Context context;
        int mode;
        LayoutInflater inflater;
        ArrayList<String> versions;
        ImageView tickImage, circleImage;
        /**
         * Holds only selected positions: selectView removes a key rather than storing false, so
         * size() is the number of selected rows.
         */
        public SparseBooleanArray mSelectedItemsIds;

        public BookmarkAdapter(Context c, ArrayList<String> b, ArrayList<String> bn,
                               ArrayList<String> bbk, ArrayList<String> list, int mod) {
            try {
                context = c;
                bkNames = b;
                bkNo = bn;
                chapNo = bbk;
                mode = mod;
                versions = list;
                Log.d("BookMArk", String.valueOf(bkNames.size()));
                mSelectedItemsIds = new SparseBooleanArray();

                // Hides the cancel and delete views and leaves fabCloseAnim on cancelFab, which
                // the listeners read as a closed menu. It is the last step, so a failure here
                // still leaves the lists set.
                close_expanded();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            // The row count follows the first list only; the other lists must be at least this
            // long, or getView throws for the extra rows.
            return bkNames.size();
        }

        /**
         * Rows are identified by position alone; the listeners in this activity never read items
         * or ids.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public SparseBooleanArray getSelectedIds() {
            return mSelectedItemsIds;
        }

        public int getSelectionCount() {
            return mSelectedItemsIds.size();
        }

        /**
         * Inflates a new row on every call without reusing convertView, so each redraw applies the
         * selection markers from scratch.
         */
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            View row = null;
            try {

                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (mode == 1) {
                    row = inflater.inflate(R.layout.bookmarkchapter_layout, parent,
                            false);
                } else {
                    row = inflater.inflate(R.layout.rowlayoutbookmark, parent,
                            false);
                }
                TextView bookName = (TextView) row.findViewById(R.id.bmVerse);
                bookName.setTypeface(MiddlewareInterface.tf_MyriadPro);
                TextView date = (TextView) row.findViewById(R.id.bmDate);
                date.setTypeface(MiddlewareInterface.tf_MyriadPro);
                TextView ver = (TextView) row.findViewById(R.id.bmbookchapverse);
                ver.setTypeface(MiddlewareInterface.tf_MyriadPro);
                bookName.setTextSize(2, MiddlewareInterface.lIntFontSize);

                tickImage = (ImageView) row.findViewById(R.id.tick_img);
                circleImage = (ImageView) row.findViewById(R.id.circle_img);
                // The circle marker appears only in selection mode, while isBtnChecked is true.
                if (isBtnChecked) {
                    circleImage.setVisibility(View.VISIBLE);
                }

                // Copies each list to an array on every call, only to read one position.
                String[] bookName1 = new String[bkNames.size()];
                bookName1 = bkNames.toArray(bookName1);
                String[] date1 = new String[bkNo.size()];
                date1 = bkNo.toArray(date1);
                String[] ver1 = new String[chapNo.size()];
                ver1 = chapNo.toArray(ver1);
                date.setText(date1[position]);
                ver.setText(ver1[position]);
                // Chapter rows read "Book chapter", so "Exodus" and "3" give "Exodus 3"; verse
                // rows show the text alone.
                bookName.setText(mode == 1 ? (bookName1[position] + " " + chapNo.get(position)) : bookName1[position]);

                // Dark text for theme 0 and for any unknown theme; white text for theme 1 with its
                // black background.
                if (MiddlewareInterface.Font_color == 0) {
                    bookName.setTextColor(Color.parseColor("#030303"));
                    ver.setTextColor(Color.parseColor("#030303"));
                } else if (MiddlewareInterface.Font_color != 1) {
                    bookName.setTextColor(Color.parseColor("#030303"));
                    ver.setTextColor(Color.parseColor("#030303"));
                } else {
                    bookName.setTextColor(Color.parseColor("#FFFFFF"));
                    ver.setTextColor(Color.parseColor("#FFFFFF"));
                }

                ver.setText(ver1[position]);
                // The text size follows the length of the third list's value: "Genesis 1 : 1" is
                // 13 characters and gets 13, while "12" gets 10.
                if (ver.length() > 5) {
                    ver.setTextSize(13);
                } else {
                    ver.setTextSize(10);
                }
                date.setText(date1[position]);

                // A selected row shows the tick only when the circle is visible, so stored
                // selections are not drawn outside selection mode.
                if (mSelectedItemsIds.get(position)) {
                    if (circleImage.getVisibility() == View.VISIBLE) {

                        circleImage.setVisibility(View.GONE);
                        tickImage.setVisibility(View.VISIBLE);
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return row;
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        /**
         * Replaces the array instead of clearing it, so a caller holding the old one, such as
         * selectedIds, keeps the old keys until it is reassigned.
         */
        public void removeSelection() {
            try {
                mSelectedItemsIds = new SparseBooleanArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * true stores the key and false deletes it, which keeps the array free of false entries.
         */
        public void selectView(int position, boolean value) {
            try {
                if (value) {
                    mSelectedItemsIds.put(position, value);
                } else {
                    mSelectedItemsIds.delete(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Adds only: a false value leaves any existing key in place.
         */
        public void selectView1(int position, boolean value) {
            if (value) {
                try {
                    mSelectedItemsIds.put(position, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Mode 1 flips the row in and out. Mode 2 can only add, so a second toggle keeps the row
         * selected. Other modes do nothing.
         */
        public void toggleSelection(int position, int mode) {
            try {
                if (mode == 1)
                    selectView(position, !mSelectedItemsIds.get(position));
                else if (mode == 2) {
                    selectView1(position, !mSelectedItemsIds.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Queries the chapter bookmarks again and uses the tapped position to pick the book number and
     * chapter, so the query must return rows in the order the list was built. Opens
     * BibleDetailActivity with flag_verse 0 and request code 111.
     */
    private void gotoVerseFullChapter(int position) {
        try {
            Intent intents;
            String biblbk = null;
            int mBooKId = 0;


            // The chapter query runs again on each tap instead of reusing the lists the adapter
            // was built from.
            ArrayList<ArrayList<String>> arrayList = db.getBookMarkChapter();
            ArrayList<String> listBook = new ArrayList<String>();
            ArrayList<String> listChapter = new ArrayList<String>();
            for (int i = 0; i < arrayList.size(); i++) {
                listBook.add(arrayList.get(i).get(0));
                listChapter.add(arrayList.get(i).get(1));
            }
            biblbk = listBook.get(position);
            // Example: a row ["5", "12", ...] at the tapped position sends Bindex "5" and Bspos
            // 12; a chapter that is not numeric throws, and nothing opens.
            mBooKId = Integer.parseInt(listChapter.get(position));
            intents = new Intent(BookmarkActivity.this, BibleDetailActivity.class);

            Bundle args = new Bundle();
            args.putString("Bindex", "" + biblbk);
            args.putInt("Bspos", mBooKId);
            args.putInt("flag_verse", 0);
            args.putBoolean("verseofday_check", true);
            intents.putExtras(args);
            startActivityForResult(intents, 111);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the verse bookmark at the tapped index again and opens BibleDetailActivity at its book
     * and chapter, passing the Version value as flag_verse.
     */
    private void goto_verse(final int i) {
        try {
            // The list is disabled around the launch; startActivityForResult returns without
            // waiting, so the list is enabled again right after.
            favList.setEnabled(false);
            backButton.setEnabled(true);
            homeButton.setEnabled(true);

            // Stored 1-based, so tapping the first row gives 1.
            position = i + 1;
            List<Cursor> allFavList;

            allFavList = db.getBookMarks();
            Cursor cursor = (Cursor) allFavList.get(i);
            try {

                if (cursor != null) {
                    cursor.moveToFirst();
                    // An empty cursor leaves bookIndex, chapterIndex and bookVersion as an earlier
                    // call set them, and those values go into the intent.
                    if (cursor.getCount() >= 1) {
                        int indexBook = cursor.getColumnIndex("Book");
                        int indexChapter = cursor.getColumnIndex("Chapter");
                        int indexVersion = cursor.getColumnIndex("Version");
                        short v = cursor.getShort(indexBook);
                        short verse = cursor.getShort(indexChapter);
                        short version = cursor.getShort(indexVersion);
                        bookIndex = v;
                        chapterIndex = verse;
                        bookVersion = version;
                    }
                }

            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
            Intent intents = new Intent(BookmarkActivity.this, BibleDetailActivity.class);

            Bundle args = new Bundle();
            // Example: Book 1, Chapter 3 and Version 16 send Bindex "1", Bspos 3 and flag_verse
            // 16; this method always sets verseofday_check to true.
            args.putString("Bindex", "" + bookIndex);
            args.putInt("Bspos", chapterIndex);
            args.putInt("flag_verse", bookVersion);
            args.putBoolean("verseofday_check", true);
            intents.putExtras(args);
            startActivityForResult(intents, 111);
            favList.setEnabled(true);
            backButton.setEnabled(true);
            homeButton.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts verse bookmarks to choose the banner, with the same provider and bannerType rules as
     * showFav, and sets hasChapterBookmarks to 0 or 1 from that count.
     */
    private void getBookmarkVerseSize() {

        try {

            List<Cursor> allBookmarks = db.getBookMarks();
            db.getBookMarks().size();

            if (allBookmarks.size() == 0) {
                // The ad slot is looked up again only in the empty branch.
                adContainer = (LinearLayout) findViewById(R.id.linear_ad);
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                        MiddlewareInterface.setGoogleBannerBigAd(this, adContainer, MiddlewareInterface.googleBannerAd);
                    } else {
                        MiddlewareInterface.showGoogleAd(this, adContainer, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                    }
                } else {
                    if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                        MiddlewareInterface.setFbBannerBigAd(this, adContainer);
                    } else {
                        MiddlewareInterface.showFbAd(this, adContainer, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                    }
                }
                hasChapterBookmarks = 0;
            } else {
                hasChapterBookmarks = 1;

                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    MiddlewareInterface.showGoogleAd(this, adContainer, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                } else {
                    MiddlewareInterface.showFbAd(this, adContainer, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                }

            }

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }


    }

    /**
     * Chooses the banner from the chapter bookmark count and sets hasChapterBookmarks, which the
     * delete button checks in chapter mode.
     */
    private void getBookmarkchapterSize() {

        try {
            ArrayList<ArrayList<String>> arrayList = db.getBookMarkChapter();

            db.getBookMarks().size();
            if (arrayList.size() == 0) {

                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                        MiddlewareInterface.setGoogleBannerBigAd(getApplicationContext(), adContainer, MiddlewareInterface.googleBannerAd);
                    } else {
                        MiddlewareInterface.showGoogleAd(BookmarkActivity.this, adContainer, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                    }
                } else {
                    if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                        MiddlewareInterface.setFbBannerBigAd(BookmarkActivity.this, adContainer);
                    } else {
                        MiddlewareInterface.showFbAd(BookmarkActivity.this, adContainer, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                    }
                }

                hasChapterBookmarks = 0;
            } else {

                hasChapterBookmarks = 1;
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    MiddlewareInterface.showGoogleAd(BookmarkActivity.this, adContainer, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                } else {
                    MiddlewareInterface.showFbAd(BookmarkActivity.this, adContainer, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }


    }

    View removeLayout, copyLayout, shareLayout;

    /**
     * Asks for confirmation; only Yes runs the delete, while No or tapping outside closes the
     * dialog with nothing changed.
     */
    private void alertDeleteBookmarkChapter() {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(BookmarkActivity.this);
            builder.setMessage("Delete bookmark?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    deletBookmarkChpater();
                    dialog.cancel();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();

        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }


    /**
     * After Yes, looks up each selected position in a fresh getBookMarks result, reads its Book,
     * Chapter and Version, and calls setBookMark with flag 2 for each one. The list is refreshed
     * when the last returned message is longer than two characters.
     */
    private void DeleteBookMark() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(BookmarkActivity.this);
            builder.setMessage("Delete bookmark?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        List<Cursor> allFavList = db.getBookMarks();
                        SparseBooleanArray selectedIds = bookmarkAdapter.getSelectedIds();
                        String retMsg = null;
                        // The -1 values last only until a cursor is read; an empty cursor reuses
                        // the previous row's values.
                        short bookIndex = -1;
                        short chapterIndex = -1;
                        short book_Version = -1;
                        for (int i = 0; i < selectedIds.size(); i++) {

                            // keyAt walks the selected positions in ascending order, so {1, 4}
                            // reads the second and fifth bookmarks of the fresh query.
                            Cursor Index = (Cursor) allFavList.get(selectedIds.keyAt(i));
                            if (Index != null) {
                                try {
                                    Index.moveToFirst();
                                    int inde = Index.getCount();
                                    try {
                                        if (inde >= 1) {
                                            int index = Index.getColumnIndex("Book");
                                            int indexver = Index.getColumnIndex("Chapter");
                                            int indexbkvr = Index.getColumnIndex("Version");
                                            short vindex = Index.getShort(index);
                                            short verseindex = Index.getShort(indexver);
                                            short vbkversion = Index.getShort(indexbkvr);
                                            bookIndex = vindex;
                                            // The activity fields are updated as well, so
                                            // goto_verse may later see these values.
                                            BookmarkActivity.this.bookIndex = bookIndex;
                                            chapterIndex = verseindex;
                                            BookmarkActivity.this.chapterIndex = chapterIndex;
                                            book_Version = vbkversion;
                                            BookmarkActivity.this.bookVersion = book_Version;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            int flag = 2;// Delete
                            retMsg = db.setBookMark(bookIndex, chapterIndex, book_Version, flag);


                        }
                        // Only the message from the last selection is tested; with two characters
                        // or fewer nothing is shown and the current list stays.
                        if (retMsg.length() > 2) {
                            Toast.makeText(getApplicationContext(), retMsg, Toast.LENGTH_LONG).show();
                            showFavRefresh();
                        }
                        // Resets the activity's copy; the local selectedIds that shadows it is the
                        // adapter's own array.
                        BookmarkActivity.this.selectedIds = new SparseBooleanArray();
                        dialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Rebuilds the verse list like showFav but makes no ad calls, then closes the menu and
     * unchecks the toggle so selection mode ends after a delete.
     */
    private void showFavRefresh() {
        List<Cursor> allFavList = null;
        int count = 0;
        try {
            allFavList = db.getBookMarks();
            count = allFavList.size();
            try {
                if (count == 0) {
                    hasVerseBookmarks = 0;
                    closeFAB();
                } else {
                    hasVerseBookmarks = 1;
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        try {
            ArrayList<String> newList = new ArrayList<String>();
            ArrayList<String> dateList = new ArrayList<String>();
            ArrayList<String> versionList = new ArrayList<String>();
            ArrayList<String> refList = new ArrayList<String>();


            for (int i = 0; i < count; i++) {

                currentCursor = (Cursor) allFavList.get(i);
                Resources res = getApplicationContext().getResources();
                bookNameList1 = res.getStringArray(R.array.Book);
                try {
                    if (currentCursor.moveToFirst()) {
                        String text = currentCursor.getString(currentCursor.getColumnIndex("rsv")).replace("<br>", "");
                        newList.add(text);

                        String type1 = currentCursor.getString(currentCursor.getColumnIndex("Version"));
                        String type = type1.replace("<br>", "");

                        versionList.add(type);

                        short bookIndex = currentCursor.getShort(currentCursor.getColumnIndex("Book"));
                        short chapterNo = currentCursor.getShort(currentCursor.getColumnIndex("Chapter"));
                        short verseNo = currentCursor.getShort(currentCursor.getColumnIndex("Version"));
                        try {
                            refList.add(bookNameList1[bookIndex - 1] + " " + chapterNo + " : " + verseNo);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }

            Cursor dateCursor = db.getdate();
            if (dateCursor.moveToFirst()) {
                do {
                    String currentDateandTime = dateCursor.getString(dateCursor.getColumnIndex("Date"));
                    dateList.add(currentDateandTime);
                } while (dateCursor.moveToNext());
            }

            // The new adapter's constructor has already run close_expanded; closeFAB below also
            // makes the menu views unclickable.
            gcursor = currentCursor;
            bookmarkAdapter = new BookmarkAdapter(BookmarkActivity.this, newList, dateList, refList, versionList, 0);
            favList.setAdapter(bookmarkAdapter);
            try {
                closeFAB();
                if (deleteToggle != null) {
                    if (deleteToggle.isChecked()) {
                        deleteToggle.setChecked(false);
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        } catch (Exception e) {

            Log.d("SSSSS", "111=" + e.toString());

        }
    }

    /**
     * Hides the menu only when cancelFab's current animation is fabOpenAnim, leaving an already
     * closed menu alone. The views stay clickable while hidden, unlike with closeFAB, and failures
     * are rethrown as unchecked exceptions.
     */
    private void close_animates() {
        try {
            if (cancelFab.getAnimation() == fabOpenAnim) {
                cancelFab.setVisibility(View.GONE);
                cancelTV.setVisibility(View.GONE);
                deleteFab.setVisibility(View.GONE);
                deleteTV.setVisibility(View.GONE);
                cancelFab.startAnimation(fabCloseAnim);
                cancelTV.startAnimation(fabCloseAnim);
                deleteFab.startAnimation(fabCloseAnim);
                deleteTV.startAnimation(fabCloseAnim);
                cancelFab.setClickable(true);
                cancelTV.setClickable(true);
                deleteFab.setClickable(true);
                deleteTV.setClickable(true);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Hides the menu unconditionally and starts fabCloseAnim on all four views, which marks the
     * menu closed for the identity checks; the adapter constructor calls it on every rebuild.
     */
    private void close_expanded() {
        try {
            cancelFab.setVisibility(View.GONE);
            cancelTV.setVisibility(View.GONE);
            deleteFab.setVisibility(View.GONE);
            deleteTV.setVisibility(View.GONE);
            cancelFab.startAnimation(fabCloseAnim);
            cancelTV.startAnimation(fabCloseAnim);
            deleteFab.startAnimation(fabCloseAnim);
            deleteTV.startAnimation(fabCloseAnim);
            cancelFab.setClickable(true);
            cancelTV.setClickable(true);
            deleteFab.setClickable(true);
            deleteTV.setClickable(true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Hides the four menu views, animates them out and turns off their clicks; the null check
     * covers calls made before the views are bound.
     */
    private void closeFAB() {
        try {
            if (cancelFab != null) {
                cancelFab.setVisibility(View.GONE);
                cancelTV.setVisibility(View.GONE);
                deleteFab.setVisibility(View.GONE);
                deleteTV.setVisibility(View.GONE);
                cancelFab.startAnimation(fabCloseAnim);
                cancelTV.startAnimation(fabCloseAnim);
                deleteFab.startAnimation(fabCloseAnim);
                deleteTV.startAnimation(fabCloseAnim);
                cancelFab.setClickable(false);
                cancelTV.setClickable(false);
                deleteFab.setClickable(false);
                deleteTV.setClickable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the four menu views, starts fabOpenAnim on each so the checks elsewhere read the menu
     * as open, and enables their clicks.
     */
    private void openFAB() {
        try {
            if (cancelFab != null) {
                cancelFab.setVisibility(View.VISIBLE);
                cancelTV.setVisibility(View.VISIBLE);
                deleteFab.setVisibility(View.VISIBLE);
                deleteTV.setVisibility(View.VISIBLE);
                cancelFab.startAnimation(fabOpenAnim);
                cancelTV.startAnimation(fabOpenAnim);
                deleteFab.startAnimation(fabOpenAnim);
                deleteTV.startAnimation(fabOpenAnim);
                cancelFab.setClickable(true);
                cancelTV.setClickable(true);
                deleteFab.setClickable(true);
                deleteTV.setClickable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each selected position to the book and chapter strings of a fresh getBookMarkChapter
     * result, deletes that chapter bookmark, then reloads the chapter list.
     */
    private void deletBookmarkChpater() {
        try {
            ArrayList<ArrayList<String>> arrayList = db.getBookMarkChapter();

            ArrayList<String> listBook = new ArrayList<String>();
            ArrayList<String> listChapter = new ArrayList<String>();

            for (int i = 0; i < arrayList.size(); i++) {
                listBook.add(arrayList.get(i).get(0));
                listChapter.add(arrayList.get(i).get(1));
            }
            selectedIds = bookmarkAdapter.getSelectedIds();

            String str_text = getResources().getString(R.string.bookmark);
            for (int i = 0; i < selectedIds.size(); i++) {


                int selectedPos = selectedIds.keyAt(i);
                // Example: selection {0, 2} deletes rows 0 and 2 of the fresh query; a position
                // past its end throws, which stops the loop and skips reloadAdapter.
                String book_id = listBook.get(selectedPos);
                String chapter_id = listChapter.get(selectedPos);
                db.deleteBookMarkChapter(book_id, chapter_id, "1");
                // One toast is shown for each deleted row.
                Toast.makeText(getApplicationContext(), str_text, Toast.LENGTH_LONG).show();
            }
            reloadAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes this screen when the detail activity returns result code 111; the request code is not
     * checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == 111) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In selection mode Back only leaves that mode and restores the list without markers.
     * Otherwise an interstitial is shown if one is loaded and the app is not in the background,
     * and then the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (deleteToggle.isChecked()) {
            deleteToggle.setChecked(false);
            closeFAB();
            bookmarkAdapter.removeSelection();
            favList.setAdapter(bookmarkAdapter);
        } else {
            if(MiddlewareInterface.googleInterstitialAdView != null) {
                if (!MiddlewareInterface.isBackgroundRunning(getApplicationContext())) {
                    MiddlewareInterface.googleInterstitialAdView.show(BookmarkActivity.this);
                }
            }
            super.onBackPressed();
        }
    }

    /**
     * Every touch that reaches the activity goes to the swipe detector and is reported as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.gestureDetectorCompat.onTouchEvent(event);
        return true;
    }

    /**
     * Switches from the verse view to the chapter view and leaves selection mode; in the chapter
     * view it does nothing. Unlike the header tab, it neither hides the ad slot nor picks the
     * banner again.
     */
    public void showbmchapter() {
        try {
            if (viewMode == 1) {
                viewMode = 2;
                showChapterBookmark();

                chapterHeader.setTextColor(ContextCompat.getColor(BookmarkActivity.this, R.color.white));
                chapterHeader.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_blue));
                verseHeader.setTextColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_blue));
                verseHeader.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_bg));
                closeFAB();
                if (deleteToggle != null) {
                    if (deleteToggle.isChecked()) {
                        deleteToggle.setChecked(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reverse switch, from the chapter view to the verse view; the showFav call here also
     * requests a banner.
     */
    public void showbmverse() {
        try {
            if (viewMode == 2) {
                viewMode = 1;
                showFav();

                verseHeader.setTextColor(ContextCompat.getColor(BookmarkActivity.this, R.color.white));
                verseHeader.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_blue));
                chapterHeader.setTextColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_blue));
                chapterHeader.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_bg));
                closeFAB();
                if (deleteToggle != null) {
                    if (deleteToggle.isChecked()) {
                        deleteToggle.setChecked(false);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
