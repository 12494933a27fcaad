/*
 * Checks under Robolectric that Carga shows a notice holding text1 and text2 only when the default
 * locale is Spain's, that the notice's button removes it, and that it stays gone on the next
 * launch, while a US locale never shows it. The default locale is JVM-wide state, so it is
 * captured per test and restored afterwards.
 */
package com.galvivik.cookiesdialog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galvivik.cookies.dialog.R;
import com.galvivik.liedetector.withcamera.Carga;
import com.parse.ParseReset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CookiesViewTest {

    private final Locale original = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(original);
        // Lets the next test's freshly created application initialize Parse again.
        ParseReset.destroy();
    }

    private Activity launch() {
        return Robolectric.buildActivity(Carga.class).setup().get();
    }

    @Test
    public void noticeShowsOnceInListedCountryAndItsButtonClosesIt() {
        // Set before launch so the activity sees this locale from its first lifecycle call.
        Locale.setDefault(new Locale("es", "ES"));
        Activity first = launch();
        TextView notice = (TextView) first.findViewById(R.id.textView);
        String text = notice.getText().toString();
        assertTrue(text, text.contains(first.getString(R.string.text1)));
        assertTrue(text, text.contains(first.getString(R.string.text2)));
        View close = first.findViewById(R.id.button);
        close.performClick();
        // A null lookup means the notice left the view tree, not just went hidden.
        assertNull(first.findViewById(R.id.textView));

        // A second launch in the same test keeps the first's preferences, so the dismissal has to
        // persist.
        assertNull(launch().findViewById(R.id.textView));
    }

    @Test
    public void noticeNeverShowsInUnlistedCountry() {
        Locale.setDefault(Locale.US);
        assertNull(launch().findViewById(R.id.textView));
        // A second launch confirms the notice stays away on later launches too.
        assertNull(launch().findViewById(R.id.textView));
    }
}
