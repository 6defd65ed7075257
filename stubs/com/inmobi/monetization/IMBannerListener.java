// Stand-in for the InMobi banner listener (the ad SDK can't be had here).
package com.inmobi.monetization;

import java.util.Map;

public interface IMBannerListener {
    void onBannerInteraction(IMBanner banner, Map<String, String> params);

    void onBannerRequestFailed(IMBanner banner, IMErrorCode errorCode);

    void onBannerRequestSucceeded(IMBanner banner);

    void onDismissBannerScreen(IMBanner banner);

    void onLeaveApplication(IMBanner banner);

    void onShowBannerScreen(IMBanner banner);
}
