package com.privomex.light.meter.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.privomex.light.meter.R;

import billing.PaymentUtils;
import app.ads.AdManager;

import java.util.List;

/**
 * What every screen shares: the closing check, the ads state, the chart set-up and the payment
 * members of the remove-ads screen.
 */
public class BaseActivity extends AppCompatActivity {
    public AdManager adManager;
    public PaymentUtils paymentUtils;

    public boolean isClosing() {
        return isFinishing() || isDestroyed();
    }

    /** Purchased removal (pref_key_remove_ads 1) or a timed removal still running. */
    public boolean isAdsRemoved() {
        return getSharedPreferences("ads_pref", Context.MODE_PRIVATE).getInt("pref_key_remove_ads", -1) == 1
                || getSharedPreferences("ads_pref", Context.MODE_PRIVATE).getLong("pref_key_remove_ads_24h", 0) > System.currentTimeMillis();
    }

    /** One line data set of the entries, the x axis up to xMax and the y axis up to yMax. */
    public void setupChart(LineChart chart, float xMax, float yMax, List<Entry> entries) {
        chart.setData(new LineData(new LineDataSet(entries)));
        chart.getXAxis().setAxisMaximum(xMax);
        chart.getAxisLeft().setAxisMaximum(yMax);
        chart.invalidate();
    }

    public void showLoading() {
        findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        findViewById(R.id.pb_loading).setVisibility(View.GONE);
    }

    /** An alert with an OK button; with finishOnClose, OK also closes this screen. */
    public void showAlert(Context context, int titleId, int messageId, boolean finishOnClose) {
        new AlertDialog.Builder(context, R.style.dialog_theme1).setTitle(titleId).setMessage(messageId)
                .setPositiveButton(R.string.dlg_button_ok, finishOnClose ? (dialog, which) -> finish() : null).show();
    }

    /** The remove-ads price, or a text saying it is not available; the loading ends. */
    public void showPrice(TextView tvPrice) {
        hideLoading();
        if (paymentUtils != null && paymentUtils.price != null) {
            tvPrice.setText(paymentUtils.price);
        } else {
            tvPrice.setText(R.string.iap_price_not_available);
        }
    }
}
