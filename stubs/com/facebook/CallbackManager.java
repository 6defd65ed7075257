// Stand-in for the Facebook SDK's callback manager (the SDK can't be had here). The stand-in
// LoginButton reports its result at once, so no activity result is ever meant for it.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Always false; the SDK's returns true for results it handles.
                    return false;
                }
            };
        }
    }
}
