/*
 * Stand-in for Firebase Dynamic Links, which its maker has shut down: a link builder whose short
 * link is the long link it is given, so a share that waits for the short link goes on.
 */
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
