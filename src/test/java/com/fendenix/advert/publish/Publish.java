package com.fendenix.advert.publish;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fendenix.advert.Served;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** Test support for the publish screens: the merchant's login, and opening a screen as the program does. */
final class Publish {
    static final File DATA = new File("src/test/data/publish");

    private Publish() {
    }

    /** Logs in as the program does: the cached login reply (a merchant, EnterpriseStatus 4) read back by LoginHelper. */
    static void login() throws Exception {
        Served.login(new File(DATA, "api/loginUrl.json"));
    }

    /** Starts the screen with the program's Intent, waits until it shows every wanted text and asserts so. */
    static <A extends Activity> A open(Class<A> screen, Intent intent, String... want) throws Exception {
        A a = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        View root = a.getWindow().getDecorView();
        Served.waitFor(() -> Served.texts(root).containsAll(List.of(want)));
        List<String> shown = Served.texts(root);
        for (String w : want) assertTrue(w + " in " + shown, shown.contains(w));
        return a;
    }

    /** Waits for a dialog and returns the texts it shows. */
    static List<String> dialogTexts() throws Exception {
        return Served.texts(Served.dialog().getWindow().getDecorView());
    }

    static String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** Taps the list row that shows the text and returns the Intent that the tap started. */
    static Intent clickRow(Activity a, String text) {
        View v = row(a, text);
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        return shadowOf(a).getNextStartedActivity();
    }

    /** The list row that shows the text. */
    static View row(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
