/*
 * Supplies the pages of a banner carousel in a ViewPager, one page per Banner, each showing an
 * image sized for the screen. instantiateItem inflates a page, builds a size-specific image URL
 * with getDeviceOptimizedUrl, loads it and fixes the view's height once the image arrives. Each
 * page's position is stored as its tag, so onClick can find its Banner, open the action URL as a
 * deep link and log an analytics event. sendBannerVisibleEventToMParticle logs a view event once
 * per banner name until restBannerListVariable starts a new record.
 */
package core2.maz.com.core2.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.torritra.customLayouts.image.ImageLoaderCallbacks;
import com.torritra.customLayouts.image.MazImageView;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.model.Banner;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.analytics.GoogleAnalyaticHandler;
import core2.maz.com.core2.features.deeplink.DeepLinkUtils;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.utills.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class BannerViewPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private Context context;
    private ArrayList<Banner> banners;
    private MainActivity activity;
    /**
     * Names of banners whose view event has already been logged; sendBannerVisibleEventToMParticle
     * adds to it and restBannerListVariable replaces it with an empty list.
     */
    private ArrayList<String> bannerList;
    private Menu menu;


    public BannerViewPagerAdapter(ArrayList<Banner> images, MainActivity activity, Menu menu) {
        this.banners = images;
        this.context = activity;
        this.activity = activity;
        this.menu = menu;
        this.bannerList = new ArrayList<>();
    }

    /**
     * Multiplies dp by densityDpi over the 160 dpi baseline; for example 94 dp on a 480 dpi screen
     * gives 94 * 3 = 282 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Picks the smallest listed size at least as large as the screen's longer side, or the largest
     * size if none is, and inserts it before the file extension. With sizes {2048, 640, 1024} on a
     * 1080x1920 screen the target is 1920, and the sorted loop passes 640 and 1024 and stops at
     * 2048, so "banner.jpg" becomes "banner-2048.jpg". Without sizes the name is returned as is,
     * and an empty name gives the literal "DummyText".
     */
    private String getDeviceOptimizedUrl(int[] imageSize, String imageName) {
        if (imageSize == null || imageSize.length == 0) {
            return TextUtils.isEmpty(imageName) ? "DummyText" : imageName;
        }

        if (TextUtils.isEmpty(imageName)) return "DummyText";

        DisplayMetrics metrics = AppUtils.getDisplayMetrics(activity);
        int desiredWidth;
        // The longer side is used, so the same size is chosen in portrait and landscape.
        if (metrics.heightPixels > metrics.widthPixels) {
            desiredWidth = metrics.heightPixels;
        } else {
            desiredWidth = metrics.widthPixels;
        }

        int matchedSize = -1;
        //Sort sizes
        Arrays.sort(imageSize);
        for (int i = 0; i < imageSize.length; i++) {
            if (imageSize[i] == desiredWidth) {
                matchedSize = imageSize[i];
                break;
            } else if (imageSize[i] > desiredWidth) {
                matchedSize = imageSize[i];
                break;
            }
            matchedSize = imageSize[i];
        }

        StringBuilder url = new StringBuilder(imageName);
        if (imageName != null && imageName.length() > 0) {
            int extIndex = imageName.lastIndexOf(".");
            // A name without a dot gets no size suffix and is returned unchanged.
            if (extIndex != -1) {
                url = new StringBuilder(imageName);
                url.insert(extIndex, "-" + matchedSize);
            }
        }
        return url.toString();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (AppUtils.isEmpty(banners) || banners.size() <= 0) {
            return 0;
        } else {
            return banners.size();
        }
    }

    /**
     * POSITION_NONE makes the ViewPager destroy and recreate every page on notifyDataSetChanged,
     * so a changed banner list is redrawn.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        final View view = LayoutInflater.from(context).inflate(R.layout.banner_layout, container, false);

        final MazImageView imageView = view.findViewById(R.id.imageViewBanner);
        // Clears any earlier bitmap and tag so the page stays blank until the load finishes.
        imageView.setImageBitmap(null);
        imageView.setTag(null);

        Banner banner = banners.get(position);
        imageView.setContentDescription(banner.getImageAltTag());


        ImageLoaderCallbacks imageLoaderCallbacks = new ImageLoaderCallbacks() {
            @Override
            public void onFailed(Exception e) {
            }

            @Override
            public void onSuccess(Drawable drawable) {
                // Fixes the height at 225 dp, or 94 dp on phones, and scales the width by the same
                // factor to keep the aspect ratio: a 600x200 image at 282 px tall gets scale 1.41
                // and width 846 px.
                float height = 225;
                if (AppUtils.isSmartPhone(context)) {
                    height = 94;
                }
                height = convertDpToPixel(height, context);
                float scale = height / drawable.getIntrinsicHeight();
                float width = scale * drawable.getIntrinsicWidth();
                LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams((int) width, (int) height);
                imageparams.gravity = Gravity.CENTER_HORIZONTAL;
                imageView.setLayoutParams(imageparams);
                imageView.setImageDrawable(drawable);

            }
        };

        String bannerUrl = getDeviceOptimizedUrl(banner.getSizes(), banner.getAsset());
        imageView.loadImage(bannerUrl, imageLoaderCallbacks);

        // onClick reads this position back to find the tapped Banner.
        view.setTag(position);
        view.setOnClickListener(this);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        Banner banner = banners.get(position);

        String deepLinkURL = banner.getActionUrl();
        DeepLinkUtils.handleDeeplink(activity, deepLinkURL);
        GoogleAnalyaticHandler.logEventToGA("Banners", "Banner Action", banner.getName());

    }

    public void restBannerListVariable() {
        if (this.bannerList != null)
            this.bannerList = new ArrayList<>();
    }

    /**
     * Logs only when pos is the page currently shown and a menu was supplied, and logs each banner
     * name only once until restBannerListVariable resets the list.
     */
    public void sendBannerVisibleEventToMParticle(int pos) {

        if (activity.customViewPager != null && activity.customViewPager.getCurrentItem() == pos) {

            Banner banner = banners.get(pos);
            if (menu != null) {
                if (bannerList.size() == 0 || !bannerList.contains(banner.getName())) {

                    bannerList.add(banner.getName());


                    GoogleAnalyaticHandler.logEventToGA("Banners", "Banner View", banner.getName());
                }
            }
        }
    }
}
