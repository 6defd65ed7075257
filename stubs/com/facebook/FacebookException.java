// Stand-in for the Facebook SDK's exception type (the SDK can't be had here).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
