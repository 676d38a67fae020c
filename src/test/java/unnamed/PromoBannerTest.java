/*
 * Robolectric tests for PromoBanner as driven by the example activity. roundCorners must return a
 * new ARGB_8888 bitmap of the same size. The banner must join the activity's content view exactly
 * one second after start, with padding taken from the display size and zero alpha, be gone about
 * 4.6 seconds later, and not appear on a second start. A click must open a view intent whose page
 * follows the default language.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.uy.ExampleActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PromoBannerTest {
    /**
     * Returns the root content frame, where the banner is expected as its only child.
     */
    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** Idles the main looper in steps of about a frame, so that paused Choreographer frames follow the clock. */
    private static void idle(long millis) {
        // For 999 ms this runs 63 steps, 62 of 16 ms and a last one of 7 ms, so the total idled
        // time equals millis exactly.
        for (long step = 0; step < millis; step += 16) {
            ShadowLooper.idleMainLooper(Math.min(16, millis - step), TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void roundCornersReturnsANewArgbBitmapOfTheSameSize() {
        // An RGB_565 source shows that the result's ARGB_8888 config is not copied from the input.
        Bitmap source = Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565);
        Bitmap rounded = PromoBanner.roundCorners(source, 10);
        assertNotSame(source, rounded);
        assertEquals(Bitmap.Config.ARGB_8888, rounded.getConfig());
        assertEquals(40, rounded.getWidth());
        assertEquals(30, rounded.getHeight());
    }

    @Test
    public void exampleShowsTheBannerOnceAfterASecondThenHidesIt() {
        // With Choreographer paused, frame callbacks and so animations advance only as the looper
        // clock is idled in frame-sized steps.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        idle(999);
        assertEquals(0, content(activity).getChildCount());
        idle(1);
        assertEquals(1, content(activity).getChildCount());
        ImageView banner = (ImageView) content(activity).getChildAt(0);
        assertEquals(100, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
        // Padding is a twentieth of each display dimension, so a display 1080 wide would give a
        // left padding of 54.
        assertEquals(activity.getDisplay().getWidth() / 20, banner.getPaddingLeft());
        assertEquals(activity.getDisplay().getHeight() / 20, banner.getPaddingBottom());
        // Zero alpha right after the banner is added means it starts fully transparent.
        assertEquals(0f, banner.getAlpha(), 0f);
        idle(4600);
        assertEquals(View.GONE, banner.getVisibility());

        // A second launch in the same test adds nothing, so the once-only record carries over
        // between activities.
        Activity second = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        idle(2000);
        assertEquals(0, content(second).getChildCount());
    }

    @Test
    public void bannerClickOpensThePageForTheLanguage() {
        Activity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // One second of idling is the delay after which the banner has been added to the content
        // view.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View banner = content(activity).getChildAt(0);
        String[][] pages = {
                {"ru", "https://mod-portal-ru.example/"}, {"uk", "https://mod-portal-ru.example/"},
                {"be", "https://mod-portal-ru.example/"}, {"zh", "https://mod-portal-cn.example/"},
                {"en", "https://mod-portal.example/"}};
        for (String[] page : pages) {
            // Only the language is set here: ru, uk and be must share one page, zh must get its
            // own, and en must get a third.
            Locale.setDefault(new Locale(page[0]));
            banner.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(page[1], intent.getDataString());
        }
    }
}
