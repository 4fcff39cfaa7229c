/*
 * Drives HomeActivity and MainActivity under Robolectric, checking the banner pager and its dot
 * indicator, the navigation drawer's items and the screens they start, the storage permission
 * request cycle, and the contact, love-test and share screens. Each test builds a fresh activity,
 * acts on views by id and then inspects what the shadows recorded: started intents, toasts and
 * permission requests. The private helpers at the end hold the view-tree lookups the tests share.
 * assertOpens takes the next started intent from the shadow's queue, so its calls must follow the
 * taps that start screens, in order.
 */
package com.jalnetec.jean.music_app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnetec.jean.music_app.activity.ContactUsActivity;
import com.jalnetec.jean.music_app.activity.LoveTestActivity;
import com.jalnetec.jean.music_app.activity.ShareAppActivity;
import com.jalnetec.jean.music_app.activity.UploadMovieCategoryActivity;
import com.jalnetec.jean.music_app.activity.UploadSingerCategoryActivity;
import com.jalnetec.jean.music_app.activity.UploadSongActivity;
import com.jalnetec.jean.music_app.activity.UploadSongCategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Holds the activity made by startHome; each test that uses it calls startHome first, so no
     * activity carries across tests.
     */
    private HomeActivity home;

    private void startHome() {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and findViewById works right after.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void bannersTurnOnASwipeAndTheDotFollows() {
        startHome();
        ViewPager pager = home.findViewById(R.id.pager111);
        ViewGroup indicator = home.findViewById(R.id.indicator);
        // The home pager holds 11 banners, and the indicator has one dot per banner.
        assertEquals(11, pager.getAdapter().getCount());
        assertEquals(11, indicator.getChildCount());
        // banner reads the resource id of the pager's first child view, which here is the first
        // banner image.
        assertEquals(R.drawable.love_quat_img, banner(pager));
        // Dragging from x=300 to x=20 moves leftward, which advances the pager from item 0 to item
        // 1.
        swipe(pager, 300, 20);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.banner9, banner(pager));
        // The selected dot is drawn dark (0xFF212121) and the others light (0xFFBDBDBD); after the
        // swipe, dot 1 is dark and dot 0 is light.
        assertEquals(0xFF212121, dotColor(indicator, 1));
        assertEquals(0xFFBDBDBD, dotColor(indicator, 0));
        // The reverse drag, from 20 to 300, returns to item 0, and the dark colour moves back to
        // dot 0.
        swipe(pager, 20, 300);
        assertEquals(R.drawable.love_quat_img, banner(pager));
        assertEquals(0xFF212121, dotColor(indicator, 0));
    }

    @Test
    public void drawerOpensClosesOnBackAndReachesEachScreen() {
        startHome();
        DrawerLayout drawer = home.findViewById(R.id.activity_main);
        // The first back press only closes the open drawer; it does not finish the activity.
        home.findViewById(R.id.navigationIV).performClick();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        home.onBackPressed();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(home.isFinishing());
        home.findViewById(R.id.homeLL).performClick();
        // In the home drawer, homeLL starts no screen and only shows a "My Account" toast.
        assertEquals("My Account", ShadowToast.getTextOfLatestToast());
        assertOpens(home, R.id.contactUsLL, ContactUsActivity.class);
        assertOpens(home, R.id.shareAppLL, ShareAppActivity.class);
        assertOpens(home, R.id.uploadCategoryLL, UploadSongCategoryActivity.class);
        assertOpens(home, R.id.uploadSingerCategoryLL, UploadSingerCategoryActivity.class);
        assertOpens(home, R.id.uploadMovieCategoryLL, UploadMovieCategoryActivity.class);
        // The upload screen receives four serializable lists under these extra keys, and each must
        // be present.
        Intent upload = assertOpens(home, R.id.uploadsongLL, UploadSongActivity.class);
        for (String list : new String[]{"songBeenArrayList", "arrayList", "singerList", "movieList"}) {
            assertNotNull(upload.getSerializableExtra(list));
        }
        // offLineSongLL reuses MainActivity; the songType extra "offlineSong" picks the list it
        // shows.
        assertEquals("offlineSong", assertOpens(home, R.id.offLineSongLL, MainActivity.class).getStringExtra("songType"));
        // With the drawer closed, back now finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void storagePermissionIsAskedAtStartAndAgainAfterARefusal() {
        startHome();
        // HomeActivity asks for the storage permission while starting, with request code 10.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(10, asked.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // The refusal comes back the way the framework delivers it.
        Intent refused = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        // A plain refusal (a rationale to show) asks again; one with "don't ask again" does not.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        // Feeds the refusal back under request code 10 through the key the framework uses for
        // permission results, as if the dialog had returned.
        shadowOf(home).internalCallDispatchActivityResult("@android:requestPermissions:", 10, Activity.RESULT_OK, refused);
        ShadowActivity.PermissionsRequest again = shadowOf(home).getLastRequestedPermission();
        // With a rationale to show, a new request is recorded, so the last request is a different
        // object from the first.
        assertNotSame(asked, again);
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        shadowOf(home).internalCallDispatchActivityResult("@android:requestPermissions:", 10, Activity.RESULT_OK, refused);
        // With the rationale off, no new request follows, and the last request stays the same
        // object.
        assertSame(again, shadowOf(home).getLastRequestedPermission());
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Once the permission is granted, a fresh HomeActivity records no request at start.
        assertNull(shadowOf(Robolectric.buildActivity(HomeActivity.class).setup().get()).getLastRequestedPermission());
    }

    @Test
    public void contactUsScreenOpens() {
        startHome();
        Intent intent = assertOpens(home, R.id.contactUsLL, ContactUsActivity.class);
        // text reads the first child of the content frame, which for this screen is a TextView
        // holding the title.
        assertEquals("Contact us", text(Robolectric.buildActivity(ContactUsActivity.class, intent).setup().get()));
    }

    @Test
    public void loveTestScreenOpensByIntent() {
        startHome();
        Intent intent = new Intent().setClassName(home, LoveTestActivity.class.getName());
        // The love-test activity is exported in the manifest, so other apps can start it by an
        // explicit intent.
        assertTrue(home.getPackageManager().resolveActivity(intent, 0).activityInfo.exported);
        assertEquals("Love test", text(Robolectric.buildActivity(LoveTestActivity.class, intent).setup().get()));
    }

    @Test
    public void eachShareIconSendsTheChooserWithTheShareText() {
        startHome();
        Intent intent = assertOpens(home, R.id.shareAppLL, ShareAppActivity.class);
        ShareAppActivity share = Robolectric.buildActivity(ShareAppActivity.class, intent).setup().get();
        // getNextStartedActivity takes one intent per click from the queue, so each icon must
        // start its own chooser, wrapping a text/plain intent whose text begins with "Music App .
        // Download".
        for (int icon : new int[]{R.id.whatsappIV, R.id.facebookIV, R.id.messageIV, R.id.shareIV}) {
            share.findViewById(icon).performClick();
            Intent chooser = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("text/plain", send.getType());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Music App . Download"));
        }
    }

    @Test
    public void playerDrawerClosesOnHomeAndReachesContactAndShare() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // In MainActivity's drawer, homeLL only closes the drawer; a null screen makes assertOpens
        // check that nothing was started.
        assertNull(assertOpens(main, R.id.homeLL, null));
        assertOpens(main, R.id.contactUsLL, ContactUsActivity.class);
        assertOpens(main, R.id.shareAppLL, ShareAppActivity.class);
    }

    @Test
    public void playerShowsTenBanners() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.pager111);
        // MainActivity's pager shows 10 banners, the first being banner10 rather than the home
        // screen's first image.
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(10, ((ViewGroup) main.findViewById(R.id.indicator)).getChildCount());
        assertEquals(R.drawable.banner10, banner(pager));
    }

    /** Opens the drawer, taps an item and returns the intent it started, checking its screen. */
    private static Intent assertOpens(Activity activity, int item, Class<?> screen) {
        DrawerLayout drawer = activity.findViewById(R.id.activity_main);
        // The drawer is opened before the tap so the item is reachable; after the tap it must be
        // closed again, whatever the item does.
        activity.findViewById(R.id.navigationIV).performClick();
        activity.findViewById(item).performClick();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Both sides may be null: a null screen passes only when no activity was started, and a
        // started intent must carry an explicit component.
        assertEquals(screen == null ? null : screen.getName(), started == null ? null : started.getComponent().getClassName());
        return started;
    }

    private static int banner(ViewPager pager) {
        // The drawable's shadow reports the resource id it was loaded from, so the test compares
        // ids instead of bitmaps.
        return shadowOf(((ImageView) pager.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    private static int dotColor(ViewGroup indicator, int dot) {
        // Each dot's background is a GradientDrawable; the default colour of its colour state list
        // is the ARGB int the tests compare.
        return ((GradientDrawable) indicator.getChildAt(dot).getBackground()).getColor().getDefaultColor();
    }

    private static void swipe(View view, float fromX, float toX) {
        // A down at fromX and an up at toX 100 ms later, both at y=50 and with no move events
        // between them, make the drag; the sign of toX minus fromX sets its direction.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    private static String text(Activity activity) {
        return ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }
}
