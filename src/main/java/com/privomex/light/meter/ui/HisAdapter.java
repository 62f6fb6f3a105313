/*
 * Shows each log summary from the records list as one row: start time, duration, optional note,
 * and minimum, maximum and average values in the unit chosen in Prefs. The adapter owns a selected
 * list and a selectionMode flag, and binding reads both to choose between the more icon and a
 * checkbox. Each row gets HisItemClickListener instances that add and remove entries in selected
 * and open the popup or the detail screen.
 */
package com.privomex.light.meter.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privomex.light.meter.R;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;

import prefs.Prefs;
import app.ui.handlers.HisHost;
import model.LogFileInfo;
import utils.AppUtils;

/**
 * Adapter for recyclerview that displays list of logs in history screen
 */
public final class HisAdapter extends RecyclerView.Adapter {
    /**
     * Holds LogFileInfo rows; the adapter keeps the list reference it is given, so any code that
     * changes the list must then call notifyDataSetChanged.
     */
    public final ArrayList records;
    public final Context context;
    public final HisHost host;
    /**
     * LogFileInfo entries currently checked; membership is tested with contains, so it depends on
     * LogFileInfo equality.
     */
    public final ArrayList selected;
    /**
     * When true, rows show a checkbox instead of the more icon, and tapping a row toggles its
     * selection.
     */
    public boolean selectionMode;

    public HisAdapter(ArrayList records, Context context, HisHost host) {
        this.records = records;
        this.context = context;
        this.host = host;
        this.selected = new ArrayList();
        this.selectionMode = false;
    }

    @Override
    public int getItemCount() {
        return this.records.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_item_his, viewGroup, false);
        return new HisAdapter.ViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        HisAdapter.ViewHolder viewHolder = (HisAdapter.ViewHolder) holder;
        LogFileInfo logItem = (LogFileInfo) this.records.get(index);
        viewHolder.tvTime.setText(AppUtils.formatTime(logItem.logFileStartTime));

        // Integer division truncates, so a log of 1999 ms shows as 1 second.
        viewHolder.tvDuration.setText(AppUtils.formatDuration(logItem.durationMs / 1000)); // milliseconds to seconds

        // validate note of log
        String notes = logItem.notes;
        // Both branches set visibility because holders are recycled: a row hidden for an empty
        // note would otherwise stay hidden when rebound to a log that has one.
        if (notes == null || notes.isEmpty()) {
            viewHolder.tvLocation.setVisibility(View.GONE);
        } else {
            viewHolder.tvLocation.setVisibility(View.VISIBLE);
            viewHolder.tvLocation.setText(logItem.notes);
        }

        HisAdapter adapter = viewHolder.adapter;
        Context context = adapter.context;
        // The unit is read from Prefs on every bind, so a changed unit shows once rows are
        // rebound.
        int unitMode = Prefs.getUnit(context);
        viewHolder.tvMin.setText(context.getString(R.string.label_min) + ": " + AppUtils.formatWithUnit(logItem.minValue, unitMode, context));
        viewHolder.tvMax.setText(context.getString(R.string.label_max) + ": " + AppUtils.formatWithUnit(logItem.maxValue, unitMode, context));
        viewHolder.tvAvg.setText(context.getString(R.string.label_avg) + ": " + AppUtils.formatWithUnit(logItem.avgValue, unitMode, context));

        // validate and display corresponding icon for each log item in recyclerview depending on selection mode status (on/off).
        if (adapter.selectionMode) {
            viewHolder.ivMore.setVisibility(View.GONE);
            viewHolder.ivCheckbox.setVisibility(View.VISIBLE);

            // The checkbox image is set in both cases for the same recycling reason as the note.
            if (adapter.selected.contains(logItem)) {
                viewHolder.ivCheckbox.setImageResource(R.drawable.ic_baseline_check_box_24);
            } else {
                viewHolder.ivCheckbox.setImageResource(R.drawable.ic_baseline_check_box_outline_blank_24);
            }
        } else {
            viewHolder.ivMore.setVisibility(View.VISIBLE);
            viewHolder.ivCheckbox.setVisibility(View.GONE);
        }

        // Listeners are recreated on each bind so that they carry the log now shown in this
        // recycled holder; the mode number picks more-icon, checkbox or whole-row handling.
        viewHolder.ivMore.setOnClickListener(new HisItemClickListener(viewHolder, logItem, 0));
        viewHolder.ivCheckbox.setOnClickListener(new HisItemClickListener(viewHolder, logItem, 1));
        viewHolder.itemView.setOnClickListener(new HisItemClickListener(viewHolder, logItem, 2));
    }

    /**
     * One row of the log list, bound by HisAdapter$ViewHolder_ViewBinding.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final HisAdapter adapter;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_duration)
        TextView tvDuration;
        @BindView(R.id.tv_location)
        TextView tvLocation;
        @BindView(R.id.tv_min)
        TextView tvMin;
        @BindView(R.id.tv_max)
        TextView tvMax;
        @BindView(R.id.tv_avg)
        TextView tvAvg;
        @BindView(R.id.iv_more)
        View ivMore;
        @BindView(R.id.iv_checkbox)
        ImageView ivCheckbox;

        /**
         * ButterKnife.bind fills the annotated fields from the row view, so they are null until it
         * returns; they are not private so that the generated binder can set them.
         */
        public ViewHolder(HisAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            ButterKnife.bind(this, view);
        }
    }
}
