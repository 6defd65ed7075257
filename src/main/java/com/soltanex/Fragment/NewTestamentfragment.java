/*
 * Builds the rows of a book list for the host BibleListView and shows them in a vertical
 * RecyclerView. Three parallel arrays are filled in step: the row text, the number label and the
 * row count. After every rowCount books each array also gets an extra "Ad" entry, so the three
 * always have the same length. Colours follow MiddlewareInterface.Font_color, and when
 * BibleListView holds a saved position the fragment asks the activity to open that detail page at
 * once. Any failure while building is printed and the view is still returned, which is null if
 * inflation itself failed.
 */
package com.soltanex.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltanex.activity.BibleListView;
import com.soltanex.adapter.BibleListviewAdapter;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewTestamentfragment extends Fragment {

    private BibleListviewAdapter m_adapter;
    public static Context context=null;
    LinearLayout backgroundLayout;
    RecyclerView recyclerView;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v=null;

        try {
                v = inflater.inflate(R.layout.fragment_testments, container,false);
                context=getActivity();
                backgroundLayout= (LinearLayout) v.findViewById(R.id.fragbackground);
                recyclerView= (RecyclerView) v.findViewById(R.id.testmentlist);

                // Font_color values 1 and 0 set the colours of both the layout and the list. Any
                // other value sets only the outer layout and leaves the list's own background.
                if(MiddlewareInterface.Font_color==1)
                {
                    backgroundLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.night_mode));
                    recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.night_mode));
                }
                else if(MiddlewareInterface.Font_color==0)
                {
                    backgroundLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }
                else
                {
                    backgroundLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.default_bg));
                }


                // Holds 27 entries, read by index in step with the book array. The loop reads one
                // entry per book, so a longer book array throws here and ends the build in the
                // catch.
                String[] arrrows = new String[]{"28","16","24","21","28","16","16","13","6","6","4","4","5","3","6","4","3","1","13","5","5","3","5","1","1","1","22"};

                String[] Books = getResources().getStringArray(R.array.new_testament_num);
                String[] Chaps = getResources().getStringArray(R.array.new_testament_num);

                List<String> books = new ArrayList<String>(Arrays.asList(Books));
                List<String> chap = new ArrayList<String>(Arrays.asList(Chaps));
                List<String> rows = new ArrayList<String>(Arrays.asList(arrrows));

                // Three lists for the row texts, numbers and row counts

                ArrayList<String> ChapBook=new ArrayList<String>();      // row count and book, e.g. 28.matthew
                ArrayList<String> nubmers=new ArrayList<String>();
                ArrayList<String> totalrows=new ArrayList<String>();         // row counts

                int counter=1;  // position counter for inserting ads

                //  loop through the books and add a row to each list,
                //  with an ad row after every rowCount entries

                for(int i=0;i<books.size();i++)
                {
                    ChapBook.add(rows.get(i)+"."+books.get(i));
                    nubmers.add(chap.get(i));
                    totalrows.add(rows.get(i));

                    // A rowCount of zero turns ads off and also avoids a modulo by zero. With
                    // rowCount 5 and 27 books, ad rows follow books 5, 10, 15, 20 and 25, giving
                    // 32 entries. A non-numeric rowCount throws NumberFormatException, which the
                    // catch below handles.
                    if(Integer.parseInt(MiddlewareInterface.rowCount)!=0&&counter%Integer.parseInt(MiddlewareInterface.rowCount)==0)
                    {   // Add ad after every rowCount records
                        ChapBook.add("Ad");
                        nubmers.add("Ad");
                        totalrows.add("Ad");
                    }

                    counter++;
                }

                // convert the lists to string arrays

                String[] bookname = ChapBook.toArray(new String[ChapBook.size()]);
                String[] bookNubmers =  nubmers.toArray(new String[nubmers.size()]);
                String[] TotalRow =  totalrows.toArray(new String[totalrows.size()]);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);

                m_adapter = new BibleListviewAdapter(context,R.layout.rowlayout, bookname, bookNubmers, BibleListView.lIntflag,TotalRow);
                recyclerView.setAdapter(m_adapter);

            // A value other than -1 means a position is saved. The cast requires the host activity
            // to be BibleListView; otherwise the ClassCastException lands in the catch.
            if(BibleListView.lIntPos!=-1){
                    ((BibleListView) getActivity()).callDetailPage(BibleListView.lIntPos, BibleListView.lIntsPos);
                }
        } catch (Exception ex) {
            ex.printStackTrace();

        }

        return v;
    }
}
