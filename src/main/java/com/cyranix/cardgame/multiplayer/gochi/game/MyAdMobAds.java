/*
 * Runs ad consent and then keeps one interstitial ad ready for an Activity. The constructor starts
 * checkConsentStatus; when a consent form is available or the info request fails, loadForm loads
 * the form and shows it while consent is REQUIRED, and the other branches end in initializeAds,
 * which starts the Mobile Ads SDK and loads the first interstitial. loadForm's callback reads the
 * static consentInformation set in checkConsentStatus, so that method must run first.
 * mInterstitialAd is the shared slot that loading fills, dismissal empties and refills, and
 * showInterstitial reads.
 */
package com.cyranix.cardgame.multiplayer.gochi.game;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;

public class MyAdMobAds {

    /**
     * The unit id is read first because the consent chain started here ends in loadInterstitial,
     * which uses it.
     */
    public MyAdMobAds(Activity activity) {
        this.activity = activity;
        app_interstitial_id = activity.getString(R.string.app_interstitial_id);
        app_test_device = activity.getString(R.string.app_test_device_id);
        checkConsentStatus();
    }

    private String TAG = "Admob";

    private Activity activity;

    private String app_interstitial_id;
    private String app_test_device ;
    private ArrayList<String> testDeviceId;
    private final boolean IS_TESTING = false;
    /**
     * Static, so it is shared by every instance; the listeners and loadForm read it from here
     * rather than from a parameter.
     */
    private static ConsentInformation consentInformation;
    private static ConsentForm consentForm;
    /**
     * The one loaded interstitial, or null when none is ready.
     */
    private InterstitialAd mInterstitialAd;


    /**
     * The result arrives only in one of the two listeners, so nothing after this call may assume
     * consent is known.
     */
    private void checkConsentStatus(){
        // Set tag for under age of consent. false means users are not under age
// of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

      consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        if (consentInformation.isConsentFormAvailable()){
                            // A form exists, so it is loaded, and shown if consent is still
                            // required, before ads start.
                            loadForm();
                        }else {
                            initializeAds();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    // A failed update still tries the form; if the form load fails too, its
                    // failure listener calls initializeAds.
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // Handle the error.
                        loadForm();
                    }
                });


    }

    public void loadForm(){
        // Loads a consent form. Must be called on the main thread.
        UserMessagingPlatform.loadConsentForm(
                activity,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentFormvar) {
                        consentForm = consentFormvar;
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {

                            consentForm.show(
                                    activity,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        // Closing the form may change the status, so loadForm runs
                                        // again to re-check it; a pass that finds the status no
                                        // longer REQUIRED calls initializeAds.
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // Handle dismissal by reloading form.
                                            loadForm();
                                        }

                                    });
                        }else{
                            initializeAds();
                        }



                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    // A form that cannot load does not block ads.
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // Handle the error.
                        initializeAds();
                    }
                }
        );
    }

    /**
     * The completion listener is empty, so nothing waits for initialization before the
     * configuration is replaced and the first ad is requested.
     */
    private void initializeAds() {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Sets the list of test devices.
        RequestConfiguration configuration =
                MobileAds.getRequestConfiguration()
                        .toBuilder()
                        .setTagForChildDirectedTreatment(0)
                        .setTestDeviceIds(testDeviceId)
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        // Keeps a held ad from being replaced if this method is reached again.
        if(mInterstitialAd==null){

            loadInterstitial();
        }


    }



    /**
     * Runs the request on the UI thread; the ad arrives later in the callback, and mInterstitialAd
     * stays unchanged until then.
     */
    public void loadInterstitial() {


        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();

                InterstitialAd.load(activity, app_interstitial_id, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                mInterstitialAd = interstitialAd;
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.

                                        mInterstitialAd = null;
                                        // Clearing before reloading means a used ad is never shown
                                        // twice, and a fresh one is requested for the next
                                        // showInterstitial.
                                        loadInterstitial();
                                        Log.d("TAG", "The ad was dismissed.");
                                    }

                                    // An ad that could not be shown is dropped so it is not tried
                                    // again.
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.

                                        mInterstitialAd = null;

                                        Log.d("TAG", "The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.

                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.i(TAG, loadAdError.getMessage());
                                // With no ad held, showInterstitial does nothing until a later
                                // load succeeds.
                                mInterstitialAd = null;
                            }
                        });


            }
        });
    }

    void showInterstitial() {
// Show the ad if it's ready.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Calling this with no ad ready does nothing, so callers need no readiness check.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(activity);
                }

            }
        });
    }
}
