/*
 * A RecyclerView adapter for chapter labels. Each row holds a black and a blue layout, and a row
 * shows the blue one only when its label equals selectedChapter, ignoring case. Tapping the black
 * layout sets selectedChapter to pos + 1, rebinds every row and asks the hosting
 * BibleDetailActivity to move to that position through tabSelViegprScroll. The constructor casts
 * context to BibleDetailActivity, so any other context throws a ClassCastException.
 */
package com.soltanex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltanex.activity.BibleDetailActivity;
import com.soltanex.englishrsvbible.R;

import java.util.ArrayList;

/**
 * Adapter class for Chapter RecyclerView
 */
public class ChapterRcyVAdapter extends RecyclerView.Adapter<ChapterRcyVAdapter.ViewHolder> {

    /**
     * The constructor replaces this initial empty list with the caller's list.
     */
    ArrayList<String> chapters = new ArrayList<>();
    StringBuilder stringBuffer = new StringBuilder();
    Context context;
    /**
     * Compared as text against each label, so it must be written the same way the labels are.
     */
    String selectedChapter;
    BibleDetailActivity bibleDetailActivity;


    public ChapterRcyVAdapter(Context context, ArrayList<String> chapterss, String sltChapterS) {
        this.chapters = chapterss;
        this.context = context;
        this.selectedChapter = sltChapterS;
        bibleDetailActivity = (BibleDetailActivity) context;
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int pos) {
        // Both text views get the same label, so whichever layout is visible shows the same
        // chapter.
        holder.chapTxt.setText(chapters.get(pos));
        holder.chapTxt1.setText(chapters.get(pos));
        ContextCompat.getDrawable(context, R.drawable.round_border_blue);
        // The match is by text, while a tap stores pos + 1. With the labels "1", "2", "3", tapping
        // position 1 stores "2" and that row turns blue. Labels that do not follow that one-based
        // numbering would not match after a tap.
        if (chapters.get(pos).equalsIgnoreCase(selectedChapter)) {
            holder.blackLayout.setVisibility(View.GONE);
            holder.blueLayout.setVisibility(View.VISIBLE);
        } else {
            holder.blackLayout.setVisibility(View.VISIBLE);
            holder.blueLayout.setVisibility(View.GONE);
        }

        holder.blackLayout.setOnClickListener(view -> {
            try {
                // Swapping the layouts right away gives feedback before the full rebind.
                holder.blackLayout.setVisibility(View.GONE);
                holder.blueLayout.setVisibility(View.VISIBLE);
                selectedChapter = (pos + 1) + "";
                // Rebinding every row removes the blue layout from the previously selected row.
                notifyDataSetChanged();
                bibleDetailActivity.tabSelViegprScroll(pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_recv_adapter, parent, false);

            return new ViewHolder(view);
        } catch (Exception exception) {
            // Inflation failures are rethrown unchecked because this method must return a non-null
            // holder.
            throw new RuntimeException(exception);
        }
    }

    /**
     * Looks up the two labels and the two layouts once per holder, so binding does not search the
     * view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView chapTxt, chapTxt1;
        RelativeLayout blackLayout, blueLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            chapTxt = (TextView) itemView.findViewById(R.id.chapterNumTV);
            chapTxt1 = (TextView) itemView.findViewById(R.id.chapterNumTV1);
            blackLayout = (RelativeLayout) itemView.findViewById(R.id.blacklayout);
            blueLayout = (RelativeLayout) itemView.findViewById(R.id.bluelayout);
        }
    }
}
