/*
 * Drives the launch, splash, consent and ad flows of MainActivity, SettingsActivity and
 * RemoveAdsActivity under Robolectric, checking their fields, their views and the "ads_pref"
 * preferences. Before each test, setUp puts AdsHelper's static caches, the consent answer and the
 * billing result back to a known state. It also routes background tasks into initTasks, so ad
 * initialisation runs only when a test calls initAds. Most tests launch MainActivity and then step
 * the main looper with idle or idleFor to reach each stage they check.
 */
package com.privomex.light.meter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.ump.ConsentInformation;
import com.privomex.light.meter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdsHelper;
import app.ads.InterstitialLoadCallback;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /** Ad initialisation tasks, run by the test when it chooses. */
    private final List<Runnable> initTasks = new ArrayList<>();

    @Before
    public void setUp() {
        // AdsHelper keeps these in static fields that outlive a single test, so each is cleared
        // here; a cached check or a banner left by an earlier test would otherwise change what the
        // next launch does.
        AdsHelper.cachedResult = false;
        AdsHelper.lastCheckTime = 0;
        AdsHelper.installChecked = false;
        AdsHelper.emulatorCache = null;
        AdsHelper.vpnCache = null;
        AdsHelper.bannerView = null;
        ConsentInformation.adsAllowed = true;
        // Purchases start out incomplete; only aCompletedPurchaseRemovesTheAds turns them on.
        BillingClient.setPurchasesComplete(false);
        // Tasks handed to the AsyncTask executor are only collected, not run, which holds the
        // launch at its waiting stage until a test calls initAds.
        ShadowPausedAsyncTask.overrideExecutor(initTasks::add);
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Registers a light sensor on the shadow SensorManager, so the activities under test find
        // one.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("SHOW_DLG_GUIDE", true).commit();
    }

    private SharedPreferences ads() {
        return context.getSharedPreferences("ads_pref", Context.MODE_PRIVATE);
    }

    private void installedFromPlayStore() {
        // Sets the app's installer to the Play Store package; tests that skip this run as an app
        // installed some other way.
        context.getPackageManager().setInstallerPackageName("com.privomex.light.meter", "com.android.vending");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the ad initialisation the app started, then what it posted to the main thread. */
    private void initAds() {
        // The first idle runs what the launch posted, so its tasks are queued; the loop copies the
        // list so that a task can add to initTasks without a ConcurrentModificationException; the
        // last idle runs what the tasks posted back.
        idle();
        for (Runnable task : new ArrayList<>(initTasks)) {
            task.run();
        }
        initTasks.clear();
        idle();
    }

    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void assertSplashOver(MainActivity main) {
        // The splash counts as over only when all three hold together: the flag is set, the splash
        // root is gone and the main layout shows.
        assertTrue(main.splashFinished);
        assertEquals(View.GONE, main.vgSplashRoot.getVisibility());
        assertEquals(View.VISIBLE, main.rootLayout.getVisibility());
    }

    @Test
    public void laterLaunchAsksConsentInitsAdsAndEndsTheSplashAfterItsAd() {
        // A KEY_ENTER_APP already true makes this a later launch; on a first launch the app sets
        // it itself, as firstLaunchHasNoSplashAndBackShowsTheExitDialogWithItsBanner checks.
        ads().edit().putBoolean("KEY_ENTER_APP", true).commit();
        installedFromPlayStore();
        MainActivity main = startMain();
        assertTrue(main.consentHelper.requested);
        // The splash is still up after setup because it waits for the ad initialisation held in
        // initTasks.
        assertFalse(main.splashFinished);
        assertEquals(View.VISIBLE, main.vgSplashRoot.getVisibility());
        initAds();
        assertSplashOver(main);
        // A nonzero last-show time and a null interstitial show that the loaded ad was shown and
        // used up as the splash ended.
        assertTrue(ads().getLong("KEY_LAST_SHOW_FULL_ADS", 0) > 0);
        assertNull(main.interstitialAd);
        assertFalse(main.stopped);
        assertEquals(View.VISIBLE, AdsHelper.bannerView.getVisibility());
    }

    @Test
    public void laterSettingsVisitShowsTheLoadedAdThenOpensSettings() {
        ads().edit().putBoolean("KEY_ENTER_APP", true).commit();
        installedFromPlayStore();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Left during the splash: the ad is kept, not shown, and the splash ends.
        controller.pause();
        initAds();
        assertSplashOver(main);
        // The kept interstitial waits for a later trigger.
        assertNotNull(main.interstitialAd);
        controller.resume();
        // The first settings tap after the splash opens settings straight away and keeps the ad.
        main.findViewById(R.id.iv_setting).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        idle();
        // The second tap shows the ad first, with adShowType 2, and starts nothing; settings opens
        // only once the looper runs on, and by then the ad is used up.
        main.findViewById(R.id.iv_setting).performClick();
        assertEquals(2, main.adShowType);
        assertNull(shadowOf(main).getNextStartedActivity());
        idle();
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(main.interstitialAd);
    }

    @Test
    public void firstLaunchHasNoSplashAndBackShowsTheExitDialogWithItsBanner() {
        installedFromPlayStore();
        // Marks the app as rated, so showRateDialog returns false and the back press leads to the
        // exit dialog.
        context.getSharedPreferences("rate_pref", Context.MODE_PRIVATE).edit().putBoolean("PRE_SHARING_IS_SHOW_RATE", true).commit();
        MainActivity main = startMain();
        // A first launch has no splash to wait for and records KEY_ENTER_APP for the next launch.
        assertSplashOver(main);
        assertTrue(ads().getBoolean("KEY_ENTER_APP", false));
        initAds();
        // No interstitial is loaded on a first launch, even after ad initialisation.
        assertNull(main.interstitialAd);
        main.onBackPressed();
        idle();
        DialogFragment exit = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialogExitApp");
        // The exit dialog hosts the shared banner in its own container.
        assertSame(exit.getView().findViewById(R.id.vg_ads_container), AdsHelper.bannerView.getParent());
        // Cancel leaves the activity running; only the exit button finishes it.
        exit.getView().findViewById(R.id.tv_cancel).performClick();
        idle();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        idle();
        exit = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialogExitApp");
        exit.getView().findViewById(R.id.tv_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutNetworkNoSplashNoConsentAndNoAds() {
        ads().edit().putBoolean("KEY_ENTER_APP", true).commit();
        installedFromPlayStore();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the launch skips consent and queues no ad initialisation.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = startMain();
        assertSplashOver(main);
        assertFalse(main.consentHelper.requested);
        initAds();
        assertTrue(initTasks.isEmpty());
        assertNull(AdsHelper.bannerView);
    }

    @Test
    public void consentNotAllowingAdsKeepsTheSplashAndItsAdOff() {
        ads().edit().putBoolean("KEY_ENTER_APP", true).commit();
        installedFromPlayStore();
        // Consent that allows no ads ends the splash at once, loads no interstitial and records no
        // show time.
        ConsentInformation.adsAllowed = false;
        MainActivity main = startMain();
        assertTrue(main.consentHelper.requested);
        assertSplashOver(main);
        initAds();
        assertNull(main.interstitialAd);
        assertEquals(0, ads().getLong("KEY_LAST_SHOW_FULL_ADS", 0));
    }

    @Test
    public void aFailedLoadEndsTheSplashAtOnce() {
        // This test leaves the installer unset; after initAds the splash is still waiting, and a
        // failed load fed straight to the callback through a SplashHider ends it.
        ads().edit().putBoolean("KEY_ENTER_APP", true).commit();
        MainActivity main = startMain();
        initAds();
        assertFalse(main.splashFinished);
        new InterstitialLoadCallback(new SplashHider(main)).onAdFailedToLoad(new LoadAdError(3, "No fill"));
        assertSplashOver(main);
        assertFalse(main.stopped);
    }

    @Test
    public void removedAdsLoadNothingAndTheSplashEndsOnItsTimer() {
        // A stored 1 for pref_key_remove_ads is the value a completed purchase writes; with it no
        // adManager is made and nothing is queued.
        ads().edit().putBoolean("KEY_ENTER_APP", true).putInt("pref_key_remove_ads", 1).commit();
        installedFromPlayStore();
        MainActivity main = startMain();
        assertNull(main.adManager);
        initAds();
        assertTrue(initTasks.isEmpty());
        assertNull(AdsHelper.bannerView);
        assertFalse(main.splashFinished);
        // With no ad to wait for, the splash ends on its own timer; 3500 ms of looper time is
        // enough for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertSplashOver(main);
        // The settings screen then hides the remove-ads item and leaves the banner unattached.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, settings.vgItemRemoveAds.getVisibility());
        assertNull(settings.adView.getParent());
    }

    @Test
    public void settingsShowTheBannerWhenAdsAreAllowed() {
        installedFromPlayStore();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        // With ads allowed, the banner sits in the settings container and both are visible.
        assertSame(settings.vgAdsContainer, settings.adView.getParent());
        assertEquals(View.VISIBLE, settings.vgAdsContainer.getVisibility());
        assertEquals(View.VISIBLE, settings.adView.getVisibility());
    }

    /**
     * Walks the shared path to a purchase: from settings to the remove-ads screen, through its
     * loading wait, to the pay button; callers check what the billing answer led to.
     */
    private RemoveAdsActivity openRemoveAds() {
        installedFromPlayStore();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.ll_item_remove_ads).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        RemoveAdsActivity removeAds = Robolectric.buildActivity(RemoveAdsActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, removeAds.findViewById(R.id.pb_loading).getVisibility());
        // 1000 ms of looper time ends the loading and brings in the price "US$1.99".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, removeAds.findViewById(R.id.pb_loading).getVisibility());
        assertEquals("US$1.99", ((TextView) removeAds.findViewById(R.id.tv_price)).getText().toString());
        removeAds.findViewById(R.id.bt_choice_pay).performClick();
        idle();
        return removeAds;
    }

    @Test
    public void removeAdsShowsThePriceAndTheUnpaidAnswerShowsTheFailure() {
        openRemoveAds();
        // An unpaid answer shows iap_system_fail, the same message PayRetryRunnable shows when
        // purchase() returns false, and the remove-ads flag stays unset at its -1 default.
        assertEquals(context.getString(R.string.iap_system_fail), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(-1, ads().getInt("pref_key_remove_ads", -1));
    }

    @Test
    public void alreadyRemovedAdsShowAMessageInsteadOfTheScreen() {
        // With the flag at 1, tapping the item shows the already-paid message and starts no
        // activity.
        ads().edit().putInt("pref_key_remove_ads", 1).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.ll_item_remove_ads).performClick();
        idle();
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(context.getString(R.string.iap_click_remove_ads_again_pay), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A timed removal still running gets its own message.
        ads().edit().putInt("pref_key_remove_ads", 0).putLong("pref_key_remove_ads_24h", System.currentTimeMillis() + 60000).commit();
        // With the flag at 0 and the 24h timestamp 60000 ms ahead of now, the video message shows
        // instead.
        settings.findViewById(R.id.ll_item_remove_ads).performClick();
        idle();
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(context.getString(R.string.iap_click_remove_ads_again_video), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aCompletedPurchaseRemovesTheAds() {
        // Billing now reports a completed purchase, so the same path stores 1 and shows the
        // success alert, and that alert's OK closes the screen.
        BillingClient.setPurchasesComplete(true);
        RemoveAdsActivity removeAds = openRemoveAds();
        assertEquals(1, ads().getInt("pref_key_remove_ads", -1));
        assertTrue(removeAds.isAdsRemoved());
        AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.iap_remove_ads_success), shadowOf(success).getMessage().toString());
        success.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(removeAds.isFinishing());
    }
}
