package billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.privomex.light.meter.R;
import com.privomex.light.meter.ui.BaseActivity;

/**
 * The app's client of the billing service: on creation it connects and looks up the remove-ads
 * product's price. Only a completed purchase stores the removal, "ads_pref" pref_key_remove_ads 1.
 */
public final class PaymentUtils implements BillingClient.PurchasesUpdatedListener {
    public static final String PRODUCT_REMOVE_ADS = "remove_ads";
    public final Activity activity;
    public final BaseActivity listener;
    public final boolean debug;
    public final BillingClient billingClient;
    public boolean connected;
    /** The remove-ads product's price, null until the store has answered it. */
    public String price;

    public PaymentUtils(Activity activity, BaseActivity listener, boolean debug) {
        this.activity = activity;
        this.listener = listener;
        this.debug = debug;
        billingClient = new BillingClient(activity, this);
        billingClient.startConnection(responseCode -> {
            connected = responseCode == BillingClient.OK;
            if (connected) {
                billingClient.queryPrice(PRODUCT_REMOVE_ADS, (code, productPrice) -> price = productPrice);
            }
        });
    }

    /** Starts the remove-ads purchase; false when no purchase can start. */
    public boolean purchase() {
        int responseCode = connected && price != null ? billingClient.launchBillingFlow(activity, PRODUCT_REMOVE_ADS) : BillingClient.BILLING_UNAVAILABLE;
        if (debug) {
            Log.d("PaymentUtils", "purchase response " + responseCode);
        }
        return responseCode == BillingClient.OK;
    }

    @Override
    public void onPurchasesUpdated(int responseCode, String productId) {
        if (responseCode == BillingClient.OK && PRODUCT_REMOVE_ADS.equals(productId)) {
            activity.getSharedPreferences("ads_pref", Context.MODE_PRIVATE).edit().putInt("pref_key_remove_ads", 1).apply();
            listener.showAlert(activity, R.string.iap_alert_title_success, R.string.iap_remove_ads_success, true);
        }
    }
}
