/*
 * Starts the app in a Robolectric sandbox the way a device launch would, so its first screen can
 * be inspected without a device. The single test first registers a binder for every service the
 * manifest declares. It then resolves and starts the launcher activity and lays out and draws its
 * window at a fixed phone size. Finally it saves the picture and walks the view tree through print
 * to list the visible text.
 */
package com.soltanex;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as the launcher does (README): resolves the manifest's MAIN/LAUNCHER activity,
 * starts it, writes a picture of the screen to target/start.png and prints the visible text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Limiting the intent to this package keeps the query to the app's own manifest. If
        // nothing matches, found is empty and get(0) below throws.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
        // As Android does, each service of the manifest answers a bind with its own binder.
        for (ServiceInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_SERVICES).services) {
            // Class.forName needs info.name to be a fully qualified class that extends Service.
            // create() runs onCreate before onBind is asked for the binder that later bind calls
            // receive.
            Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class)).create().get();
            org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(context, info.name), service.onBind(null));
        }
        String name = found.get(0).activityInfo.name;
        launch.setClassName(context, name);
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch)
                .setup().get();
        View screen = activity.getWindow().getDecorView();
        // EXACTLY specs force a 1080 by 1920 pixel window whatever the content wants. layout then
        // places it at the origin, so the bitmap drawn below covers the whole screen.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory. If target does not exist, the stream
        // cannot be opened and the test fails with an exception.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + name + "; picture: target/start.png");
        print(screen);
    }

    /**
     * Depth-first walk. A view that is not VISIBLE is skipped together with all its children, and
     * a TextView with empty text prints nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
