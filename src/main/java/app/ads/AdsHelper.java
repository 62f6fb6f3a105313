package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ui.handlers.AdVisibilityListener;

import java.util.Locale;
import java.util.TimeZone;

/**
 * AdsHelper holds the banner attach logic and the checks that decide whether ads may be shown.
 * Other activities should call shouldShowAds(ctx) and only load/display ads when true.
 */
public abstract class AdsHelper {

    // --- Ad attach and visibility helpers ---
    public static AdView bannerView = null;

    /**
     * Attach banner ad if conditions are met.
     */
    public static void attachBanner(Context ctx,
                                    ViewGroup adsParent,
                                    AdView adView) {
        // Does nothing on a null parent or view, or when ads are not allowed.
        if (adsParent == null || adView == null) return;
        // only attach when policy allows
        if (!shouldShowAds(ctx)) {
            return;
        }
        try {
            ViewGroup prev = (ViewGroup) adView.getParent();
            if (prev != adsParent) { // Only manipulate views if the parent has actually changed
                // The old parent is emptied completely, not just of this view.
                if (prev != null) {
                    prev.removeAllViews();
                }
                // The ad is loaded when it is created in createBanner().
                // We just ensure it's visible and attached to the correct parent here.
                adsParent.setVisibility(View.VISIBLE);
                adsParent.removeAllViews();
                adsParent.addView(adView);
            }
        } catch (Exception ignored) {}
    }

    /** True while the active network is connected. */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Cache last evaluated decision for a short interval to avoid heavy repeated checks
    public static boolean cachedResult = false;
    public static long lastCheckTime = 0;

    public static boolean shouldShowAds(Context ctx) {

        if (ctx == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        // use cached result if evaluated very recently
        if (now - lastCheckTime <= 5000) {
            return cachedResult;
        }
        boolean res = shouldShowAds_do(ctx);
        cachedResult = res;
        lastCheckTime = now;
        return cachedResult;
    }

    /**
     * Returns true only if ads are not removed, the device is not likely an emulator, the app was
     * installed from Google Play and no timezone, locale, SIM or VPN hint of the checked regions is found.
     */
    private static boolean shouldShowAds_do(Context ctx) {

        // Ads are off when remove_ads is exactly 1 (a missing key reads as -1) or the 24-hour
        // deadline is still in the future. A missing deadline reads as 0 and never blocks.
        final boolean adsRemoved = ctx.getSharedPreferences("ads_pref", Context.MODE_PRIVATE).getInt("pref_key_remove_ads", -1) == 1;
        final boolean adsRemoved24h = ctx.getSharedPreferences("ads_pref", Context.MODE_PRIVATE).getLong("pref_key_remove_ads_24h", 0) > System.currentTimeMillis();
        if (adsRemoved || adsRemoved24h) return false;

        // The first check that fails returns false, and the checks after it do not run.
        if (AdsHelper.isLikelyEmulator()) {
            return false;
        }

        // check if installed from google
        if (!AdsHelper.isInstallFromGooglePlay(ctx)) {
            return false;
        }

        if (AdsHelper.isSanctionedTimeZoneOrLocale(ctx)) {
            return false;
        }

        if (AdsHelper.isSanctionedMccOrOperator(ctx)) {
            return false;
        }

        if (AdsHelper.hasVpnTransport(ctx)) {
            return false;
        }

        return true;
    }

    /**
     * The ad starts loading at once on the application context and stays GONE. attachBanner only
     * makes the parent container visible.
     */
    public static AdView createBanner(Context ctx, String productAdUnitId, AdSize adSize, AdVisibilityListener adListener) {
        AdView adView = new AdView(ctx.getApplicationContext());
        adView.setAdSize(adSize);
        adView.setAdUnitId(productAdUnitId);
        adView.setAdListener(adListener);
        adView.setVisibility(View.GONE);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    // --- Detection helpers ---

    @SuppressWarnings("deprecation")
    private static boolean isInstallFromGooglePlay(Context context) {
        // The installer lookup runs once per process. If it throws, installChecked stays false, so
        // this call returns false and the next call tries again.
        if (installChecked) {
            return installedFromPlay;
        }
        try {
            String installer = context.getPackageManager().getInstallerPackageName("com.privomex.light.meter");
            installChecked = true;
            if (installer == null) {
                installedFromPlay = false;
            } else {
                installedFromPlay = installer.equals("com.android.vending");
            }
        } catch (Exception e) {
            Log.d("musicAds", "check install from google error: " + e.getMessage(), e);
            return false;
        }
        return installedFromPlay;
    }

    public static boolean installChecked = false;
    public static boolean installedFromPlay = false;

    public static Boolean emulatorCache = null;
    public static Boolean vpnCache = null;

    /**
     * Heuristic emulator detection. This is a best-effort detection and can produce both
     * false positives and false negatives. Use it only as a risk-reduction step.
     */
    private static boolean isLikelyEmulator() {
        // Build values do not change while the app runs, so the result is cached for the life of
        // the process.
        if (emulatorCache != null) {
            return emulatorCache;
        }
        boolean res = false;
        // The QC_Reference_Phone board counts only with a manufacturer other than the excluded
        // one. && binds tighter than ||, so that pair forms a single term.
        if ((Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
            Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.startsWith("unknown") ||
            Build.HARDWARE.contains("goldfish") ||
            Build.HARDWARE.contains("ranchu") ||
            Build.HARDWARE.contains("vbox86") ||
            Build.MODEL.contains("google_sdk") ||
            Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for x86") ||
            Build.MODEL.toLowerCase().contains("droid4x") ||
            Build.MANUFACTURER.contains("Genymotion") ||
            Build.PRODUCT.contains("sdk_google") ||
            Build.PRODUCT.contains("google_sdk") ||
            Build.PRODUCT.equalsIgnoreCase("sdk") ||
            Build.PRODUCT.contains("sdk_x86") ||
            Build.PRODUCT.contains("sdk_gphone64_arm64") ||
            Build.PRODUCT.contains("vbox86p") ||
            Build.PRODUCT.contains("emulator") ||
            Build.PRODUCT.contains("simulator") ||
            Build.HOST.equalsIgnoreCase("Build2") ||
            "QC_Reference_Phone".equalsIgnoreCase(Build.BOARD) && !"Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)
            ) {
            res = true;
        }
        emulatorCache = res;
        return res;
    }

    /**
     * Check if the device timezone or locale matches the checked regions.
     */
    private static boolean isSanctionedTimeZoneOrLocale(Context ctx) {
        boolean res = false;
        TimeZone tz = TimeZone.getDefault();
        if (tz != null) {
            // Raw offset of GMT+3:30 (12600000 ms)
            if (tz.getRawOffset() == 12600000L) {
                res = true;
            } else {
                String id = tz.getID();
                if (id != null) {
                    String lower = id.toLowerCase();
                    if (lower.contains("tehran") || lower.contains("damascus")) {
                        res = true;
                    } else if (lower.contains("iran") && !lower.contains("tirane")) {
                        res = true;
                    }
                }
            }
        }

        // Locales are checked only when the timezone did not match. The default locale is checked
        // first, then the system list.
        if (!res) {
            if (isPersianLocale(Locale.getDefault())) {
                res = true;
            } else {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        LocaleList locales = null;
                        try {
                            locales = Resources.getSystem().getConfiguration().getLocales();
                            // Falls back to the app's own configuration when the system list is
                            // empty or throws.
                            if (locales == null || locales.isEmpty()) {
                                locales = ctx.getResources().getConfiguration().getLocales();
                            }
                        } catch (Exception ex) {
                            locales = ctx.getResources().getConfiguration().getLocales();
                        }
                        for (int i = 0; i < locales.size(); i++) {
                            if (isPersianLocale(locales.get(i))) {
                                res = true;
                                break;
                            }
                        }
                    } else {
                        @SuppressWarnings("deprecation")
                        Locale primary = ctx.getResources().getConfiguration().locale;
                        if (isPersianLocale(primary)) {
                            res = true;
                        }
                    }
                } catch (Exception ignored) {}
            }
        }
        return res;
    }

    public static boolean isPersianLocale(final Locale locale) {
        // Matches language fa or country IR or SY, ignoring case. null never matches.
        return locale != null &&
               ("fa".equalsIgnoreCase(locale.getLanguage()) ||
                "IR".equalsIgnoreCase(locale.getCountry()) ||
                "SY".equalsIgnoreCase(locale.getCountry()));
    }

    /**
     * Check the MCC and, when an MCC is set, the SIM ISO country.
     */
    @SuppressWarnings("deprecation")
    private static boolean isSanctionedMccOrOperator(Context ctx) {
        int mcc = ctx.getResources().getConfiguration().mcc;
        // mcc is 0 when unset. In that case neither the code nor the SIM country is checked.
        if (mcc > 0) {
            if (mcc == 417 || mcc == 432) return true;
            try {
                TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                String simCountryIso = tm.getSimCountryIso();
                if ("sy".equalsIgnoreCase(simCountryIso) || "ir".equalsIgnoreCase(simCountryIso)) {
                    return true;
                }
            } catch (Exception ignored) {}
        }
        return false;
    }

    /**
     * Detect a network with VPN transport.
     */
    private static boolean hasVpnTransport(Context ctx) {
        boolean res = false;
        // Cached after the first call, so a VPN turned on or off later is not seen until the
        // process restarts.
        if (vpnCache == null) {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (Network network : cm.getAllNetworks()) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    res = true;
                    break;
                }
            }
            vpnCache = res;
        } else {
            res = vpnCache;
        }
        return res;
    }

}
