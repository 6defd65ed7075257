/*
 * Pages a quote across four background designs, giving each page its own text view, font and
 * frame. It also shares the chosen page as an image: the page's layout is rendered to a PNG in the
 * cache, a Firebase short dynamic link is built for the stored book, chapter and verse, and the
 * image, share text and link go to a share chooser. Only the quote constructor sets inflater, so
 * only an instance built with it can instantiate pages. Only the other constructor sets context
 * and activity, which sharing needs. The two kinds of instance communicate through the static
 * fields, so pages must be instantiated before shareClicked is called.
 */
package com.soltanex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Adapter class for Quotes
 */


public class CustomImageAdapter extends PagerAdapter {
    /**
     * Set only by the book/chapter/verse constructor; it supplies the cache directory, the
     * FileProvider and the share launch.
     */
    Context context;
    /**
     * The lifecycle owner for the dynamic-link callback; it is null in instances built from a
     * quote.
     */
    Activity activity;

    /**
     * The page lists are static, so layouts collected by the instance that shows the pages are
     * visible to the instance built for sharing. Each list holds the root of every view
     * instantiated for that page since the last clear and not yet destroyed.
     */
    static ArrayList<RelativeLayout> firstPageLayouts = new ArrayList<>();
    static ArrayList<RelativeLayout> secondPageLayouts = new ArrayList<>();
    static ArrayList<RelativeLayout> thirdPageLayouts = new ArrayList<>();
    static ArrayList<RelativeLayout> fourthPageLayouts = new ArrayList<>();
    /**
     * The base address that the long dynamic link is appended to.
     */
    private static String SHARELINK = "https://share-link.example";
    /**
     * A snapshot copy of one page's list, taken when sharing starts.
     */
    static ArrayList<RelativeLayout> currentLayouts;
    /**
     * The raw quote, read by every page instance; it is set by the quote constructor.
     */
    static String imageText;
    Context appContext;
    /**
     * Static and overwritten by each book/chapter/verse construction, so the most recently built
     * instance decides what the shared link points to.
     */
    static int bookNum, chapterNum, verseNum;

    public CustomImageAdapter(Context context, Activity activity, int bookNum, int chapterNum, int verseNum) {
        this.context = context;
        this.activity = activity;
        CustomImageAdapter.bookNum = bookNum;
        CustomImageAdapter.chapterNum = chapterNum;
        CustomImageAdapter.verseNum = verseNum;
    }

    /**
     * Clearing the four lists drops layouts gathered for an earlier quote, so this constructor
     * must run before the new pages are instantiated.
     */
    public CustomImageAdapter(Context context, String quoteText) {

        this.appContext = context;
        CustomImageAdapter.imageText = quoteText;
        // The only place inflater is set; instantiateItem depends on it.
        inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        firstPageLayouts.clear();
        secondPageLayouts.clear();
        thirdPageLayouts.clear();
        fourthPageLayouts.clear();
    }

    /**
     * Turns tildes into spaces. For null input the NullPointerException is swallowed and null is
     * returned.
     */
    private String ImageText(String text) {
        try {
            text = text.replace('~', ' ');
        } catch (Exception ex) {
        }

        return text;
    }

    /**
     * Picks the static list for the given page. Positions other than 0 to 3 leave currentLayouts
     * as it was.
     */
    private void SaveEditedImage(int currentPosition) {
        String filename = null;
        if (currentPosition == 0) {
            currentLayouts = new ArrayList<RelativeLayout>(firstPageLayouts);
        } else if (currentPosition == 1) {
            currentLayouts = new ArrayList<RelativeLayout>(secondPageLayouts);
        } else if (currentPosition == 2) {
            currentLayouts = new ArrayList<RelativeLayout>(thirdPageLayouts);
        } else if (currentPosition == 3) {
            currentLayouts = new ArrayList<RelativeLayout>(fourthPageLayouts);
        }
        try {
            // Clears earlier share images so the cache directory holds only the new image.
            File file = new File(context.getCacheDir(), "images");
            if (file.exists()) {
                deleteDir(file);
            }

            File path = new File(context.getCacheDir(), "images");
            path.mkdirs();
            Bitmap image = null;
            // Renders the earliest layout still held for the page; an empty list throws an
            // IndexOutOfBoundsException here, and the IOException handler does not catch it.
            currentLayouts.get(0).setDrawingCacheEnabled(true);

            image = Bitmap.createBitmap(currentLayouts.get(0).getDrawingCache());

            if (image != null) {
                // The locale's date-time text, with spaces, commas, colons and slashes removed,
                // gives a timestamped file name.
                filename = "image" + DateFormat.getDateTimeInstance().format(new Date()).replace(" ", "").replace(",", "").replace(":", "").replace("/", "") + ".png";
                FileOutputStream fOut = new FileOutputStream(path + "/" + filename);
                // PNG is lossless, so the quality value of 100 is ignored.
                image.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.close();

            }
        } catch (IOException e) {
            e.printStackTrace();
            // If writing fails, sharing stops here and no link is requested.
            return;
        }

        try {

            File file = new File(context.getCacheDir(), "images");

            if (file.exists()) {
                file.delete();
            }
            File imagePath = new File(context.getCacheDir(), "images");
            File newFile = new File(imagePath, filename);
            // getUriForFile needs a provider declared with this authority whose paths include the
            // cache images directory; otherwise it throws, and the outer catch prints the error.
            final Uri shareUri = FileProvider.getUriForFile(context, "com.soltanex.holybiblersv.fileprovider", newFile);

            try {


                // The long link carries the book, chapter and verse joined by "~~", so 1, 3 and 16
                // give "1~~3~~16", followed by the apn package parameter.
                FirebaseDynamicLinks.getInstance().createDynamicLink()

                        .setLongLink(Uri.parse(SHARELINK + "?link=http://www.redirect-host.example/redirect?" + bookNum + "~~" + chapterNum + "~~" + verseNum + "&apn=com.soltanex.englishrsvbible"))
                        .buildShortDynamicLink()
                        .addOnCompleteListener(activity, task -> {
                            // The listener is scoped to activity, so the Tasks API drops it if
                            // that activity stops before the link arrives.
                            if (task.isSuccessful()) {
                                Uri shortLink = task.getResult().getShortLink();
                                task.getResult().getPreviewLink();
                                if (shareUri != null) {
                                    Intent sharingIntent = new Intent();
                                    sharingIntent.setAction(Intent.ACTION_SEND);
                                    // NEW_TASK lets the chooser start from a non-activity context,
                                    // and the read grant lets the receiving app open the content
                                    // URI.
                                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    // The data is left null, and the MIME type comes from the
                                    // content resolver for the provider URI; the file itself
                                    // travels only in EXTRA_STREAM.
                                    sharingIntent.setDataAndType(null, context.getContentResolver().getType(shareUri));
                                    sharingIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                                    // "<br/>" tags in the share text become newlines, and the
                                    // short link is added on its own line after them.
                                    String sharinLink = MiddlewareInterface.ShareStringLink(context).replace("<br/>", "\n");
                                    sharingIntent.putExtra(Intent.EXTRA_TEXT, sharinLink + "\n" + shortLink);
                                    context.startActivity(Intent.createChooser(sharingIntent, "Share from " + context.getResources().getString(R.string.app_name)));
                                }
                            } else {
                                try {
                                    // A failed link request is only logged, and nothing is shared.
                                    Log.w("Share error", "Caught");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                        });

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Deletes directories depth-first so each one is empty before it is removed. It stops and
     * returns false at the first child that cannot be deleted, and returns false for null or for a
     * path that is neither a file nor a directory.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }


    /**
     * Holds one drawable per design; its length sets the page count, and the position indexes it.
     */
    int[] pageImages = {R.drawable.firstdesign, R.drawable.seconddesign, R.drawable.thirddesign, R.drawable.fourthdesign};
    LayoutInflater inflater;

    @Override
    public int getCount() {
        return pageImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the inflated root, so the root of page_item
        // must be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.page_item, container, false);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.relativelayout);
        RelativeLayout relativeLayouticons = (RelativeLayout) view.findViewById(R.id.relativelayouticons);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        TextView textView = (TextView) view.findViewById(R.id.textview);
        TextView textView1 = (TextView) view.findViewById(R.id.textview1);
        TextView textView2 = (TextView) view.findViewById(R.id.textview2);
        TextView textView3 = (TextView) view.findViewById(R.id.textview3);
        RelativeLayout rlLayout = (RelativeLayout) view.findViewById(R.id.relativelayout0);
        RelativeLayout rlLayout1 = (RelativeLayout) view.findViewById(R.id.relativelayout1);
        LinearLayout rlLayout2 = (LinearLayout) view.findViewById(R.id.relativelayout2);
        RelativeLayout rlLayout3 = (RelativeLayout) view.findViewById(R.id.relativelayout3);

        String quotText = ImageText(imageText);
        // After the tags are stripped and each newline is turned into a blank line, the result is
        // one space plus the cleaned text without its first two characters. For example, "xyHello"
        // becomes " Hello". The cleaned text needs at least two characters, or substring throws.
        String verses = " " + (" " + quotText.replace("\n", " \n\n").replace('~', ' ').replace("<font><strong><small>", "").replace("</small></strong></font>", "")
                .replace("<br/>", "\n").replace("</b>", "").replace("<br>", "").replace("<b>", "").replace("<b/>", "").substring(1)).substring(2);
        // Each page shows exactly one text view and one frame and hides the other three of each;
        // the fonts come from MiddlewareInterface statics, and only the last page forces white
        // text.
        if (position == 0) {
            {

                textView.setVisibility(View.VISIBLE);
                textView1.setVisibility(View.GONE);
                textView2.setVisibility(View.GONE);
                textView3.setVisibility(View.GONE);
                rlLayout.setVisibility(View.VISIBLE);
                rlLayout1.setVisibility(View.GONE);
                rlLayout2.setVisibility(View.GONE);
                rlLayout3.setVisibility(View.GONE);
                Typeface face = MiddlewareInterface.GreatVibes;
                textView.setTypeface(face);
                textView.setText(verses);
            }
        } else if (position == 1) {
            {

                textView1.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                textView2.setVisibility(View.GONE);
                textView3.setVisibility(View.GONE);
                rlLayout.setVisibility(View.GONE);
                rlLayout1.setVisibility(View.VISIBLE);
                rlLayout2.setVisibility(View.GONE);
                rlLayout3.setVisibility(View.GONE);
                Typeface face = MiddlewareInterface.Gabriola;
                textView1.setTypeface(face);
                textView1.setText(verses);
            }
        } else if (position == 2) {
            {

                textView2.setVisibility(View.VISIBLE);
                textView1.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                textView3.setVisibility(View.GONE);
                rlLayout.setVisibility(View.GONE);
                rlLayout1.setVisibility(View.GONE);
                rlLayout2.setVisibility(View.VISIBLE);
                rlLayout3.setVisibility(View.GONE);
                Typeface face = MiddlewareInterface.Gabriola;
                textView2.setTypeface(face);
                textView2.setText(verses);
            }
        } else if (position == 3) {
            {

                textView3.setVisibility(View.VISIBLE);
                textView1.setVisibility(View.GONE);
                textView2.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                rlLayout.setVisibility(View.GONE);
                rlLayout1.setVisibility(View.GONE);
                rlLayout2.setVisibility(View.GONE);
                rlLayout3.setVisibility(View.VISIBLE);
                Typeface face = MiddlewareInterface.Minion;
                textView3.setTypeface(face);
                textView3.setTextColor(Color.parseColor("#ffffff"));
                textView3.setText(verses);
            }
        }


        // The pager asks only for positions below getCount, so this index stays within the four
        // designs.
        imageView.setImageResource(pageImages[position]);

        // Each instantiation appends and destroyItem removes the entry again. SaveEditedImage
        // reads index 0, the earliest entry still held.
        if (position == 0) {
            firstPageLayouts.add(relativeLayout);
        } else if (position == 1) {
            secondPageLayouts.add(relativeLayout);
        } else if (position == 2) {
            thirdPageLayouts.add(relativeLayout);
        } else if (position == 3) {
            fourthPageLayouts.add(relativeLayout);
        }

        // Adding the view to the container is part of the PagerAdapter contract; the returned view
        // is also the key that isViewFromObject compares.
        container.addView(view);
        return view;
    }

    public void shareClicked(int currentPosition) {
        // Needs an instance built with the book/chapter/verse constructor, since sharing uses
        // context and activity.
        SaveEditedImage(currentPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The inner layout is removed from all four lists because the page's list is not looked
        // up; removing it from a list that does not hold it changes nothing.
        container.removeView((RelativeLayout) object);
        RelativeLayout relativeLayout = (RelativeLayout) ((View) object).findViewById(R.id.relativelayout);
        firstPageLayouts.remove(relativeLayout);
        secondPageLayouts.remove(relativeLayout);
        thirdPageLayouts.remove(relativeLayout);
        fourthPageLayouts.remove(relativeLayout);
    }
}
