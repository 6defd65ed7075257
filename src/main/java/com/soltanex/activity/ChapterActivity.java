/*
 * Builds a chapter picker entirely in code: a top bar with back controls and a title, above a
 * six-column grid with one numbered button per chapter and the current chapter highlighted. The
 * chapter count, title and zero-based current chapter come from intent extras in onCreate. Every
 * chapter button shares one click listener, which starts a SearchTask that shows a wait dialog and
 * turns the button id into a one-based chapter number in iIndex. Through subShowChapter and
 * ShowChapter it then returns result code 5 carrying that number and finishes. The back controls
 * finish with no result.
 */
package com.soltanex.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.adapter.ChapterGridAdapter;
import com.soltanex.englishrsvbible.AsyncTask;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class ChapterActivity extends AppCompatActivity {
    /**
     * One-based chapter number of the last tapped button; the click listener sets it and
     * subShowChapter reads it.
     */
    private int iIndex;
    /**
     * Every AdBannerListener callback checks this for null before changing its visibility.
     */
    IMBanner adBanner;

    int sdkVersion=Build.VERSION.SDK_INT;

    ChapterGridAdapter gridAdapter = null;

    /**
     * Shared by every chapter button; which chapter was tapped is recovered from the button id
     * alone.
     */
    View.OnClickListener chapterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                new SearchTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

                // The round trip through a string returns the id unchanged.
                String strVal = Integer.valueOf(v.getId()).toString();

                int index = Integer.parseInt(strVal);

                // Button ids are 1000 plus the zero-based index, so the third button (id 1002)
                // gives 1002 - 1000 + 1 = 3.
                iIndex = index - 1000 + 1;
                subShowChapter();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Result code 5 carries the chapter both as the int "index" and as the text "strpost", so
     * chapter 3 sends 3 and "3"; setResult precedes finish so the caller receives it.
     */
    public void ShowChapter(int index) {

        try {

            String strPost = index + "";
            Intent intent = new Intent();
            intent.putExtra("index", index);
            intent.putExtra("strpost", strPost);
            setResult(5, intent);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults apply if the extras are missing or a read fails: no buttons, an empty title and
        // chapter 0 highlighted. A missing extras bundle throws on the first read, which leaves
        // all three defaults.
        int lIntBtncnt = 0;
        int chapnum = 0;
        String title="";
        try {
            lIntBtncnt = getIntent().getExtras().getInt("BNoOfChapter", 0);
            title = getIntent().getExtras().getString("title");
            chapnum = getIntent().getExtras().getInt("chapnum");
            Log.d("lIntBtncnt", lIntBtncnt+"-");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {

            RelativeLayout rl = new RelativeLayout(this);
            rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            rl.setGravity(Gravity.NO_GRAVITY|Gravity.FILL);
            // Root background depends on Font_color: 1 gives black, 0 white, and any other value a
            // third colour.
            if(MiddlewareInterface.Font_color==1){
                rl.setBackgroundColor(Color.parseColor("#000000"));
            }else if(MiddlewareInterface.Font_color==0){
                rl.setBackgroundColor(Color.parseColor("#ffffff"));
            }else{
                rl.setBackgroundColor(Color.parseColor("#a5b0be"));
            }

            RelativeLayout tb = new RelativeLayout(this);


            // The bar needs an id so the grid can be placed BELOW it with a RelativeLayout rule.
            tb.setId(101);
            if(MiddlewareInterface.Font_color==0){
                tb.setBackgroundColor(Color.parseColor("#d2e6ff"));
            }else{
                tb.setBackgroundColor(Color.parseColor("#000000"));
            }
            tb.setPadding(2, 2, 2, 2);

            RelativeLayout.LayoutParams tbparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MiddlewareInterface.Dp(ChapterActivity.this, 50));
            tbparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            rl.addView(tb,tbparams);

            final ImageView backArrow = new ImageView(this);
            backArrow.setImageResource(R.drawable.back_arrow_selector);

            RelativeLayout.LayoutParams iv_params=new RelativeLayout.LayoutParams(MiddlewareInterface.Dp(this, 20), MiddlewareInterface.Dp(ChapterActivity.this, 40));
            iv_params.setMargins(12, 0, 0, 0);
            iv_params.addRule(RelativeLayout.CENTER_VERTICAL);
            backArrow.setLayoutParams(iv_params);

            RelativeLayout.LayoutParams btn_params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            btn_params.setMargins(25, 0, 0, 0);
                btn_params.addRule(RelativeLayout.CENTER_VERTICAL);

            // A transparent button next to the arrow, with text colour from the
            // txtcolorday_selector state list; tapping it finishes the activity like the arrow
            // does.
            Button btn = new Button(this);
            btn.setTextSize(16);
            final XmlResourceParser parser = getResources().getXml(R.color.txtcolorday_selector);

            btn.setTextColor(ColorStateList.createFromXml(getResources(), parser));
            btn.setBackgroundColor(ContextCompat.getColor(ChapterActivity.this, android.R.color.transparent));

            btn.setGravity(Gravity.CENTER_VERTICAL);

            ViewGroup.LayoutParams btn_wrap_content = new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            btn.setLayoutParams(btn_wrap_content);

            btn.setLayoutParams(btn_params);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChapterActivity.this.finish();
                }
            });

            // Title from the extra, centred in the bar; the text is black when Font_color is 0 and
            // bluetxt otherwise.
            TextView tv=new TextView(this);
            tv.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            tv.setText(title);
            if(MiddlewareInterface.Font_color==0){
                tv.setTextColor(Color.parseColor("#000000"));
            }else{
                tv.setTextColor(ContextCompat.getColor(this,R.color.bluetxt));
            }
            tv.setTextSize(18);
            RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);

            tb.addView(backArrow);
            tb.addView(btn, btn_params);
            tb.addView(tv, tv_params);


            RelativeLayout.LayoutParams searchParamsIcon = new RelativeLayout.LayoutParams(50,50);
            searchParamsIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            searchParamsIcon.addRule(RelativeLayout.CENTER_VERTICAL);
           View relCont = new RelativeLayout(this);
            relCont.setPadding(2, 2, 2, 2);

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl.addView(relCont, params1);


            // The grid sits below the top bar with margins of 9, 14, 9 and 2 pixels and 2-pixel
            // spacing between cells.
            GridView chapterlist = new GridView(this);
            chapterlist.setVerticalSpacing(2);
            chapterlist.setHorizontalSpacing(2);


            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params2.setMargins(9, 14, 9, 2);
            params2.addRule(RelativeLayout.ABOVE, relCont.getId());
            params2.addRule(RelativeLayout.BELOW, tb.getId());

            rl.addView(chapterlist, params2);

            Button[] btnCH = new Button[lIntBtncnt + 1];

            ArrayList<Button> arrayBtn = new ArrayList<Button>();
            for (int i = 0; i < lIntBtncnt; i++) {

                btnCH[i] = new Button(this);

                String ac;
                // Labels under 10 are zero-padded to two digits, so index 0 shows "01" and index
                // 11 shows "12".
                if (i + 1 > 9) {
                    ac = (i + 1) + "";
                } else {
                    ac = "0" + (i + 1) + "";
                }
                btnCH[i].setText(ac);

                btnCH[i].setText(ac);
                // The id is i + 1000 so the click listener can recover the chapter, while the tag
                // holds the one-based number.
                btnCH[i].setId(i + 1000);
                btnCH[i].setHeight(8);
                btnCH[i].setWidth(8);
                btnCH[i].setTag(i + 1);
                btnCH[i].setTextSize(22);

                // chapnum is compared with the zero-based loop index, so chapnum 0 highlights
                // "01"; every other button gets a transparent background.
                if (i == chapnum) {

                    btnCH[i].setBackgroundColor(ContextCompat.getColor(this, R.color.text_blue));

                } else {

                    if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN)
                        btnCH[i].setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
                    else
                        btnCH[i].setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));


                }

                // Text colour is set up to three times and the last call wins. With Font_color 0,
                // every button uses chapter_btn_selector; with Font_color 1, only the current
                // chapter uses it and the rest use button_color. Any other value keeps
                // button_color from the second call.
                XmlResourceParser parser1,parser2;
                ColorStateList selectorColors, buttonColors;
                parser1 = getResources().getXml(R.color.chapter_btn_selector);
                selectorColors = ColorStateList.createFromXml(getResources(), parser1);
                btnCH[i].setTextColor(selectorColors);

                    parser2 = getResources().getXml(R.color.button_color);
                    buttonColors = ColorStateList.createFromXml(getResources(), parser2);
                   btnCH[i].setTextColor(buttonColors);

                try{

                    if(MiddlewareInterface.Font_color==0){

                        btnCH[i].setTextColor(selectorColors);

                    }else if(MiddlewareInterface.Font_color==1){

                        if (i == chapnum) {
                            btnCH[i].setTextColor(selectorColors);

                        } else {
                            btnCH[i].setTextColor(buttonColors);

                        }

                    }

                }catch (Exception e){
                    e.printStackTrace();
                }



                btnCH[i].setOnClickListener(chapterClickListener);

                arrayBtn.add(btnCH[i]);

            }

            // The adapter receives the buttons as one list in chapter order.
            gridAdapter = new ChapterGridAdapter(ChapterActivity.this, arrayBtn);

            chapterlist.setAdapter(gridAdapter);

            // Six columns, so for example 66 chapters fill 11 rows.
            chapterlist.setNumColumns(6);
            chapterlist.setSelection(2);

            // The view tree is attached in one step, only after it is fully built.
            setContentView(rl);

            backArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChapterActivity.this.finish();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Reads iIndex, so it must run after the click listener has set it.
     */
    public void subShowChapter() {
        ShowChapter(iIndex);
    }

    /**
     * Callbacks read this.activity, which must be assigned first. Each one hides adBanner on
     * failure, interaction, dismissal or leaving the app, and shows it on success or when its
     * screen opens; nothing happens while adBanner is null.
     */
    class AdBannerListener implements IMBannerListener {
        ChapterActivity activity;

        public void onBannerInteraction(IMBanner paramIMBanner,
                                        Map<String, String> paramMap) {

            if (this.activity.adBanner != null) {
                this.activity.adBanner.setVisibility(View.GONE);
            }
        }

        public void onBannerRequestFailed(IMBanner paramIMBanner,
                                          IMErrorCode paramIMErrorCode) {
            if (this.activity.adBanner != null) {
                this.activity.adBanner.setVisibility(View.GONE);
            }

        }

        public void onBannerRequestSucceeded(IMBanner paramIMBanner) {
            if (this.activity.adBanner != null) {

                this.activity.adBanner.setVisibility(View.VISIBLE);
            }
        }

        public void onDismissBannerScreen(IMBanner paramIMBanner) {
            if (this.activity.adBanner != null) {

                this.activity.adBanner.setVisibility(View.GONE);
            }
        }

        public void onLeaveApplication(IMBanner paramIMBanner) {

            if (this.activity.adBanner != null) {

                this.activity.adBanner.setVisibility(View.GONE);
            }

        }

        public void onShowBannerScreen(IMBanner paramIMBanner) {
            if (this.activity.adBanner != null) {

                this.activity.adBanner.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * doInBackground does no work and returns null. The cancelable dialog opened in onPreExecute
     * is dismissed in onPostExecute, but only if it was created.
     */
    private class SearchTask extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ChapterActivity.this);
            progressDialog.setTitle("Please wait..");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            if(progressDialog!=null)
            progressDialog.dismiss();


        }
    }


}
