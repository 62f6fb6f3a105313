/*
 * Reacts to taps on one history row according to the three modes in the javadoc. The more icon
 * opens a popup of four log actions anchored under it. The checkbox toggles the log in the
 * adapter's selected list and swaps its icon. Tapping the row does the same toggle in selection
 * mode and otherwise opens the log in HisDetailActivity.
 */
package com.privomex.light.meter.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.privomex.light.meter.R;

import app.ui.handlers.PopupItemClickListener;
import model.LogFileInfo;

/**
 * Click listener for items of log list in history screen.
 * <p/>
 * The listener has 3 modes:<br/>
 * 0 - click on ivMore<br/>
 * 1 - click on ivCheckbox<br/>
 * 2 - click on itemView<br/>
 */
public final class HisItemClickListener implements View.OnClickListener {
    public final int mode;
    public final HisAdapter.ViewHolder holder;
    public final LogFileInfo info;

    public HisItemClickListener(HisAdapter.ViewHolder holder, LogFileInfo info, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        switch (mode){
            case 0:
                // adapter.host must be a HisActivity here; it also serves as the popup's context.
                HisActivity host = (HisActivity) holder.adapter.host;
                PopupWindow popupWindow = new PopupWindow(host);
                View root = LayoutInflater.from(host).inflate(R.layout.popup_his_item_more, null);
                popupWindow.setContentView(root);

                // click view popup
                root.findViewById(R.id.iv_view).setOnClickListener(
                        new PopupItemClickListener(host, info, popupWindow, 0));

                // click share popup
                root.findViewById(R.id.iv_share).setOnClickListener(
                        new PopupItemClickListener(host, info, popupWindow, 1));

                // click add note popup
                root.findViewById(R.id.iv_add_note).setOnClickListener(
                        new PopupItemClickListener(host, info, popupWindow, 2));

                // click delete popup
                root.findViewById(R.id.iv_delete).setOnClickListener(
                        new PopupItemClickListener(host, info, popupWindow, 3));

                // The content is measured first so that its measured height can size the popup.
                root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(root.getMeasuredHeight());
                // Making the popup both outside-touchable and focusable lets a touch outside it
                // dismiss it.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.showAsDropDown(holder.ivMore);
                break;

            case 1:
                // This toggle does not check selectionMode; HisAdapter makes the checkbox visible
                // only in selection mode.
                HisAdapter adapter = holder.adapter;
                // Only this row's icon is updated here; selected is the list HisAdapter reads on
                // later binds, so other rows stay consistent.
                if (adapter.selected.contains(info)) {
                    adapter.selected.remove(info);
                    holder.ivCheckbox.setImageResource(R.drawable.ic_baseline_check_box_outline_blank_24);
                } else {
                    adapter.selected.add(info);
                    holder.ivCheckbox.setImageResource(R.drawable.ic_baseline_check_box_24);
                }
                break;
            default:
                adapter = holder.adapter;
                if (adapter.selectionMode) {
                    if (adapter.selected.contains(info)) {
                        adapter.selected.remove(info);
                        holder.ivCheckbox.setImageResource(R.drawable.ic_baseline_check_box_outline_blank_24);
                    } else {
                        adapter.selected.add(info);
                        holder.ivCheckbox.setImageResource(R.drawable.ic_baseline_check_box_24);
                    }
                } else {
                    // currentLog records which log was opened, and request code 123 ties the
                    // result to this launch; HisDetailActivity sets RESULT_OK after deleting the
                    // log (see DialogButtonListener).
                    host = (HisActivity) adapter.host;
                    Intent intent = new Intent(host, HisDetailActivity.class);
                    intent.putExtra("LOG_FILE_INFO", info);
                    host.currentLog = info;
                    host.startActivityForResult(intent, 123);
                }
        }
    }
}
