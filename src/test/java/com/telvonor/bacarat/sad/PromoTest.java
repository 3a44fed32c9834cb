/*
 * Robolectric tests of the start promotion. With promotions on, MainActivity shows a popup dialog
 * and a banner whose images and links come from ConfigProvider, and a click on either starts an
 * ACTION_VIEW intent for its link. With promoEnabled false, no dialog is shown. Glide is torn down
 * before each test so no loader state carries over. promoEnabled is a static that outlives each
 * test, so it is set back to true afterwards.
 */
package com.telvonor.bacarat.sad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telvonor.bacarat.sad.config.BannerConfig;
import com.telvonor.bacarat.sad.provider.ConfigProvider;
import com.telvonor.bacarat.sad.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {

    @Before
    public void freshGlide() {
        Glide.tearDown();
    }

    @After
    public void promotionsOn() {
        AppUtils.promoEnabled = true;
    }

    private static void awaitImage(ImageView view) throws InterruptedException {
        // Image loads finish off the main thread and post back, so the looper is idled every 10 ms
        // until a drawable is set or 5000 ms pass, about 500 rounds at most.
        for (long end = System.currentTimeMillis() + 5000; view.getDrawable() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(view.getDrawable());
    }

    private static void assertViewed(MainActivity activity, String url) {
        // Takes the next recorded started intent, so each call checks the intent from one click.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void popupAndBannerShowTheirImagesAndOpenTheirLinks() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BannerConfig config = ConfigProvider.getInstance().getConfig();

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The ImageView that showPopup set as the dialog's content is child 0 of the content
        // frame.
        ImageView image = (ImageView) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
        awaitImage(image);
        image.performClick();
        assertViewed(activity, config.popupLink);
        assertFalse(popup.isShowing());

        ImageView banner = activity.findViewById(R.id.banner);
        awaitImage(banner);
        banner.performClick();
        assertViewed(activity, config.item.linkUrl);
    }

    @Test
    public void noPopupWhenPromotionsAreOff() {
        AppUtils.promoEnabled = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
