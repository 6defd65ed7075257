package com.soltanex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class BibleDetailActivity extends AppCompatActivity
        implements TextToSpeech.OnInitListener {
    private int lIntBookId;
    private int lIntchapter;
    Button actionButton;
    /**
     * Static, so the selection is shared by every instance of this activity and outlives any one
     * of them.
     */
    public static SparseBooleanArray mSelectedItemsIds;
    private int lIntVerse;
    int positionIndex;
    public int currentPosition;



    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        ArrayList<String> verseLabelList;
        SparseBooleanArray selectedItems;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder lobjHolder = null;
            try {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.verselayout, parent, false);
                lobjHolder = new ViewHolder(view);
                lobjHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.badapterlayout);
                lobjHolder.verseText = (TextView) view.findViewById(R.id.Versetxt);

                // With no font style set, the layout's own typeface stays. Any unrecognised name
                // falls back to MyriadPro.
                if (MiddlewareInterface.fontstyle != null) {
                    if (MiddlewareInterface.fontstyle.equalsIgnoreCase("defaultfont"))
                        lobjHolder.verseText.setTypeface(MiddlewareInterface.tf_MyriadPro);
                    else if (MiddlewareInterface.fontstyle.equalsIgnoreCase("Playfair"))
                        lobjHolder.verseText.setTypeface(MiddlewareInterface.PlayfairDisplay_Regular);
                    else if (MiddlewareInterface.fontstyle.equalsIgnoreCase("Lobster"))
                        lobjHolder.verseText.setTypeface(MiddlewareInterface.Lobster);
                    else if (MiddlewareInterface.fontstyle.equalsIgnoreCase("robotosans"))
                        lobjHolder.verseText.setTypeface(MiddlewareInterface.RobotoSlab);
                    else if (MiddlewareInterface.fontstyle.equalsIgnoreCase("gentium"))
                        lobjHolder.verseText.setTypeface(MiddlewareInterface.GenBasR);
                    else
                        lobjHolder.verseText.setTypeface(MiddlewareInterface.tf_MyriadPro);
                }

                lobjHolder.bookmarkIcon = (ImageView) view.findViewById(R.id.bookmarkimg);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If inflation throws, this returns null or a holder with some views unset.
            return lobjHolder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout itemLayout;
            TextView verseText;
            ImageView bookmarkIcon;
            LinearLayout rowLayout;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        public void openImgShare(String shareText, String bookNameChapterno, int selectedVerse) {
            try {
                // A verse number already held by the activity (anything but -1) takes precedence
                // over the one passed in.
                if (lIntVerse != -1) {
                    selectedVerse = lIntVerse;
                }
                // Drops the first character of the text. An empty string throws here and nothing
                // is shared.
                String myreaplced = shareText.substring(1);
                String bookNameChapter[] = bookNameChapterno.split("~");
                // For example, "John~3" with verse 16 gives "John 3:16". Input without a "~"
                // leaves one part, so indexing [1] throws, the catch below swallows it, and no
                // activity starts.
                String bookVerse = bookNameChapter[0] + " " + bookNameChapter[1] + ":" + selectedVerse;

                Intent i = new Intent(getBaseContext(), ImageOptionActivity.class);
                Bundle b = new Bundle();
                b.putString("text", myreaplced);
                b.putString("bookV", bookVerse);
                b.putInt("book", lIntBookId);
                b.putInt("chapter", lIntchapter);
                b.putInt("verse", selectedVerse);
                i.putExtras(b);
                startActivityForResult(i, 1);
                overridePendingTransition(R.anim.zoom_in, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void removeSelectionbg() {
            try {

                // remove selection background
                selectedItems = new SparseBooleanArray();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressLint("StringFormatMatches")
        public void setSelection(int lineNumber) {
            try {

                toggleSelection(lineNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void toggleSelection(int lineNumber) {
            // Deselecting deletes the key rather than storing false, so the array only ever holds
            // selected rows.
            if (mSelectedItemsIds.get(lineNumber, false))
                mSelectedItemsIds.delete(lineNumber);
            else {
                mSelectedItemsIds.put(lineNumber, true);
            }
            // Only this row is rebound, so only its background needs to change.
            notifyItemChanged(lineNumber);
        }
    }

}
