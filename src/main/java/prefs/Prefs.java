package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import model.LogFileInfo;

/**
 * The app's stored settings, one method per setting, and the index of saved logs. Settings live in
 * the "settings" preferences, the ads state in "ads_pref" and the log index in "index_logs", keyed
 * by the log's file name.
 */
public final class Prefs {
    private Prefs() {
    }

    public static SharedPreferences settings(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static SharedPreferences index(Context context) {
        return context.getSharedPreferences("index_logs", Context.MODE_PRIVATE);
    }

    /** 1 lux, 2 foot-candles, 3 W/m2. */
    public static int getUnit(Context context) {
        return settings(context).getInt("UNIT", 1);
    }

    public static void setUnit(Context context, int unit) {
        settings(context).edit().putInt("UNIT", unit).apply();
    }

    /** W/m2 per lux. */
    public static float getCustomUnitFactor(Context context) {
        return settings(context).getFloat("CUSTOM_UNIT_FACTOR", 0.0079f);
    }

    public static void setCustomUnitFactor(Context context, float factor) {
        settings(context).edit().putFloat("CUSTOM_UNIT_FACTOR", factor).apply();
    }

    /** 1 analog, 2 digital. */
    public static int getMeterMode(Context context) {
        return settings(context).getInt("OMETER_FACE", 1);
    }

    /** The max level in lux; 12000 gives the gauge a tick every 1000 lux. */
    public static float getMaxValue(Context context) {
        return settings(context).getFloat("MAX_VALUE", 12000f);
    }

    public static boolean isAutoSave(Context context) {
        return settings(context).getBoolean("AUTO_SAVE", false);
    }

    public static long getLastShowAdsTime(Context context) {
        return context.getSharedPreferences("ads_pref", Context.MODE_PRIVATE).getLong("KEY_LAST_SHOW_FULL_ADS", 0);
    }

    public static String noteKey(String fileName) {
        return fileName + "#notes";
    }

    public static String timeKey(String fileName) {
        return fileName + "#start";
    }

    /** The stored statistics of a log, with its notes and start time, or null when none is stored. */
    public static LogFileInfo getLogInfo(Context context, String fileName) {
        SharedPreferences index = index(context);
        String stored = index.getString(fileName, null);
        if (stored == null) {
            return null;
        }
        try {
            String[] parts = stored.split("\\|");
            LogFileInfo info = new LogFileInfo();
            info.sampleCount = Integer.parseInt(parts[0]);
            info.durationMs = Long.parseLong(parts[1]);
            info.minValue = Float.parseFloat(parts[2]);
            info.maxValue = Float.parseFloat(parts[3]);
            info.avgValue = Float.parseFloat(parts[4]);
            info.notes = index.getString(noteKey(fileName), null);
            info.logFileStartTime = index.getLong(timeKey(fileName), 0);
            return info;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void putLogInfo(Context context, String fileName, LogFileInfo info) {
        String stored = info.sampleCount + "|" + info.durationMs + "|" + info.minValue + "|" + info.maxValue + "|" + info.avgValue;
        index(context).edit().putString(fileName, stored).apply();
    }

    public static void putLogTimestamp(Context context, String fileName, long time) {
        index(context).edit().putLong(timeKey(fileName), time).apply();
    }

    public static void removeLogInfo(Context context, String fileName) {
        index(context).edit().remove(fileName).remove(noteKey(fileName)).remove(timeKey(fileName)).apply();
    }
}
