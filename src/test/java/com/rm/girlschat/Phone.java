/*
 * Runs the app's launcher screen from system properties and reports what it would show. The whole
 * run happens inside one Robolectric test method, so the activity, its looper and its views share
 * one simulated device.
 */
package com.rm.girlschat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start, not a test: does what the phone does, in Robolectric. Starts the manifest's launcher
 * activity with the extras name and pos when -Dname= and -Dpos= are given, types and sends each
 * of -Dmessages= (split on |) and lets 10 s pass after each, then prints the title and the rows
 * and writes the screen to target/screen.png. The README shows how to run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Takes the launcher activity from the manifest rather than naming a class, so the run
        // follows whatever the manifest marks as launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (System.getProperty("name") != null)
            intent.putExtra("name", System.getProperty("name"));
        if (System.getProperty("pos") != null)
            intent.putExtra("pos", Integer.parseInt(System.getProperty("pos")));
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();

        // The pipe is escaped because split takes a regex; without -Dmessages the empty default
        // splits to one empty message, which is still sent.
        for (String message : System.getProperty("messages", "").split("\\|")) {
            ((EditText) activity.findViewById(R.id.chatEt)).setText(message);
            activity.findViewById(R.id.send).performClick();
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        }

        System.out.println("title: " + ((TextView) activity.findViewById(R.id.nameTv)).getText());
        ListView rows = activity.findViewById(R.id.messagesContainer);
        for (int i = 0; i < rows.getCount(); i++) {
            ChatMessage row = (ChatMessage) rows.getItemAtPosition(i);
            System.out.println((row.isMe() ? "me:    " : "reply: ") + row.getMessage() + "  (" + row.getDate() + ")");
        }

        View screen = activity.getWindow().getDecorView();
        // Native graphics mode is what lets draw put real pixels into this bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist or opening the stream throws; try-with-resources
        // closes the file even if compress fails.
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screen: target/screen.png");
    }
}
