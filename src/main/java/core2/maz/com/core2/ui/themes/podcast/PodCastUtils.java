/*
 * Keeps the set of subscribed podcast sections and, for each one, the identifier of the newest
 * item already handled, both stored through PersistentManager. Toggling a subscription adds or
 * drops a section together with its baseline identifier. downloadSubscribedPodCastItems runs only
 * while online and walks every subscribed section. For each section it starts audio downloads for
 * the leading feed items whose numeric identifier exceeds that section's baseline, then moves the
 * baseline to the feed's first item.
 */
package core2.maz.com.core2.ui.themes.podcast;

import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.actionitems.download.DownloadUtils;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.utills.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PodCastUtils {

    // Downloads the leading audio items newer than the stored identifier, then stores the first item's identifier.
    private static void downloadLatestItems(String sectionIdentifier, String mazIdentifier) {
        ArrayList<Menu> menus = AppFeedManager.getMenus(sectionIdentifier);
        if (AppUtils.isEmpty(menus)) {
            return;
        }

        boolean isDownloadStarted = false;

        // The scan stops at the first item that is not newer, so only the leading run is examined.
        // With stored "100" and identifiers 105 (audio), 103 (article), 101 (audio), 99, it
        // downloads 105 and 101 and stops at 99.
        for (Menu menu : menus) {
            if (!isItemNew(menu, mazIdentifier)) {
                break;
            }

            if ("audio".equalsIgnoreCase(menu.getType())) {
                isDownloadStarted = true;
                DownloadUtils.downloadAudioFile(menu);
            }
        }

        // The baseline advances only when at least one audio download started, and it becomes the
        // first menu's identifier whatever that item's type. In the example above the stored value
        // becomes "105".
        if (isDownloadStarted) {
            HashMap<String, String> latestItemIdentifiers = PersistentManager.getPodCastSubscribeListItem();
            latestItemIdentifiers.put(sectionIdentifier, menus.get(0).getIdentifier());
            PersistentManager.podCastSubscribeListItem(latestItemIdentifiers);
        }
    }

    public static void downloadSubscribedPodCastItems() {
        if (!AppUtils.isInternetAvailableOnDevice()) {
            return;
        }
        // The baseline map is read once here, while each downloadLatestItems call reads and writes
        // the stored map again for its own section.
        List<String> podCastSubscribeList = PersistentManager.getPodCastSubscribeList();
        HashMap<String, String> latestItemIdentifiers = PersistentManager.getPodCastSubscribeListItem();
        if (!AppUtils.isEmpty(podCastSubscribeList)) {
            for (String sectionIdentifier : podCastSubscribeList) {
                downloadLatestItems(sectionIdentifier, latestItemIdentifiers.get(sectionIdentifier));
            }
        }
    }

    /**
     * Identifiers are compared as decimal integers, so both must parse with Integer.parseInt or a
     * NumberFormatException is thrown. A null menu counts as not new and ends the caller's scan.
     */
    private static boolean isItemNew(Menu menu, String mazIdentifier) {
        return menu != null && Integer.parseInt(menu.getIdentifier()) > Integer.parseInt(mazIdentifier);
    }

    static boolean isPodCastSubscribed(String sectionIdentifier) {
        List<String> podCastSubscribeList = PersistentManager.getPodCastSubscribeList();
        if (!AppUtils.isEmpty(podCastSubscribeList)) {
            return podCastSubscribeList.contains(sectionIdentifier);
        }
        return false;
    }

    static void updatePodCastSubscriberList(String sectionIdentifier, String mazIdentifier) {
        List<String> podCastSubscribeList = PersistentManager.getPodCastSubscribeList();
        HashMap<String, String> latestItemIdentifiers = PersistentManager.getPodCastSubscribeListItem();
        // A subscribed section is removed together with its baseline, and an unknown one is added
        // with mazIdentifier as its baseline. When the stored list is empty, a fresh list and a
        // fresh map replace the stored ones before the section is added.
        if (!AppUtils.isEmpty(podCastSubscribeList)) {
            if (podCastSubscribeList.contains(sectionIdentifier)) {
                podCastSubscribeList.remove(sectionIdentifier);
                latestItemIdentifiers.remove(sectionIdentifier);
            } else {
                podCastSubscribeList.add(sectionIdentifier);
                latestItemIdentifiers.put(sectionIdentifier, mazIdentifier);
            }
        } else {
            podCastSubscribeList = new ArrayList<>();
            latestItemIdentifiers = new HashMap<>();
            podCastSubscribeList.add(sectionIdentifier);
            latestItemIdentifiers.put(sectionIdentifier, mazIdentifier);
        }
        PersistentManager.podCastSubscribeList(podCastSubscribeList);
        PersistentManager.podCastSubscribeListItem(latestItemIdentifiers);
    }
}
