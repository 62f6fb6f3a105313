/*
 * ButterKnife view binding for SettingsActivity. The constructor looks up each required view,
 * stores it in the activity's fields and registers a SettingsItemAction click listener on each
 * settings row, keeping every row so it can be detached later. unbind clears the activity fields
 * and row listeners, then calls the base class unbind. The target field also acts as a flag, so a
 * second unbind fails.
 */
package com.privomex.light.meter.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.privomex.light.meter.R;

import butterknife.internal.Utils;
import app.ui.handlers.SettingsItemAction;

public class SettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Settings rows whose click listeners were set here; unbind uses them to remove those
     * listeners.
     */
    public View itemAutoRunView;
    public View itemAutoSaveView;
    public View itemCalibrationView;
    public View itemFeedbackView;
    public View itemGuideView;
    public View itemHisView;
    public View itemMaxRangeView;
    public View itemRateView;
    public View itemRemoveAdsView;
    public View itemShareView;
    public View itemUnitView;
    /**
     * Activity being bound; it is null after unbind, which is how a repeated unbind is detected.
     */
    public SettingsActivity target;

    public SettingsActivity_ViewBinding(SettingsActivity settingsActivity, View view) {
        // The base class binds its own views first.
        super(settingsActivity, view);
        this.target = settingsActivity;
        // ButterKnife's findRequiredView throws when the id is missing from the layout, and the
        // description string names the field in that error; findRequiredViewAsType checks the
        // view's class.
        settingsActivity.swAutoSave = (SwitchCompat) Utils.findRequiredViewAsType(Utils.findRequiredView(view, R.id.sw_auto_save, "field 'swAutoSave'"), R.id.sw_auto_save, "field 'swAutoSave'", SwitchCompat.class);
        settingsActivity.swAutoRun = (SwitchCompat) Utils.findRequiredViewAsType(Utils.findRequiredView(view, R.id.sw_auto_start, "field 'swAutoRun'"), R.id.sw_auto_start, "field 'swAutoRun'", SwitchCompat.class);
        settingsActivity.tvUnit = (TextView) Utils.findRequiredViewAsType(Utils.findRequiredView(view, R.id.tv_unit, "field 'tvUnit'"), R.id.tv_unit, "field 'tvUnit'", TextView.class);
        settingsActivity.tvMaxLevel = (TextView) Utils.findRequiredViewAsType(Utils.findRequiredView(view, R.id.tv_max_level, "field 'tvMaxLevel'"), R.id.tv_max_level, "field 'tvMaxLevel'", TextView.class);
        settingsActivity.tvVersion = (TextView) Utils.findRequiredViewAsType(Utils.findRequiredView(view, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'", TextView.class);
        // This row is both an activity field and a click target, so one lookup serves both roles.
        View findRequiredView = Utils.findRequiredView(view, R.id.ll_item_rate, "field 'vgItemRate' and method 'onClickItemRate'");
        settingsActivity.vgItemRate = (ViewGroup) Utils.findRequiredViewAsType(findRequiredView, R.id.ll_item_rate, "field 'vgItemRate'", ViewGroup.class);
        this.itemRateView = findRequiredView;
        // Each of the eleven rows gets its own SettingsItemAction with a distinct integer code
        // from 0 to 10; the description string in each lookup names the activity method for that
        // row.
        findRequiredView.setOnClickListener(new SettingsItemAction(settingsActivity, 2));
        // The divider is stored as a plain View, so no type check is needed.
        settingsActivity.vLineRate = Utils.findRequiredView(view, R.id.v_line_rate, "field 'vLineRate'");
        settingsActivity.tvCalibration = (TextView) Utils.findRequiredViewAsType(Utils.findRequiredView(view, R.id.tv_calibration_value, "field 'tvCalibration'"), R.id.tv_calibration_value, "field 'tvCalibration'", TextView.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.ll_item_remove_ads, "field 'vgItemRemoveAds' and method 'onClickItemRemoveAds'");
        settingsActivity.vgItemRemoveAds = (ViewGroup) Utils.findRequiredViewAsType(findRequiredView2, R.id.ll_item_remove_ads, "field 'vgItemRemoveAds'", ViewGroup.class);
        this.itemRemoveAdsView = findRequiredView2;
        findRequiredView2.setOnClickListener(new SettingsItemAction(settingsActivity, 3));
        settingsActivity.vLineRemoveAds = Utils.findRequiredView(view, R.id.line_remove_ads, "field 'vLineRemoveAds'");
        settingsActivity.vgAdsContainer = (ViewGroup) Utils.findRequiredViewAsType(Utils.findRequiredView(view, R.id.vg_ads_container, "field 'vgAdsContainer'"), R.id.vg_ads_container, "field 'vgAdsContainer'", ViewGroup.class);
        // Rows from here on are click targets only; they are kept in this binding and not in the
        // activity.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.ll_item_auto_save, "method 'onClickItemAutoSave'");
        this.itemAutoSaveView = findRequiredView3;
        findRequiredView3.setOnClickListener(new SettingsItemAction(settingsActivity, 4));
        View findRequiredView4 = Utils.findRequiredView(view, R.id.ll_item_auto_start, "method 'onClickItemAutoRun'");
        this.itemAutoRunView = findRequiredView4;
        findRequiredView4.setOnClickListener(new SettingsItemAction(settingsActivity, 5));
        View findRequiredView5 = Utils.findRequiredView(view, R.id.ll_item_feedback, "method 'onClickItemFeedback'");
        this.itemFeedbackView = findRequiredView5;
        findRequiredView5.setOnClickListener(new SettingsItemAction(settingsActivity, 6));
        View findRequiredView6 = Utils.findRequiredView(view, R.id.ll_item_his_manage, "method 'onClickItemHis'");
        this.itemHisView = findRequiredView6;
        findRequiredView6.setOnClickListener(new SettingsItemAction(settingsActivity, 7));
        View findRequiredView7 = Utils.findRequiredView(view, R.id.ll_item_share, "method 'onClickItemShare'");
        this.itemShareView = findRequiredView7;
        findRequiredView7.setOnClickListener(new SettingsItemAction(settingsActivity, 8));
        View findRequiredView8 = Utils.findRequiredView(view, R.id.ll_item_unit, "method 'onClickItemUnit2'");
        this.itemUnitView = findRequiredView8;
        findRequiredView8.setOnClickListener(new SettingsItemAction(settingsActivity, 9));
        View findRequiredView9 = Utils.findRequiredView(view, R.id.ll_item_max_range, "method 'onClickItemSetMax'");
        this.itemMaxRangeView = findRequiredView9;
        findRequiredView9.setOnClickListener(new SettingsItemAction(settingsActivity, 10));
        View findRequiredView10 = Utils.findRequiredView(view, R.id.ll_item_calibration, "method 'onClickItemCalibration'");
        this.itemCalibrationView = findRequiredView10;
        findRequiredView10.setOnClickListener(new SettingsItemAction(settingsActivity, 0));
        View findRequiredView11 = Utils.findRequiredView(view, R.id.ll_item_guide, "method 'onClickItemGuide'");
        this.itemGuideView = findRequiredView11;
        findRequiredView11.setOnClickListener(new SettingsItemAction(settingsActivity, 1));
    }

    @Override
    public final void unbind() {
        SettingsActivity settingsActivity = this.target;
        // A second call finds target already null and throws.
        if (settingsActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // These are the fields that the constructor assigned on the activity.
        settingsActivity.swAutoSave = null;
        settingsActivity.swAutoRun = null;
        settingsActivity.tvUnit = null;
        settingsActivity.tvMaxLevel = null;
        settingsActivity.tvVersion = null;
        settingsActivity.vgItemRate = null;
        settingsActivity.vLineRate = null;
        settingsActivity.tvCalibration = null;
        settingsActivity.vgItemRemoveAds = null;
        settingsActivity.vLineRemoveAds = null;
        settingsActivity.vgAdsContainer = null;
        // Each row's listener is removed before its reference is dropped, so no view keeps a
        // SettingsItemAction pointing at the activity.
        this.itemRateView.setOnClickListener(null);
        this.itemRateView = null;
        this.itemRemoveAdsView.setOnClickListener(null);
        this.itemRemoveAdsView = null;
        this.itemAutoSaveView.setOnClickListener(null);
        this.itemAutoSaveView = null;
        this.itemAutoRunView.setOnClickListener(null);
        this.itemAutoRunView = null;
        this.itemFeedbackView.setOnClickListener(null);
        this.itemFeedbackView = null;
        this.itemHisView.setOnClickListener(null);
        this.itemHisView = null;
        this.itemShareView.setOnClickListener(null);
        this.itemShareView = null;
        this.itemUnitView.setOnClickListener(null);
        this.itemUnitView = null;
        this.itemMaxRangeView.setOnClickListener(null);
        this.itemMaxRangeView = null;
        this.itemCalibrationView.setOnClickListener(null);
        this.itemCalibrationView = null;
        this.itemGuideView.setOnClickListener(null);
        this.itemGuideView = null;
        // The base class clears its own bindings last, mirroring the constructor, which bound the
        // base class first.
        super.unbind();
    }
}
