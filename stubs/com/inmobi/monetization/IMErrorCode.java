// Stand-in for the InMobi error codes (the ad SDK can't be had here).
package com.inmobi.monetization;

public enum IMErrorCode {
    NO_FILL
}
