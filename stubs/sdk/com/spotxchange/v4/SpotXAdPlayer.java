// Stand-in for the SpotX SDK's ad player. No ad server is reachable, so a load asks the observers for
// their request, keeps the last one and reports an empty ad group.
package com.spotxchange.v4;

import android.app.Activity;

import com.spotxchange.v4.datamodel.SpotXAd;
import com.spotxchange.v4.datamodel.SpotXAdGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SpotXAdPlayer {
    public interface Observer {
        SpotXAdRequest requestForPlayer(SpotXAdPlayer player);

        void onLoadedAds(SpotXAdPlayer player, SpotXAdGroup group, Exception error);

        void onGroupStart(SpotXAdGroup group);

        void onStart(SpotXAd ad);

        void onPlay(SpotXAd ad);

        void onPause(SpotXAd ad);

        void onTimeUpdate(SpotXAd ad, double elapsed);

        void onClick(SpotXAd ad);

        void onComplete(SpotXAd ad);

        void onSkip(SpotXAd ad);

        void onUserClose(SpotXAd ad);

        void onError(SpotXAd ad, Exception error);

        void onGroupComplete(SpotXAdGroup group);
    }

    private final List<Observer> observers = new ArrayList<>();
    private SpotXAdRequest lastRequest;
    private SpotXAdGroup adGroup;

    public void registerObserver(Observer observer) {
        observers.add(observer);
    }

    public void unregisterObserver(Observer observer) {
        observers.remove(observer);
    }

    public void load(Activity activity) {
        for (Observer observer : new ArrayList<>(observers)) {
            lastRequest = observer.requestForPlayer(this);
            adGroup = new SpotXAdGroup(new ArrayList<>());
            observer.onLoadedAds(this, adGroup, null);
        }
    }

    // plays the loaded group; no ad is drawn, so the group starts and completes at once
    public void start() {
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onGroupStart(adGroup);
            observer.onGroupComplete(adGroup);
        }
    }

    public void stop() {
        adGroup = null;
    }

    public void close() {
        stop();
        observers.clear();
    }

    public SpotXAdRequest getLastRequest() {
        return lastRequest;
    }
}
