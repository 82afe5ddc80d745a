package core2.maz.com.core2.features.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import core2.maz.com.core2.application.MyApplication;
import core2.maz.com.core2.constants.AppConfig;

import java.util.ArrayList;
import java.util.Map;

/**
 * DFP banners in the feed's lists, in the sizes the configuration allows.
 */
public class DfpAdUtils {

    /**
     * Loads an ad into the view once; the view is hidden when no ad can be had.
     *
     * @param count      how many times the view was set up (its tag)
     * @param adUnitId   the ad unit, or null for the configured one
     * @param customKeys targeting key-values, or null
     * @param removeAdAt the list position of the ad
     * @return the new count
     */
    public static int displayDfpAd(PublisherAdView publisherAdView, int count, String adUnitId, Map<String, String> customKeys, int removeAdAt) {
        if (count > 0)
            return count + 1;
        if (publisherAdView.getAdUnitId() == null)
            publisherAdView.setAdUnitId(adUnitId != null ? adUnitId : MyApplication.configurationObject.getMobileConfig().getkDfpAdUnitId());
        ArrayList<AdSize> sizes = new ArrayList<>();
        if (AppConfig.DFP_BANNER_SIZE)
            sizes.add(AdSize.BANNER);
        if (AppConfig.DFP_LARGE_BANNER_SIZE)
            sizes.add(AdSize.LARGE_BANNER);
        if (AppConfig.DFP_MEDIUM_RECT_SIZE)
            sizes.add(AdSize.MEDIUM_RECTANGLE);
        if (sizes.isEmpty())
            sizes.add(AdSize.BANNER);
        publisherAdView.setAdSizes(sizes.toArray(new AdSize[0]));
        publisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                publisherAdView.setVisibility(View.GONE);
            }
        });
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        if (customKeys != null)
            for (Map.Entry<String, String> entry : customKeys.entrySet())
                builder.addCustomTargeting(entry.getKey(), entry.getValue());
        publisherAdView.loadAd(builder.build());
        return count + 1;
    }
}
