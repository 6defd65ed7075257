/*
 * Runs the wallpaper screens against a local GalleryServer that serves a temporary folder of
 * generated PNGs, one subfolder per category. png writes a flat-coloured picture, waitFor polls a
 * condition while draining the main looper so background loads can finish, and shows checks an
 * ImageView's bitmap by one pixel. The online test points MiddlewareInterface at the server
 * through preferences, then goes from the category grid to WallpaperDetailActivity and
 * WallpaperIndvActivity. The offline test checks that no adapter is set.
 */
package com.soltanex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.server.GalleryServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Makes a 40 by 60 bitmap of one colour and saves it as PNG, creating the category folder
     * first; PNG is lossless, so the colour survives exactly.
     */
    static void png(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 tries with 50 ms sleeps, about 10 seconds, each followed by idling the main
        // looper so work posted from other threads is delivered; the final assert fails the test
        // if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static boolean shows(ImageView view, int color) {
        Drawable drawable = view.getDrawable();
        // One pixel is enough because every test image is a single colour; a non-bitmap drawable,
        // such as a placeholder, counts as not shown.
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getPixel(1, 1) == color;
    }

    @Test
    public void browseTheGalleryServersCategoriesAndOpenOneWallpaper() throws Exception {
        File gallery = folder.newFolder("gallery");
        png(new File(gallery, "Cross/a.png"), 0xFF880E4F);
        png(new File(gallery, "Nature/b.png"), 0xFF004D40);
        png(new File(gallery, "Nature/c.png"), 0xFF33691E);
        GalleryServer server = new GalleryServer(gallery, 0);
        try {
            Context context = RuntimeEnvironment.getApplication();
            // commit writes synchronously, so the server address is stored before init runs.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(MiddlewareInterface.KEY_GALLERY_SERVER, server.getBaseUrl()).commit();
            MiddlewareInterface.init(context);
            HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
            home.findViewById(R.id.home_wallpapers).performClick();
            WallpaperActivity wallpapers = Robolectric.buildActivity(WallpaperActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            GridView categories = wallpapers.findViewById(R.id.wallpr_grid);
            // Two category folders give two cells; Nature is second, at index 1.
            waitFor(() -> categories.getChildCount() == 2);
            assertEquals("Nature", ((TextView) categories.getChildAt(1).findViewById(R.id.catgTV)).getText().toString());
            ImageView preview = categories.getChildAt(1).findViewById(R.id.grid_item_image);
            // The category preview shows Nature's first image, b.png, by its colour.
            waitFor(() -> shows(preview, 0xFF004D40));

            // The click on Nature passes every image URL in it, the base URL plus "images/Nature/"
            // and the file name, in the order b then c.
            categories.performItemClick(categories.getChildAt(1), 1, 0);
            Intent toCategory = shadowOf(wallpapers).getNextStartedActivity();
            assertEquals(Arrays.asList(server.getBaseUrl() + "images/Nature/b.png", server.getBaseUrl() + "images/Nature/c.png"),
                    toCategory.getStringArrayListExtra("selectdImage"));
            WallpaperDetailActivity category = Robolectric.buildActivity(WallpaperDetailActivity.class, toCategory).setup().get();
            GridView images = category.findViewById(R.id.wallpr_detil_grid);
            waitFor(() -> images.getChildCount() == 2);
            // The second image, c.png, opens the single-wallpaper screen, which must show its
            // colour.
            images.getChildAt(1).findViewById(R.id.wallDetlIMV).performClick();

            WallpaperIndvActivity one = Robolectric.buildActivity(WallpaperIndvActivity.class,
                    shadowOf(category).getNextStartedActivity()).setup().get();
            ImageView full = one.findViewById(R.id.wallIndvIMV);
            waitFor(() -> shows(full, 0xFF33691E));
        } finally {
            // Stopped in finally so the server is shut down even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void offlineShowsTheNoticeAndAsksNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WallpaperActivity wallpapers = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        assertEquals(View.VISIBLE, wallpapers.findViewById(R.id.offlinelayout).getVisibility());
        // A null adapter shows the grid was never filled while offline.
        assertNull(((GridView) wallpapers.findViewById(R.id.wallpr_grid)).getAdapter());
    }
}
