package com.norvefen.fy.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the demo game under Robolectric and plays the player: it presses the privacy page's OK,
 * the visitor login, the visitor tip's confirm and the exit dialog's exit.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoGameRun {

    @Test
    public void play() throws InterruptedException {
        DemoGameActivity game = Robolectric.buildActivity(DemoGameActivity.class).setup().get();
        List<String> buttons = new ArrayList<>(Arrays.asList("id_119", "id_210", "id_201", "id_206"));
        long end = System.currentTimeMillis() + 60000;
        while (!game.loggedOut && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
            Dialog dialog = ShadowDialog.getLatestDialog();
            for (String id : buttons) {
                View button = dialog == null || !dialog.isShowing() ? null
                        : dialog.findViewById(game.getResources().getIdentifier(id, "id", game.getPackageName()));
                if (button != null && button.getVisibility() == View.VISIBLE) {
                    buttons.remove(id); // each button once, as a player would
                    button.performClick();
                    break;
                }
            }
        }
        game.server.stop();
        if (!game.loggedOut) {
            throw new AssertionError("the demo did not reach its logout");
        }
    }
}
