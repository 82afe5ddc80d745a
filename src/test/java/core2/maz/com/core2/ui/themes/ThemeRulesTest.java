/*
 * Checks theme rules in isolation by building adapters and utilities directly on the application
 * context, with no main screen or server. Items come from lenient Gson parsing of small inline
 * JSON. Each test creates a view holder, binds it, and reads back view types, visibility or text.
 * It also covers the pure helpers that choose image widths and format podcast time.
 */
package core2.maz.com.core2.ui.themes;

import static core2.maz.com.core2.ui.themes.modular.ModularFragmentAdapter.VIEW_TYPE_2UP;
import static core2.maz.com.core2.ui.themes.modular.ModularFragmentAdapter.VIEW_TYPE_AD;
import static core2.maz.com.core2.ui.themes.modular.ModularFragmentAdapter.VIEW_TYPE_FEATURE;
import static core2.maz.com.core2.ui.themes.modular.ModularFragmentAdapter.VIEW_TYPE_MODULE;
import static core2.maz.com.core2.ui.themes.modular.ModularFragmentAdapter.VIEW_TYPE_NEWS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.api.responsemodel.ItemResponseModel;
import core2.maz.com.core2.data.api.responsemodel.ModulesResponseModel;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.audioplayer.audioutils.AudioUtil;
import core2.maz.com.core2.ui.themes.carousel.CarouselFragmentAdapter;
import core2.maz.com.core2.ui.themes.grid.GridFragmentAdapter;
import core2.maz.com.core2.ui.themes.modular.ModularFragmentAdapter;
import core2.maz.com.core2.ui.themes.modular.flowtextview.FlowTextView;
import core2.maz.com.core2.ui.themes.videogrid.VideoGridChildAdapter;
import core2.maz.com.core2.utills.ImageCoverHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Each test builds its own adapter or calls a static helper, so the tests share no state.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The grid is given an empty list; the view type depends on position alone. Position 0 spans
     * the width and position 1 is a regular cell.
     */
    @Test
    public void gridShowsTheFirstIssueAcrossTheWidth() {
        GridFragmentAdapter adapter = new GridFragmentAdapter(context, new ArrayList<>(), null, 100);
        assertEquals(GridFragmentAdapter.VIEW_TYPE_SINGLE, adapter.getItemViewType(0));
        assertEquals(GridFragmentAdapter.VIEW_TYPE_REGULAR, adapter.getItemViewType(1));
    }

    @Test
    public void modularRowsAreTheModuleTitleThenEachStoryByItsType() {
        // Trace: module Lead yields a title row and then one row per story. Feature, 2up, ad and
        // news keep their types, and the story with no aType becomes NEWS. The module with an
        // empty title adds no title row, only its one story as NEWS, so there are 7 rows in all.
        ModulesResponseModel modules = new Gson().fromJson("{modulesResponseModels: [{title: 'Lead', stories: "
                + "[{aType: 'feature'}, {aType: '2up'}, {aType: 'ad'}, {aType: 'news'}, {}]}, {title: '', stories: [{}]}]}", ModulesResponseModel.class);
        ModularFragmentAdapter adapter = new ModularFragmentAdapter(context, modules.getModulesResponseModels(), null);
        int[] types = new int[adapter.getItemCount()];
        for (int i = 0; i < types.length; i++)
            types[i] = adapter.getItemViewType(i);
        assertArrayEquals(new int[]{VIEW_TYPE_MODULE, VIEW_TYPE_FEATURE, VIEW_TYPE_2UP, VIEW_TYPE_AD, VIEW_TYPE_NEWS, VIEW_TYPE_NEWS,
                VIEW_TYPE_NEWS}, types);
    }

    @Test
    public void modularStoryWhoseTitleCoverHasNoImageShowsItsHeading() {
        ModulesResponseModel modules = new Gson().fromJson("{modulesResponseModels: [{stories: [{name: 'Rates', titleCover: {url: ''}}]}]}", ModulesResponseModel.class);
        ModularFragmentAdapter adapter = new ModularFragmentAdapter(context, modules.getModulesResponseModels(), null);
        // The holder is created with the NEWS type directly. Position 0 is the story itself, since
        // this module has no title and so gets no title row.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(context), VIEW_TYPE_NEWS);
        adapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_heading).getVisibility());
    }

    @Test
    public void flowTextNoWiderThanItsPaddingIsMeasured() throws Exception {
        FlowTextView text = new FlowTextView(context);
        text.setPadding(10, 0, 10, 0);
        text.setText("Rates");
        // Measuring runs on its own daemon thread with a ten-second join. If measure never
        // returns, the test fails on isAlive instead of hanging, and the stuck thread cannot keep
        // the JVM running.
        Thread measure = new Thread(() -> text.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED));
        measure.setDaemon(true);
        measure.start();
        measure.join(10000);
        assertFalse(measure.isAlive());
    }

    @Test
    public void videoGridHeaderIsShownAsAHeader() {
        Menu header = new Menu(new Gson().fromJson("{identifier: '699', type: 'header', title: 'More'}", ItemResponseModel.class));
        VideoGridChildAdapter adapter = new VideoGridChildAdapter(context, header, new ArrayList<>(Collections.singletonList(header)), null, false, null);
        VideoGridChildAdapter.MainViewHolder row = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        // Both sides are uppercased, so the test holds whether or not the adapter changes the
        // header's case.
        assertEquals("MORE", ((TextView) row.itemView.findViewById(R.id.tvHeader)).getText().toString().toUpperCase());
    }

    @Test
    public void bestImageIsTheNarrowestServedWidthThatFills() {
        // The sizes are unsorted on purpose. For width 500 the narrowest size at least 500 is 640.
        // For 2000 none fills, so the widest, 1280, is used. With no sizes the URL is returned
        // unchanged. The width is inserted before the extension, so a.png becomes a-640.png.
        int[] sizes = {1280, 320, 640};
        assertEquals("http://h/i/a-640.png", ImageCoverHandler.getBestImageUrl(sizes, 500, "http://h/i/a.png"));
        assertEquals("http://h/i/a-1280.png", ImageCoverHandler.getBestImageUrl(sizes, 2000, "http://h/i/a.png"));
        assertEquals("http://h/i/a.png", ImageCoverHandler.getBestImageUrl(null, 500, "http://h/i/a.png"));
    }

    @Test
    public void carouselHasNoPageWithoutItems() {
        // The activity is only created, not started; only its fragment manager is needed. A null
        // item list must give zero pages.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).get();
        assertEquals(0, new CarouselFragmentAdapter(context, null, 0, activity.getSupportFragmentManager(), false, null).getCount());
    }

    @Test
    public void podcastTimeLeftIsInHoursAndMinutes() {
        // "1:02:05" is 3600 + 120 + 5 = 3725 seconds, which is 3725000 ms. Dropping the 5 seconds
        // leaves 3720000 ms = 62 min, shown as 1 hr 2 min. 45000 ms is under a minute, so it is
        // shown in seconds.
        assertEquals(3725000, AudioUtil.getTimeRemaining("1:02:05"));
        assertEquals("1 hr 2 min", AudioUtil.getTimeInHourMin(String.valueOf(3725000 - 5000)));
        assertEquals("45 sec", AudioUtil.getTimeInHourMin("45000"));
    }
}
