package com.soltanex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UpdateAppearance;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import com.soltanex.englishrsvbible.R;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lint's API-level checks are suppressed for the whole class. For example, the four-argument
 * TextToSpeech.speak needs API 21.
 */
@SuppressLint("NewApi")
public class BibleDetailActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    int chapterCount;
    private int paragraphCount_current_tts;
    public int chapterStart, chapterEnd, chapterIndex, verseCount, buttonTouchSlop;
    public int count;
    TextToSpeech tts;

    RelativeLayout toolbarLayout, bottomLayout;
    ImageView arrowImage;
    View contentView;
    CustomSpinner chapterSpinner, bookSpinner;
    ToggleButton playToggle;
    Toolbar toolbar;
    Button actionButton, bookButton, audioTitleButton;
    ListView drawerList2;
    String[] bookNames;
    Boolean isBookmarked;
    String bookmarkStatus;
    Boolean isNightMode;
    Animation closeAnim;
    BibleDetailViewpagerAdapter viewPagerAdapter;
    int[] selectedVerseIds;

    private FloatingActionButton mActionButtonNotes, mActionButtonCopy, mActionButtonShare, mActionButtonMore, gotoAudiobtn, mActionButtonBmark, bookmarkchpaterbtn;


    private TextView mActionButtonNotesn, mActionButtonCopyn, mActionButtonSharen, mActionButtonMoren, gotoaudio_txt, mActionButtonBmarkn, chapterbk_txt;


    private RelativeLayout copy_layout;

    private int lIntBookId;

    int displayMode;

    public static SparseBooleanArray mSelectedItemsIds;

    private class RecyclerviewAudioplay extends RecyclerView.Adapter<RecyclerviewAudioplay.ViewHolder> {

        Context context;
        ArrayList<String> verseTexts = new ArrayList<>();
        ArrayList<String> pendingTexts = new ArrayList<>();
        ArrayList<String> verseLines = new ArrayList<>();
        ArrayList<String> verseNumbers = new ArrayList<>();
        ArrayList<String> highlightedVerses = new ArrayList<>();
        int startParagraph = Integer.valueOf(0);
        int speechIndex = 0;
        private Handler handler;
        RecyclerView playlistView;
        private int currentIndex = 0;
        ToggleButton playToggle;
        StringBuilder fullText = new StringBuilder();

        public RecyclerviewAudioplay(Context context, ArrayList<String> listdata, ArrayList<String> stringList, int startParagraph, RecyclerView playlistView, ToggleButton toggleButton) {
            this.verseTexts = listdata;
            this.verseNumbers = stringList;
            this.startParagraph = Integer.valueOf(startParagraph);
            // Writes the activity-wide chapter counter, so next and previous start from the
            // chapter this adapter was built for.
            paragraphCount_current_tts = startParagraph;
            this.context = context;
            this.playlistView = playlistView;
            playToggle = toggleButton;
        }

        private void speakText(TextView textView, ArrayList<String> verseText, int speechIndex, StringBuilder builder) {


            // An index of -1 rebuilds the list from the built text. Splitting "1 text  \n\n2 text
            // \n\n" on "\n" gives ["1 text  ", "", "2 text  "], so blank entries sit between verse
            // lines.
            if (speechIndex == -1) {
                verseText = new ArrayList<>(Arrays.asList(builder.toString().split("\n")));
            }


            try {
                SpannableString spannableString = new SpannableString(builder.toString());
                for (String verse : verseText) {
                    try {

                        ArrayList<String> finalVerse_txt = verseText;
                        ClickableSpan clickableSpan = new ClickableSpan() {

                            @Override
                            public void onClick(@NonNull View view) {
                                try {

                                    // A duplicate verse text maps to its first index, so speech
                                    // starts from the earlier copy.
                                    int index = finalVerse_txt.indexOf(verse);
                                    RecyclerviewAudioplay.this.speechIndex = index;

                                    // setChecked(true) fires the toggle listener, which may start
                                    // speech itself. The speakText call below uses QUEUE_FLUSH, so
                                    // only the latest request is heard.
                                    if (!playToggle.isChecked()) {

                                        playToggle.setChecked(true);
                                    }

                                    speakText(textView, finalVerse_txt, RecyclerviewAudioplay.this.speechIndex, builder);
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);

                                // Font_color 0 means dark text and 1 means light text. Any other
                                // value keeps the default link color and underline.
                                if (MiddlewareInterface.Font_color == 0) {
                                    ds.setColor(Color.BLACK);
                                    ds.setUnderlineText(false);
                                } else if (MiddlewareInterface.Font_color == 1) {
                                    ds.setColor(Color.WHITE);
                                    ds.setUnderlineText(false);
                                }
                            }
                        };

                        if (MiddlewareInterface.Font_color == 1) {

                            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(getResources().getColor(R.color.white));

                            spannableString.setSpan(foregroundSpan, 0, builder.toString().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        } else if (MiddlewareInterface.Font_color == 0) {

                            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(getResources().getColor(R.color.Black));

                            spannableString.setSpan(foregroundSpan, 0, builder.toString().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        }


                        // The clickable range is the first place the verse text occurs in the full
                        // text. If it is not found, indexOf gives -1 and setSpan throws; that is
                        // rethrown and then caught by the outer handler, so nothing is shown or
                        // spoken.
                        spannableString.setSpan(clickableSpan, builder.toString().indexOf(verse), builder.toString().indexOf(verse) + verse.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        // The verse being spoken is marked at its first occurrence too, so a verse
                        // whose text repeats an earlier one highlights the earlier copy.
                        int hightStart = builder.toString().indexOf(verseText.get(speechIndex));
                        int highlightedtext_length = hightStart + verseText.get(speechIndex).length();

                        try {

                            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_blue));

                            spannableString.setSpan(foregroundSpan, hightStart, highlightedtext_length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }

                }


                // speakText is also called from onDone, which the speech engine runs on a
                // background thread, so the view update is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        textView.setText(spannableString);
                        textView.setClickable(true);
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                });

                // QUEUE_FLUSH drops anything still queued, so tapping a verse restarts speech from
                // it. Every utterance shares the id "UniqueID", so onDone cannot tell verses apart
                // and progress is tracked through speechIndex instead.
                tts.speak(verseText.get(speechIndex), TextToSpeech.QUEUE_FLUSH, null, "UniqueID");


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            // A single item holds the whole chapter's text.
            return 1;
        }

        /**
         * Advances one chapter unless already on the last page, where the same chapter is
         * replayed. For example, with 50 pages and the current chapter at 50, the chapter stays
         * 50. Nothing happens if the current value is above the page count.
         */
        public void loadNextItem(int position) {
            int s = viewPagerAdapter.getCount();
            if (s >= paragraphCount_current_tts) {

                if (s != paragraphCount_current_tts) {
                    paragraphCount_current_tts++;
                }

                ttsplaylist(paragraphCount_current_tts);
            }
        }

        public void loadNextItem_play(int position) {
            int s = viewPagerAdapter.getCount();
            if (s >= paragraphCount_current_tts) {
                if (s != paragraphCount_current_tts) {
                    paragraphCount_current_tts++;
                }
                ttsplaylist(paragraphCount_current_tts);
            }
        }

        /**
         * Stops at chapter 1 and replays it instead of going below 1.
         */
        public void loadPreviousItem(int position) {
            if (paragraphCount_current_tts != 1) {
                paragraphCount_current_tts--;
            }
            ttsplaylist(paragraphCount_current_tts);
        }


        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // verseNumbers must hold at least as many entries as verseTexts, or get(i) throws.
            for (int i = 0; i < verseTexts.size(); i++) {
                verseLines.add(verseNumbers.get(i) + " " + verseTexts.get(i));
            }

            // lIntBookId is 1-based, while bookNames is 0-based.
            audioTitleButton.setText(bookNames[lIntBookId - 1] + " " + paragraphCount_current_tts);
            for (String verse : verseLines) {
                // Each verse becomes "number text" followed by two spaces and a blank line. The
                // highlight and click ranges are looked up in this text.
                fullText.append(verse).append("  \n\n");
            }
            speakText(holder.verseText, verseTexts, speechIndex, fullText);

            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String s) {
                }

                @Override
                public void onDone(String s) {

                    // After the last verse of the chapter finishes, playback moves on to the next
                    // chapter. Otherwise the next verse is spoken.
                    if (speechIndex + 1 == verseTexts.size()) {
                        loadNextItem_play(2);
                    } else if (verseTexts.size() - 1 != speechIndex) {
                        speechIndex++;
                        speakText(holder.verseText, verseTexts, speechIndex, fullText);
                    } else {
                        speechIndex = 0;
                    }


                }

                @Override
                public void onError(String s) {
                }
            });


            playToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                    // While speech is running, any change of the toggle stops it and unchecks the
                    // toggle.
                    if (!tts.isSpeaking()) {

                        try {
                            if (isChecked) {

                                // The toggle already holds this state, so this fires no second
                                // callback.
                                playToggle.setChecked(isChecked);
                                if (!tts.isSpeaking()) {

                                    int position = paragraphCount_current_tts;
                                    audioTitleButton = (Button) findViewById(R.id.audio_playing_title);

                                    speakText(holder.verseText, verseTexts, speechIndex, fullText);
                                } else {
                                    if (tts == null) {
                                        return;
                                    }

                                    try {
                                        tts.stop();
                                        BibleDetailActivity.this.playToggle.setChecked(false);

                                        try {
                                            NotificationCancel();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                if (tts == null) {
                                    return;
                                }


                                try {
                                    tts.stop();
                                    BibleDetailActivity.this.playToggle.setChecked(false);

                                    try {
                                        NotificationCancel();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        tts.stop();
                        playToggle.setChecked(false);
                    }

                }
            });


        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.audioplay_viewpager_adapter, parent, false);
            return new ViewHolder(view);
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView verseText;
            RelativeLayout verseLayout;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);


                verseText = (TextView) itemView.findViewById(R.id.play_txtt_list);


                verseLayout = (RelativeLayout) itemView.findViewById(R.id.play_txtt_list_layout);

            }
        }
    }


    final class ColoredUnderlineSpan extends CharacterStyle implements UpdateAppearance {
        private final int mColor;

        public ColoredUnderlineSpan(int color) {
            mColor = color;
        }

        /**
         * Uses TextPaint's setUnderlineText(int, float) through reflection, passing the color and
         * a thickness of 10. If the lookup or invoke fails, it falls back to a plain underline in
         * the text color.
         */
        @Override
        public void updateDrawState(TextPaint tp) {
            try {
                Method method = TextPaint.class.getMethod("setUnderlineText", int.class, float.class);
                method.invoke(tp, mColor, 10.0f);
            } catch (Exception e) {
                tp.setUnderlineText(true);
            }
        }
    }

    public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

        public LinearLayoutManagerWithSmoothScroller(Context context) {
            super(context, LinearLayoutManager.VERTICAL, false);
        }

        public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        // Scrolls so that the target item lines up with the top of the list
        private class TopSnappedSmoothScroller extends LinearSmoothScroller {

            public TopSnappedSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        }
    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        SparseBooleanArray selectedItems;


        Context context;

        Boolean isActionMenuOpen;

        ArrayList<String> selectedVerseTexts;
        String[] bookNames;
        public RecyclerView listView;
        ArrayList<String> items;
        int chapterNumber;
        int verseCount, bookId;
        int selectedPosition;
        ArrayList<ArrayList<String>> highlights_list;
        ArrayList<String> verseLabelList;
        ArrayList<String> notesList;


        public RecyclerViewAdapter(Context context, ArrayList<String> items_full, ArrayList<String> selectedVerseTexts, ArrayList<String> verseLabelList, int chapterNumber, int BookId, int verseCount, RecyclerView recyclerViewVerse, int selectedPosition, RecyclerViewAdapter adapter, ArrayList<ArrayList<String>> hightlighStatus, ArrayList<String> note) {

            this.context = context;
            this.items = items_full;
            this.selectedVerseTexts = selectedVerseTexts;
            this.verseLabelList = verseLabelList;
            this.listView = recyclerViewVerse;
            this.selectedPosition = selectedPosition;
            highlights_list = hightlighStatus;
            notesList = note;

            this.chapterNumber = chapterNumber;
            this.bookId = BookId;
            this.verseCount = verseCount;


            // The static selection set is shared by every instance, and building any adapter
            // clears it.
            mSelectedItemsIds = new SparseBooleanArray();
            selectedItems = new SparseBooleanArray();
        }

        private void closefloating() {

            // The same closeAnim instance is started on every button and label, so they all
            // animate together.
            mActionButtonNotes.startAnimation(closeAnim);
            mActionButtonNotesn.startAnimation(closeAnim);

            mActionButtonCopy.startAnimation(closeAnim);
            mActionButtonCopyn.startAnimation(closeAnim);

            mActionButtonShare.startAnimation(closeAnim);
            mActionButtonSharen.startAnimation(closeAnim);

            mActionButtonBmark.startAnimation(closeAnim);
            mActionButtonBmarkn.startAnimation(closeAnim);

            mActionButtonMore.startAnimation(closeAnim);
            mActionButtonMoren.startAnimation(closeAnim);
            gotoAudiobtn.startAnimation(closeAnim);
            gotoaudio_txt.startAnimation(closeAnim);
            chapterbk_txt.startAnimation(closeAnim);
            bookmarkchpaterbtn.startAnimation(closeAnim);
        }

        /**
         * Navigation controls are re-enabled before the action runs. A parsing failure below still
         * leaves them enabled.
         */
        private void menuShare1(int selected_item, int share_selection_count, String selectedTextShare, String selectedVerseId, int shareMethod, String strToSetHighLight) {

            try {
                chapterSpinner.setEnabled(true);
                bookSpinner.setEnabled(true);
                drawerList2.setEnabled(true);
                bookButton.setEnabled(true);
                bottomLayout.setEnabled(true);
                toolbarLayout.setEnabled(true);
                arrowImage.setEnabled(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
            String[] selectedIds;

            try {
                // A count of 2 means several verses are selected, with ids joined by "~". For
                // example, "3~7~12" becomes [3, 7, 12]. A part that is not a number throws
                // NumberFormatException, which is caught below, so no action runs.
                if (share_selection_count == 2) {
                    selectedIds = selectedVerseId.split("~");
                    int[] selectedIntVerseIds = new int[selectedIds.length];
                    for (int i = 0; i < selectedIds.length; i++) {
                        selectedIntVerseIds[i] = Integer.parseInt(selectedIds[i]);
                    }
                    selectedVerseIds = selectedIntVerseIds;

                }

                // Method codes: 4 bookmarks each selected verse, 6 highlights, 7 shares as an
                // image, 3 shares elsewhere, 1 copies, 2 uses fbshare, and any other value opens
                // notes.
                if (shareMethod == 4) {
                    // Set before bookmarking, because bookmark_layout runs with this mode in
                    // place.
                    displayMode = 1;
                    if (share_selection_count == 2) {
                        for (int i = 0; i < selectedVerseIds.length; i++) {
                            bookmark_layout(selectedVerseIds[i]);
                        }
                    } else {
                        bookmark_layout(selected_item);
                    }
                }
                //set highlight
                else if (shareMethod == 6) {
                    setHighLight(strToSetHighLight);
                }

                // image share
                else if (shareMethod == 7) {
                    ImageShareContent(selectedTextShare);
                } else if (shareMethod == 3) {
                    if (share_selection_count == 2) {
                        Others_share(selectedTextShare);
                    } else {
                        Others_share(selectedTextShare);
                    }
                } else if (shareMethod == 1) {
                    if (share_selection_count == 2) {
                        copy_layout(selectedTextShare);
                    } else {
                        copy_layout(selectedTextShare);
                    }


                } else if (shareMethod == 2) {
                    // Both branches pass the stored id array, so with a single selection it holds
                    // whatever an earlier multi-selection parsed, or null if none did.
                    if (share_selection_count == 2) {
                        fbshare(selectedVerseIds);
                    } else {
                        fbshare(selectedVerseIds);
                    }
                } else {
                    if (share_selection_count == 2) {
                        Notes(selectedTextShare);
                    } else {
                        Notes(selectedTextShare);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView verseText;
            LinearLayout rowLayout;
            RelativeLayout itemLayout;
            ImageView bookmarkIcon;

            public ViewHolder(View itemView) {
                super(itemView);


            }
        }


    }
}
