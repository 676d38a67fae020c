/*
 * Robolectric tests for RegionNotice. They check that decodeBase64 undoes the JDK Base64 encoder,
 * that the example activity shows no toast on its first two starts and a long toast on the third,
 * and that the toast text for a US country differs from the one for RU, while RU and UA get the
 * same text.
 */
package com.uy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.Toast;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegionNoticeTest {
    @Test
    public void decodeBase64ReturnsTheEncodedWords() {
        String words = "words of our own";
        // The phrase is encoded here with the JDK encoder and the default charset, so the test
        // checks only that decodeBase64 undoes this encoding for plain ASCII words.
        assertEquals(words, RegionNotice.decodeBase64(java.util.Base64.getEncoder().encodeToString(words.getBytes())));
    }

    @Test
    public void exampleShowsALongToastFromItsThirdStartOn() {
        Robolectric.buildActivity(ExampleActivity.class).setup();
        Robolectric.buildActivity(ExampleActivity.class).setup();
        // Null here means neither of the first two starts showed a toast, so the start count
        // carries over between separately built activities.
        assertNull(ShadowToast.getLatestToast());
        Robolectric.buildActivity(ExampleActivity.class).setup();
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void ruAndUaCountriesGetTheirOwnText() {
        Context context = RuntimeEnvironment.getApplication();
        // These two calls use up the starts that show no toast, so each call in the loop below
        // shows one whose text can be read back.
        RegionNotice.showNoticeOnce(context);
        RegionNotice.showNoticeOnce(context);
        String[] texts = new String[3];
        String[] countries = {"US", "RU", "UA"};
        for (int i = 0; i < countries.length; i++) {
            // Only the country changes while the language stays en, so any difference in text
            // comes from the country alone.
            Locale.setDefault(new Locale("en", countries[i]));
            RegionNotice.showNoticeOnce(context);
            texts[i] = ShadowToast.getTextOfLatestToast();
        }
        assertNotEquals(texts[0], texts[1]);
        assertEquals(texts[1], texts[2]);
    }
}
