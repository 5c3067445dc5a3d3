/*
 * Android activity that loads the app data, builds the AdMob helper and then starts MainClass with
 * itself as the MyAds bridge. The game's interstitial calls are forwarded to that helper, its
 * links come from AppInfo, and sharing sends the rate link as plain text through a system chooser.
 */
package com.cyranix.cardgame.multiplayer.gochi.game;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * The activity Android starts: it hands the game its ads and its store and privacy links.
 */
public class AndroidLauncher extends AndroidApplication implements MyAds {
    private MyAdMobAds myAdMobAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInfo.getAppData(this);
        // The helper is set before initialize, so it exists by the time the game, which receives
        // this activity as its MyAds, calls the interstitial methods.
        myAdMobAds = new MyAdMobAds(this);
        initialize(new MainClass(this), new AndroidApplicationConfiguration());
    }

    @Override
    public void loadInterstitials() {
        myAdMobAds.loadInterstitial();
    }

    @Override
    public void showInterstitial() {
        myAdMobAds.showInterstitial();
    }

    @Override
    public String privacyUrl() {
        return AppInfo.PRIVACY_URL;
    }

    @Override
    public String rateUsUrl() {
        return AppInfo.RATE_URL;
    }

    @Override
    public void shareUsUrl() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, AppInfo.RATE_URL);
        startActivity(Intent.createChooser(share, null));
    }
}
