package com.bravonia.glbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bravonia.spconsumer.AppTestSupport;
import com.bravonia.spconsumer.MainActivity;
import com.bravonia.stubs.device.FakeSensor;
import com.skyhawke.skypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The GL views of the 3D screens: made and attached with the Swing screen, detached when the nav
 * drawer switches to Plane, and the screen pauses, stops and closes without waiting on them
 * (Robolectric gives no surface, so no GL thread starts).
 */
@RunWith(RobolectricTestRunner.class)
public class GLTextureViewTest {

    @Before
    public void setUp() {
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void viewsAttachAndDetachWithTheScreensWithoutWaiting() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AppTestSupport.idle(1000);
        List<GLTextureView> swing = glViews(main.getWindow().getDecorView());
        assertEquals("scene and timeline", 2, swing.size());
        for (GLTextureView view : swing) {
            assertTrue(view.isAttachedToWindow());
        }

        clickRow((ListView) main.findViewById(R.id.navdrawer_list), "Plane");
        assertTrue("the Swing screen's views detach", FakeSensor.pumpUntil(
                () -> !swing.get(0).isAttachedToWindow() && !swing.get(1).isAttachedToWindow(), 15000));
        List<GLTextureView> plane = glViews(main.getWindow().getDecorView());
        assertFalse(plane.isEmpty());

        controller.pause().resume().pause().stop().destroy();
        for (GLTextureView view : plane) {
            assertFalse(view.isAttachedToWindow());
        }
    }

    private static List<GLTextureView> glViews(View root) {
        List<GLTextureView> out = new ArrayList<GLTextureView>();
        if (root instanceof GLTextureView) {
            out.add((GLTextureView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(glViews(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** Taps the row with this text, as the list's item click does. */
    private static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppTestSupport.texts(row).contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
