/*
 * Shows a grid of wallpaper images whose URLs arrive in the launching intent under "selectdImage",
 * as sent by WallpaperActivity's item click. GridImageDetlAdapter loads each URL with Glide and,
 * on tap, starts WallpaperIndvActivity with that URL under "imageUrl". If the intent has no
 * extras, the failure is caught in onCreate and the grid is left without an adapter or a back
 * listener.
 */
package com.soltanex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

public class WallpaperDetailActivity extends AppCompatActivity {

    LinearLayout adLayout = null;
    MiddlewareInterface middleware = MiddlewareInterface.GetInstance();
    GridView gridView;
    Context context;
    ProgressDialog progressDialog;
    ArrayList<String> selectedImages=new ArrayList<String>();

    static final String[] menuItems = new String[] { "Bible List", "Old Testament", "New Testament", "Continue Reading", "Reading Plan", "1000 Praises", "Audio Bible", "PlayList", "Quiz", "Reminder", "Verse of the Day", "Chat","Christian Poetry","Quotes","Popular Verses","Forum","Search","Word Search", "Voice search", "story", "Notes", "Favourites", "Highlight", "Dictionary",  "SettingsActivity" , "About us", "Bible Website", "Nearby Churches", "Ad Free"};

    /**
     * Same sizing as WallpaperActivity.loadResizedBitmap: a bounds pass, then a sample size
     * stepped up from 2 while both scaled sides exceed the request and reduced by one, then an
     * optional stretch to exactly reqWidth by reqHeight. Example: 800x600 with 200x200 requested
     * stops at 3, because 600/3 is 200 and not above 200, and decodes with 2.
     */
    public static Bitmap loadResizedBitmap(Resources res, int resourceId,
                                           int reqWidth, int reqHeight, boolean filter) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(res, resourceId, options);

        if (options.outHeight <= 0 || options.outWidth <= 0) {
            return null;
        }

        // Calculate inSampleSize
        options.inJustDecodeBounds = false;
        options.inSampleSize = 2;

        while (((options.outWidth / options.inSampleSize > reqWidth) && (options.outHeight / options.inSampleSize > reqHeight))) {
            options.inSampleSize++;
        }

        options.inSampleSize--;

        Bitmap bitmap = BitmapFactory.decodeResource(res, resourceId, options);
        if (bitmap != null && filter)
            bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false);

        return bitmap;
    }


    @Override
    public void onBackPressed() {

        try {
            // As in WallpaperActivity, the middleware hook runs only when an interstitial ad view
            // exists, before normal back handling.
            if (middleware.googleInterstitialAdView != null) {
                MiddlewareInterface.isBackgroundRunning(WallpaperDetailActivity.this);
            }

            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpr_detail);

        try {

            context = WallpaperDetailActivity.this;

            adLayout = (LinearLayout) findViewById(R.id.linear_ad);


            TextView titleTv = (TextView) findViewById(R.id.titleTv);
            titleTv.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            titleTv.setText("Wallpapers");

            gridView = (GridView) findViewById(R.id.wallpr_detil_grid);

            ImageView backButton1 = (ImageView) findViewById(R.id.forum_backimg);


            // The list object is handed straight to the adapter, and each entry is an image URL.
            selectedImages = getIntent().getExtras().getStringArrayList("selectdImage");

            gridView.setAdapter(new GridImageDetlAdapter(WallpaperDetailActivity.this, selectedImages));

            backButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

        try {

            super.onDestroy();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();

            // A held progress dialog is dismissed and the field cleared on stop; null means none
            // is held.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One cell per URL in images. getItem and getItemId return fixed values, so taps are handled
     * by a listener on each cell's image rather than by the grid.
     */
    public class GridImageDetlAdapter extends BaseAdapter {
        private Context context;
        ArrayList<String> images = new ArrayList<String>();

        public GridImageDetlAdapter(WallpaperDetailActivity wallpaperDetailActivity, ArrayList<String> selectedImages) {

            this.context = wallpaperDetailActivity;
            this.images = selectedImages;

        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new cell is inflated on every call and convertView is ignored. Any failure is
            // printed, and the blank or partly built view is returned.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View gridView = new View(context);

            try {

                gridView = inflater.inflate(R.layout.wall_detl_adpter, null);

                ImageView imageView = (ImageView) gridView.findViewById(R.id.wallDetlIMV);

                Glide.with(context).load(images.get(position)).placeholder(R.drawable.ic_error_white_24dp).dontAnimate().into(imageView);

                // position is final, so the listener opens this cell's URL. Starting the activity
                // from the adapter's context works because that context is the activity itself.
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, WallpaperIndvActivity.class);

                        intent.putExtra("imageUrl", images.get(position));
                        context.startActivity(intent);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            return gridView;
        }

    }

}
