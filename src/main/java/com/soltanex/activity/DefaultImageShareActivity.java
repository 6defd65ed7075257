/*
 * Lets the user pick one of four image designs for a verse and share it. onCreate reads the verse
 * text and its book, chapter and verse numbers from the intent extras into static fields. It feeds
 * the text to a CustomImageAdapter inside a ViewPager and links four design thumbnails to pages 0
 * to 3. Changing the page highlights the matching thumbnail layout in white. The share button
 * builds a second adapter from the numbers and shares the current page, and the arrow passes the
 * same data to ImageGridViewSelector and closes this screen.
 */
package com.soltanex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.soltanex.adapter.CustomImageAdapter;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

public class DefaultImageShareActivity extends AppCompatActivity {
    ViewPager pager;
    CustomImageAdapter imageAdapter;
    /**
     * Static fields outlive this instance; each launch overwrites them, and CallGridView and the
     * share button read whatever values were set last.
     */
    static String shareText;
    static int book;
    static int chapter;
    static int verse;
    ImageView firstDesign;
    ImageView secondDesign;
    ImageView thirdDesign;
    ImageView fourthDesign;

    ImageView titleIcon;
    ImageView dashBoard;
    ImageView shareImage;
    ImageView customArrow;

    RelativeLayout firstLayout;
    RelativeLayout secondLayout;
    RelativeLayout thirdLayout;
    RelativeLayout fourthLayout;

    /**
     * shareText must have at least two characters; a shorter or null text throws inside the try,
     * and nothing opens.
     */
    public  void CallGridView(){
        try{
            Intent selectGridData = new Intent(this, ImageGridViewSelector.class);
            Bundle bt = new Bundle();
            // The grid shows the text as given, so it gets the verse without its "00" prefix.
            bt.putString("text",shareText.substring(2) );
            bt.putInt("book",book);
            bt.putInt("chap",chapter);
            bt.putInt("verse",verse);

            selectGridData.putExtras(bt);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            startActivity(selectGridData);
            // Finishing here means that going back from the grid does not return to this screen.
            finish();

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            super.onActivityResult(requestCode, resultCode, data);
            // Only result code 121 closes this screen; any other result leaves it open.
            if (resultCode == 121) {
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        try{
            finish();
            super.onBackPressed();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.defaultshare_activity);
            firstDesign=(ImageView)findViewById(R.id.firstdesign);
            secondDesign=(ImageView)findViewById(R.id.seconddesign);
            thirdDesign=(ImageView)findViewById(R.id.thirddesign);
            fourthDesign=(ImageView)findViewById(R.id.fourthdesign);
            titleIcon = (ImageView) findViewById(R.id.title_icon);
            dashBoard = (ImageView) findViewById(R.id.dash_board);
            shareImage = (ImageView) findViewById(R.id.shareimage);
            customArrow = (ImageView) findViewById(R.id.custom_arrow);

            firstLayout = (RelativeLayout) findViewById(R.id.firstlayout);
            secondLayout = (RelativeLayout) findViewById(R.id.secondlayout);
            thirdLayout = (RelativeLayout) findViewById(R.id.thirdlayout);
            fourthLayout = (RelativeLayout) findViewById(R.id.fourthlayout);


            pager=(ViewPager)findViewById(R.id.pager);



            TextView arabicText = (TextView) findViewById(R.id.l_title);
            arabicText.setTypeface(MiddlewareInterface.tf_MyriadPro);

            TextView reading = (TextView) findViewById(R.id.Reading1);
            reading.setTypeface(MiddlewareInterface.tf_MyriadPro);


            // A missing extras bundle throws here, and the outer catch then leaves every listener
            // below unattached.
            Intent i = getIntent();
            Bundle bt = i.getExtras();
            shareText = bt.getString("text");
            book = bt.getInt("book");
            chapter = bt.getInt("chap");
            verse= bt.getInt("verse");


            // This adapter renders the pages from the text alone; sharing builds a separate
            // adapter from the verse numbers.
            imageAdapter = new CustomImageAdapter(this, shareText);
            pager.setAdapter(imageAdapter);
            // The pager opens on page 0, and onPageSelected does not fire for that first page, so
            // page 0's highlight is set by hand.
            firstLayout.setBackgroundColor(Color.WHITE);

            firstDesign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try{
                        // The second argument animates the scroll to the chosen design page.
                        pager.setCurrentItem(0,true);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

            secondDesign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try{
                        pager.setCurrentItem(1,true);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });


            thirdDesign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try{
                        pager.setCurrentItem(2,true);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });


            fourthDesign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try{
                        pager.setCurrentItem(3,true);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });


            dashBoard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    onBackPressed();
                }
            });

            titleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    onBackPressed();
                }
            });

            customArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    CallGridView();
                }
            });

            shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try{
                        // The share adapter receives the activity twice plus the numbers, not
                        // shareText; the page index comes from the page currently shown.
                        imageAdapter = new CustomImageAdapter(DefaultImageShareActivity.this, DefaultImageShareActivity.this,book,chapter,verse);
                        int index = pager.getCurrentItem();
                        imageAdapter.shareClicked(index);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });




            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {

                    // Only pages 0 to 3 map to a layout; any other index leaves the highlight
                    // unchanged.
                    switch (arg0) {
                        case 0:
                            try{
                                firstLayout.setBackgroundColor(Color.WHITE);
                                secondLayout.setBackgroundColor(Color.TRANSPARENT);
                                thirdLayout.setBackgroundColor(Color.TRANSPARENT);
                                fourthLayout.setBackgroundColor(Color.TRANSPARENT);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;


                        case 1:
                            try{
                                firstLayout.setBackgroundColor(Color.TRANSPARENT);
                                secondLayout.setBackgroundColor(Color.WHITE);
                                thirdLayout.setBackgroundColor(Color.TRANSPARENT);
                                fourthLayout.setBackgroundColor(Color.TRANSPARENT);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;



                        case 2:
                            try{
                                firstLayout.setBackgroundColor(Color.TRANSPARENT);
                                secondLayout.setBackgroundColor(Color.TRANSPARENT);
                                thirdLayout.setBackgroundColor(Color.WHITE);
                                fourthLayout.setBackgroundColor(Color.TRANSPARENT);

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;


                        case 3:
                            try{
                                firstLayout.setBackgroundColor(Color.TRANSPARENT);

                                secondLayout.setBackgroundColor(Color.TRANSPARENT);

                                thirdLayout.setBackgroundColor(Color.TRANSPARENT);

                                fourthLayout.setBackgroundColor(Color.WHITE);

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;


                    }
                }

            });


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }
}
