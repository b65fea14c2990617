/*
 * Robolectric tests that log a seeded user in and drive the dashboard: its name, animated images
 * and auto-cycling slider, the side drawer and its links, the bottom tabs for EMIs and Contact us,
 * the mail and WhatsApp actions, the no-network messages and the five site pages. Each test starts
 * from the server's seed through AppCase. Most reach the dashboard by opening it with the intent
 * the login screen started.
 */
package com.example.singi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.example.singi.ChangePassword.change_paasword;
import com.example.singi.Dashborad.DashboardActivity;
import com.example.singi.Fragment.ContactUsFragment;
import com.example.singi.Offer.FragmentEMIList;
import com.example.singi.Profile.Edit_profile;
import com.example.singi.SiteSetting.AboutUsActivity;
import com.example.singi.SiteSetting.DeliverypolicyActivity;
import com.example.singi.SiteSetting.PrivecyPolicyActivity;
import com.example.singi.SiteSetting.RefundpolicyActivity;
import com.example.singi.SiteSetting.TarmsAndConditionActivity;
import com.example.singitraders.R;
import com.smarteist.autoimageslider.SliderView;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 4, 7 and 12: the dashboard, Contact us and the site pages. */
public class DashboardTest extends AppCase {

    /**
     * Opens the dashboard with the very intent LoginActivity started, so whatever the login put in
     * it reaches the dashboard as on a phone.
     */
    private static DashboardActivity dashboard() {
        return open(DashboardActivity.class, logIn("9876500001", "1234"));
    }

    /** Draws a frame, as a phone's screen would, which moves the drawer's slide on. */
    private static boolean drawn(View view) {
        ((View) view.getParent()).draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        // Always true, so it can sit first in a waitUntil condition joined by && and draw a frame
        // on every poll before the drawer's state is read.
        return true;
    }

    @Test
    public void dashboardShowsNameGifsAndCyclingSliderFromServer() {
        DashboardActivity dashboard = dashboard();
        assertEquals("RAVI KUMAR", text(dashboard, R.id.txt_custmername).toString());
        for (int gif : new int[]{R.id.dashBoardGif, R.id.profileGif, R.id.img_company_logo, R.id.btn_drawer}) {
            // Each of the four views gets its animated image from a separate asynchronous load, so
            // each one is waited for on its own.
            waitUntil(() -> ((ImageView) dashboard.findViewById(gif)).getDrawable() instanceof GifDrawable);
        }
        SliderView slider = dashboard.findViewById(R.id.imageSlider);
        waitUntil(() -> slider.getChildCount() == 1);
        ImageView page = slider.findViewById(R.id.iv_auto_image_slider);
        waitUntil(() -> page.getDrawable() != null);
        int first = slider.getCurrentPagePosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of looper time must move the slider exactly one page, wrapping over the
        // three server images: a start on page 2 must end on page 0.
        assertEquals((first + 1) % 3, slider.getCurrentPagePosition());
    }

    @Test
    public void drawerOpensAndClosesAndLeadsToItsScreens() {
        DashboardActivity dashboard = dashboard();
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer);
        tap(dashboard, R.id.btn_drawer);
        // The drawer's slide only moves when a frame is drawn, so without drawn the open or closed
        // state would never be reached.
        waitUntil(() -> drawn(drawer) && drawer.isDrawerOpen(Gravity.START));
        tap(dashboard, R.id.btn_drawer);
        waitUntil(() -> drawn(drawer) && !drawer.isDrawerOpen(Gravity.START));
        // The drawer entries are tapped straight on their views. Each waitForStart takes the
        // started intent off the queue, so the next check sees only the next screen.
        tap(dashboard, R.id.nav_term);
        assertOpened(TarmsAndConditionActivity.class, waitForStart());
        tap(dashboard, R.id.nav_myprofile);
        assertOpened(Edit_profile.class, waitForStart());
        tap(dashboard, R.id.nav_changepin);
        assertOpened(change_paasword.class, waitForStart());
    }

    @Test
    public void emptySliderReplyOrNoNetworkShowsMessage() {
        server.setSlider(Collections.emptyList());
        DashboardActivity dashboard = dashboard();
        assertEquals("No slider images", waitForToast());
        assertEquals(0, ((SliderView) dashboard.findViewById(R.id.imageSlider)).getChildCount());
        noNetwork();
        // A second dashboard, opened after the network is gone, shows the connection message and
        // leaves no dialog on screen.
        open(DashboardActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.internet_connection), waitForToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bottomNavigationReachesEmiListAndContactUsAndBackFromEmiOpensDashboard() {
        DashboardActivity dashboard = dashboard();
        tab(dashboard, R.id.nav_emi);
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FragmentEMIList);
        // Back on the EMI tab starts a fresh dashboard instead of finishing this one.
        dashboard.onBackPressed();
        assertOpened(DashboardActivity.class, waitForStart());
        assertFalse(dashboard.isFinishing());
        tab(dashboard, R.id.nav_contact);
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ContactUsFragment);
    }

    @Test
    public void contactUsShowsSettingsAndStartsMailOrWhatsApp() {
        DashboardActivity dashboard = dashboard();
        tab(dashboard, R.id.nav_contact);
        waitUntil(() -> text(dashboard, R.id.txt_email).length() > 0);
        assertEquals("support@singitraders.example", text(dashboard, R.id.txt_email).toString());
        assertEquals("9876543210", text(dashboard, R.id.txt_number).toString());
        tap(dashboard, R.id.ll_1);
        Intent mail = waitForStart();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@singitraders.example", mail.getData().toString());
        tap(dashboard, R.id.ll_2);
        // Until a package named com.whatsapp is installed, the second row only toasts; after it is
        // installed, the same tap starts a view intent.
        assertEquals("Whats app not installed on your device", waitForToast());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(dashboard.getPackageManager()).installPackage(whatsApp);
        tap(dashboard, R.id.ll_2);
        Intent chat = waitForStart();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The settings number is sent with +91 in front and an empty text parameter.
        assertEquals("http://api.whatsapp.com/send?phone=+919876543210&text=", chat.getData().toString());
    }

    @Test
    public void contactUsWithoutNetworkSaysSo() {
        DashboardActivity dashboard = dashboard();
        noNetwork();
        tab(dashboard, R.id.nav_contact);
        // With the network gone before the tab opens, Contact us toasts and leaves the e-mail
        // field empty.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_check), waitForToast());
        assertEquals("", text(dashboard, R.id.txt_email).toString());
    }

    @Test
    public void sitePagesLoadTheirPageAndBackCloses() {
        // Each row pairs a site page with the address its WebView must have loaded last.
        Object[][] pages = {{AboutUsActivity.class, "https://shop.example/about"},
                {DeliverypolicyActivity.class, "https://shop.example/deliverypolicy"},
                {PrivecyPolicyActivity.class, "https://shop.example/privacypolicy"},
                {RefundpolicyActivity.class, "https://shop.example/refundpolicy"},
                {TarmsAndConditionActivity.class, "https://shop.example/termscondition"}};
        for (Object[] page : pages) {
            // The cast is unchecked because the table holds plain Objects.
            @SuppressWarnings("unchecked")
            Activity activity = open((Class<? extends Activity>) page[0]);
            assertEquals(page[1], shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
            tap(activity, R.id.img_back);
            // Tapping the back image finishes each page.
            assertTrue(activity.isFinishing());
        }
    }
}
