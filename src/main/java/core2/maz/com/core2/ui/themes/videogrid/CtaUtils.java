/*
 * Builds the counter label for a timed menu feed and keeps that feed's lock state in
 * PersistentManager, keyed by the menu identifier. The stored string acts as a small state
 * machine. An empty string or "0" means no state has been stored yet. A number is a stored time,
 * equal to getTimed()*1000 when first stored. "Locked" means the feed has no timed window, and
 * "Expired" means the time has run out. Label text comes from the cached app feed's CTA model
 * where it has non-empty text, and from string resources otherwise; a "^" in that text is replaced
 * by a time value.
 */
package core2.maz.com.core2.ui.themes.videogrid;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.Feed;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.data.model.MenuAccess;
import core2.maz.com.core2.managers.PersistentManager;
import core2.maz.com.core2.utills.AppUtils;

public class CtaUtils {
    /**
     * Returns true only for a non-null menu flagged as register wall, so a null menu counts as not
     * locked.
     */
    public static boolean isRegistrationLocked(Menu menu) {
        if (menu != null && menu.isRegisterWall()) {
            return true;
        } else {
            return false;
        }
    }

    // Shows the remaining unlock time or lock state of a timed feed and stores its state
    public static void showCounterForLockedFeedGrid(Menu menu, TextView tvCircularCounter, boolean isDetail,Context context) {
        // The result is compared with equals below, so it must not be null.
        String feedUnLockedTime = PersistentManager.getFeedUnLockedTime(menu.getIdentifier());
        MenuAccess menuAccess = menu.getMenuAccess();
        Feed feed = CachingManager.getAppFeed();

        if (feedUnLockedTime.equals("") || feedUnLockedTime.equals("0")) {
            if (menuAccess != null) {
                // The seconds from getTimed() are scaled by 1000 before being stored, so a timed
                // value of 300 is stored as "300000".
                long timed = ((long) ((menuAccess.getTimed() * 1000)));
                if (timed > 0) {
                    // Storing the full duration means the next call takes the numeric branch,
                    // where the value still equals getTimed()*1000, so the full-time text is shown
                    // again.
                    PersistentManager.setFeedUnLockedTime(menu.getIdentifier(), String.valueOf(timed));
                    String time = AppUtils.convertSecondsToMinutes(timed, "%d : %d");
                    tvCircularCounter.setVisibility(View.VISIBLE);
                    // Only the part before the first colon of the formatted time replaces "^". If
                    // the time reads "5 : 0", the split gives "5 " with its trailing space.
                    tvCircularCounter.setText((feed == null ? context.getResources().getString(R.string.default_full_text_key) : (feed.getCtaModel() != null && !TextUtils.isEmpty(feed.getCtaModel().getFullText()) ? feed.getCtaModel().getFullText() : context.getResources().getString(R.string.default_full_text_key)))
                            .replace("^", time.split(":")[0]));

                } else {
                    // A zero or negative timed value marks the feed "Locked", so every later call
                    // takes the branch that keeps the counter hidden.
                    tvCircularCounter.setVisibility(View.GONE);
                    PersistentManager.setFeedUnLockedTime(menu.getIdentifier(), "Locked");
                }
            }
        } else if (feedUnLockedTime.equals("Expired")&&isDetail) {
            tvCircularCounter.setVisibility(View.VISIBLE);
            tvCircularCounter.setText((feed==null?context.getResources().getString(R.string.default_complete_text_key):(feed.getCtaModel()!=null &&!TextUtils.isEmpty(feed.getCtaModel().getCompletedText())?feed.getCtaModel().getCompletedText():context.getResources().getString(R.string.default_complete_text_key))));
            tvCircularCounter.setTextColor(Color.parseColor("#717171"));
        } else if (feedUnLockedTime.equals("Expired")) {
            tvCircularCounter.setVisibility(View.VISIBLE);
            tvCircularCounter.setText("LOCKED");
            tvCircularCounter.setTextColor(Color.parseColor("#717171"));
        } else if (feedUnLockedTime.equals("Locked")) {
            tvCircularCounter.setVisibility(View.GONE);
        } else {
            // Any state other than the four fixed strings is parsed as a number, so a non-numeric
            // stored value would throw NumberFormatException here.
            long currentMins = Long.valueOf(feedUnLockedTime);
            tvCircularCounter.setVisibility(View.VISIBLE);
            if (currentMins != 0) {
                // An unchanged stored value, still equal to the full duration, gets the full-time
                // text rather than a remaining-time countdown.
                if (currentMins == (menuAccess.getTimed() * 1000)) {
                    String time = AppUtils.convertSecondsToMinutes(currentMins,"%d : %d");
                    tvCircularCounter.setText((feed==null?context.getResources().getString(R.string.default_full_text_key):(feed.getCtaModel()!=null &&!TextUtils.isEmpty(feed.getCtaModel().getFullText())?feed.getCtaModel().getFullText():context.getResources().getString(R.string.default_full_text_key))).replace("^", time.split(":")[0]));
                        if (isDetail) {
                            // On detail screens the grid text is overwritten with whole minutes
                            // from integer division, so 150 seconds gives 2.
                            int minutes = menuAccess.getTimed() / 60;
                            tvCircularCounter.setText((feed==null?context.getResources().getString(R.string.default_full_text_key):(feed.getCtaModel()!=null &&!TextUtils.isEmpty(feed.getCtaModel().getFullText())?feed.getCtaModel().getFullText():context.getResources().getString(R.string.default_full_text_key)))
                                    .replace("^",minutes+""));
                        }
                } else {
                    String time = AppUtils.convertSecondsToMinutes(currentMins);
                    tvCircularCounter.setText(time + " remaining");
                    if (isDetail) {
                        // Detail screens append the CTA remaining text to the time, with "^"
                        // turned into a space.
                        tvCircularCounter.setText(time + (feed==null?context.getResources().getString(R.string.default_remaining_text_key):(feed.getCtaModel()!=null &&!TextUtils.isEmpty(feed.getCtaModel().getRemainingText())?feed.getCtaModel().getRemainingText():context.getResources().getString(R.string.default_remaining_text_key))).replace("^", " "));
                    }
                    // Black is used only while time remains; every locked or completed label is
                    // gray.
                    tvCircularCounter.setTextColor(Color.BLACK);
                }

            } else {
                tvCircularCounter.setVisibility(View.VISIBLE);
                tvCircularCounter.setText("LOCKED");
                tvCircularCounter.setTextColor(Color.parseColor("#717171"));
                // A stored value of zero means the time has run out. The state moves to "Expired",
                // so later calls take one of the two Expired branches.
                PersistentManager.setFeedUnLockedTime(menu.getIdentifier(), "Expired");
            }
        }
    }
}
