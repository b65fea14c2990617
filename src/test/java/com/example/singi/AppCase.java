package com.example.singi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import com.example.singi.Dashborad.DashboardActivity;
import com.example.singi.Login.LoginActivity;
import com.example.singitraders.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.PicassoProvider;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

/**
 * The phone's side of every test: the stand-in servers, reset to their seed, and a user's taps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppCase.FileImageDecoder.class)
public abstract class AppCase {
    protected StubServer server;

    @Before
    public void startServers() throws Exception {
        server = StubServer.shared();
        server.reset();
        // Robolectric makes a manifest's providers only when asked; a phone starts Picasso's with the app.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.example.singitraders.com.squareup.picasso");
    }

    /** Runs the main looper, as the phone would, until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    protected static String waitForToast() {
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen the app opened, waiting for it. */
    protected static Intent waitForStart() {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    protected static CharSequence error(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    /** Logs in through LoginActivity and returns the screen it opened. */
    protected static Intent logIn(String mobile, String pin) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edt_mobile_noo, mobile);
        type(login, R.id.edt_pin, pin);
        tap(login, R.id.btn_login);
        Intent next = waitForStart();
        assertNotNull(next.getComponent());
        return next;
    }

    /**
     * A phone decodes an image file through its descriptor, as ImageView.setImageURI(file) asks;
     * Robolectric's legacy graphics read images only from streams, so the descriptor is read as one.
     */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation(minSdk = Build.VERSION_CODES.S)
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
            return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], src);
        }
    }

    /** Picks a tab of the dashboard's bottom navigation; its screen is there, no reply has come yet. */
    protected static void tab(DashboardActivity dashboard, int item) {
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        dashboard.getSupportFragmentManager().executePendingTransactions();
    }

    protected static void noNetwork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    protected static void assertOpened(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
