/*
 * Feeds a RecyclerView with word-search results held as parallel string lists (book, chapter,
 * verse number, verse text). Each row shows its reference, the verse text with the first
 * case-insensitive match of the keyword in bold red, and a bookmark icon when the verse is in the
 * bookmark list. Row selection lives in two SparseBooleanArrays that are changed through
 * toggleSelection and cleared by removeSelection, and onBindViewHolder reads them to underline and
 * recolor rows. The adapter also drives the activity's static floating buttons: the constructor
 * starts them closed, a tap on a row or on chapter_option opens or closes them, and floatingOpen
 * records which state they are in. A row tap that opens them hands the verse and its reference to
 * the activity, and every row tap is then forwarded to the static ClickListener.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltanex.activity.WordsearchActivity;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.Locale;

public class WordsearchAdapter extends RecyclerView.Adapter<WordsearchAdapter.ViewHolder> {

    private static final String ADMOB_APP_ID = " ca-app-pub-0000000000000000~0000000000";
    /**
     * Static, so a listener set through any instance is shared by every WordsearchAdapter, and the
     * last call to setClickListener wins.
     */
    static ClickListener clickListener;
    public static int count = 0;
    /**
     * Both arrays are rebuilt from the verse list on every bind and exposed statically, and found
     * is passed to WordsearchActivity.getCount each time.
     */
    public static String[] found;
    public static String[] title;
    /**
     * Parallel lists: index i in each one describes the same search hit, so all of them must line
     * up with the verse list.
     */
    private ArrayList<String> Verse = new ArrayList<String>();
    private ArrayList<String> Book = new ArrayList<String>();
    private ArrayList<String> chapter = new ArrayList<String>();
    private ArrayList<String> verseno = new ArrayList<String>();
    private ArrayList<String> bookno = new ArrayList<String>();
    private ArrayList<String> Bookmark = new ArrayList<String>();
    MiddlewareInterface middleware = MiddlewareInterface.GetInstance();
    View placeholderView = null;
    private String curnt_wrds;
    private ArrayList<ArrayList<String>> superlist;
    private int selectedPos = -1;
    private Context context;
    /**
     * Positions of selected rows. Only true entries are stored because deselecting deletes the
     * key, so size() equals the number of selected rows.
     */
    private SparseBooleanArray mSelectedItemsIds;
    /**
     * Shared by the chapter_option listener and the row click handler to know whether the floating
     * buttons are open.
     */
    Boolean floatingOpen = false;
   /**
    * Kept in step with mSelectedItemsIds by selectView and selectView1, and replaced together with
    * it in removeSelection.
    */
   private SparseBooleanArray mSelectedItemsIdsAd;
    WordsearchActivity activity;

    /**
     * s_list must hold at least five lists of equal length: index 0 books, 1 chapters, 2 verse
     * numbers, 3 verse text, 4 book numbers. The lists are stored by reference. Any failure is
     * only printed, and the assignments after the failing one are skipped.
     */
    public WordsearchAdapter(WordsearchActivity context, ArrayList<ArrayList<String>> s_list, ArrayList<String> id, String keyw) {
        try {
            this.curnt_wrds = keyw;
            superlist = s_list;
            this.context = context;

            Bookmark = id;
            Book = superlist.get(0);
            chapter = superlist.get(1);
            Verse = superlist.get(3);
            verseno = superlist.get(2);
            bookno = superlist.get(4);
            activity = context;


            mSelectedItemsIds = new SparseBooleanArray();
            mSelectedItemsIdsAd = new SparseBooleanArray();
            // Starting the close animation here makes mActionButtonNotes.getAnimation() return
            // animationfab_close before the first tap, which is the state the row click handler
            // tests before it opens the buttons.
            initialclose_btn();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the shared close animation, then hides and disables all six action buttons so they
     * cannot be tapped while gone. It does not touch floatingOpen, so callers reset that
     * themselves.
     */
    private void closefloating() {
        WordsearchActivity.mActionButtonNotes.startAnimation(WordsearchActivity.animationfab_close);
        WordsearchActivity.mActionButtonNotesn.startAnimation(WordsearchActivity.animationfab_close);
        WordsearchActivity.mActionButtonCopy.startAnimation(WordsearchActivity.animationfab_close);
        WordsearchActivity.mActionButtonCopyn.startAnimation(WordsearchActivity.animationfab_close);
        WordsearchActivity.mActionButtonBmark.startAnimation(WordsearchActivity.animationfab_close);
        WordsearchActivity.mActionButtonBmarkn.startAnimation(WordsearchActivity.animationfab_close);

        WordsearchActivity.mActionButtonNotes.setVisibility(View.GONE);
        WordsearchActivity.mActionButtonNotesn.setVisibility(View.GONE);
        WordsearchActivity.mActionButtonCopy.setVisibility(View.GONE);
        WordsearchActivity.mActionButtonCopyn.setVisibility(View.GONE);
        WordsearchActivity.mActionButtonBmarkn.setVisibility(View.GONE);
        WordsearchActivity.mActionButtonBmark.setVisibility(View.GONE);

        WordsearchActivity.mActionButtonNotes.setClickable(false);
        WordsearchActivity.mActionButtonNotesn.setClickable(false);
        WordsearchActivity.mActionButtonCopy.setClickable(false);
        WordsearchActivity.mActionButtonCopyn.setClickable(false);
        WordsearchActivity.mActionButtonBmark.setClickable(false);
        WordsearchActivity.mActionButtonBmarkn.setClickable(false);
    }

    private void initialclose_btn() {
        WordsearchActivity.mActionButtonNotes.startAnimation(WordsearchActivity.animationfab_close);
        WordsearchActivity.mActionButtonNotesn.startAnimation(WordsearchActivity.animationfab_close);
        WordsearchActivity.mActionButtonCopy.startAnimation(WordsearchActivity.animationfab_close);
        WordsearchActivity.mActionButtonCopyn.startAnimation(WordsearchActivity.animationfab_close);
        WordsearchActivity.mActionButtonBmark.startAnimation(WordsearchActivity.animationfab_close);
        WordsearchActivity.mActionButtonBmarkn.startAnimation(WordsearchActivity.animationfab_close);

        WordsearchActivity.mActionButtonNotes.setVisibility(View.GONE);
        WordsearchActivity.mActionButtonNotesn.setVisibility(View.GONE);
        WordsearchActivity.mActionButtonCopy.setVisibility(View.GONE);
        WordsearchActivity.mActionButtonCopyn.setVisibility(View.GONE);
        WordsearchActivity.mActionButtonBmarkn.setVisibility(View.GONE);
        WordsearchActivity.mActionButtonBmark.setVisibility(View.GONE);

        WordsearchActivity.mActionButtonNotes.setClickable(false);
        WordsearchActivity.mActionButtonNotesn.setClickable(false);
        WordsearchActivity.mActionButtonCopy.setClickable(false);
        WordsearchActivity.mActionButtonCopyn.setClickable(false);
        WordsearchActivity.mActionButtonBmark.setClickable(false);
        WordsearchActivity.mActionButtonBmarkn.setClickable(false);
    }

    /**
     * The animation is started before the visibility changes, so afterwards
     * mActionButtonNotes.getAnimation() is animationfab_open, which the row click handler compares
     * by identity to decide whether to close.
     */
    private void openButtons() {
        try {
            WordsearchActivity.mActionButtonNotes.startAnimation(WordsearchActivity.animationfab_open);
            WordsearchActivity.mActionButtonNotesn.startAnimation(WordsearchActivity.animationfab_open);
            WordsearchActivity.mActionButtonBmark.startAnimation(WordsearchActivity.animationfab_open);
            WordsearchActivity.mActionButtonBmarkn.startAnimation(WordsearchActivity.animationfab_open);
            WordsearchActivity.mActionButtonCopy.startAnimation(WordsearchActivity.animationfab_open);
            WordsearchActivity.mActionButtonCopyn.startAnimation(WordsearchActivity.animationfab_open);

            WordsearchActivity.mActionButtonNotes.setVisibility(View.VISIBLE);
            WordsearchActivity.mActionButtonNotesn.setVisibility(View.VISIBLE);
            WordsearchActivity.mActionButtonCopy.setVisibility(View.VISIBLE);
            WordsearchActivity.mActionButtonCopyn.setVisibility(View.VISIBLE);
            WordsearchActivity.mActionButtonBmarkn.setVisibility(View.VISIBLE);
            WordsearchActivity.mActionButtonBmark.setVisibility(View.VISIBLE);

            WordsearchActivity.mActionButtonNotes.setClickable(true);
            WordsearchActivity.mActionButtonNotesn.setClickable(true);
            WordsearchActivity.mActionButtonCopy.setClickable(true);
            WordsearchActivity.mActionButtonCopyn.setClickable(true);
            WordsearchActivity.mActionButtonBmark.setClickable(true);
            WordsearchActivity.mActionButtonBmarkn.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wordadapterlayout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * A true value marks the position in both arrays. A false value deletes the key instead of
     * storing false, which keeps getSelectionCount equal to the number of selected rows.
     */
    private void selectView(int position, boolean value) {
        try {
            if (value) {
                mSelectedItemsIds.put(position, value);
                mSelectedItemsIdsAd.put(position, value);
            } else {
                mSelectedItemsIds.delete(position);
                mSelectedItemsIdsAd.delete(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Add-only variant: a false value does nothing, so a row that is already selected stays
     * selected.
     */
    private void selectView1(int position, boolean value) {
        try {
            if (value) {
                mSelectedItemsIds.put(position, value);
                mSelectedItemsIdsAd.put(position, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        try {
            found = new String[Verse.size()];
            found = Verse.toArray(found);
            WordsearchActivity.getCount(found);
            viewHolder.verseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MiddlewareInterface.lIntFontSize);
            title = new String[Verse.size()];
            title = Verse.toArray(title);

            String[] book = new String[Book.size()];
            book = Book.toArray(book);
            String[] chap = new String[chapter.size()];
            chap = chapter.toArray(chap);
            String[] verse = new String[verseno.size()];
            verse = verseno.toArray(verse);

            // Font_color 1 selects white text for both views. 0 and any other value fall back to
            // near-black.
            if (MiddlewareInterface.Font_color == 0) {
                viewHolder.verseText.setTextColor(Color.parseColor("#030303"));
                viewHolder.chapterText.setTextColor(Color.parseColor("#030303"));
            } else if (MiddlewareInterface.Font_color == 1) {
                viewHolder.verseText.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.chapterText.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                viewHolder.verseText.setTextColor(Color.parseColor("#030303"));
                viewHolder.chapterText.setTextColor(Color.parseColor("#030303"));
            }

            // A verse text of "Ad", in any case, marks a placeholder row rather than a verse. Its
            // verse and reference views are hidden, and the branches below keep all three views
            // hidden.
            if (title[position].equalsIgnoreCase("Ad")) {
                try {
                    viewHolder.verseText.setVisibility(View.GONE);
                    viewHolder.chapterText.setVisibility(View.GONE);

                    if (MiddlewareInterface.bAdFree == false) {
                        if (MiddlewareInterface.isOnline(context)) {
                            if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                                viewHolder.verseText.setVisibility(View.GONE);
                                viewHolder.chapterText.setVisibility(View.GONE);
                                viewHolder.linearad.setVisibility(View.GONE);
                            } else if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("2")) {
                                viewHolder.linearad.setVisibility(View.GONE);
                                viewHolder.verseText.setVisibility(View.GONE);
                                viewHolder.chapterText.setVisibility(View.GONE);
                            } else {
                                viewHolder.verseText.setVisibility(View.GONE);
                                viewHolder.chapterText.setVisibility(View.GONE);
                                viewHolder.linearad.setVisibility(View.GONE);
                            }
                        } else {
                            viewHolder.linearad.setVisibility(View.GONE);
                            viewHolder.verseText.setVisibility(View.GONE);
                            viewHolder.chapterText.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.linearad.setVisibility(View.GONE);
                        viewHolder.verseText.setVisibility(View.GONE);
                        viewHolder.chapterText.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                // Normal verse rows show their text and reference and hide the ad container.
                viewHolder.linearad.setVisibility(View.GONE);
                viewHolder.verseText.setVisibility(View.VISIBLE);
                viewHolder.chapterText.setVisibility(View.VISIBLE);
            }
            try {
                // A row counts as bookmarked when its verse text appears in the list passed as id.
                // The pink text color set here overrides the theme color chosen above.
                if (Bookmark.contains(title[position])) {
                    viewHolder.bookmarkImage.setVisibility(View.VISIBLE);
                    if (MiddlewareInterface.Font_color == 1) {
                        viewHolder.bookmarkImage.setColorFilter(Color.GRAY);
                        viewHolder.verseText.setTextColor(Color.parseColor("#FC5CBF"));
                    } else {
                        viewHolder.bookmarkImage.setColorFilter(ContextCompat.getColor(context, R.color.error_message));
                        viewHolder.verseText.setTextColor(Color.parseColor("#FC5CBF"));
                    }
                } else {
                    viewHolder.bookmarkImage.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            viewHolder.verseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MiddlewareInterface.lIntFontSize);

            // Selected rows (mSelectedItemsIds true) are underlined and turned orange. This runs
            // after the bookmark branch, so it overrides the pink.
            if (selectedPos != -1 && selectedPos == position) {
                viewHolder.verseText.setPaintFlags(viewHolder.verseText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                viewHolder.verseText.setBackgroundColor(Color.parseColor("#2E9AFE"));
            } else if (mSelectedItemsIds.get(position)) {
                viewHolder.verseText.setPaintFlags(viewHolder.verseText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                viewHolder.verseText.setTextColor(Color.parseColor("#f08023"));
            }


            // Highlight the first occurrence of the searched word in bold red
            int start = title[position].toLowerCase(Locale.US).indexOf(curnt_wrds.toLowerCase(Locale.US));
            // Both strings are lowercased with Locale.US, so the match ignores case. Example:
            // verse "And God said" with keyword "god" gives start 4 and end 4+3=7, so characters 4
            // to 6 ("God") are styled and keep their original capitals, because the span is laid
            // on the unchanged text.
            int end = start + curnt_wrds.length();

            if (start != -1) {
                Spannable WordtoSpan = new SpannableString(title[position]);
                // A ColorStateList with one empty state set matches every state, so red applies
                // whatever state the view is in. The size of -1 leaves the view's text size
                // unchanged.
                ColorStateList blueStateColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.RED});
                WordtoSpan.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, blueStateColor, null), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.verseText.setText(WordtoSpan);
            } else {
                viewHolder.verseText.setText(title[position]);

            }
            // Builds the reference line, for example book "John", chapter "3" and verse "16" give
            // "John 3:16".
            viewHolder.chapterText.setText(book[position] + " " + chap[position] + ":" + verse[position]);
            // Clears an underline left over from an earlier selection once the position is no
            // longer selected, because the holder keeps its paint flags across binds.
            if (!mSelectedItemsIds.get(position)) {
                viewHolder.verseText.setPaintFlags(viewHolder.verseText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            }


            // The listener is reinstalled on every bind, so the instance from the last-bound row
            // wins. Every instance toggles the same floatingOpen field, so the behavior does not
            // depend on which row set it.
            WordsearchActivity.chapter_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {


                        if (!floatingOpen) {
                            openButtons();
                            WordsearchActivity.chapter_option.setVisibility(View.VISIBLE);
                            WordsearchActivity.chapter_option.setClickable(true);
                            WordsearchActivity.chapter_option.startAnimation(WordsearchActivity.animationfab_open);
                            // Rotates the toggle from 0 to 315 degrees about its center in 200 ms,
                            // and setFillAfter keeps the final angle. Closing runs from 180 back
                            // to 0.
                            RotateAnimation rotateAnimation = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            rotateAnimation.setDuration(200);
                            rotateAnimation.setFillAfter(true);
                            rotateAnimation.setInterpolator(new LinearInterpolator());
                            WordsearchActivity.chapter_option.startAnimation(rotateAnimation);
                            floatingOpen = true;
                        } else {
                            closefloating();
                            RotateAnimation rotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            rotateAnimation.setDuration(200);
                            rotateAnimation.setFillAfter(true);
                            rotateAnimation.setInterpolator(new LinearInterpolator());
                            WordsearchActivity.chapter_option.startAnimation(rotateAnimation);


                            floatingOpen = false;
                        }
                    } catch (Exception ex) {
                        // Failures here are rethrown unchecked instead of being printed as
                        // elsewhere, so they surface on the UI thread.
                        throw new RuntimeException(ex);
                    }
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the verse list only. The other parallel lists must be at least as
        // long, or binding the extra rows throws, and the error is only printed.
        return Verse.size();
    }

    /**
     * Writes the static field, so it affects every adapter instance.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * New arrays replace the old ones, so arrays returned earlier by getSelectedIds keep the old
     * selection. Rows lose their underline only when they are next bound.
     */
    public void removeSelection() {
        try {
            mSelectedItemsIds = new SparseBooleanArray();
            mSelectedItemsIdsAd = new SparseBooleanArray();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With value 1 the row is toggled: if position 5 is unselected, get returns false, so
     * selectView(5, true) selects it, and a second call deselects it. Value 2 passes the same
     * negation to selectView1, which only adds, so it selects an unselected row and leaves a
     * selected one alone. Any other value does nothing.
     */
    public void toggleSelection(int position, int value) {
        try {
            if (value == 1)
                selectView(position, !mSelectedItemsIds.get(position));
            else if (value == 2)
                selectView1(position, !mSelectedItemsIds.get(position));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns the live array, so later toggles show through it until removeSelection replaces it.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    public SparseBooleanArray getSelectedIdsAd() {
        return mSelectedItemsIdsAd;
    }

    public int getSelectionCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Callback for row taps. It receives the tapped view and its adapter position after the
     * adapter has handled the tap.
     */
    public interface ClickListener {
        void ItemClicked(View v, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView verseText;
        final ImageView bookmarkImage;
        final TextView chapterText;
        public LinearLayout linearad;

        /**
         * Looks up the row views once per holder and applies the shared typeface. The click
         * listener is attached here, not in onBindViewHolder, so it is set once per holder.
         */
        public ViewHolder(View convertView) {
            super(convertView);

            verseText = (TextView) convertView.findViewById(R.id.versetxt);
            verseText.setTypeface(MiddlewareInterface.tf_MyriadPro);
            bookmarkImage = (ImageView) convertView.findViewById(R.id.bookmarkimg);
            chapterText = (TextView) convertView.findViewById(R.id.chaptxt);
            chapterText.setTypeface(MiddlewareInterface.tf_MyriadPro);
            linearad = (LinearLayout) convertView.findViewById(R.id.linear_ad);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    getSelectedIdsAd();
                    // The position comes from the recycler's current layout rather than from the
                    // index used at bind time.
                    int position = WordsearchActivity.recyclerView.getChildAdapterPosition(v);

                    // Selection is only read here, never changed. An already selected row closes
                    // the buttons if the Notes button last ran the open animation, and it also
                    // makes chapter_option unclickable.
                    if (mSelectedItemsIds.get(position, false)) {
                        if (WordsearchActivity.mActionButtonNotes.getAnimation() == WordsearchActivity.animationfab_open) {
                            closefloating();
                            WordsearchActivity.chapter_option.setClickable(false);
                            RotateAnimation rotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            rotateAnimation.setDuration(200);
                            rotateAnimation.setFillAfter(true);
                            rotateAnimation.setInterpolator(new LinearInterpolator());
                            WordsearchActivity.chapter_option.startAnimation(rotateAnimation);
                            floatingOpen = false;
                        }
                    } else if (WordsearchActivity.mActionButtonNotes.getAnimation() == WordsearchActivity.animationfab_close) {
                        openButtons();
                        WordsearchActivity.chapter_option.setVisibility(View.VISIBLE);
                        WordsearchActivity.chapter_option.setClickable(true);
                        WordsearchActivity.chapter_option.startAnimation(WordsearchActivity.animationfab_open);
                        RotateAnimation rotateAnimation = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(200);
                        rotateAnimation.setFillAfter(true);
                        rotateAnimation.setInterpolator(new LinearInterpolator());
                        WordsearchActivity.chapter_option.startAnimation(rotateAnimation);
                        floatingOpen = true;
                        String v1 = Verse.get(position);
                        String b1 = Book.get(position) + " " + chapter.get(position) + ":" + verseno.get(position);
                        activity.callImageShare(v1, b1, position);

                    }
                    // Runs after the button state has been updated, and passes getAdapterPosition
                    // for the position.
                    if (clickListener != null) {
                        clickListener.ItemClicked(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
