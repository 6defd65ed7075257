/*
 * Lists the books of both testaments as two wrapping grids of short names and opens the detail
 * screen for the tapped book. onCreate loads two string arrays, gives each RecyclerView its own
 * flow layout manager and an adapter, then applies theme colours and a banner ad chosen by static
 * fields of MiddlewareInterface. Each adapter's click listener calls back into the activity's
 * callDetailPage with a book position. That method turns the position into an index string
 * according to the static lIntflag, saves the flag and position to default shared preferences, and
 * sends the index in an Intent to BibleDetailActivity.
 */
package com.soltanex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.Arrays;
import java.util.List;

public class QuickBibleActivity extends AppCompatActivity {

    /**
     * Static, so the values are shared by every instance and outlive it. lIntflag selects how
     * callDetailPage maps a position to an index (0, 1, 2 or 5; any other value gives an empty
     * index), and it is also the flag saved to preferences. It starts at 0.
     */
    public static int lIntflag = 0, lIntPos = 0, lIntsPos = 0;
    RelativeLayout mainLayout;
    MiddlewareInterface middlewareInterface = MiddlewareInterface.GetInstance();
    RecyclerView oldRecyclerView, newRecyclerView;
    OldBookAdapter oldAdapter;
    NewBookAdapter newAdapter;
    ScrollView scrollView;
    TextView oldTitle, newTitle;
    RelativeLayout quickLayout, actionBarLayout;
    private TextView mbtnTitle;
    LinearLayout adLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_bible_layout);
        try {
            mainLayout = findViewById(R.id.main_lay);
            adLayout = findViewById(R.id.linear_ad);
            actionBarLayout = findViewById(R.id.actionBarLayout);
            mbtnTitle = findViewById(R.id.l_title);
            // The title uses the shared typeface held statically by MiddlewareInterface, in bold.
            mbtnTitle.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

            oldRecyclerView = findViewById(R.id.recyclerView);
            newRecyclerView = findViewById(R.id.recyclerView2);
            scrollView = findViewById(R.id.scrollable);
            oldTitle = findViewById(R.id.old_title);
            newTitle = findViewById(R.id.new_title);
            quickLayout = findViewById(R.id.quicklayout);
            oldTitle.setText(getString(R.string.otitle));
            newTitle.setText(getString(R.string.ntitle));

            // The order of these arrays fixes the positions the adapters pass to callDetailPage,
            // so reordering them changes which book opens.
            String[] oldTestament = getResources().getStringArray(R.array.old_testament_short);
            String[] newTestament = getResources().getStringArray(R.array.new_testament_short);

            // Arrays.asList gives a fixed-size list backed by the array; the adapters only read
            // from it.
            List<String> oldBookList = Arrays.asList(oldTestament);
            List<String> newBookList = Arrays.asList(newTestament);

            ImageView dip = findViewById(R.id.title_icon);
            dip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            ImageView navigationBack = findViewById(R.id.dash_board);
            navigationBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // Each RecyclerView gets its own manager instance, because a LayoutManager can be
            // attached to only one RecyclerView at a time.
            CustomFlowLayoutManager oldLayoutManager = new CustomFlowLayoutManager(this);
            oldRecyclerView.setLayoutManager(oldLayoutManager);
            CustomFlowLayoutManager newLayoutManager = new CustomFlowLayoutManager(this);
            newRecyclerView.setLayoutManager(newLayoutManager);
            oldAdapter = new OldBookAdapter(this, oldBookList);
            oldRecyclerView.setAdapter(oldAdapter);
            newAdapter = new NewBookAdapter(this, newBookList);
            newRecyclerView.setAdapter(newAdapter);
            // With nested scrolling off, the enclosing ScrollView handles scrolling, so both grids
            // move together as one page.
            oldRecyclerView.setNestedScrollingEnabled(false);
            newRecyclerView.setNestedScrollingEnabled(false);

            try {
                // A value of 1 applies the night colours; any other value keeps the layout's own
                // colours. This block has its own try, so a failure here still lets the ad setup
                // below run.
                if (MiddlewareInterface.Font_color == 1) {
                    actionBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode2));
                    quickLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode));
                    mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode));
                    mbtnTitle.setTextColor(ContextCompat.getColor(this, R.color.bluetxt));
                    oldTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
                    newTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                adLayout = findViewById(R.id.linear_ad);
                // "1" selects showGoogleAd and any other value selects showFbAd. A null
                // serviceProvider throws here, and the catch below only logs it.
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    MiddlewareInterface.showGoogleAd(this, adLayout, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                } else {
                    MiddlewareInterface.showFbAd(this, adLayout, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            // A failure earlier in this method, such as a missing view, is only logged, and the
            // steps after it do not run.
            e.printStackTrace();
        }
    }

    /**
     * Old testament taps pass their 0-based position and new testament taps pass position + 39.
     * With lIntflag 0, the first old book gives "1" and the first new book gives 39 + 1 = "40".
     */
    private void callDetailPage(final int position) {
        try {
            final String bindex;
            // Flag 5 opens the page without recording the last position.
            if (lIntflag != 5) {
                setPreference(lIntflag, position);
            }
            switch (lIntflag) {
                case 0: {
                    bindex = position + 1 + "";
                    break;
                }
                case 1: {
                    // Flag 1 adds 40, so position 0 becomes "40".
                    bindex = position + 40 + "";
                    break;
                }
                case 2: {
                    bindex = position + 1 + "";
                    break;
                }
                case 5:
                    bindex = position + 1 + "";
                    break;
                default: {
                    // An unknown flag sends an empty index string.
                    bindex = "";
                    break;
                }
            }
            // The callers are click listeners, which already run on the main thread. There
            // runOnUiThread executes at once, so the activity starts before the adapters are
            // refreshed below.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("Bindex", bindex);
                    // The "flag" extra is always -1 here and does not depend on lIntflag; only
                    // "Bindex" identifies the book.
                    bundle.putInt("flag", -1);
                    Intent detailPage = new Intent(QuickBibleActivity.this, BibleDetailActivity.class);
                    startActivity(detailPage.putExtras(bundle));
                }
            });

            // Rebinding both grids rebuilds every cell's click listener.
            oldAdapter.notifyDataSetChanged();
            newAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the flag and the raw position under "bibleflag" and "biblepos". For a new book the
     * position already includes the +39 offset, so the first one is stored as 39. commit() writes
     * synchronously on the calling thread, and its boolean result is ignored.
     */
    private void setPreference(int flag, int position) {
        try {
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preference.edit();
            editor.putInt("bibleflag", flag);
            editor.putInt("biblepos", position);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds one short name per cell and forwards the tapped cell's position unchanged to
     * callDetailPage.
     */
    public class OldBookAdapter extends RecyclerView.Adapter<OldBookAdapter.MyViewHolder> {
        private Context context;
        private List<String> oldData;
        private int selectedPosition = -1;

        public OldBookAdapter(Context context, List<String> oldData) {
            this.context = context;
            this.oldData = oldData;
        }

        @Override
        public int getItemCount() {
            return oldData.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            try {
                holder.bookName.setText(oldData.get(position));
                // The listener captures the bind-time position, which stays valid because the
                // backing list is fixed-size. The whole cell layout takes the tap here, while the
                // new testament adapter attaches its listener to the text view.
                holder.bookLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The context given at construction is this activity; for any other
                            // context the check skips the call and the tap does nothing.
                            if (context instanceof QuickBibleActivity) {
                                ((QuickBibleActivity) context).callDetailPage(position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        @NonNull
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Both adapters inflate the same grid_item cell and look up the same two view ids.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false);
            return new MyViewHolder(view);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView bookName;
            RelativeLayout bookLayout;

            MyViewHolder(View view) {
                super(view);
                bookName = view.findViewById(R.id.textView);
                bookLayout = view.findViewById(R.id.quickLay);
            }
        }
    }

    /**
     * Uses the same cell as the old testament adapter, but shifts each position by 39 so new books
     * follow the old ones in callDetailPage's numbering.
     */
    public class NewBookAdapter extends RecyclerView.Adapter<NewBookAdapter.MyViewHolder> {
        private SparseBooleanArray selectedItems = new SparseBooleanArray();
        private Context context;
        private List<String> newData;

        public NewBookAdapter(Context context, List<String> newData) {
            this.context = context;
            this.newData = newData;
        }

        @Override
        public int getItemCount() {
            return newData.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            try {
                holder.bookName.setText(newData.get(position));
                holder.bookName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, position 2 becomes 41, which gives the index "42" with flag
                        // 0. Unlike the old adapter there is no try here, but callDetailPage
                        // catches its own exceptions.
                        if (context instanceof QuickBibleActivity) {
                            ((QuickBibleActivity) context).callDetailPage(position + 39);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        @NonNull
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false);
            return new MyViewHolder(view);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView bookName;
            RelativeLayout bookLayout;

            MyViewHolder(View view) {
                super(view);
                bookName = view.findViewById(R.id.textView);
                bookLayout = view.findViewById(R.id.quickLay);
            }
        }
    }

    /**
     * Places items left to right and starts a new row when the next item would cross the right
     * edge. Rows begin at the left padding.
     */
    public class FlowLayoutManager extends RecyclerView.LayoutManager {

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Detaching everything first makes each layout pass rebuild all rows from item 0
            // against the current width.
            detachAndScrapAttachedViews(recycler);
            int width = getWidth();
            int offsetX = getPaddingLeft();
            int offsetY = getPaddingTop();
            int lineHeight = 0;
            // Every item is created and placed in one pass, with none left off-screen, so the cost
            // grows with the item count.
            for (int i = 0; i < getItemCount(); i++) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                int childWidth = getDecoratedMeasuredWidth(view);
                int childHeight = getDecoratedMeasuredHeight(view);
                // Trace with width 300 and cells 120 wide: x = 0, then x = 120, then 240 + 120 >
                // 300, so the third cell moves to the next row at y = the first row's tallest
                // height. A cell wider than the whole width still gets its own row and runs past
                // the edge.
                if (offsetX + childWidth > width) {
                    offsetX = getPaddingLeft();
                    offsetY += lineHeight;
                    lineHeight = 0;
                }
                layoutDecorated(view, offsetX, offsetY, offsetX + childWidth, offsetY + childHeight);
                offsetX += childWidth;
                // A row's height is its tallest cell, so shorter cells leave a gap below them.
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public boolean canScrollVertically() {
            return true;
        }

        @Override
        public boolean canScrollHorizontally() {
            return false;
        }
    }

    /**
     * Uses the same wrapping as FlowLayoutManager, but rows start at x = 0, ignoring the left
     * padding. It reports no vertical scrolling, so with auto-measure the RecyclerView takes the
     * full height of every row.
     */
    public class CustomFlowLayoutManager extends RecyclerView.LayoutManager {

        public CustomFlowLayoutManager(Context context) {
            setAutoMeasureEnabled(true); // Enables auto-measuring children
        }

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
            );
        }

        @Override
        public boolean canScrollVertically() {
            return false; // Disable vertical scrolling
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            detachAndScrapAttachedViews(recycler);
            int width = getWidth();
            // The top padding is honoured, but the left padding is not, since offsetX starts at 0.
            int offsetY = getPaddingTop();
            int lineHeight = 0;
            int offsetX = 0;

            for (int i = 0; i < getItemCount(); i++) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                measureChildWithMargins(view, 0, 0);

                int childWidth = getDecoratedMeasuredWidth(view);
                int childHeight = getDecoratedMeasuredHeight(view);

                // Trace with width 250 and cells 100 wide: the first two sit at x = 0 and 100, and
                // the third wraps because 200 + 100 > 250.
                if (offsetX + childWidth > width) {
                    offsetX = 0; // Reset for new row
                    offsetY += lineHeight; // Add height of the current line
                    lineHeight = 0; // Reset line height for the new row
                }

                layoutDecorated(view, offsetX, offsetY, offsetX + childWidth, offsetY + childHeight);
                offsetX += childWidth; // Move to next position
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }

        /**
         * Moves every attached child by -dy and returns dy unchanged, so the whole distance counts
         * as consumed.
         */
        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Scroll the child views up/down using this custom logic
            offsetChildrenVertical(-dy);
            return dy;
        }
    }

}
