package com.soltanex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltanex.Fragment.NewTestamentfragment;
import com.soltanex.adapter.BibleListGridAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;

import java.util.Arrays;

/**
 * The book lists: the Old Testament books in a grid and the New Testament books in
 * NewTestamentfragment. A tapped book asks for its chapter on ChapterActivity's grid, then the
 * reader opens at that book and chapter.
 */
public class BibleListView extends AppCompatActivity {

    /**
     * lIntflag 0 counts a book position from Genesis, 1 from Matthew (1 = Mark), as
     * BibleListviewAdapter sets it. lIntPos -1 means no book is waiting to be reopened.
     */
    public static int lIntflag = 0, lIntPos = -1, lIntsPos = 0;
    private int bookPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bible_list_view);
        try {
            String[] oldBooks = Arrays.copyOf(getResources().getStringArray(R.array.Book), 39);
            GridView oldGrid = (GridView) findViewById(R.id.old_grid);
            oldGrid.setAdapter(new BibleListGridAdapter(this, oldBooks));
            oldGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    lIntflag = 0;
                    ShowBook(position);
                }
            });
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.new_list, new NewTestamentfragment()).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ShowBook(int position) {
        try {
            bookPos = position;
            int book = bookIndex(position);
            DataBaseHelper db = new DataBaseHelper(this);
            Bundle bundle = new Bundle();
            bundle.putInt("BNoOfChapter", db.getChapter(book).getCount());
            bundle.putString("title", getResources().getStringArray(R.array.Book)[book - 1]);
            bundle.putInt("chapnum", 0);
            startActivityForResult(new Intent(this, ChapterActivity.class).putExtras(bundle), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 5 carries the 1-based chapter tapped on the chapter grid.
        if (resultCode == 5 && data != null) {
            callDetailPage(bookPos, data.getIntExtra("index", 1));
        }
    }

    public void callDetailPage(int position, int spos) {
        try {
            lIntPos = -1;
            Bundle bundle = new Bundle();
            bundle.putString("Bindex", bookIndex(position) + "");
            bundle.putInt("Bspos", spos);
            bundle.putInt("flag", -1);
            startActivity(new Intent(this, BibleDetailActivity.class).putExtras(bundle));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int bookIndex(int position) {
        return lIntflag == 1 ? position + 40 : position + 1;
    }
}
