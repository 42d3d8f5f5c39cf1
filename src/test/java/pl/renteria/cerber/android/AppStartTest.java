/*
 * A Robolectric test with native graphics and fixed w360dp-h640dp-xhdpi qualifiers, so the saved
 * picture has a set size. It launches the login screen through launch(), checks the version text
 * and the login button, prints each text that texts() finds, and renders the decor view into a
 * PNG.
 */
package pl.renteria.cerber.android;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pl.renteria.cerber.android.user.ui.LoginActivity;

/**
 * The README's start (scripts/start): the app starts as Android starts it, to the login
 * screen, whose texts are printed and whose picture is saved to target/screenshots/login.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest extends JobTest {

    @Test
    public void startsToTheLoginScreen() throws IOException {
        final LoginActivity activity = launch();
        final View screen = activity.getWindow().getDecorView();

        final String version = ((TextView) activity.findViewById(R.id.version)).getText().toString();
        // The version text itself is the assertion message, so a failure shows what the screen
        // displayed.
        assertTrue(version, version.contains(BuildConfig.VERSION_NAME));
        assertTrue(activity.findViewById(R.id.bt_login).isShown());

        System.out.println("Screen: " + activity.getClass().getSimpleName());
        for (final String text : texts(screen)) {
            System.out.println("  " + text);
        }
        // At xhdpi, two pixels per dp, the 360dp-wide screen gives a bitmap 720 pixels wide.
        final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        final File file = new File("target/screenshots/login.png");
        // The result of mkdirs is not checked; if the folder cannot be made, opening the stream
        // fails instead.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }
}
