// Stand-in for the InMobi banner (the ad SDK can't be had here): a view that never loads an ad.
package com.inmobi.monetization;

import android.content.Context;
import android.view.View;

public class IMBanner extends View {
    public IMBanner(Context context) {
        super(context);
    }
}
