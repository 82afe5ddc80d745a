/*
 * Supplies one CarouselItemFragment page per menu to a ViewPager, giving each page the whole menu
 * list, its own index and the section, save and feed context in its arguments. instantiateItem and
 * destroyItem keep a SparseArray of the pages that are currently alive, so getRegisteredFragment
 * can reach a live page. notifyAdapter swaps in a new list, and because getItemPosition reports
 * POSITION_NONE for carousel pages, the pager then rebuilds every existing page instead of keeping
 * ones built from the old list.
 */
package core2.maz.com.core2.ui.themes.carousel;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.utills.AppUtils;

import java.util.ArrayList;

public class CarouselFragmentAdapter extends FragmentPagerAdapter {

    private Context context;
    private ArrayList<Menu> menus;
    private int sectionIdentifier;
    private boolean isComingFromSave;
    private String mazIdIdentifier;
    /**
     * Holds only the pages currently instantiated, keyed by position; destroyItem removes entries,
     * so a lookup for a page that is off screen and destroyed returns null.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

    public CarouselFragmentAdapter(Context context, ArrayList<Menu> menus, int sectionIdentifier, FragmentManager supportFragmentManager, boolean isComingFromSave, String mazIdIdentifier) {
        super(supportFragmentManager);
        this.context = context;
        this.menus = menus;
        this.sectionIdentifier = sectionIdentifier;
        this.isComingFromSave = isComingFromSave;
        this.mazIdIdentifier = mazIdIdentifier;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Returns the list size, or 0 when AppUtils.isEmpty reports the list empty.
        return !AppUtils.isEmpty(menus) && menus.size() > 0 ? menus.size() : 0;
    }

    //used to get fragment according to menu
    public CarouselItemFragment getFragment(int position) {
        CarouselItemFragment carouselItemFragment = new CarouselItemFragment();
        Bundle vals = new Bundle();
        // Each page gets the full list rather than one menu, so it picks its own item by
        // "position" and can still pass its siblings on when tapped.
        vals.putSerializable("menus", menus);
        vals.putInt("position", position);
        vals.putString("mazIdFeedIdentifier", mazIdIdentifier);
        vals.putInt("sectionIdentifier", sectionIdentifier);
        vals.putBoolean("isComingFromSave", isComingFromSave);
        carouselItemFragment.setArguments(vals);
        return carouselItemFragment;

    }

    @Override
    public Fragment getItem(int position) {
        if (menus != null && !menus.isEmpty()) {
            return getFragment(position);
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof
                CarouselItemFragment) {
            // POSITION_NONE makes the pager drop and recreate every carousel page on
            // notifyDataSetChanged; any other object reports position 1.
            return POSITION_NONE;
        } else {
            return 1;
        }
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Recorded after the superclass has reused or created the fragment, so the map holds the
        // instance actually attached.
        registeredFragments.put(position, fragment);
        return fragment;
    }

    /**
     * Only the list reference is replaced; the page rebuild follows from getItemPosition.
     */
    public void notifyAdapter(ArrayList<Menu> parentFeed) {
        this.menus = parentFeed;
        notifyDataSetChanged();

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
