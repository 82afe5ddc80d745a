package core2.maz.com.core2.ui.themes;

import static core2.maz.com.core2.ui.themes.modular.ModularFragmentAdapter.VIEW_TYPE_2UP;
import static core2.maz.com.core2.ui.themes.modular.ModularFragmentAdapter.VIEW_TYPE_AD;
import static core2.maz.com.core2.ui.themes.modular.ModularFragmentAdapter.VIEW_TYPE_FEATURE;
import static core2.maz.com.core2.ui.themes.modular.ModularFragmentAdapter.VIEW_TYPE_MODULE;
import static core2.maz.com.core2.ui.themes.modular.ModularFragmentAdapter.VIEW_TYPE_NEWS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import core2.maz.com.core2.data.api.responsemodel.ModulesResponseModel;
import core2.maz.com.core2.features.audioplayer.audioutils.AudioUtil;
import core2.maz.com.core2.ui.themes.carousel.CarouselFragmentAdapter;
import core2.maz.com.core2.ui.themes.grid.GridFragmentAdapter;
import core2.maz.com.core2.ui.themes.modular.ModularFragmentAdapter;
import core2.maz.com.core2.utills.ImageCoverHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ThemeRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void gridShowsTheFirstIssueAcrossTheWidth() {
        GridFragmentAdapter adapter = new GridFragmentAdapter(context, new ArrayList<>(), null, 100);
        assertEquals(GridFragmentAdapter.VIEW_TYPE_SINGLE, adapter.getItemViewType(0));
        assertEquals(GridFragmentAdapter.VIEW_TYPE_REGULAR, adapter.getItemViewType(1));
    }

    @Test
    public void modularRowsAreTheModuleTitleThenEachStoryByItsType() {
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
    public void bestImageIsTheNarrowestServedWidthThatFills() {
        int[] sizes = {1280, 320, 640};
        assertEquals("http://h/i/a-640.png", ImageCoverHandler.getBestImageUrl(sizes, 500, "http://h/i/a.png"));
        assertEquals("http://h/i/a-1280.png", ImageCoverHandler.getBestImageUrl(sizes, 2000, "http://h/i/a.png"));
        assertEquals("http://h/i/a.png", ImageCoverHandler.getBestImageUrl(null, 500, "http://h/i/a.png"));
    }

    @Test
    public void carouselHasNoPageWithoutItems() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).get();
        assertEquals(0, new CarouselFragmentAdapter(context, null, 0, activity.getSupportFragmentManager(), false, null).getCount());
    }

    @Test
    public void podcastTimeLeftIsInHoursAndMinutes() {
        assertEquals(3725000, AudioUtil.getTimeRemaining("1:02:05"));
        assertEquals("1 hr 2 min", AudioUtil.getTimeInHourMin(String.valueOf(3725000 - 5000)));
        assertEquals("45 sec", AudioUtil.getTimeInHourMin("45000"));
    }
}
