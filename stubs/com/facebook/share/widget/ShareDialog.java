// Stand-in for the Facebook SDK's share dialog (the SDK can't be had here): it hands the link and
// quote to the system's share sheet instead.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static void show(Activity activity, ShareLinkContent content) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        String quote = content.getQuote() == null ? "" : content.getQuote() + "\n";
        send.putExtra(Intent.EXTRA_TEXT, quote + content.getContentUrl());
        activity.startActivity(Intent.createChooser(send, null));
    }
}
