package com.mm.michat;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program: the Application from the manifest, then the launcher activity, with the
 * backend stand-in up; saves the screen it reaches under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = launch().get();
        View alert = activity.findViewById(R.id.ll_privacyalert);
        waitFor(() -> alert.getVisibility() == View.VISIBLE || activity.isFinishing());
        System.out.println("Screen: " + activity.getClass().getName() + " -> " + screenshot(activity, activity.getClass().getSimpleName()));
    }
}
