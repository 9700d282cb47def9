/*
 * Sells one in-app product, "wf_unlock_all", and lists what it unlocks. onCreate builds the screen
 * in code, creates the billing client with the activity handed to the builder, and starts a
 * connection whose callback calls loadSkuDetails. The fetched details land in showSkuPrice, which
 * stores skuDetails and puts the price on the buy button. A click runs startPurchase, which needs
 * that stored skuDetails, and results come back through a(...), which acknowledges where needed
 * and calls recordPurchase. recordPurchase writes the purchased flag into the shared
 * "PREFERENCE_FILE_KEY" preferences that ChooseLevelActivity reads, then refreshBuyButton disables
 * the button.
 */
package com.dravador.wordfinder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c_2;

import java.util.ArrayList;
import java.util.List;

public class BuyMoreActivity extends Activity implements com.android.billingclient.api.h {

    /**
     * Set only by showSkuPrice; while it is null startPurchase does nothing, so a click before the
     * details arrive is ignored without a message.
     */
    private SkuDetails skuDetails;
    private c_2 billingClient;
    String statusMessage;
    /**
     * Starts false in each onCreate and becomes true only through recordPurchase; it drives both
     * the startPurchase guard and the button state in refreshBuyButton.
     */
    boolean hasPurchased;
    /**
     * Autoboxed to an Integer when set as the buy button's tag; findViewWithTag compares tags with
     * equals, so lookups with this same int find the button.
     */
    final int buyButtonTag = 3005;
    b_2 acknowledgeListener = result -> Log.d("DEBUG", "Purchase acknowledged");


    private void showSkuPrice(com.android.billingclient.api.g billingResult, List skuDetailsList) {

        // A non-zero status is logged and the method returns, so the button keeps its plain label
        // without a price.
        if (billingResult.b() != 0) {
            Log.d("DEBUG", "error when getting sku details, " + billingResult.a());
            return;
        }

        if(skuDetailsList == null) {
            return;
        }

        if(skuDetailsList.size() < 1) {
            return;
        }

        // Only the first entry is used, because loadSkuDetails asks for exactly one product id.
        skuDetails = (SkuDetails)skuDetailsList.get(0);
        if (skuDetails == null) {
            return;
        }

        String price = skuDetails.b();

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout);

        Button b = (Button)layout.findViewWithTag(buyButtonTag);
        // For example, a price string of "$1.99" gives the label buy_full followed by " ($1.99)".
        b.setText(getString(R.string.buy_full) + " (" + price + ")");
    }

    /**
     * Receives purchase updates from the billing client.
     */
    @Override
    public void a(com.android.billingclient.api.g billingResult, List<Purchase> purchases) {

        // Status 0 with a non-null list is the success path; status 1 is logged as a user cancel
        // without any dialog, and every other status is logged and passed to showError.
        if (billingResult.b() == 0
                && purchases != null) {

            for (Purchase purchase : purchases) {
                // Only purchases with state value 1 whose id list includes "wf_unlock_all" are
                // handled; others in the list are skipped.
                if(purchase.b() == 1
                        && purchase.e().contains("wf_unlock_all")) {

                    // The acknowledgement is sent only when f() is false, while recordPurchase
                    // runs in both cases, so an already acknowledged purchase still unlocks the
                    // app.
                    if(!purchase.f()) {
                        a_2 acknowledgePurchaseParams =
                                a_2.b()
                                        .b(purchase.c())
                                        .a();
                        billingClient.a(acknowledgePurchaseParams, acknowledgeListener);
                    }
                    recordPurchase();
                }
            }
        } else if (billingResult.b() == 1) {
            Log.d("DEBUG", "user canceled, msg = " + billingResult.a());
        } else {
            Log.d("DEBUG", "error purchasing = " + billingResult.a());

            showError(billingResult.a());
        }

    }

    void showAlert(String message){
        androidx.appcompat.app.b_2.a_2 alertBuilder =  new androidx.appcompat.app.b_2.a_2(BuyMoreActivity.this);
        alertBuilder.f(message);
        alertBuilder.g("OK", null);

        Log.d("PR", "Showing alert dialog: " + message);

        androidx.appcompat.app.b_2 alert = alertBuilder.a();
        alert.show();
    }

    public void closeActivity() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Guarded twice: an already recorded purchase only shows a toast, and a null skuDetails skips
     * the flow entirely. Any exception while building or starting the flow is shown as a toast
     * with its message.
     */
    public void startPurchase() {

        if(hasPurchased) {
            Toast.makeText(this, "You have purchased already!!", Toast.LENGTH_LONG).show();
            return;
        }

        try {
            if (this.skuDetails != null) {
                com.android.billingclient.api.f billingFlowParams = com.android.billingclient.api.f.b()
                        .b(skuDetails)
                        .a();
                billingClient.c( this, billingFlowParams);
            }

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    void showError(String message){
        Log.e("PR", "**** Error: " + message);
        if(message.equals("")) return;
        showAlert("Error: " + message);
    }

    public void loadSkuDetails() {

        // The list holds one id, which is why showSkuPrice reads only index 0 of the reply;
        // "inapp" marks the query as a one-time product rather than a subscription.
        List<String> skuList = new ArrayList<>();
        skuList.add("wf_unlock_all");

        com.android.billingclient.api.i.a_2 params = com.android.billingclient.api.i.c();
        params.b(skuList).c("inapp");
        // The reply goes straight to showSkuPrice, which finds the buy button by tag, so this must
        // only run after onCreate has added that button.
        billingClient.e(params.a(), (billingResult, skuDetailsList) -> {
            showSkuPrice(billingResult, skuDetailsList);
        });
    }

    /**
     * Stores 1 under "KEY_HAS_PURCHASED_PREFIX"; apply() writes asynchronously, and
     * ChooseLevelActivity reads this key in its onCreate to decide whether ads may be loaded.
     */
    public void recordPurchase() {
        SharedPreferences settings = this.getSharedPreferences("PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("KEY_HAS_PURCHASED_PREFIX", 1);
        editor.apply();
        hasPurchased = true;

        refreshBuyButton();
    }

    /**
     * Assumes the tagged buy button exists; once hasPurchased is true the label is replaced and
     * the button disabled, otherwise it stays enabled with its current text.
     */
    public void refreshBuyButton() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout);
        Button b = (Button)layout.findViewWithTag(buyButtonTag);

        boolean enableButton = true;
        if(hasPurchased) {
            b.setText("Thank you for buying!");
            enableButton = false;
        }
        b.setEnabled(enableButton);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_more);

        statusMessage = "";
        hasPurchased = false;

        // Every size below scales a 320 by 480 reference layout to the real display; on a 1080 by
        // 1920 screen the title is 1080 wide and 1920*50/480 = 200 tall with a 40 pixel top
        // margin.
        Display display = getWindowManager().getDefaultDisplay();
        int deviceWidth = display.getWidth();
        int deviceHeight = display.getHeight();

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout);

        Typeface myTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Arial Rounded Bold.ttf");

        TextView tv = new TextView(this);
        tv.setText("Full Version");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(deviceWidth,
                deviceHeight * 50/ 480);
        lp.leftMargin = 0;
        lp.topMargin = deviceHeight * 10/ 480;
        tv.setLayoutParams(lp);
        tv.setGravity(android.view.Gravity.CENTER);
        tv.setTypeface(myTypeFace);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_app_title));
        tv.setShadowLayer(0.01f, 2f, 2f, Color.LTGRAY);

        layout.addView(tv);


        Button backBtn = new Button(this);
        // Integer math truncates: on a 1080 by 1920 display the back button is 1080*37/320 = 124
        // by 1920*37/480 = 148 pixels.
        lp = new RelativeLayout.LayoutParams((deviceWidth * 37) / 320, (deviceHeight * 37) / 480);
        lp.leftMargin = (deviceWidth * 7) / 320;
        lp.topMargin = (deviceHeight * 8)/ 480;
        backBtn.setLayoutParams(lp);
        Drawable[] backBtnLayers = new Drawable[1];
        backBtnLayers[0] = getResources().getDrawable(R.drawable.btn_back);
        TintedLayerDrawable backButtonLayerDrawable = new TintedLayerDrawable(backBtnLayers);
        backBtn.setBackgroundDrawable(backButtonLayerDrawable);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)  {
                closeActivity();
            }
        });
        layout.addView(backBtn);

        TextView tv2 = new TextView(this);
        StringBuilder descSb = new StringBuilder();
        descSb.append("Full Version includes 16 new categories:\n");
        // Adds every category for which Categories.isFeatured is false, one per line after a dash,
        // using its name resource.
        for (Categories.Category item : Categories.Category.values()) {
            if(!Categories.isFeatured(item)) {
                descSb.append("- ").append(getString(Categories.nameResource(item))).append("\n");
            }
        }
        descSb.append(" Full Version also removes ads.");
        tv2.setText(descSb.toString());
        lp = new RelativeLayout.LayoutParams((deviceWidth * 300) / 320, (deviceHeight * 340) / 480);
        lp.leftMargin = (deviceWidth * 20) / 320;
        lp.topMargin = (deviceHeight * 60)/ 480;
        tv2.setLayoutParams(lp);
        tv2.setGravity(Gravity.START);
        tv2.setTextColor(Color.BLACK);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_help_text));
        tv2.setShadowLayer(0.01f, 2f, 2f, Color.LTGRAY);
        layout.addView(tv2);

        Button buyButton = new Button(this);
        lp = new RelativeLayout.LayoutParams((deviceWidth * 280) / 320, (deviceHeight * 30) / 480);
        lp.leftMargin = (deviceWidth * 20) / 320;
        lp.topMargin = (deviceHeight * 400)/ 480;
        buyButton.setLayoutParams(lp);
        // Tagged so showSkuPrice and refreshBuyButton can find the button later without a field
        // holding it.
        buyButton.setTag(buyButtonTag);
        buyButton.setText(R.string.buy_full);
        buyButton.setTextColor(Color.WHITE);
        Drawable[] buyButtonLayers = new Drawable[1];
        buyButtonLayers[0] = getResources().getDrawable(R.drawable.btn_banner4);
        TintedLayerDrawable buyButtonLayerDrawable = new TintedLayerDrawable(buyButtonLayers);
        buyButton.setBackgroundDrawable(buyButtonLayerDrawable);
        buyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)  {
                startPurchase();
            }
        });
        layout.addView(buyButton);

        // The activity itself is handed to the builder; it implements the listener interface whose
        // a(...) handles purchase results.
        billingClient = c_2.d(this)
                .b().c( this ).a();
        com.android.billingclient.api.e billingClientStateListener = new com.android.billingclient.api.e() {
            @Override
            public void a(com.android.billingclient.api.g billingResult) {
                // Status 0 is only logged; anything else is reported through showError, but
                // loadSkuDetails is called in both cases.
                if (billingResult.b() == 0) {
                    Log.d("DEBUG", "billing setup result is OK");
                } else {
                    Log.d("DEBUG", "billing setup result is NOT OK");
                    showError(billingResult.a());
                }
                loadSkuDetails();
            }
            @Override
            public void b() {}
        };
        billingClient.f(billingClientStateListener);

        // hasPurchased was just set to false, so this leaves the button enabled with its default
        // label.
        refreshBuyButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("DEBUG", "buy activity onDestroy");
        billingClient.b();
    }
}
