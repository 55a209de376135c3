/*
 * Drives the paywall screens under Robolectric and checks where each leads and whether the stored
 * "purchased" flag gets set. Every click or billing callback is followed by idling the main
 * looper, so posted work runs. The next screen is read from the shadow's queue of started intents,
 * which getNextStartedActivity consumes one at a time. No billing service answers in tests, so a
 * successful purchase is simulated in two steps: the billing manager's product details are filled
 * through reflection, then the purchase callback is called directly.
 */
package com.syrelio.AllINOneSticker.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.stickermaster.R;
import com.syrelio.AllINOneSticker.PreferencesHelper;
import com.syrelio.AllINOneSticker.billing.BillingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PaywallTest {
    /**
     * Subscription product id shared by the injected details and the simulated purchase, so the
     * purchase names a product the manager knows.
     */
    private static final String SKU = "symbol.yearly.com";

    /**
     * Reads the flag that the paywall screens store once a purchase is accepted.
     */
    private static boolean purchased() {
        return new PreferencesHelper(RuntimeEnvironment.getApplication()).getBoolean("purchased");
    }

    /**
     * Runs everything already queued on the main looper without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Consumes the next started intent, so two calls in a row check two separate launches. It
     * fails with a NullPointerException when nothing was started.
     */
    private static void assertOpened(Activity activity, Class<? extends Activity> next) {
        assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paymentSubscribeWithoutBillingAndCloseBothOpenSetupUnpaid() {
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        activity.findViewById(R.id.subscribe_now).performClick();
        idle();
        // no billing service answers here: the request fails once, nothing is bought, setup follows
        assertOpened(activity, SetupKeyboardActivity.class);
        // The failed request opened setup exactly once; a second start would still be queued here.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(purchased());

        // Closing also leads to setup, apart from any subscribe attempt.
        activity.findViewById(R.id.close).performClick();
        assertOpened(activity, SetupKeyboardActivity.class);
    }

    @Test
    public void purchaseReportedByPlaySetsPurchasedAndOpensDashboard() throws Exception {
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        // the details Play would have answered before the flow was launched
        Field field = PaymentActivity.class.getDeclaredField("billingManager");
        // Reflection reaches the private manager the activity created during setup.
        field.setAccessible(true);
        ((BillingManager) field.get(activity)).products.getDetailsMap().put(SKU, new SkuDetails(
                "{\"productId\":\"" + SKU + "\",\"type\":\"subs\",\"price\":\"$9.99\","
                        + "\"price_amount_micros\":9990000,\"price_currency_code\":\"USD\"}"));
        // The purchase JSON names the same SKU, with purchaseState 0 and acknowledged false, in
        // the form the billing library parses.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.stickermaster\","
                + "\"productId\":\"" + SKU + "\",\"purchaseTime\":1,\"purchaseState\":0,"
                + "\"purchaseToken\":\"token\",\"acknowledged\":false}", "signature");

        // Response code 0 is the billing library's OK code, so this takes the success path after a
        // completed purchase flow.
        activity.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(),
                Collections.singletonList(purchase));

        assertTrue(purchased());
        assertOpened(activity, DashBoardActivity.class);
        // The paywall finishes itself after handing over to the dashboard.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payExitDialogCountsDownAndFreeWithAdReachesDashboard() {
        PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
        // Closing the pay screen shows an exit dialog with a countdown instead of leaving.
        activity.findViewById(R.id.iv_close).performClick();
        Dialog exitDialog = ShadowDialog.getLatestDialog();
        TextView seconds = exitDialog.findViewById(R.id.tv_seconds);
        idle();
        int shown = Integer.parseInt(seconds.getText().toString());
        // The countdown starts from 60. Idling may already have ticked it, so any value above 55
        // is accepted.
        assertTrue(shown > 55 && shown <= 60);
        // Moving the looper clock forward five seconds runs the countdown's ticks, so the shown
        // number must drop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(Integer.parseInt(seconds.getText().toString()) < shown);

        // closing the exit dialog offers the free-with-ad dialog
        exitDialog.findViewById(R.id.iv_close).performClick();
        idle();
        assertFalse(exitDialog.isShowing());
        // The latest dialog is now the free-with-ad offer. Its button reaches the dashboard
        // without setting the purchased flag.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_getfree).performClick();
        idle();

        assertOpened(activity, DashBoardActivity.class);
        assertFalse(purchased());
    }

    @Test
    public void themeTapOpensSubscribeFragmentAndBackOpensDashboard() {
        NewHomeActivity activity = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        // Tapping the theme tile shows the subscribe fragment in the container, recognised here by
        // its title text.
        activity.findViewById(R.id.lay_install_3).performClick();
        idle();
        TextView title = activity.findViewById(R.id.container).findViewById(R.id.tv_title);
        assertEquals("Start trying out the Flashing keyboard", title.getText().toString());

        // Back removes the fragment added under the tag WHY_NOT_TRY_IT1 and then opens the
        // dashboard.
        activity.onBackPressed();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("WHY_NOT_TRY_IT1"));
        assertOpened(activity, DashBoardActivity.class);
    }
}
