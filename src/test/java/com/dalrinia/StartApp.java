package com.dalrinia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrinia.ioswallpaper.SplashActivity;
import com.ios13WallpaperiPhone.wallpapers.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * README's start command: the host's part under Robolectric. Starts the server stand-in and
 * Picasso's provider, launches SplashActivity, runs the looper and the clock, follows each
 * activity the app starts, taps Skip and grants the storage prompt as a user would, and prints
 * and saves (target/screens/) each screen it reaches.
 */
public class StartApp extends AppTestCase {
    /**
     * This counter prefixes each file name, so the saved screens sort in the order they were
     * reached.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        run(1);
        show(activity);
        // At most six screens are followed, so a flow that loops ends anyway.
        for (int step = 0; step < 6; step++) {
            Intent next = runUntilStarted(activity, 12);
            // If nothing started within 12 s and the screen has a Skip button, it is tapped as a
            // user would.
            if (next == null && activity.findViewById(R.id.skip) != null) {
                activity.findViewById(R.id.skip).performClick();
                next = runUntilStarted(activity, 2);
                ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
                // After Skip, an intent without a component together with a recorded permission
                // request is the storage prompt. The test answers it as accepted.
                if (next != null && next.getComponent() == null && asked != null) {
                    // Permissions are granted before the result is delivered, so checks made in
                    // the callback see them held.
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                    int[] granted = new int[asked.requestedPermissions.length];
                    Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                    next = runUntilStarted(activity, 2);
                }
            }
            // A missing or implicit intent, such as a browser link, cannot be built as an
            // activity, so the walk ends here.
            if (next == null || next.getComponent() == null) {
                System.out.println("stopped at " + activity.getClass().getSimpleName() + ", last start: " + next);
                break;
            }
            // The started class is built with the very intent that started it, so its extras carry
            // over.
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            run(3);
            show(activity);
        }
    }

    private void show(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog owned by this activity is printed, because the latest dialog may belong to
        // an earlier screen.
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            System.out.println("  (dialog)");
            printTexts(dialog.getWindow().getDecorView());
        }
        // Only the activity's decor view is drawn, so a showing dialog's window is not in the
        // image.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are named like "1-SplashActivity.png" in target/screens.
        File file = new File(dir, (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }

    private void printTexts(View view) {
        // Hidden views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
