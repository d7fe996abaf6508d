package com.Syrator.PhotoArtStudio;

import android.graphics.Color;

import com.Syrator.PhotoArtStudio.ui.CameraFrag;
import com.Syrator.PhotoArtStudio.ui.EditFrag;
import com.Syrator.PhotoArtStudio.ui.GalleryFragment;
import com.Syrator.PhotoArtStudio.ui.MainActivity;
import com.Syrator.PhotoArtStudio.ui.PhotoFreeFrag;
import com.Syrator.PhotoArtStudio.ui.PhotoGridFrag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFlowsTest {
    private MainActivity main;
    private String red, blue, green;

    @Before
    public void setUp() throws Exception {
        AppFlow.useAdServer();
        red = AppFlow.writePhoto("red.jpg", 400, 300, Color.RED);
        blue = AppFlow.writePhoto("blue.jpg", 300, 400, Color.BLUE);
        green = AppFlow.writePhoto("green.jpg", 300, 300, Color.GREEN);
        main = AppFlow.startMain();
    }

    private Object current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void editOpensThePickedPhoto() throws Exception {
        AppFlow.click(main, R.id.btnEdit);
        AppFlow.pick(main, red);
        AppFlow.idle(1000);
        assertTrue(current() instanceof EditFrag);
    }

    @Test
    public void gridOpensThePickedPhotos() throws Exception {
        AppFlow.click(main, R.id.btnGrid);
        AppFlow.pick(main, red, blue, green);
        AppFlow.waitFor(() -> current() instanceof PhotoGridFrag && ((PhotoGridFrag) current()).getView().findViewById(R.id.progressBar).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void scrapbookOpensThePickedPhotos() throws Exception {
        AppFlow.click(main, R.id.btnLib);
        AppFlow.pick(main, red, blue);
        AppFlow.waitFor(() -> current() instanceof PhotoFreeFrag);
        AppFlow.idle(2000);
    }

    @Test
    public void cameraOpens() throws Exception {
        AppFlow.click(main, R.id.btnCamera);
        assertTrue(current() instanceof CameraFrag);
    }

    @Test
    public void myWorkOpens() throws Exception {
        AppFlow.click(main, R.id.btnMyWork);
        assertTrue(current() instanceof GalleryFragment);
    }
}
