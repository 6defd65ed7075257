/*
 * Shows wallpaper categories in a grid and opens the images of a tapped category in
 * WallpaperDetailActivity. In onCreate, if the device is online, a getGalleryImages task posts to
 * the gallery server through post. It parses the JSON into parallel category and gallery lists
 * held as activity fields, then builds GridImageAdapter on the UI thread. When offline, only the
 * offline layout is shown and no adapter is set. The item click handler reads the same fields, so
 * it finds images only after the task has filled them, and it matches gallery entries to the
 * tapped category by id, ignoring case.
 */
package com.soltanex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperActivity extends AppCompatActivity {

    LinearLayout adLayout = null;
    MiddlewareInterface middleware = MiddlewareInterface.GetInstance();

    Context context;

    GridView gridView;
    RelativeLayout offlineLayout;

    /**
     * categoryIds and categoryNames are parallel: index i in each describes the same category, and
     * a grid position equals that index.
     */
    ArrayList<String> categoryIds = new ArrayList<String>();
    ArrayList<String> categoryNames = new ArrayList<String>();

    /**
     * The three gallery lists are appended together for each gallery_details entry, so index j
     * refers to the same image in each list; galleryCategories holds the category id that image
     * belongs to.
     */
    ArrayList<String> galleryCategoryIds = new ArrayList<String>();
    ArrayList<String> galleryImages = new ArrayList<String>();
    ArrayList<String> galleryCategories = new ArrayList<String>();


    /**
     * Endpoint that post sends the form body to; its base comes from
     * MiddlewareInterface.galleryServer.
     */
    String galleryUrl = MiddlewareInterface.galleryServer + "get_gallery";


    static final String[] numbers = new String[] { "Cross", "Jessus", "Nature", "Flower", "Sea" };

    /**
     * Decodes a drawable resource at reduced size. A bounds-only pass reads the dimensions and
     * returns null if either is not positive; then a sample size is chosen and the resource is
     * decoded again. When filter is true, the result is stretched to exactly reqWidth by
     * reqHeight.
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
        // Starting at 2, the loop raises the step while both sides divided by it still exceed the
        // requested size, then steps back once. Example: a 1000x800 image with 300x200 requested
        // gives 500x400 and 333x266, both larger. It stops at 4 because 250 is not above 300, and
        // decodes with 3. A 500x400 image stops at 2 at once and decodes with 1, which is full
        // size.
        options.inSampleSize = 2;

        while (((options.outWidth / options.inSampleSize > reqWidth)
                && (options.outHeight / options.inSampleSize > reqHeight))) {
            options.inSampleSize++;
        }

        options.inSampleSize--;

        Bitmap bitmap = BitmapFactory.decodeResource(res, resourceId, options);
        if (bitmap != null && filter)
            bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false);

        return bitmap;
    }

    private void wallpaper(int flag) {
        Intent intent = new Intent(WallpaperActivity.this, WallpaperDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // The middleware hook runs only when an interstitial ad view exists. If that hook throws,
        // the exception is printed and the default back handling is skipped, so the screen stays
        // open.
        try {
            if (middleware.googleInterstitialAdView != null) {
                MiddlewareInterface.isBackgroundRunning(WallpaperActivity.this);
            }

            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);

        try {
            context =  WallpaperActivity.this;

            TextView titleTv = (TextView) findViewById(R.id.ml_title1);
            titleTv.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            titleTv.setText("Wallpapers");
            ImageView backImag = (ImageView) findViewById(R.id.forum_backimg);
            ImageView dashBoardImg=(ImageView)findViewById(R.id.forum_dashboard);
            adLayout = (LinearLayout) findViewById(R.id.linear_ad);
            gridView = (GridView)findViewById(R.id.wallpr_grid);
            offlineLayout = (RelativeLayout) findViewById(R.id.offlinelayout);

            // The back and dashboard icons both route through onBackPressed, so they share its ad
            // hook.
            backImag.setOnClickListener(view -> onBackPressed()
            );

            dashBoardImg.setOnClickListener(view ->
                    onBackPressed()
            );

            // The gallery is fetched only when online; otherwise the grid never gets an adapter
            // and the offline layout is made visible.
            if(MiddlewareInterface.isOnline(WallpaperActivity.this)){

                getGalleryImages galleryImages_get = new getGalleryImages();
                galleryImages_get.execute();

            }else {
                offlineLayout.setVisibility(View.VISIBLE);
            }

            // Opens the images of the tapped category
            gridView.setOnItemClickListener((parent, v, position, id) -> {
                // Collects, in server order, every gallery image whose category matches the tapped
                // category's id ignoring case, and passes them under "selectdImage", the key
                // WallpaperDetailActivity reads. Example: with categoryIds [7, 9] and
                // galleryCategories [9, 7, 9], tapping position 1 sends images 0 and 2. A category
                // with no images still opens the detail screen, with an empty list.
                try {

                    ArrayList<String> selectedImages = new ArrayList<String>();
                    for(int j=0;j<galleryCategoryIds.size();j++) {

                        if(categoryIds.get(position).equalsIgnoreCase(galleryCategories.get(j))) {
                            selectedImages.add(galleryImages.get(j));
                        }
                    }
                    Intent intent=new Intent(WallpaperActivity.this,WallpaperDetailActivity.class);
                    Bundle bundle = new Bundle();

                    bundle.putStringArrayList("selectdImage",selectedImages);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }catch (Exception e){
                    e.printStackTrace();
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

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Grid adapter with one cell per category name, showing the category's thumbnail from
     * galleryImageHash (keyed by category id) under its name. getCount uses categoryNames while
     * getView reads categoryIds at the same position, so categoryIds needs at least as many
     * entries.
     */
    public class GridImageAdapter extends BaseAdapter {
        private Context context;
        ArrayList<String> categoryNames;
        ArrayList<String> categoryIds;
        ArrayList<String> galleryImages;
        HashMap<String, String> galleryImageHash;

        public GridImageAdapter(WallpaperActivity wallpaperActivity, ArrayList<String> categoryNames1,ArrayList<String> categoryIds1,
                                ArrayList<String>galleryImages1, HashMap<String, String> galleryImageHashMap) {
            this.context = wallpaperActivity;
            this.categoryNames=categoryNames1;
            this.categoryIds=categoryIds1;
            this.galleryImages=galleryImages1;

            galleryImageHash = galleryImageHashMap;
        }

        @Override
        public int getCount() {
            return categoryNames.size();
        }

        @Override
        public Object getItem(int position) {
            // No item objects or stable ids are exposed; the activity's click handler works from
            // the position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh cell is inflated on every call and convertView is not reused. If inflation
            // or a lookup throws, the exception is printed and the blank View or the partly filled
            // cell is returned.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View gridView = new View(context);

            try {

                gridView = inflater.inflate(R.layout.wallpapr_grid_adapter, null);

                RelativeLayout item1 = (RelativeLayout) gridView.findViewById(R.id.widget30);

                ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_item_image);
                TextView textView = (TextView) gridView.findViewById(R.id.catgTV);
                RelativeLayout txtLayout=(RelativeLayout)gridView.findViewById(R.id.txtLayout);

                String catId = categoryIds.get(position);

                // Null when no gallery entry matched this category, since callCategoryAdapter only
                // adds ids with at least one match.
                String imgUrl = galleryImageHash.get(catId);

                Glide.with(context).load(imgUrl).placeholder(R.drawable.ic_error_white_24dp).
                        dontAnimate().into(imageView);
                // Vertical gradient from transparent at the top to semi-opaque black (alpha 0xBB)
                // at the bottom, with rounded corners, placed behind the category name.
                int colors[]={Color.TRANSPARENT,0xBB000000};
                GradientDrawable mDrawable=new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
                mDrawable.setCornerRadius(10f);
                txtLayout.setBackground(mDrawable);
                textView.setText(categoryNames.get(position));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return gridView;
        }

    }

    /**
     * Runs the request and the JSON parsing off the UI thread, then posts the grid update to the
     * UI thread itself. It takes no params and always returns null, so the task result carries
     * nothing.
     */
    private class getGalleryImages extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            try {
                // Online state is checked again because it can change after onCreate. When offline
                // here, the request is skipped but the adapter is still built from the current
                // lists.
                if(MiddlewareInterface.isOnline(getApplicationContext())){
                    String strAdresponse = "";
                    Map<String, String> nameValuePairs = new HashMap<String, String>();
                    nameValuePairs.put("auth_key", "YOUR_AUTH_KEY");
                    try {
                        // An IOException from post leaves the response empty, which skips the
                        // parsing below.
                        strAdresponse = post(galleryUrl, nameValuePairs);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Log.d("strAdresponse",strAdresponse);

                    if(!strAdresponse.equalsIgnoreCase("")){
                        // The lists are replaced only when a response arrived. An empty response
                        // keeps what they held before, which on a first run is nothing and gives
                        // an empty grid.
                        categoryIds = new ArrayList<String>();
                        categoryNames = new ArrayList<String>();
                        galleryImages = new ArrayList<String>();
                        galleryCategories = new ArrayList<String>();


                        // Expects "categoty_details" entries with id and name, and
                        // "gallery_details" entries with id, image and category. A missing key
                        // throws JSONException, which the outer handler catches, so runOnUiThread
                        // is not reached and no adapter is set.
                        JSONObject resObj = new JSONObject(strAdresponse);

                        JSONArray catDetArray = resObj.getJSONArray("categoty_details");

                        for(int i=0;i<catDetArray.length();i++){
                            JSONObject catDetails = catDetArray.getJSONObject(i);

                            String catId = catDetails.getString("id");
                            String catName = catDetails.getString("name");

                            categoryIds.add(catId);
                            categoryNames.add(catName);

                        }

                        JSONArray galDetArray = resObj.getJSONArray("gallery_details");

                        for(int i=0;i<galDetArray.length();i++){
                            JSONObject galDetails = galDetArray.getJSONObject(i);

                            String galId = galDetails.getString("id");
                            String galImage = galDetails.getString("image");
                            String galCategory = galDetails.getString("category");

                            galleryCategoryIds.add(galId);
                            galleryImages.add(galImage);
                            galleryCategories.add(galCategory);
                        }
                    }


                }
                // Setting the adapter touches gridView, so it must run on the UI thread; it runs
                // whether or not the request returned data.
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            callCategoryAdapter();

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });




            } catch (Exception e) {
                Log.e("HttpManager",
                        "ClientProtocolException thrown" + e);


            }
            return null;
        }


        /**
         * Picks one thumbnail per category: the first gallery image, in server order, whose
         * category matches the category id ignoring case. Categories without a match get no entry.
         * Example: categoryIds [1, 2] and galleryCategories [2, 1, 1] with images [a, b, c] give
         * {1: b, 2: a}. The nested loops cost categories times images comparisons.
         */
        private void callCategoryAdapter()
            {
                try{
                    HashMap<String, String> galleryImageHashMap = new HashMap<String, String>();
                    for (int k = 0; k < categoryIds.size(); k++) {
                        for (int j = 0; j < galleryCategoryIds.size(); j++) {

                            if (categoryIds.get(k).equalsIgnoreCase(galleryCategories.get(j))) {
                                if(!galleryImageHashMap.containsKey(categoryIds.get(k))){
                                    galleryImageHashMap.put(categoryIds.get(k), galleryImages.get(j));
                                    System.out.println("Value added.");
                                }

                            }
                        }
                    }

                    gridView.setAdapter(new GridImageAdapter(WallpaperActivity.this, categoryNames, categoryIds, galleryImages, galleryImageHashMap));
                }catch (Exception e){
                    e.printStackTrace();
                }

        }


    }

    /**
     * Sends nameValuePairs as a form POST body and returns the response text for status 200,
     * otherwise an empty string. A malformed URL becomes IllegalArgumentException. Connection and
     * stream failures leave as IOException after the connection is disconnected.
     */
    public String post(String url, Map<String, String> nameValuePairs)
            throws IOException {
        URL url_v;
        try {
            url_v = new URL(url); } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: " + url);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator =
                nameValuePairs.entrySet().iterator();
        // constructs the POST body using the parameters
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            // Keys and values are appended as given, without URL encoding, and joined by '&' in
            // the map's iteration order.
            bodyBuilder.append(param.getKey()).append('=')
                    .append(param.getValue());
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        String body = bodyBuilder.toString();
        Log.v("ServerUtillis", "Posting to " + url);
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;
        String response = "";
        int i = 0;
        try {
            Log.e("URL", "> " + url);
            conn = (HttpURLConnection)url_v.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // The byte count is fixed before the output stream is opened and must match the bytes
            // written below.
            conn.setFixedLengthStreamingMode


                    (bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            // handle the response
            int status = conn.getResponseCode();


            if (status == 200) {

                // If responseCode is 200 good response is fetched.
                // read the string from the input stream and return it
                StringBuffer sb = new StringBuffer();
                // Lines are joined without their line breaks.
                BufferedReader in = new BufferedReader(new
                        InputStreamReader(conn.getInputStream()));

                String line;

                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
                in.close();
                response = sb.toString();

            }
            Log.d("statusss", "" + status);
            i = status;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // A non-200 status gives an empty string, which doInBackground treats as no data.
        if (i == 200) {
            return response;
        } else {
            return "";
        }

    }
}
