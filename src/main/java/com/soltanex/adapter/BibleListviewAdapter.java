/*
 * Feeds a RecyclerView of Bible books: each row shows a title from enames and a Chapters count
 * from chapter_no at the same index, with typeface and colours read from MiddlewareInterface's
 * static settings. Rows titled Ad become ad slots whose adLayout is passed to
 * middleware.showGoogleAd or showFbAd, chosen by serviceProvider. Clicking a row parses the number
 * before the first dot of its title, sets BibleListView.lIntflag and asks the hosting
 * BibleListView to show that book. Each bind step sits in its own try block, so a failure logs a
 * stack trace and later steps still run.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltanex.activity.BibleListView;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

public class BibleListviewAdapter extends RecyclerView.Adapter<BibleListviewAdapter.ViewHolder> {
    private final String[] enames;
    private final Context context;
    private final String[] names;
    /**
     * Taken from GetInstance when the adapter is created; used for the online check and the ad
     * calls.
     */
    MiddlewareInterface middleware = MiddlewareInterface.GetInstance();
    private String[] chapter_no;

    /**
     * Rows are driven by enames and chapterNo only; chapterNo needs an entry for each title, or
     * that row's chapter text and title are skipped by the catch in onBindViewHolder.
     */
    public BibleListviewAdapter(Context context, int status, String[] names, String[] enames, int currentCount, String[] chapterNo) {
        this.names = names;
        this.enames = enames;
        this.context = context;
        chapter_no = chapterNo;


    }

    public int getItemCount() {
        return enames.length;
    }

    /**
     * Returning the position gives each row its own view type, so a holder is only reused for the
     * same position.
     */
    public int getItemViewType(int position) {
        return position;
    }

    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        try {
            // Matching ignores case; a null or unknown fontstyle falls to MyriadPro.
            if (MiddlewareInterface.fontstyle != null && MiddlewareInterface.fontstyle.equalsIgnoreCase("defaultfont")) {
                holder.titleView.setTypeface(MiddlewareInterface.tf_MyriadPro);
                holder.chapterView.setTypeface(MiddlewareInterface.tf_MyriadPro);
            } else if (MiddlewareInterface.fontstyle != null && MiddlewareInterface.fontstyle.equalsIgnoreCase("Playfair")) {
                holder.titleView.setTypeface(MiddlewareInterface.PlayfairDisplay_Regular);
                holder.chapterView.setTypeface(MiddlewareInterface.PlayfairDisplay_Regular);
            } else if (MiddlewareInterface.fontstyle != null && MiddlewareInterface.fontstyle.equalsIgnoreCase("Lobster")) {
                holder.titleView.setTypeface(MiddlewareInterface.Lobster);
                holder.chapterView.setTypeface(MiddlewareInterface.Lobster);
            } else if (MiddlewareInterface.fontstyle != null && MiddlewareInterface.fontstyle.equalsIgnoreCase("robotosans")) {
                holder.titleView.setTypeface(MiddlewareInterface.RobotoSlab);
                holder.chapterView.setTypeface(MiddlewareInterface.RobotoSlab);
            } else if (MiddlewareInterface.fontstyle != null && MiddlewareInterface.fontstyle.equalsIgnoreCase("gentium")) {
                holder.titleView.setTypeface(MiddlewareInterface.GenBasR);
                holder.chapterView.setTypeface(MiddlewareInterface.GenBasR);
            } else {
                holder.titleView.setTypeface(MiddlewareInterface.tf_MyriadPro);
                holder.chapterView.setTypeface(MiddlewareInterface.tf_MyriadPro);
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
            }
        }
        try {
            // Font_color 1 colours the chapter line's background and makes the title white; any
            // other value makes the title black and the chapter text grey.
            if (MiddlewareInterface.Font_color == 1) {
                holder.chapterView.setBackgroundColor(ContextCompat.getColor
                        (context, R.color.night_mode));
                holder.titleView.setTextColor(ContextCompat.getColor
                        (context, R.color.white));
            } else {
                holder.titleView.setTextColor(Color.parseColor("#000000"));
                holder.chapterView.setTextColor(Color.parseColor("#a5b0be"));
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                return;
            }
        }
        try {
            // For Ad rows adContainer is hidden, and when bAdFree is false and the device is
            // online adLayout is passed to the ad call while still hidden, leaving its visibility
            // to that call.
            if (enames[position].equalsIgnoreCase("Ad")) {
                holder.adContainer.setVisibility(View.GONE);
                if (!MiddlewareInterface.bAdFree) {
                    holder.adContainer.setVisibility(View.GONE);
                    if (middleware.isOnline(context)) {
                        // A null serviceProvider throws here, and the catch below then skips
                        // setting this row's texts.
                        if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                            holder.adLayout.setVisibility(View.GONE);
                            holder.adContainer.setVisibility(View.GONE);
                            middleware.showGoogleAd(context, holder.adLayout, MiddlewareInterface.googleBannerAd, MiddlewareInterface.listAdType);
                        } else if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("2")) {
                            holder.adLayout.setVisibility(View.GONE);
                            holder.adContainer.setVisibility(View.GONE);
                            middleware.showFbAd(context, holder.adLayout, MiddlewareInterface.fbBannerAd, MiddlewareInterface.listAdType);
                        } else {
                            holder.adLayout.setVisibility(View.GONE);
                        }
                    } else
                        holder.adLayout.setVisibility(View.GONE);
                } else {
                    holder.adLayout.setVisibility(View.GONE);
                }
            } else {
                // Ordinary rows hide the ad slot and show adContainer.
                holder.adLayout.setVisibility(View.GONE);
                holder.adContainer.setVisibility(View.VISIBLE);
            }

            // A chapter_no entry of 50 shows Chapters 50.
            holder.chapterView.setText("Chapters " + chapter_no[position]);
            holder.titleView.setText(enames[position]);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
            }
        }

    }


    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.trowlayout, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout adContainer;
        LinearLayout adLayout;
        ImageView blueButton;
        TextView titleView;
        TextView chapterView;

        /**
         * The click listener is attached once per holder and reads the title at click time, so it
         * follows whatever the holder was last bound to.
         */
        public ViewHolder(@NonNull View v) {
            super(v);

            try {
                titleView = (TextView) v.findViewById(R.id.txtenglish_t);
                adContainer = (LinearLayout) v.findViewById(R.id.layout);
                adLayout = (LinearLayout) v.findViewById(R.id.linear_ad);
                blueButton = (ImageView) v.findViewById(R.id.bluebtn_list);
                chapterView = (TextView) v.findViewById(R.id.chapter_list);
                v.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            // A title 1.Genesis gives index 0 and flag 0; 41.Matthew gives 40,
                            // shifted to 1 with flag 1. A title without a leading number throws
                            // NumberFormatException and the click is ignored.
                            String[] parts = titleView.getText().toString().split("\\.");
                            int position = Integer.parseInt(parts[0]) - 1;
                            // Books after the 39th belong to the New Testament
                            if (position < 40) {
                                BibleListView.lIntflag = 0;
                            } else {
                                position -= 39;
                                BibleListView.lIntflag = 1;
                            }
                            ((BibleListView) context).ShowBook(position);
                            return;
                        } catch (Exception e) {
                            // Also reached when the context is not a BibleListView and the cast
                            // before ShowBook fails.
                            e.printStackTrace();
                            return;
                        }
                    }
                });
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
