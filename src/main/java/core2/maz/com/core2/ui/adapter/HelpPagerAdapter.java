/*
 * Supplies the onboarding tour pages for a ViewPager, one page per OnBoarding constant in
 * declaration order, each inflated from that constant's layout. For the first four positions it
 * sets fixed text with letter spacing and, when the font asset loads, applies that typeface to the
 * page's text views. Pages at later positions are shown just as inflated.
 */
package core2.maz.com.core2.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.model.OnBoarding;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.customviews.LetterSpacingTextView;

public class HelpPagerAdapter extends PagerAdapter {

    private Activity mContext;
    /**
     * Asset path of the typeface loaded again each time a page is created.
     */
    private String fontName = "BWHaasHead-55Roman.otf";


    public HelpPagerAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return OnBoarding.values().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        OnBoarding onBoarding = OnBoarding.values()[position];
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with attachToRoot false because the view is added to the pager explicitly
        // below.
        ViewGroup layout = (ViewGroup) inflater.inflate(onBoarding.getLayoutResId(), collection, false);
        Typeface mTypeFace = null;

        if (!AppUtils.isEmpty(mContext)) {
            // A failed font load is printed and leaves mTypeFace null, so the texts keep their
            // layout's typeface.
            try {
                mTypeFace = Typeface.createFromAsset(mContext.getAssets(), fontName);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Each branch expects the view ids of the layout at that position, so these lookups depend
        // on the order of the OnBoarding constants.
        if(position==0){
            TextView welcomeText = layout.findViewById(R.id.welcomeText);
            LetterSpacingTextView mainText = layout.findViewById(R.id.mainText);
            mainText.setSpacing(3f);
            mainText.setText("Please take a quick tour of some of the new features we’ve added to make your experience better than ever.");
            if (!AppUtils.isEmpty(mTypeFace)) {
                welcomeText.setTypeface(mTypeFace);
                mainText.setTypeface(mTypeFace);
            }

        }else if(position==1){
            LetterSpacingTextView mainText2 = layout.findViewById(R.id.mainText2);
            mainText2.setSpacing(3f);
            mainText2.setText("The new “BW IQ” section delivers fresh, must-read Businessweek content everyday.");
            if (!AppUtils.isEmpty(mTypeFace)) {
                mainText2.setTypeface(mTypeFace);
            }

        }else if(position==2){
            LetterSpacingTextView mainText3 = layout.findViewById(R.id.mainText3);
            mainText3.setSpacing(3f);
            mainText3.setText("The “Issues” section is where to access weekly issues, now perfectly formatted for your mobile or tablet screens.");
            if (!AppUtils.isEmpty(mTypeFace)) {
                mainText3.setTypeface(mTypeFace);
            }

        }else if(position==3){
            // On this page only the typeface changes; the texts come from the layout.
            TextView startText = layout.findViewById(R.id.startText);
            TextView head1 = layout.findViewById(R.id.head1);
            TextView head2 = layout.findViewById(R.id.head2);
            TextView head3 = layout.findViewById(R.id.head3);
            if (!AppUtils.isEmpty(mTypeFace)) {
                startText.setTypeface(mTypeFace);
                head1.setTypeface(mTypeFace);
                head2.setTypeface(mTypeFace);
                head3.setTypeface(mTypeFace);
            }

        }
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // The page object is the layout returned by instantiateItem, so it can be removed as a
        // View.
        collection.removeView((View) view);
    }
}
