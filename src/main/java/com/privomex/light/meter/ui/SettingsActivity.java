/*
 * Settings screen of a light meter: it shows and edits stored preferences such as auto start, auto
 * save, calibration, maximum level and display unit, and it offers feedback, share, rate, history,
 * guide and ad-removal actions. onCreate inflates the layout and binds views through ButterKnife.
 * It fills those views from SharedPreferences and the Prefs helper, then posts banner loading so
 * it runs after creation. Each settings row's click reaches one onClickItem method. The dialog
 * methods build an AlertDialog and hand its views to listener objects that act on the input.
 */
package com.privomex.light.meter.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ads.AdsHelper;
import app.ui.handlers.AdVisibilityListener;
import app.ui.handlers.DialogDismissListener;
import app.ui.handlers.FactorRadioListener;
import app.ui.handlers.HideOnTextWatcher;
import app.ui.handlers.SettingsToggleListener;
import handlers.UnitRadioListener;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.privomex.light.meter.R;

import utils.AppUtils;
import prefs.Prefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SettingsActivity extends BaseActivity {
    /**
     * Holds the banner built by loadBannerAd, the same instance that is attached to
     * vgAdsContainer.
     */
    public AdView adView;

    /**
     * SettingsActivity_ViewBinding fills these fields when ButterKnife.bind runs, and its unbind
     * sets them back to null, so they are usable only between the two calls.
     */
    @BindView(R.id.sw_auto_start)
    SwitchCompat swAutoRun;

    @BindView(R.id.sw_auto_save)
    SwitchCompat swAutoSave;

    @BindView(R.id.tv_calibration_value)
    TextView tvCalibration;

    @BindView(R.id.tv_max_level)
    TextView tvMaxLevel;

    @BindView(R.id.tv_unit)
    TextView tvUnit;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.v_line_rate)
    View vLineRate;

    @BindView(R.id.line_remove_ads)
    View vLineRemoveAds;

    @BindView(R.id.vg_ads_container)
    ViewGroup vgAdsContainer;

    @BindView(R.id.ll_item_rate)
    ViewGroup vgItemRate;

    @BindView(R.id.ll_item_remove_ads)
    ViewGroup vgItemRemoveAds;

    /**
     * Builds an anchored adaptive banner sized to the screen width and places it in
     * vgAdsContainer. onCreate posts this method instead of calling it directly.
     */
    public final void loadBannerAd() {
        String string = getString(R.string.adsid_banner_setting_bottom);
        AdVisibilityListener adVisibilityListener = new AdVisibilityListener(this, 1);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The ad size API takes dp, so pixels are divided by density; for example, 1080 px at
        // density 2.625 gives 411 dp, with the fraction dropped by the int cast.
        int widthDp = (int) (displayMetrics.widthPixels / displayMetrics.density);
        AdSize portraitAnchoredAdaptiveBannerAdSize = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, widthDp);
        // The same AdView goes into the field and the local variable, so the attach call and later
        // code share one instance.
        AdView adView = this.adView = AdsHelper.createBanner(this, string, portraitAnchoredAdaptiveBannerAdSize, adVisibilityListener);
        AdsHelper.attachBanner(this, this.vgAdsContainer, adView);
    }

    /**
     * Reads the stored maximum and unit code and writes the maximum to tvMaxLevel in that unit: 2
     * shows foot-candles, 3 shows W/m2 through the custom factor, and any other code shows lux.
     */
    public final void refreshMaxLevel() {
        String sb;
        TextView textView = this.tvMaxLevel;
        float maxValue = Prefs.getMaxValue(this);
        int unitType = Prefs.getUnit(this);
        if (unitType == 2) {
            // 1 lux = 0.09290304 foot-candles
            StringBuilder sb2 = new StringBuilder();
            // For example, a stored maximum of 1000 becomes 92.90304 before formatting, labelled
            // FC.
            sb2.append(AppUtils.formatValue(maxValue * 0.09290304f));
            sb2.append(" FC");
            sb = sb2.toString();
        } else if (unitType != 3) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(AppUtils.formatValue(maxValue));
            sb3.append(" LUX");
            sb = sb3.toString();
        } else {
            StringBuilder sb4 = new StringBuilder();
            // The W/m2 value is the stored custom factor times the maximum; a factor of 0.0079 and
            // a maximum of 1000 give 7.9.
            sb4.append(AppUtils.formatValue(Prefs.getCustomUnitFactor(this) * maxValue));
            sb4.append(" W/m2");
            sb = sb4.toString();
        }
        textView.setText(sb);
    }

    @OnClick
    public void onClickItemAutoRun() {
        // If the new state differs, flipping the switch fires the SettingsToggleListener set in
        // onCreate, so tapping the row and tapping the switch take the same path.
        SwitchCompat switchCompat = this.swAutoRun;
        switchCompat.setChecked(!switchCompat.isChecked());
    }

    @OnClick
    public void onClickItemAutoSave() {
        SwitchCompat switchCompat = this.swAutoSave;
        switchCompat.setChecked(!switchCompat.isChecked());
    }

    @OnClick
    public void onClickItemCalibration() {
        // Opens a dialog to edit the calibration multiplier, prefilled from the "settings"
        // preferences.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_theme1);
        builder.setTitle(R.string.calibration_title);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dlg_calibration, (ViewGroup) null);
        builder.setView(inflate);
        EditText editText = (EditText) inflate.findViewById(R.id.ed_max_value);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_msg_err);
        StringBuilder sb = new StringBuilder();
        // An unset CALIBRATION key reads as 1.0f, so the field starts as "1.0"; the empty append
        // only turns the float into text.
        sb.append(getSharedPreferences("settings", Context.MODE_PRIVATE).getFloat("CALIBRATION", 1.0f));
        sb.append("");
        String sb2 = sb.toString();
        editText.setText(sb2);
        editText.addTextChangedListener(new HideOnTextWatcher(textView, 2));
        AlertDialog create = builder.create();
        // Outside touches no longer dismiss the dialog, so the cancel and OK views are the
        // intended exits; the back key still cancels by default.
        create.setCanceledOnTouchOutside(false);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView textView3 = (TextView) inflate.findViewById(R.id.tv_ok);
        textView2.setOnClickListener(new DialogDismissListener(create, 4));
        // The starting text sb2 goes to the listener together with the edit field, error view and
        // dialog, so the listener sees both the shown value and the edited one.
        textView3.setOnClickListener(new InputDialogClickListener(this, editText, textView, sb2, create, 0));
        create.show();
    }

    @OnClick
    public void onClickItemFeedback() {
        // SENDTO with a mailto URI only matches apps that handle email, and the chooser lets the
        // user pick one.
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.app_name));
        sb.append(" (");
        sb.append("lmt-2.0.12");
        sb.append(")");
        intent.putExtra("android.intent.extra.SUBJECT", sb.toString());
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.lbl_send_feedback)));
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(this, R.string.msg_no_email_app);
        }
    }

    @OnClick
    public void onClickItemGuide() {
        AppUtils.showGuideDialog(this, null);
    }

    @OnClick
    public void onClickItemHis() {
        startActivity(new Intent(this, HisActivity.class));
    }

    @OnClick
    public void onClickItemRate() {
        AppUtils.rateApp(this);
        // Setting PRE_SHARING_IS_SHOW_RATE to true makes onCreate hide the rate row and its
        // divider the next time this screen is created.
        SharedPreferences.Editor edit = getSharedPreferences("rate_pref", Context.MODE_PRIVATE).edit();
        edit.putBoolean("PRE_SHARING_IS_SHOW_RATE", true);
        edit.putInt("PRE_SHARING_COUNT_RECORD", 6);
        edit.apply();
    }

    @OnClick
    public void onClickItemRemoveAds() {
        // A stored value of 1 counts as purchased, and an unset key reads -1. The second value is
        // a time in milliseconds that is compared with the current time; unset, it reads 0, which
        // is always in the past.
        boolean isPurchased = getSharedPreferences("ads_pref", Context.MODE_PRIVATE).getInt("pref_key_remove_ads", -1) == 1;
        long removedUntil = getSharedPreferences("ads_pref", Context.MODE_PRIVATE).getLong("pref_key_remove_ads_24h", 0L);
        if (isPurchased) {
            AppUtils.showMessage(this, R.string.iap_click_remove_ads_again_pay);
        } else if (removedUntil > System.currentTimeMillis()) {
            AppUtils.showMessage(this, R.string.iap_click_remove_ads_again_video);
        } else {
            startActivity(new Intent(this, RemoveAdsActivity.class));
        }
    }

    @OnClick
    public void onClickItemSetMax() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_theme1);
        builder.setTitle(R.string.setting_item_max_level);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dlg_input_max_value, (ViewGroup) null);
        builder.setView(inflate);
        EditText editText = (EditText) inflate.findViewById(R.id.ed_max_value);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_unit);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_msg_err);
        // The stored maximum is converted to the current unit before display, so the user edits it
        // in the same unit that tvUnit shows.
        String formatValue = AppUtils.formatValue(AppUtils.convertValue(Prefs.getMaxValue(this), Prefs.getUnit(this), this));
        editText.setText(formatValue);
        textView.setText(AppUtils.getUnitLabel(this));
        editText.addTextChangedListener(new HideOnTextWatcher(textView2, 1));
        AlertDialog create = builder.create();
        create.setCanceledOnTouchOutside(false);
        TextView textView3 = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView textView4 = (TextView) inflate.findViewById(R.id.tv_ok);
        textView3.setOnClickListener(new DialogDismissListener(create, 5));
        // As with calibration, the shown text formatValue goes to the listener alongside the
        // views.
        textView4.setOnClickListener(new InputDialogClickListener(this, editText, textView2, formatValue, create, 1));
        create.show();
    }

    @OnClick
    public void onClickItemShare() {
        // Builds one targeted SEND intent for each keyword that matches an installed share
        // handler. The first becomes the chooser's target, and the rest are offered as extra
        // choices.
        ArrayList arrayList = new ArrayList();
        String[] strArr = {"facebook", "twitter", "plus", "line", "zalo", "gmail"};
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("*/*");
        // The handlers are queried once with a wildcard type; each keyword is then matched against
        // this one list.
        List<ResolveInfo> queryIntentActivities = getPackageManager().queryIntentActivities(intent, 0);
        if (queryIntentActivities != null && queryIntentActivities.size() > 0) {
            for (int i = 0; i < strArr.length; i++) {
                String str = strArr[i];
                Intent intent2 = new Intent("android.intent.action.SEND");
                // Only the final keyword gets a wildcard type; the others send plain text.
                if (str.equals("gmail")) {
                    intent2.setType("*/*");
                } else {
                    intent2.setType("text/plain");
                }
                Iterator<ResolveInfo> iterator = queryIntentActivities.iterator();
                boolean found = false;
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    ResolveInfo next = iterator.next();
                    // The match is a case-insensitive substring test on the package or activity
                    // class name, and the first matching handler wins.
                    if (next.activityInfo.packageName.toLowerCase().contains(str) || next.activityInfo.name.toLowerCase().contains(str)) {
                        intent2.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
                        intent2.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=com.privomex.light.meter");
                        intent2.setPackage(next.activityInfo.packageName);
                        found = true;
                        break;
                    }
                }
                // A keyword with no match leaves no intent, so it is simply not added.
                if (!found) {
                    intent2 = null;
                }
                if (intent2 != null) {
                    arrayList.add(intent2);
                }
            }
        }
        if (arrayList.isEmpty()) {
            return;
        }
        try {
            // With three matched intents, the first is the chooser's main intent and the other two
            // go in as INITIAL_INTENTS. An empty list returns earlier, so remove(0) always has an
            // element.
            Intent remove = Intent.createChooser((Intent) arrayList.remove(0), getString(R.string.lbl_share_app));
            remove.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            remove.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) arrayList.toArray(new Parcelable[arrayList.size()]));
            startActivity(remove);
        } catch (Exception e) {
            // Sharing is skipped when the chooser cannot be started
        }
    }

    @OnClick
    public void onClickItemUnit2() {
        // Opens the unit dialog with three unit choices; when W/m2 is chosen, it also offers a
        // factor from two presets or a custom value.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_theme1);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dlg_select_unit, (ViewGroup) null);
        builder.setView(inflate);
        EditText editText = (EditText) inflate.findViewById(R.id.ed_custom_factor);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_msg_err);
        RadioGroup radioGroup = (RadioGroup) inflate.findViewById(R.id.rg_unit);
        RadioGroup radioGroup2 = (RadioGroup) inflate.findViewById(R.id.rg_wpm2_factor);
        RadioButton radioButton = (RadioButton) inflate.findViewById(R.id.rb_factor_0079);
        RadioButton radioButton2 = (RadioButton) inflate.findViewById(R.id.rb_factor_0083);
        RadioButton radioButton3 = (RadioButton) inflate.findViewById(R.id.rb_factor_custom);
        TextView textView3 = (TextView) inflate.findViewById(R.id.tv_label_factor);
        int unitType = Prefs.getUnit(this);
        // Unit code 2 selects foot-candles and 3 selects W/m2; any other code selects lux,
        // matching refreshMaxLevel.
        if (unitType != 2) {
            if (unitType != 3) {
                radioGroup.check(R.id.rb_lux);
            } else {
                radioGroup.check(R.id.rb_wpm2);
            }
        } else {
            radioGroup.check(R.id.rb_fc);
        }
        float customFactor = Prefs.getCustomUnitFactor(this);
        // This is an exact float comparison, so only a stored value equal to the preset literal
        // selects a preset; any other value selects custom.
        if (customFactor == 0.0079f) {
            radioGroup2.check(R.id.rb_factor_0079);
        } else if (customFactor == 0.0083f) {
            radioGroup2.check(R.id.rb_factor_0083);
        } else {
            radioGroup2.check(R.id.rb_factor_custom);
            // The edit field gets text only for a custom factor; a preset leaves it empty.
            editText.setText(customFactor + "");
        }
        // The W/m2 factor controls only apply to the W/m2 unit
        if (unitType != 3) {
            textView3.setEnabled(false);
            radioButton.setEnabled(false);
            radioButton2.setEnabled(false);
            radioButton3.setEnabled(false);
            editText.setEnabled(false);
        } else if (customFactor == 0.0079f || customFactor == 0.0083f) {
            editText.setEnabled(false);
        }
        editText.addTextChangedListener(new HideOnTextWatcher(textView2, 0));
        // The unit listener receives every factor control and the error view, so it can change
        // their state when the unit changes.
        radioGroup.setOnCheckedChangeListener(new UnitRadioListener(textView3, radioButton, radioButton2, radioButton3, radioGroup2, editText, textView2));
        radioGroup2.setOnCheckedChangeListener(new FactorRadioListener(editText, textView2));
        AlertDialog create = builder.create();
        create.setCanceledOnTouchOutside(false);
        TextView textView4 = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView textView5 = (TextView) inflate.findViewById(R.id.tv_ok);
        textView4.setOnClickListener(new DialogDismissListener(create, 6));
        // The save listener receives the unit and factor as they were when the dialog opened,
        // along with the controls holding the new choice.
        textView5.setOnClickListener(new UnitSaveListener(this, radioGroup, customFactor, unitType, create, radioGroup2, editText, textView2));
        create.show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        // Binding must come before any field use below, because the fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        this.tvVersion.setText(getString(R.string.lbl_app_version) + " 2.0");
        // Both switches get their stored states before their listeners are attached, so loading
        // the state triggers no toggle callback. Auto run defaults to true when unset.
        this.swAutoSave.setChecked(Prefs.isAutoSave(this));
        this.swAutoRun.setChecked(getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("AUTO_RUN", true));
        SettingsToggleListener settingsToggleListener = new SettingsToggleListener(this, 0);
        this.swAutoSave.setOnCheckedChangeListener(settingsToggleListener);
        this.swAutoRun.setOnCheckedChangeListener(new SettingsToggleListener(this, 1));
        this.tvUnit.setText(AppUtils.getUnitLabel(this));
        refreshMaxLevel();
        float calibration = getSharedPreferences("settings", Context.MODE_PRIVATE).getFloat("CALIBRATION", 1.0f);
        // The value is shown as a multiplier, for example "x 1.0" when no calibration is stored.
        this.tvCalibration.setText("x " + calibration);
        // The rate row and its divider are hidden once onClickItemRate has stored the flag.
        if (getSharedPreferences("rate_pref", Context.MODE_PRIVATE).getBoolean("PRE_SHARING_IS_SHOW_RATE", false)) {
            this.vgItemRate.setVisibility(View.GONE);
            this.vLineRate.setVisibility(View.GONE);
        }
        // The remove-ads row and its divider are visible only while AdsHelper reports that ads
        // should show.
        if (AdsHelper.shouldShowAds(this)) {
            this.vgItemRemoveAds.setVisibility(View.VISIBLE);
            this.vLineRemoveAds.setVisibility(View.VISIBLE);
        } else {
            this.vgItemRemoveAds.setVisibility(View.GONE);
            this.vLineRemoveAds.setVisibility(View.GONE);
        }
        // Posting to a main-thread Handler runs loadBannerAd after onCreate returns, once the
        // current message is done.
        new Handler().post(this::loadBannerAd);
    }
}
