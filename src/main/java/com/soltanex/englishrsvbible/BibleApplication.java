package com.soltanex.englishrsvbible;

import android.app.Application;

import com.soltanex.middleware.MiddlewareInterface;

/**
 * The application: loads the stored settings before any screen reads them.
 */
public class BibleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MiddlewareInterface.init(this);
    }
}
