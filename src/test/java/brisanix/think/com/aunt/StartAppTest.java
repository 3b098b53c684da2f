package brisanix.think.com.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import brisanix.think.com.aunt.utils.functionClass;
import brisanix.think.com.aunt.view.originalpack.launActivity;

/**
 * The app's start as its host runs it: the launcher, its first-run consent, then the screen it
 * routes to. Prints the texts that screen shows and saves it as target/start.png.
 * README: mvn -B test -Dtest=StartAppTest
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartAppTest extends AppTestBase {

    @Test
    public void launcherReachesMainActivityWithServerRows() throws Exception {
        Activity launcher = startLauncher(null);
        assertTrue(functionClass.INSTANCE.getfirstyinsi());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView feed = main.findViewById(R.id.RecyclerViewId);
        await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);
        passLaunchView(main);

        View root = main.getWindow().getDecorView();
        System.out.println("== " + main.getClass().getSimpleName());
        printTexts(root);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + png.getAbsolutePath());
        assertTrue(feed.isShown());
    }

    /**
     * Starts the launcher (accepting its first-run consent when it asks) and returns it once it has
     * routed on. Umeng's push channel runs in the SDK's ":channel" process, whose services this
     * manifest does not declare (see AppTestBase), so its register never answers under the host;
     * the host reports that through the SDK's failure callback.
     */
    static Activity startLauncher(Intent intent) {
        boolean firstRun = !functionClass.INSTANCE.getfirstyinsi();
        Activity launcher = Robolectric.buildActivity(launActivity.class, intent).setup().get();
        if (firstRun) ShadowDialog.getLatestDialog().findViewById(R.id.id_modify_ok).performClick();
        settle(500);
        PushAgent.getInstance(launcher).getRegisterCallback().onFailure("-1", "push channel not running under the host");
        await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        return launcher;
    }

    /** Lets the launch ad's countdown run out on the host's clock, until the launch view is gone. */
    static void passLaunchView(Activity main) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return main.findViewById(R.id.id_launcher_view).getVisibility() == View.GONE;
        });
    }

    /** Waits for the activity to start a screen of the given class and returns its intent. */
    static Intent nextStarted(Activity from, Class<?> screen) {
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
