/*
 * Robolectric tests of three paths from MainActivity: the grid button, which asks for storage
 * permission and opens the Matisse picker only once the permission is granted; the back button,
 * which finishes only when pressed twice close together; and the privacy button, which opens a
 * SubActivity whose WebView loads the policy URL. Each test drives MainActivity, built directly or
 * through AppFlow, and checks through Robolectric shadows which permission requests and activities
 * it started.
 */
package com.Syrator.PhotoArtStudio;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.Syrator.PhotoArtStudio.ui.HomeFrag;
import com.Syrator.PhotoArtStudio.ui.MainActivity;
import com.Syrator.PhotoArtStudio.ui.SubActivity;
import com.Syrator.PhotoArtStudio.ui.WebviewFrag;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void aGrantedPermissionReplaysTheChosenFlow() throws Exception {
        AppFlow.useAdServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppFlow.click(main, R.id.btnGrid);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The only screen started is the permission request.
        assertEquals(101, shadowOf(main).getNextStartedActivityForResult().requestCode);

        // The permission request was already taken off the queue above, so a null here means the
        // denial started no picker.
        main.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // The grant is stored in the application shadow before the callback, so the flow sees the
        // permission as held whether it reads the results array or checks the permission again;
        // 101 is the request code asserted above.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        // The default 0 makes a missing extra fail, so the picker must carry a limit of exactly 9
        // selections.
        assertEquals(9, picker.getIntExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, 0));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheHomeScreen() throws Exception {
        MainActivity main = AppFlow.startMain();
        main.onBackPressed();
        // The presses at 0 s and 2.5 s are 2.5 s apart, beyond the two-second window, so the
        // activity stays.
        AppFlow.idle(2500);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // The third press comes 1.5 s after the second, which finishes the activity and shows that
        // the second press opened a new window.
        AppFlow.idle(1500);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // The exit happens from the home fragment itself.
        assertTrue(AppFlow.screen(main) instanceof HomeFrag);
    }

    @Test
    public void privacyOpensThePolicyPageInASubScreen() throws Exception {
        MainActivity main = AppFlow.startMain();
        AppFlow.click(main, R.id.btnPrivacy);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent's action carries the class name of the fragment the sub-screen is to show;
        // the same intent then builds SubActivity, as the system would.
        assertEquals(WebviewFrag.class.getName(), intent.getAction());

        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        WebView page = (WebView) sub.findViewById(R.id.webView);
        assertEquals(main.getString(R.string.privacyPolicyUrl), shadowOf(page).getLastLoadedUrl());
    }
}
