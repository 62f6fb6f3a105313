package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.privomex.light.meter.R;

import app.ads.DialogDismissListener;
import app.ui.handlers.MainActivityRunnable;
import prefs.Prefs;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Unit conversion, formatting and the small dialogs the screens share.
 */
public final class AppUtils {
    /** Set by the rate dialog's buttons; MainActivity's quit poll finishes the activity on it. */
    public static volatile boolean quitRequested = false;

    private AppUtils() {
    }

    /** Lux to unit 2 (foot-candles) or unit 3 (W/m2 with the stored factor); lux otherwise. */
    public static float convertValue(float lux, int unit, Context context) {
        if (unit == 2) {
            return lux * 0.09290304f;
        } else if (unit == 3) {
            return lux * Prefs.getCustomUnitFactor(context);
        }
        return lux;
    }

    public static String getUnitLabel(Context context) {
        return unitLabel(Prefs.getUnit(context));
    }

    public static String unitLabel(int unit) {
        return unit == 2 ? "FC" : unit == 3 ? "W/m2" : "LUX";
    }

    /** Two decimals below 10, one above, trailing zeros dropped: 7.9, 92.9, 1076.4. */
    public static String formatValue(float value) {
        DecimalFormat format = new DecimalFormat(Math.abs(value) < 10 ? "0.##" : "0.#", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(value);
    }

    /** A lux value in the given unit with its label, e.g. "92.9 FC". */
    public static String formatWithUnit(float lux, int unit, Context context) {
        return formatValue(convertValue(lux, unit, context)) + " " + unitLabel(unit);
    }

    /** Seconds as HH:mm:ss. */
    public static String formatDuration(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** A log's title is its file name without the extension; underscores show as spaces. */
    public static String formatTitle(String title) {
        return title == null ? "" : title.replace('_', ' ');
    }

    public static void logError(String message, Exception e) {
        Log.e("light_meter", message, e);
    }

    public static void showToast(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_theme1);
        builder.setMessage(messageId);
        builder.setPositiveButton(R.string.dlg_button_ok, null);
        builder.create().show();
    }

    /** How to use the meter; onClosed, when given, runs when the guide closes. */
    public static void showGuideDialog(Context context, MainActivityRunnable onClosed) {
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_guide, null);
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_theme1).setView(view).create();
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> dialog.dismiss());
        if (onClosed != null) {
            dialog.setOnDismissListener(new DialogDismissListener(onClosed));
        }
        dialog.show();
    }

    /**
     * Asks for a rating until the app is rated. Returns whether the dialog was shown; either of its
     * buttons then requests the quit.
     */
    public static boolean showRateDialog(Activity activity, String appName) {
        SharedPreferences prefs = activity.getSharedPreferences("rate_pref", Context.MODE_PRIVATE);
        if (prefs.getBoolean("PRE_SHARING_IS_SHOW_RATE", false)) {
            return false;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.dlg_rate, null);
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog_theme1).setTitle(appName).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.tv_rate).setOnClickListener(v -> {
            rateApp(activity);
            prefs.edit().putBoolean("PRE_SHARING_IS_SHOW_RATE", true).apply();
            dialog.dismiss();
            quitRequested = true;
        });
        view.findViewById(R.id.tv_later).setOnClickListener(v -> {
            dialog.dismiss();
            quitRequested = true;
        });
        dialog.show();
        return true;
    }

    /** The store page of the app, in the store app or else in a browser. */
    public static void rateApp(Context context) {
        String id = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
            } catch (ActivityNotFoundException e2) {
                showToast(context, R.string.msg_system_fail);
            }
        }
    }

    /** Offers the file to other apps through the app's FileProvider. */
    public static void shareFile(Context context, String path) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.lbl_share_file)));
        } catch (ActivityNotFoundException e) {
            showToast(context, R.string.msg_system_fail);
        }
    }
}
