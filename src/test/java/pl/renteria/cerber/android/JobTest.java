package pl.renteria.cerber.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import pl.renteria.cerber.android.service.DownloadService;
import pl.renteria.cerber.android.ui.DashboardActivity;
import pl.renteria.cerber.android.user.ui.LoginActivity;
import stubs.server.StubServer;

/**
 * Runs the app as Android does, under Robolectric: CerberApplication from the manifest, screens
 * started by the app's own intents, against the stubs/ server on the port of the app's setting.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class JobTest {

    protected static final String LOGIN = "pracownik";
    protected static final String PASSWORD = "praca123";

    protected CerberApplication app;
    protected StubServer server;

    @Before
    public void startServer() throws IOException {
        // Android's part of CerberApplication's bindService: the bound DownloadService's binder,
        // known before the application is created (it is created lazily, on first use).
        final DownloadService downloadService = new DownloadService();
        final Intent service = new Intent().setComponent(
                new ComponentName(BuildConfig.APPLICATION_ID, DownloadService.class.getName()));
        ReflectionHelpers.callInstanceMethod(Shadow.extract(InstrumentationRegistry.getInstrumentation()),
                "setComponentNameAndServiceForBindServiceForIntent", ClassParameter.from(Intent.class, service),
                ClassParameter.from(ComponentName.class, service.getComponent()),
                ClassParameter.from(IBinder.class, downloadService.onBind(service)));
        app = (CerberApplication) RuntimeEnvironment.getApplication();
        ServiceController.of(downloadService, service).create();
        server = StubServer.start(URI.create(app.getString(R.string.production_server_address)).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
        // The process ends with the test: the app's static database helper, the static view-model
        // factory (which holds the application) and FileProvider's folders go with it.
        OpenHelperManager.releaseHelper();
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Runs the main looper, while the app's background threads work, until the condition holds. */
    public static void waitUntil(final BooleanSupplier condition) {
        final long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app to start an activity, checks its class and starts it as Android would. */
    protected <T extends Activity> T next(final Class<T> activityClass) {
        return nextController(activityClass).get();
    }

    /** As next, giving the controller that pauses, stops or recreates the activity as Android does. */
    protected <T extends Activity> ActivityController<T> nextController(final Class<T> activityClass) {
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        final Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, intent).setup();
    }

    /** Starts the launcher activity, as a tap on the app's icon does. */
    protected LoginActivity launch() {
        final Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(intent);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Types the login and the password on the login screen and taps Log in. */
    protected void typeAndLogIn(final LoginActivity activity, final String login, final String password) {
        final TextView loginField = activity.findViewById(R.id.et_login);
        final TextView passwordField = activity.findViewById(R.id.et_password);
        loginField.setText(login);
        passwordField.setText(password);
        activity.findViewById(R.id.bt_login).performClick();
    }

    /** From the app's start to the dashboard, logged in online as the seed's technician. */
    protected DashboardActivity logIn() {
        typeAndLogIn(launch(), LOGIN, PASSWORD);
        return next(DashboardActivity.class);
    }

    /** The alert dialog shown last (not a "please wait" progress dialog), waiting for it to appear. */
    protected static AlertDialog latestAlert() {
        final AlertDialog[] latest = new AlertDialog[1];
        waitUntil(() -> {
            latest[0] = null;
            for (final Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                    latest[0] = (AlertDialog) dialog;
                }
            }
            return latest[0] != null;
        });
        return latest[0];
    }

    /** The alert with the message, once it shows. */
    protected AlertDialog alert(final int messageId) {
        waitUntil(() -> app.getString(messageId).equals(alertMessage(latestAlert())));
        return latestAlert();
    }

    protected static String alertMessage(final AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** Types the text into the screen's field, as the keyboard does. */
    protected static void type(final Activity activity, final int id, final String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(final Activity activity, final int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the visible view that shows the text, as a finger on the button with that label. */
    protected static void tap(final Activity activity, final int textId) {
        final ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(activity.getString(textId), found.get(0).performClick());
    }

    /** A tap on the dialog's button, whose handler runs on the main looper. */
    protected static void tap(final AlertDialog dialog, final int button) {
        assertTrue(dialog.getButton(button).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the report JSON to the server as the app's ReportSender does, as the seed's technician. */
    protected void postReport(final String json) throws IOException {
        final String address = app.getString(R.string.production_server_address);
        final HttpURLConnection login = (HttpURLConnection) new URL(address + "authenticate").openConnection();
        login.setDoOutput(true);
        login.getOutputStream().write(("login=" + LOGIN + "&password=" + PASSWORD).getBytes(StandardCharsets.UTF_8));
        final String token = JsonParser.parseReader(new InputStreamReader(login.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("token").getAsString();
        final HttpURLConnection report = (HttpURLConnection) new URL(address + "report").openConnection();
        report.setDoOutput(true);
        report.setRequestProperty("X-Auth-Token", token);
        report.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        report.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, report.getResponseCode());
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(final View view) {
        final List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(final View view, final List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
