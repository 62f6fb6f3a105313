/*
 * Binds the views of one history list row to a HisAdapter.ViewHolder: the constructor finds each
 * required child of the row view by id, casts it where needed, and stores it in the holder's
 * fields. unbind later nulls those fields and drops the holder, and it may succeed only once per
 * binding.
 */
package com.privomex.light.meter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privomex.light.meter.R;

public class HisAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HisAdapter.ViewHolder target;

  /**
   * The string labels which holder field a lookup was for, so that Butter Knife can name it when
   * the id is absent or the view has the wrong type.
   */
  public HisAdapter$ViewHolder_ViewBinding(HisAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDuration = Utils.castView(Utils.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'"), R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvLocation = Utils.castView(Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation'"), R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvMin = Utils.castView(Utils.findRequiredView(source, R.id.tv_min, "field 'tvMin'"), R.id.tv_min, "field 'tvMin'", TextView.class);
    target.tvMax = Utils.castView(Utils.findRequiredView(source, R.id.tv_max, "field 'tvMax'"), R.id.tv_max, "field 'tvMax'", TextView.class);
    target.tvAvg = Utils.castView(Utils.findRequiredView(source, R.id.tv_avg, "field 'tvAvg'"), R.id.tv_avg, "field 'tvAvg'", TextView.class);
    // Stored as a plain View with no cast, unlike the other seven fields.
    target.ivMore = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivCheckbox = Utils.castView(Utils.findRequiredView(source, R.id.iv_checkbox, "field 'ivCheckbox'"), R.id.iv_checkbox, "field 'ivCheckbox'", ImageView.class);
  }

  @Override
  public void unbind() {
    HisAdapter.ViewHolder target = this.target;
    // A second call finds target already null, so each binder unbinds exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvDuration = null;
    target.tvLocation = null;
    target.tvMin = null;
    target.tvMax = null;
    target.tvAvg = null;
    target.ivMore = null;
    target.ivCheckbox = null;
  }
}
