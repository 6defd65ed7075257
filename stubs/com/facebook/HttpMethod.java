// Stand-in for the Facebook SDK's Graph API request methods (the SDK can't be had here).
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}
