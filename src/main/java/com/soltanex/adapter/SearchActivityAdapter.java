/*
 * Binds search-result verses into RecyclerView rows, styling each row from shared font colour and
 * size settings in MiddlewareInterface and marking verses whose text appears in the bookmark list.
 * Tapping a row opens or closes the floating action buttons held as static fields on
 * SearchActivity and passes the verse to the activity for sharing; afterwards a registered
 * ClickListener is notified. Selection is tracked in SparseBooleanArrays keyed by row position,
 * plus one keyed by the row's parsed verse number, which callers read back through
 * getSelectedIdsAd. The constructor hides the buttons with the close animation first, and the tap
 * logic depends on that because it decides what to do by checking which animation the Notes button
 * last ran. The menu button's listener is reassigned on every bind and shares the menuOpen flag
 * with the row taps.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltanex.activity.SearchActivity;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

import static com.soltanex.activity.SearchActivity.animationfab_close;
import static com.soltanex.activity.SearchActivity.animationfab_open;
import static com.soltanex.activity.SearchActivity.mActionButtonNotes;
import static com.soltanex.activity.SearchActivity.mMenu_Option;
import static com.soltanex.activity.SearchActivity.recyclerView;

/**
 * The lists are held by reference and read on every bind and count, so changes made by their owner
 * appear only as rows are rebound; allVerse and versenumbers are indexed by the same position and
 * must stay aligned.
 */
public class SearchActivityAdapter extends RecyclerView.Adapter<SearchActivityAdapter.ViewHolder> {
    private static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    //Declaring Variables
    private Context context;
    /**
     * Row text by position; an entry equal to "Ad" in any letter case is treated as an ad row
     * rather than a verse.
     */
    private ArrayList<String> allVerse;
    /**
     * Bookmarked verse texts; a row is marked only when its exact verse string is contained here.
     */
    private ArrayList<String> bm_Verse;
    SearchActivity activity;
    /**
     * Parallel to allVerse; each entry is shown before the verse text and is parsed as an int by
     * selectView and selectView1.
     */
    private ArrayList<String> versenumbers;

    /**
     * Positions currently selected. Deselection deletes the key rather than storing false, so
     * size() equals the number of selected rows.
     */
    private SparseBooleanArray mSelectedItemsIds;
    /**
     * The same selection as mSelectedItemsIds, but keyed by the parsed verse number instead of the
     * row position.
     */
    private SparseBooleanArray mSelectedItemsIdsAd;
    /**
     * Positions given the highlight background, toggled through highlightposition and cleared by
     * removeSelectionbg.
     */
    private SparseBooleanArray mSelectedItemsbgs;
    /**
     * -1 means no position, since positions start at 0. A matching row gets a blue background and
     * no underline, which overrides both selection sets.
     */
    private int selectedPos = -1;
    /**
     * Static, so one listener is shared by every adapter instance, and setClickListener replaces
     * it for all of them.
     */
    static ClickListener clickListener;
    /**
     * Rebuilt from allVerse on every bind.
     */
    String[] allVerseArray = null;

    /**
     * The context must be a SearchActivity, because it is cast and kept for callImageShare. The
     * static buttons on SearchActivity are used at once, and any failure is printed and swallowed,
     * which leaves the fields set so far.
     */
    public SearchActivityAdapter(SearchActivity context, ArrayList<String> allVerse, ArrayList<String> allVerseNumberArr,
                                 ArrayList<String> bmVerse, ArrayList<String> versenumbers) {
        super();
        try {
            this.context = context;
            this.allVerse = allVerse;
            this.bm_Verse = bmVerse;
            this.versenumbers = versenumbers;
            mSelectedItemsIds = new SparseBooleanArray();
            mSelectedItemsIdsAd = new SparseBooleanArray();
            mSelectedItemsbgs = new SparseBooleanArray();
            activity = (SearchActivity) context;
            // Starting the close animation here makes the Notes button's getAnimation() return
            // animationfab_close, which the first row tap needs in order to open the buttons.
            closebtn_expand();
        }
        //try end
        catch (Exception e) {
            e.printStackTrace();
        }
    }//SearchActivityAdapter(SearchActivity context, ArrayList<String> allVerse, ArrayList<String> allVerseNumberArr,
    // ArrayList<String> bmVerse, ArrayList<String> versenumbers) end

    Boolean isExpanded = false;
    /**
     * Shared by row taps and the menu button listener so that both agree on whether the buttons
     * are shown.
     */
    Boolean menuOpen = false;

    /**
     * Runs the close animation on all six buttons, then hides them and makes them unclickable.
     * Errors are printed and swallowed here, unlike closefloating.
     */
    private void closebtn_expand() {
        try {
            SearchActivity.mActionButtonNotes.startAnimation(animationfab_close);
            SearchActivity.mActionButtonNotesn.startAnimation(animationfab_close);

            SearchActivity.mActionButtonCopy.startAnimation(animationfab_close);
            SearchActivity.mActionButtonCopyn.startAnimation(animationfab_close);

            SearchActivity.mActionButtonBmark.startAnimation(animationfab_close);
            SearchActivity.mActionButtonBmarkn.startAnimation(animationfab_close);

            SearchActivity.mActionButtonNotes.setVisibility(View.GONE);
            SearchActivity.mActionButtonNotesn.setVisibility(View.GONE);

            SearchActivity.mActionButtonCopy.setVisibility(View.GONE);
            SearchActivity.mActionButtonCopyn.setVisibility(View.GONE);

            SearchActivity.mActionButtonBmarkn.setVisibility(View.GONE);
            SearchActivity.mActionButtonBmark.setVisibility(View.GONE);

            SearchActivity.mActionButtonNotes.setClickable(false);
            SearchActivity.mActionButtonNotesn.setClickable(false);

            SearchActivity.mActionButtonCopy.setClickable(false);
            SearchActivity.mActionButtonCopyn.setClickable(false);

            SearchActivity.mActionButtonBmark.setClickable(false);
            SearchActivity.mActionButtonBmarkn.setClickable(false);
        }//try end
        //catch() exception
        catch (Exception e) {
            e.printStackTrace();
        }//catch(Exception e) end
    }//closebtn_expand()

    /**
     * Same steps as closebtn_expand but without a try block, so any exception reaches the calling
     * click handler.
     */
    private void closefloating() {

        SearchActivity.mActionButtonNotes.startAnimation(animationfab_close);
        SearchActivity.mActionButtonNotesn.startAnimation(animationfab_close);

        SearchActivity.mActionButtonCopy.startAnimation(animationfab_close);
        SearchActivity.mActionButtonCopyn.startAnimation(animationfab_close);

        SearchActivity.mActionButtonBmark.startAnimation(animationfab_close);
        SearchActivity.mActionButtonBmarkn.startAnimation(animationfab_close);

        SearchActivity.mActionButtonNotes.setVisibility(View.GONE);
        SearchActivity.mActionButtonNotesn.setVisibility(View.GONE);

        SearchActivity.mActionButtonCopy.setVisibility(View.GONE);
        SearchActivity.mActionButtonCopyn.setVisibility(View.GONE);

        SearchActivity.mActionButtonBmarkn.setVisibility(View.GONE);
        SearchActivity.mActionButtonBmark.setVisibility(View.GONE);

        SearchActivity.mActionButtonNotes.setClickable(false);
        SearchActivity.mActionButtonNotesn.setClickable(false);

        SearchActivity.mActionButtonCopy.setClickable(false);
        SearchActivity.mActionButtonCopyn.setClickable(false);

        SearchActivity.mActionButtonBmark.setClickable(false);
        SearchActivity.mActionButtonBmarkn.setClickable(false);
    }

    /**
     * Starts the open animation on each button before making it visible and clickable. The last
     * started animation is what getAnimation() reports, so later row taps see animationfab_open.
     */
    private void openButtons() {
        try {
            SearchActivity.mActionButtonNotes.startAnimation(animationfab_open);
            SearchActivity.mActionButtonNotesn.startAnimation(animationfab_open);

            SearchActivity.mActionButtonBmark.startAnimation(animationfab_open);
            SearchActivity.mActionButtonBmarkn.startAnimation(animationfab_open);

            SearchActivity.mActionButtonCopy.startAnimation(animationfab_open);
            SearchActivity.mActionButtonCopyn.startAnimation(animationfab_open);

            SearchActivity.mActionButtonNotes.setVisibility(View.VISIBLE);
            SearchActivity.mActionButtonNotesn.setVisibility(View.VISIBLE);

            SearchActivity.mActionButtonCopy.setVisibility(View.VISIBLE);
            SearchActivity.mActionButtonCopyn.setVisibility(View.VISIBLE);

            SearchActivity.mActionButtonBmarkn.setVisibility(View.VISIBLE);
            SearchActivity.mActionButtonBmark.setVisibility(View.VISIBLE);

            SearchActivity.mActionButtonNotes.setClickable(true);
            SearchActivity.mActionButtonNotesn.setClickable(true);

            SearchActivity.mActionButtonCopy.setClickable(true);
            SearchActivity.mActionButtonCopyn.setClickable(true);

            SearchActivity.mActionButtonBmark.setClickable(true);
            SearchActivity.mActionButtonBmarkn.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning the position makes every row its own view type. RecyclerView keeps a separate
     * recycled pool per type, so a holder made for row 7 is only ever rebound to row 7.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // Holds the views of one verse row
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView verseText;
        RelativeLayout rowLayout;
        LinearLayout adLayout;
        ImageView bookmarkImage;

        /**
         * Looks up the row views once per holder and attaches the tap handler, which reads
         * positions from the static SearchActivity list rather than from this holder.
         */
        public ViewHolder(View view) {
            super(view);

            rowLayout = (RelativeLayout) view.findViewById(R.id.badapterlayout);
            bookmarkImage = (ImageView) view.findViewById(R.id.bookmarkimg);
            verseText = (TextView) view.findViewById(R.id.txttamil);
            // The typeface is applied only when the holder is created, so a later change to the
            // shared typeface does not reach existing holders.
            verseText.setTypeface(MiddlewareInterface.tf_MyriadPro);

            adLayout = (LinearLayout) view.findViewById(R.id.linear_ad);
            adLayout = (LinearLayout) view.findViewById(R.id.linear_ad);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The layout position of the tapped view selects the verse. The selection
                        // check below runs before the registered listener at the end, so it sees
                        // the state from before this tap.
                        int position = recyclerView.getChildLayoutPosition(v);
                        if (mSelectedItemsIds.get(position, false)) {
                            // Compares the animation objects by identity, so this is true only if
                            // the Notes button last ran animationfab_open, meaning the buttons are
                            // showing.
                            if (mActionButtonNotes.getAnimation() == animationfab_open) {
                                closefloating();
                                mMenu_Option.setClickable(false);
                                // Turns the menu button back from 180 to 0 degrees about its
                                // centre over 200 ms, and fillAfter keeps the final angle once the
                                // animation ends.
                                RotateAnimation rotate = new RotateAnimation(
                                        180, 0,
                                        Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f
                                );
                                rotate.setDuration(200);
                                rotate.setFillAfter(true);
                                rotate.setInterpolator(new LinearInterpolator());
                                mMenu_Option.startAnimation(rotate);
                                menuOpen = false;
                            }
                        } else {

                            // Opens only when the buttons are currently closed. A tap on an
                            // unselected row while the buttons are open changes nothing here.
                            if (mActionButtonNotes.getAnimation() == animationfab_close) {

                                openButtons();
                                mMenu_Option.setVisibility(View.VISIBLE);
                                mMenu_Option.setClickable(true);
                                mMenu_Option.startAnimation(animationfab_open);
                                // Turns the menu button from 0 to 315 degrees; the close branches
                                // later run a 180-to-0 turn.
                                RotateAnimation rotate = new RotateAnimation(
                                        0, 315,
                                        Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f
                                );
                                rotate.setDuration(200);
                                rotate.setFillAfter(true);
                                rotate.setInterpolator(new LinearInterpolator());
                                mMenu_Option.startAnimation(rotate);
                                menuOpen = true;
                                // The row's text and position go to the activity; for an ad row
                                // this is the "Ad" entry itself.
                                String message = allVerse.get(position);
                                activity.callImageShare(message, position);
                            }
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    // getAdapterPosition is used here while the check above used the layout
                    // position. The two can differ while adapter updates are pending.
                    if (clickListener != null) {
                        clickListener.ItemClicked(v, getAdapterPosition());
                    }
                }//onClick(View v) end
            });
        }
    }//ViewHolder end

    /**
     * viewType is ignored and every row inflates searchlayout. Passing false leaves the view
     * unattached, because RecyclerView attaches it itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
/*
Declaring LayoutInflater
Which is used to inflate the searchlayout row for each verse
*/
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.searchlayout, parent, false);

        return new ViewHolder(view);

    }

    /**
     * Applies theme colours, ad visibility, bookmark marking and text, then selection styling in
     * that order, so later steps override earlier ones. It also reassigns the menu button's
     * listener. Any exception is printed, which leaves the row partly styled.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        try {
            // Both lists are copied to arrays on every bind, which costs time proportional to the
            // list length per row. If versenumbers is shorter than allVerse, the lookup further
            // down throws and the outer catch stops the bind.
            String[] currentVerseNumberArr = new String[versenumbers.size()];
            currentVerseNumberArr = versenumbers.toArray(currentVerseNumberArr);
            allVerseArray = new String[allVerse.size()];
            allVerseArray = allVerse.toArray(allVerseArray);
            String verse_bmark = allVerseArray[position];

            // Font_color 1 selects the dark theme with light text. The value 0, and any other
            // value, gives dark text on the default background.
            if (MiddlewareInterface.Font_color == 0) {
                holder.verseText.setTextColor(Color.parseColor("#030303"));
            } else if (MiddlewareInterface.Font_color == 1) {
                holder.verseText.setTextColor(Color.parseColor("#FFFFFF"));
                holder.rowLayout.setBackgroundColor(Color.parseColor("#030303"));
                holder.verseText.setBackgroundColor(Color.parseColor("#030303"));
                recyclerView.setBackgroundColor(Color.parseColor("#030303"));
            } else {
                holder.verseText.setTextColor(Color.parseColor("#030303"));
            }
            // The ad layout is hidden first, so a reused holder never keeps an earlier state.
            holder.adLayout.setVisibility(View.GONE);
            // Ad rows hide the verse text. Every other row sets it visible again, because a holder
            // may have been hidden before.
            if (allVerseArray[position].equalsIgnoreCase("Ad")) {
                try {
                    //Ad

                    if (!MiddlewareInterface.bAdFree) {
                        holder.adLayout.setVisibility(View.GONE); //Ad Disabled
                        holder.verseText.setVisibility(View.GONE);
                        if (MiddlewareInterface.isOnline(context)) {
                            if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                                holder.adLayout.setVisibility(View.GONE);
                            } else if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("2")) {
                                holder.adLayout.setVisibility(View.GONE);
                            } else {
                                holder.adLayout.setVisibility(View.GONE);
                            }
                        } else {
                            holder.adLayout.setVisibility(View.GONE);
                        }
                    } else {
                        holder.adLayout.setVisibility(View.GONE);
                        holder.verseText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.adLayout.setVisibility(View.GONE);
                holder.verseText.setVisibility(View.VISIBLE);
            }

            try {
                // Matches the whole verse string, so two rows with identical text are both marked.
                // The pink text set here can be overridden below by the selection styling.
                if (bm_Verse.contains(verse_bmark)) {
                    holder.bookmarkImage.setVisibility(View.VISIBLE);
                    if (MiddlewareInterface.Font_color == 1) {
                        holder.bookmarkImage.setColorFilter(Color.GRAY);
                        holder.verseText.setTextColor(Color.parseColor("#FC5CBF"));
                        holder.bookmarkImage.setBackgroundColor(Color.parseColor("#030303"));
                        holder.verseText.setBackgroundColor(Color.parseColor("#030303"));
                        holder.rowLayout.setBackgroundColor(Color.parseColor("#030303"));
                    } else {
                        holder.bookmarkImage.setColorFilter(ContextCompat.getColor(context, R.color.error_message));
                        holder.verseText.setTextColor(Color.parseColor("#FC5CBF"));
                    }

                } else {
                    holder.bookmarkImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The size is applied in sp from the shared setting on every bind, so a change appears
            // as rows rebind.
            holder.verseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MiddlewareInterface.lIntFontSize);
            String currentVerseNumber = currentVerseNumberArr[position];
            // For example, verse number "5" and verse "In the beginning" display as "5 In the
            // beginning".
            holder.verseText.setText(currentVerseNumber + " " + allVerseArray[position]);

            // The underline is cleared first because a reused holder may still carry it from a
            // selected row.
            holder.verseText.setPaintFlags(holder.verseText.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
            // The row background is reset for the theme before any selection or highlight colour
            // is applied.
            if (MiddlewareInterface.Font_color == 1) {
                holder.rowLayout.setBackgroundColor(Color.parseColor("#030303"));
            } else {
                holder.rowLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            // The selected position wins over the selection set: it stays without underline, while
            // a selected row gets underlined orange text.
            if (selectedPos == position) {
                holder.verseText.setPaintFlags(holder.verseText.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
            } else if (mSelectedItemsIds.get(position)) {
                holder.verseText.setPaintFlags(holder.verseText.getPaintFlags() | (Paint.UNDERLINE_TEXT_FLAG));
                holder.verseText.setTextColor(Color.parseColor("#f08023"));
            }

            // Second pass for backgrounds. The highlight sets black text on a light fill, so a row
            // in both sets then needs the underline and orange colour applied again.
            if (selectedPos == position) {
                holder.verseText.setPaintFlags(holder.verseText.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                holder.verseText.setBackgroundColor(Color.parseColor("#2E9AFE"));
            } else if (mSelectedItemsbgs.get(position)) {

                if (MiddlewareInterface.Font_color == 0) {
                    holder.verseText.setPaintFlags(holder.verseText.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                    holder.rowLayout.setBackgroundColor(Color.parseColor("#DED5CE"));
                    holder.verseText.setTextColor(Color.parseColor("#000000"));
                } else {
                    holder.verseText.setPaintFlags(holder.verseText.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                    holder.rowLayout.setBackgroundColor(Color.parseColor("#DED5CE"));
                    holder.verseText.setBackgroundColor(Color.parseColor("#DED5CE"));
                    holder.verseText.setTextColor(Color.parseColor("#000000"));
                }
                // Restores the selection look that the highlight's black text just replaced.
                if (mSelectedItemsIds.get(position)) {
                    holder.verseText.setPaintFlags(holder.verseText.getPaintFlags() | (Paint.UNDERLINE_TEXT_FLAG));
                    holder.verseText.setTextColor(Color.parseColor("#f08023"));
                }
            }

            // The shared menu button is given a new listener on every bind, so the listener from
            // the last bound row is the active one. It toggles the buttons according to menuOpen
            // and flips that flag.
            SearchActivity.mMenu_Option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!menuOpen) {
                        openButtons();

                        mMenu_Option.setVisibility(View.VISIBLE);
                        mMenu_Option.setClickable(true);
                        mMenu_Option.startAnimation(animationfab_open);
                        RotateAnimation rotate = new RotateAnimation(
                                0, 315,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f
                        );
                        rotate.setDuration(200);
                        rotate.setFillAfter(true);
                        rotate.setInterpolator(new LinearInterpolator());
                        mMenu_Option.startAnimation(rotate);
                        menuOpen = true;


                    } else {

                        closefloating();
                        RotateAnimation rotate = new RotateAnimation(
                                180, 0,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f
                        );
                        rotate.setDuration(200);
                        rotate.setFillAfter(true);
                        rotate.setInterpolator(new LinearInterpolator());
                        mMenu_Option.startAnimation(rotate);
                        menuOpen = false;
                    }
                }//onClick(View v) end
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //toggleSelection(int position, int context) begin
    public void toggleSelection(int position, int context) {
        /*
         * toggleSelection(int position, int context) method header
         * Description:
         *      This method can be used as a toggle that when clicking on a particular
         * 		item selecting or de-selecting that item. With context = 1 the item is
         * 		selected or de-selected; with context = 2 it can only be selected.
         *
         * Method details
         * --------------
         * return type  : 		void
         * Parameters   :       int position of RecyclerView item, int context (1 or 2)
         *
         */
        try {
            // get() defaults to false, so an unselected position is negated to true. For example,
            // if position 4 is unselected, the call becomes selectView(4, true). A context other
            // than 1 or 2 does nothing.
            if (context == 1) {
                selectView(position, !mSelectedItemsIds.get(position));
            }//if end
            else if (context == 2) {
                selectView1(position, !mSelectedItemsIds.get(position));
            }//else if end
        }//try end
        //catch() exception
        catch (Exception e) {
            e.printStackTrace();
        }//catch execution completion
    }//toggleSelection(int position, int context)

    /**
     * The arrays are replaced rather than cleared, so an array returned earlier by
     * getSelectedIdsAd keeps its old entries. Highlights are left alone, and no rebind is
     * triggered, so rows keep their look until redrawn.
     */
    public void removeSelection() {
        try {
            mSelectedItemsIds = new SparseBooleanArray();
            mSelectedItemsIdsAd = new SparseBooleanArray();
        }//try end
        //catch(Exception e) begin
        catch (Exception e) {
            e.printStackTrace();
        }//catch end
    }//removeSelection() end

    /**
     * Clears only the highlight set. Visible rows keep their colour until they are rebound.
     */
    public void removeSelectionbg() {
        try {
            mSelectedItemsbgs = new SparseBooleanArray();
        }//try end
        //catch(Exception e) begin
        catch (Exception e) {
            e.printStackTrace();
        }//catch end
    }//removeSelectionbg() end

    /**
     * Toggles the highlight: an unhighlighted position becomes true and a highlighted one is
     * deleted.
     */
    public void highlightposition(int position) {
        try {
            selectbg(position, !mSelectedItemsbgs.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the value and does not redraw; passing -1 clears it.
     */
    public void setSelectedPosition(int position) {
        try {
            this.selectedPos = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getSelectionCount() {
        // Since deselection deletes keys, this is the number of selected positions.
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIdsAd() {
        // Returns the live array keyed by verse number, not a copy, and only until removeSelection
        // replaces it.
        return mSelectedItemsIdsAd;
    }

    // Register the listener
    public void setClickListener(ClickListener clicklistener) {
        // Stores into the static field, so the listener applies to all instances.
        SearchActivityAdapter.clickListener = clicklistener;
    }

    // Item Click Listener Defined Below
    public interface ClickListener {
        void ItemClicked(View v, int position);
    }//ClickListener end

    //selectView(int position, boolean value) begin
    private void selectView(int position, boolean value) {
        /*
         * Description:
         *      This method is used to add or remove the selected item,
         *      keyed by position and by its verse number.
         *
         * Method details
         * ---------------
         * return type  : 		void
         * Parameters   :       int position,boolean value
         *
         */
        try {

            // The verse number is parsed before either put, so a number that fails to parse leaves
            // both sets unchanged. For example, position 3 with verse number "17" stores key 3 in
            // one set and key 17 in the other. Two rows sharing a verse number share a single key
            // 17, so deselecting either one removes it.
            int Ad_Cnt = Integer.parseInt(versenumbers.get(position));
            if (value) {
                mSelectedItemsIds.put(position, value);
                mSelectedItemsIdsAd.put(Ad_Cnt, value);
            } else {
                mSelectedItemsIds.delete(position);
                mSelectedItemsIdsAd.delete(Ad_Cnt);
            }
        }
        //catch() exception
        catch (Exception e) {
            e.printStackTrace();
        }

    }//selectView(int position, boolean value) end

    //selectView1(int position, boolean value) start
    private void selectView1(int position, boolean value) {
        /*
         * Description:
         *      This method is used to add the selected item; it never removes one.
         *
         * Method details
         * ---------------
         * return type  : 		void
         * Parameters   :       int position,boolean value
         *
         */
        try {
            // Only adds, so a false value is ignored and a selected row stays selected.
            int Ad_Cnt = Integer.parseInt(versenumbers.get(position));
            if (value) {
                mSelectedItemsIds.put(position, value);
                mSelectedItemsIdsAd.put(Ad_Cnt, value);
            }
        }
        //catch() exception
        catch (Exception e) {
            e.printStackTrace();
        }

    }//selectView1(int position, boolean value) end

    /**
     * Stores true or deletes the key, keeping only highlighted positions in the set.
     */
    private void selectbg(int position, boolean value) {
        try {
            if (value) {
                mSelectedItemsbgs.put(position, value);
            } else {
                mSelectedItemsbgs.delete(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Ad rows are counted too, so positions line up with the indexes of allVerse.
        return allVerse.size();
    }
}//class SearchActivityAdapter extends RecyclerView.Adapter<SearchActivityAdapter.ViewHolder> end
