/*
 * Declares ad, privacy link, rating link and sharing operations; nothing is implemented here.
 */
package com.cyranix.cardgame.multiplayer.gochi.game;

public interface MyAds {
    public void loadInterstitials();
    public void showInterstitial();
    public String privacyUrl();
    public String rateUsUrl();
    public void shareUsUrl();
}
