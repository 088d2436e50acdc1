/*
 * Opens SplashActivity through the shared test setup, waits for the congress list, then prints
 * each card's name and date. Native graphics and a fixed 360x640dp xhdpi screen give the saved PNG
 * real pixels and a stable size.
 */
package ir.belrorio.tabrizcongress;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import ir.belrorio.tabrizcongress.activities.SplashActivity;

/**
 * Starts the app (README): the manifest's launcher, SplashActivity, against the server stand-in.
 * Prints the congresses of the first screen and saves a picture of it to target/splash.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        SplashActivity splash = openSplash();
        RecyclerView list = splash.findViewById(R.id.splash_rv);
        // item scrolls each card into view before reading it, since only bound rows exist as
        // views.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View card = item(list, i);
            System.out.println("Congress " + (i + 1) + ": " + text(card, R.id.name) + " | " + text(card, R.id.date));
        }
        // Lets pending layout finish, so the decor view has its final size before it is drawn.
        settle();
        View screen = splash.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so the target folder must already exist
        // or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/splash.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the first screen: target/splash.png");
    }
}
