import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbevex.footballapp.android.AppHarness;
import com.belbevex.footballapp.android.R;
import com.belbevex.footballapp.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start command (mvn test -Pstart): Robolectric stands in for the device.
 * It starts the backend stand-in (unless -Dbackend=off), launches MainActivity as the launcher
 * would with the intro already seen, lets the first screen load, prints what it shows and writes
 * a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = "off".equals(System.getProperty("backend"))
                ? null : BackendServer.start(System.getProperty("data", "stubs/backend/data.json"));
        try {
            MainActivity activity = AppHarness.launch(new Intent());
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.appbar)).getTitle());
            LinearLayout drawer = (LinearLayout) activity.findViewById(R.id.navdrawerlist);
            for (int i = 0; i < drawer.getChildCount(); i++) {
                System.out.println("Drawer: " + ((TextView) drawer.getChildAt(i).findViewById(R.id.name)).getText());
            }
            for (String text : AppHarness.texts(activity.findViewById(R.id.content_frame))) {
                if (!text.isEmpty()) {
                    System.out.println("Screen: " + text);
                }
            }
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start.png");
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }
}
