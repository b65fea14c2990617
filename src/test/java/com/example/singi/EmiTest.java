/*
 * Robolectric tests of the EMI flows: the dashboard's EMI tab and its paged list, and the tap on
 * an unpaid row that opens payment only when the site setting allows it. They also cover the
 * payment screen's order and answer, the signature check before a paid answer is recorded, the
 * e-mandate check and the EMI plan dates. Row helpers scroll a row into view before reading it.
 * Plan tests set the static Constance.TENURE before opening a screen and read the dates it writes
 * back into Constance.
 */
package com.example.singi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.example.singi.Dashborad.DashboardActivity;
import com.example.singi.Offer.EMIListActivity;
import com.example.singi.Offer.FragmentViewPlan;
import com.example.singi.Offer.Payment_auth;
import com.example.singi.Offer.UnPaidActivity;
import com.example.singi.Offer.ViewPlanActivity;
import com.example.singi.Retrofit.APICALL;
import com.example.singi.SessionManager.Constance;
import com.example.singi.SessionManager.SessionManager;
import com.example.singitraders.R;
import com.razorpay.PaymentData;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 to 11: the EMI list, paying an EMI, the e-mandate check and the EMI plan. */
public class EmiTest extends AppCase {

    /** The dashboard's EMI tab once all the user's EMIs have arrived. */
    private static DashboardActivity emiTab(int emis) {
        // Logs the first seeded user in and opens the dashboard with the intent that login
        // started.
        DashboardActivity dashboard = open(DashboardActivity.class, logIn("9876500001", "1234"));
        tab(dashboard, R.id.nav_emi);
        waitUntil(() -> {
            RecyclerView list = dashboard.findViewById(R.id.rec_offer_emi);
            // The list is looked up on each poll since it exists only once the tab's fragment is
            // shown. Waiting for the full count and at least one laid-out row means every page has
            // come and the list has drawn.
            return list != null && list.getAdapter().getItemCount() == emis && list.getChildCount() > 0;
        });
        return dashboard;
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rec_offer_emi);
        // Scrolling first makes the list bind the row, which a RecyclerView does only for rows
        // near its visible part.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(Activity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    @Test
    public void emiTabShowsOfferAndEveryEmiAcrossPages() {
        DashboardActivity dashboard = emiTab(17);
        // The offer is shown with Rs. in front, and its date 30 days from today in dd-MM-yyyy.
        assertEquals("Rs.50000", text(dashboard, R.id.offer_ammount).toString());
        assertEquals(LocalDate.now().plusDays(30).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(dashboard, R.id.offer_date).toString());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.offerView).getVisibility());
        assertEquals("1st Emi", rowText(dashboard, 0, R.id.emi_no));
        assertEquals("Paid", rowText(dashboard, 0, R.id.txt_status));
        assertEquals("4th Emi", rowText(dashboard, 3, R.id.emi_no));
        // Row 0 is paid, while row 3 is unpaid and offers Pay Now with a 500 minimum.
        assertEquals("Pay Now", rowText(dashboard, 3, R.id.txt_status));
        assertEquals("500", rowText(dashboard, 3, R.id.txt_min_amt));
        // Due 20 days from today (loan 101 started 100 days ago); the part day left is not counted.
        assertEquals("19", rowText(dashboard, 3, R.id.day_left));
        assertEquals("12th Emi", rowText(dashboard, 11, R.id.emi_no));
        assertEquals("17th Emi", rowText(dashboard, 16, R.id.emi_no));
        assertEquals("800.00", rowText(dashboard, 16, R.id.txt_emi_price));
        // A further second of looper time must not add rows, so no page is appended twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(17, ((RecyclerView) dashboard.findViewById(R.id.rec_offer_emi)).getAdapter().getItemCount());
    }

    @Test
    public void tapOnUnpaidRowOpensPaymentWhileGatewayIsEnabled() {
        DashboardActivity dashboard = emiTab(17);
        // The paid row 0 is tapped first and must start nothing, so the one started screen comes
        // from row 3.
        row(dashboard, 0).performClick();
        row(dashboard, 3).performClick();
        Intent pay = waitForStart();
        assertOpened(UnPaidActivity.class, pay);
        assertEquals("1250.00", pay.getStringExtra("emi_price_total"));
        assertEquals("unpaid", pay.getStringExtra("emi_status"));
        assertEquals("10104", pay.getStringExtra("id"));
    }

    @Test
    public void disabledGatewayShowsItsMessageInstead() {
        // With the gateway setting disabled, a tap on an unpaid row toasts and shows the server's
        // message in a dialog instead of opening payment.
        server.setGateway("disable");
        DashboardActivity dashboard = emiTab(17);
        row(dashboard, 3).performClick();
        assertEquals("Payment Getway Disabled", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Online payment is paused. Please pay your EMI at the branch.", shadowOf(dialog).getMessage().toString().trim());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // When the site setting request fails, the tap does nothing at all: no toast and no
        // screen.
        server.fail("sitesetting");
        ShadowToast.reset();
        DashboardActivity withoutSetting = emiTab(17);
        row(withoutSetting, 3).performClick();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Scrolls the list three times once it has asked for its second page, before that page can come. */
    private static void scrollWhileNextPageLoads(RecyclerView list) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrolled;

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires once, when the adapter holds exactly the ten rows of the first page, and
                // posts three scrolls that could each ask for the next page again while it is
                // still on its way.
                if (!scrolled && view.getAdapter().getItemCount() == 10) {
                    scrolled = true;
                    view.post(() -> {
                        for (int i = 0; i < 3; i++) {
                            view.scrollBy(0, 10);
                        }
                    });
                }
            }
        });
    }

    private static int rowsOnceAllPagesCame(RecyclerView list) {
        // Waiting for at least 17 rather than exactly 17 lets a duplicated page show up as a count
        // above 17 instead of a timeout; the extra second gives a late duplicate time to land.
        waitUntil(() -> list.getAdapter().getItemCount() >= 17);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return list.getAdapter().getItemCount();
    }

    @Test
    public void scrollingWhileNextPageLoadsAsksForItOnceAndLeavesNoQueueRunning() {
        DashboardActivity dashboard = open(DashboardActivity.class, logIn("9876500001", "1234"));
        tab(dashboard, R.id.nav_emi);
        scrollWhileNextPageLoads(dashboard.findViewById(R.id.rec_offer_emi));
        assertEquals(17, rowsOnceAllPagesCame(dashboard.findViewById(R.id.rec_offer_emi)));

        // The screen is only created at first, so the listener can be attached to the list that
        // create inflated before the later lifecycle steps run.
        ActivityController<EMIListActivity> screen = Robolectric.buildActivity(EMIListActivity.class).create();
        scrollWhileNextPageLoads(screen.get().findViewById(R.id.rec_offer_emi));
        screen.start().postCreate(null).resume().visible();
        assertEquals(17, rowsOnceAllPagesCame(screen.get().findViewById(R.id.rec_offer_emi)));
        // Volley's network dispatcher threads must all be gone, so no request queue is left
        // running.
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread instanceof NetworkDispatcher));
    }

    @Test
    public void leavingTheEmiTabBeforeItsReplyIsHarmless() {
        // Opened without a login intent. The Contact us tab replaces the EMI tab before its reply
        // can come, and that late reply must raise no toast.
        DashboardActivity dashboard = open(DashboardActivity.class);
        tab(dashboard, R.id.nav_emi);
        tab(dashboard, R.id.nav_contact);
        waitUntil(() -> text(dashboard, R.id.txt_email).length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emiListScreenWithoutOfferOrEmis() {
        // The second seeded user has neither an offer nor EMIs, so the offer card and the list are
        // hidden and the no-data text is shown.
        logIn("9876500002", "4321");
        EMIListActivity list = open(EMIListActivity.class);
        waitUntil(() -> list.findViewById(R.id.txt_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.offerView).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.rec_offer_emi).getVisibility());
        list.onBackPressed();
        assertOpened(DashboardActivity.class, waitForStart());
    }

    @Test
    public void payCreatesOrderAndRecordsTheUnpaidAnswer() {
        DashboardActivity dashboard = emiTab(17);
        row(dashboard, 3).performClick();
        // The started intent is opened with all its extras, so the payment screen receives what
        // the row sent.
        UnPaidActivity pay = open(UnPaidActivity.class, waitForStart());
        assertEquals("1250.00", text(pay, R.id.txt_price).toString());
        assertEquals("unpaid", text(pay, R.id.txt_status).toString());
        tap(pay, R.id.btn_submit);
        // The attempt is recorded as failed against EMI 10104, with an order id beginning order_,
        // and the EMI stays unpaid.
        assertEquals("Payment failed. Your EMI is still unpaid", waitForToast());
        Map<String, String> attempt = server.payments.get(0);
        assertEquals("10104", attempt.get("id"));
        assertEquals("fail", attempt.get("status"));
        assertTrue(attempt.get("order_id").startsWith("order_"));
        assertEquals("unpaid", server.statusOf(10104));
    }

    @Test
    public void paidAnswerIsRecordedOnlyBehindTheSignatureCheck() {
        logIn("9876500001", "1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnPaidActivity.class).putExtra("id", "10104");
        UnPaidActivity pay = open(UnPaidActivity.class, intent);
        tap(pay, R.id.btn_submit);
        // A success callback whose signature does not match must record nothing on the server.
        pay.onPaymentSuccess("pay_1", new PaymentData("order_1", "pay_1", "not-the-signature"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(server.payments.isEmpty());

        // The same record call made directly, without the signature check, does mark the EMI paid.
        // That shows the empty list above comes from the check.
        APICALL.purchase(pay, new SessionManager(pay).getToken(), "10104", "pay_1", "order_1", "success");
        assertEquals("Payment received. Your EMI is paid", waitForToast());
        assertEquals("paid", server.statusOf(10104));
    }

    @Test
    public void mandateCheckTellsRecordedFromMissing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Payment_auth.class)
                .putExtra("sub_id", "sub_SEED101").putExtra("loan_id", "101");
        Payment_auth auth = open(Payment_auth.class, intent);
        assertEquals("https://payments.example/demo/razorpaypayment?subscription_id=sub_SEED101",
                shadowOf((WebView) auth.findViewById(R.id.webview)).getLastLoadedUrl());
        tap(auth, R.id.btn_submit);
        assertEquals("Scription suceesfully", waitForToast());
        // Loans 102 and 999 both get the missing message, as does loan 101 once the loan detail
        // request fails.
        for (String loan : new String[]{"102", "999"}) {
            ShadowToast.reset();
            Payment_auth missing = open(Payment_auth.class, new Intent(intent).putExtra("loan_id", loan));
            tap(missing, R.id.btn_submit);
            assertEquals("plz Clear Payment", waitForToast());
        }
        server.fail("getloandetail");
        ShadowToast.reset();
        tap(auth, R.id.btn_submit);
        assertEquals("plz Clear Payment", waitForToast());
    }

    /**
     * Today plus the given days, in the dd/MM/yyyy form the plan screens write.
     */
    private static String inDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
    }

    @Test
    public void planHasOneDateEvery30Days() {
        // TENURE is static, so each plan test sets it before opening its screen.
        Constance.TENURE = "3";
        ViewPlanActivity plan = open(ViewPlanActivity.class);
        RecyclerView rows = plan.findViewById(R.id.rec_emi_calculator);
        waitUntil(() -> rows.getChildCount() == 3);
        // With three EMIs the dates fall 30, 60 and 90 days from today: the first is the start,
        // the last is the end, and row 1 shows the middle one.
        assertEquals(inDays(30), Constance.s_date);
        assertEquals(inDays(90), Constance.e_date);
        assertEquals(inDays(60), ((TextView) rows.getChildAt(1).findViewById(R.id.txt_date)).getText().toString());
        assertEquals("3", ((TextView) rows.getChildAt(2).findViewById(R.id.txt_index)).getText().toString());
    }

    @Test
    public void planFragmentOfOneEmiStartsAndEndsOnTheSameDate() {
        Constance.TENURE = "1";
        DashboardActivity host = open(DashboardActivity.class);
        // The plan fragment is put straight into the dashboard's container, replacing whatever tab
        // was there.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new FragmentViewPlan()).commitNow();
        RecyclerView rows = host.findViewById(R.id.rec_emi_calculator);
        waitUntil(() -> rows.getChildCount() == 1);
        assertEquals(inDays(30), Constance.s_date);
        // With one EMI, the only date, 30 days ahead, is both the start and the end.
        assertEquals(Constance.s_date, Constance.e_date);
    }
}
