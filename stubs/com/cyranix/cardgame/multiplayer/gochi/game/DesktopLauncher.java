/* Stand-in for the phone: starts the real game in a 1280x720 desktop window (libGDX LWJGL3) with no ad network. */
package com.cyranix.cardgame.multiplayer.gochi.game;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher implements MyAds {
    static final String RATE_URL = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Gochi");
        config.setWindowedMode(Constants.GAME_WIDTH, Constants.GAME_HEIGHT);
        new Lwjgl3Application(new MainClass(new DesktopLauncher()), config);
    }

    @Override
    public void loadInterstitials() {
        System.out.println("No ad network here: interstitial not loaded");
    }

    @Override
    public void showInterstitial() {
        System.out.println("No ad network here: interstitial not shown");
    }

    @Override
    public String privacyUrl() {
        return AppInfo.PRIVACY_URL;
    }

    @Override
    public String rateUsUrl() {
        return RATE_URL;
    }

    @Override
    public void shareUsUrl() {
        System.out.println("Share: " + RATE_URL);
    }
}
