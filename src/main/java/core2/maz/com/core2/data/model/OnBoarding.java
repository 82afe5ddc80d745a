package core2.maz.com.core2.data.model;

import androidx.annotation.LayoutRes;

import core2.maz.com.core2.R;

/**
 * The pages of the tour of what is new, in their order.
 */
public enum OnBoarding {
    WELCOME(R.layout.help_page_welcome),
    BW_IQ(R.layout.help_page_bw_iq),
    ISSUES(R.layout.help_page_issues),
    START(R.layout.help_page_start);

    private final int layoutResId;

    OnBoarding(@LayoutRes int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @LayoutRes
    public int getLayoutResId() {
        return layoutResId;
    }
}
