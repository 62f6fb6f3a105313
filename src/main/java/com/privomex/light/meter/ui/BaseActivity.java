package com.privomex.light.meter.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.LineChart;

import billing.PaymentUtils;
import g3.AdManager;
import p2.e_2;
import p2.f_2;
import p2.g_2;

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
    public void setupChart(LineChart chart, float xMax, float yMax, List<e_2> entries) {
        chart.setData(new f_2(new g_2(entries)));
        chart.getXAxis().c(xMax);
        chart.getAxisLeft().c(yMax);
        chart.invalidate();
    }
}
