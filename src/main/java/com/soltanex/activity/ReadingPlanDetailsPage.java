package com.soltanex.activity;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

/**
 * Reads the chapters of one reading plan day, one after another. "detailpagebookschap" holds the
 * day's "BookName~chapter" entries and "readingplanselectbookpos" the one to open first; "Bdate",
 * "currentDay" and "readingplantitle" name the plan day. Previous and Next move through the day.
 */
public class ReadingPlanDetailsPage extends AppCompatActivity {
    DataBaseHelper db;
    String[] strbook_name;
    ArrayList<String> dayChapters;
    int position, verseNo;
    TextView tvChapter, tvText;
    Button btnPrev, btnNext;
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_plan_details_page);
        TextView tvActionbar = findViewById(R.id.ml_title1);
        TextView tvDay = findViewById(R.id.tv_plan_day);
        tvChapter = findViewById(R.id.tv_chapter_title);
        tvText = findViewById(R.id.tv_chapter_text);
        btnPrev = findViewById(R.id.btn_prev_chapter);
        btnNext = findViewById(R.id.btn_next_chapter);
        scrollView = findViewById(R.id.chapter_scroll);
        strbook_name = getResources().getStringArray(R.array.Book);
        try {
            db = new DataBaseHelper(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = getIntent().getExtras();
        dayChapters = (ArrayList<String>) getIntent().getSerializableExtra("detailpagebookschap");
        position = bundle.getInt("readingplanselectbookpos", 0);
        // -1 reads the whole chapter
        verseNo = bundle.getInt("flag_verse", -1);
        String title = bundle.getString("readingplantitle");
        if (title != null)
            tvActionbar.setText(title);
        if (bundle.getString("Bdate") != null)
            tvDay.setText("Day " + bundle.getInt("currentDay") + "  " + bundle.getString("Bdate"));
        tvChapter.setTypeface(MiddlewareInterface.tf_MyriadPro);
        tvText.setTypeface(MiddlewareInterface.tf_MyriadPro);
        tvText.setTextSize(MiddlewareInterface.lIntFontSize);
        if (MiddlewareInterface.Font_color == 1) {
            findViewById(R.id.rlRoot).setBackgroundColor(Color.BLACK);
            tvChapter.setTextColor(Color.WHITE);
            tvText.setTextColor(Color.WHITE);
        }
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChapter(position - 1);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChapter(position + 1);
            }
        });
        showChapter(position);
    }

    /**
     * Shows entry pos of the day ("BookName~chapter"): its heading and every verse, one a line.
     */
    private void showChapter(int pos) {
        position = pos;
        String[] bookChapter = dayChapters.get(pos).split("~");
        int book = 0;
        for (int i = 0; i < strbook_name.length; i++) {
            if (strbook_name[i].equalsIgnoreCase(bookChapter[0]))
                book = i + 1;
        }
        int chapter = Integer.parseInt(bookChapter[1]);
        tvChapter.setText(bookChapter[0] + " " + chapter);
        StringBuilder text = new StringBuilder();
        Cursor cursor = db.getBible(book, chapter, verseNo);
        if (cursor != null && cursor.getCount() > 0) {
            do {
                text.append(cursor.getString(cursor.getColumnIndex("Version"))).append(" ")
                        .append(cursor.getString(cursor.getColumnIndex("rsv"))).append("\n");
            } while (cursor.moveToNext());
            cursor.close();
        }
        tvText.setText(text.toString().trim());
        scrollView.scrollTo(0, 0);
        btnPrev.setVisibility(pos > 0 ? View.VISIBLE : View.INVISIBLE);
        btnNext.setVisibility(pos < dayChapters.size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
