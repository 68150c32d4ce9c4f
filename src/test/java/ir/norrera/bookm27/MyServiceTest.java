/*
 * Tests MyService by starting it with a JSON payload in the "me.cheshmak.data" extra, then
 * checking what it leaves behind: activities started, saved preferences and posted notifications.
 * push() builds and delivers the payload, next() pops the activities it started in the order they
 * were started, and png() and loadPictures() supply pictures and wait for them to load. The tests
 * cover dialogs, delayed dialogs, notifications with buttons, and bad input.
 */
package ir.norrera.bookm27;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    /**
     * Each test gets a fresh folder that JUnit deletes afterwards, so the files png() writes never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts MyService as the push SDK does, with the payload as key, value pairs. */
    private void push(String... pairs) throws Exception {
        JSONObject json = new JSONObject();
        // Arguments are read two at a time as key and value, so push("a", "1", "b", "2") gives
        // {"a":"1","b":"2"}; an odd count throws on pairs[i + 1]. Every value goes in as a JSON
        // string, numbers like "300" included.
        for (int i = 0; i < pairs.length; i += 2) {
            json.put(pairs[i], pairs[i + 1]);
        }
        // create() must come before startCommand(), which runs onStartCommand on the test thread
        // with flags 0 and start id 1, so whatever the service does synchronously is finished when
        // push returns.
        Robolectric.buildService(MyService.class, new Intent().putExtra("me.cheshmak.data", json.toString()))
                .create().startCommand(0, 1);
    }

    private Intent next() {
        // Each call removes and returns the oldest start not yet taken, or null when none is left,
        // so the order of calls in a test must follow the order the app starts activities.
        return shadowOf(app).getNextStartedActivity();
    }

    /** A file: address of a 1x1 PNG. */
    private String png() throws Exception {
        // newFile() makes a new, uniquely named file on each call, so two calls give two different
        // addresses.
        File file = folder.newFile();
        Files.write(file.toPath(), Base64.decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC", 0));
        return file.toURI().toString();
    }

    /** Waits for the picture loads queued so far, then runs their results. */
    private static void loadPictures() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in the order they were queued, so this
        // countdown runs only after every AsyncTask queued before it has finished its background
        // work.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // The five-second limit turns a load that never ends into a test failure instead of a
        // hang.
        assertTrue(done.await(5, SECONDS));
        // Results of the background work are posted to the main looper, which this runs, so views
        // show the pictures only after this call.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void dialogPayloadShowsDialogWhoseButtonOpensLink() throws Exception {
        String picture = png();
        push("titr", "T", "matn", "M", "aks", picture, "link", "http://a.ir", "doc", "Go");
        Intent started = next();
        assertEquals(Dialog.class.getName(), started.getComponent().getClassName());
        // Extras s1 to s5 carry the title, text, picture, link and button label in that order: for
        // i = 0 the check reads "s1" and expects "T".
        String[] extras = {"T", "M", picture, "http://a.ir", "Go"};
        for (int i = 0; i < 5; i++) {
            assertEquals(extras[i], started.getStringExtra("s" + (i + 1)));
        }

        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be found.
        Dialog dialog = Robolectric.buildActivity(Dialog.class, started).setup().get();
        loadPictures();
        assertEquals("T", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("M", ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        TextView button = dialog.findViewById(R.id.dialog_button);
        assertEquals("Go", button.getText().toString());
        ImageView image = dialog.findViewById(R.id.dialog_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());

        button.performClick();
        Intent opened = next();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://a.ir", opened.getDataString());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void timedDialogStartsOnlyAfterDelay() throws Exception {
        // The keys ending in "t" describe a timed dialog, and "code" gives its delay as 300 ms, so
        // nothing may be started right after the push.
        push("titrt", "T", "matnt", "M", "akst", "p", "linkt", "http://a.ir", "doct", "Go", "code", "300");
        assertNull(next());
        Intent started = null;
        for (long end = System.currentTimeMillis() + 5000; started == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            started = next();
        }
        assertEquals(Dialog.class.getName(), started.getComponent().getClassName());
        assertEquals("Go", started.getStringExtra("s5"));
    }

    @Test
    public void telegramLinkPrefsAndOngoingNotification() throws Exception {
        String[] payload = {"telg", "tg://x", "linksite", "bazaar://s", "linkpush", "false",
                "admobok", "1", "adadok", "0", "akss", "Title", "akss2", "Text", "linkk", "http://n.ir"};
        push(payload);
        // Telegram is not installed yet, so the "telg" link must not start anything.
        assertNull(next());

        SharedPreferences prefs = app.getSharedPreferences("Prefs", 0);
        assertEquals("bazaar://s", prefs.getString("linksite", null));
        assertEquals("false", prefs.getString("linkpush", null));
        assertEquals("1", prefs.getString("admobok", null));
        assertEquals("0", prefs.getString("adadok", null));

        // getNotification(0) looks up id 0 with no tag, so the service must post this notification
        // under id 0.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("Title", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Text", n.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // getSavedIntent() gives the Intent the PendingIntent was made from, whose data is the
        // link from "linkk".
        assertEquals("http://n.ir", shadowOf(n.contentIntent).getSavedIntent().getDataString());

        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        // Once the package manager reports this package as installed, the same payload pushed
        // again opens the "telg" link.
        shadowOf(app.getPackageManager()).installPackage(telegram);
        push(payload);
        assertEquals("tg://x", next().getDataString());
    }

    @Test
    public void buttonNotificationUsesEveryValue() throws Exception {
        push("title", "T", "messag", "M", "messagsum", "Sum", "imageUrl", png(), "imageicon", "#FF0000",
                "link", "http://main.ir", "icon", png(), "but1", "One", "buticon1", "#00FF00",
                "butlinlk1", "http://one.ir", "but2", "Two", "buticon2", "#0000FF", "butlinlk2", "http://two.ir",
                "summary", "Sub");
        loadPictures();
        // A second wait also covers loads queued while the first wait ran the results of earlier
        // loads.
        loadPictures();

        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("T", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("M", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Sum", n.extras.getString(Notification.EXTRA_SUMMARY_TEXT));
        assertEquals("Sub", n.extras.getString(Notification.EXTRA_SUB_TEXT));
        // "#FF0000" parses with full alpha to 0xFFFF0000, which equals Color.RED.
        assertEquals(Color.RED, n.color);
        assertNotNull(n.getLargeIcon());
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals("http://main.ir", shadowOf(n.contentIntent).getSavedIntent().getDataString());

        String[] labels = {"One", "Two"}, links = {"http://one.ir", "http://two.ir"};
        int[] colors = {Color.GREEN, Color.BLUE};
        for (int i = 0; i < 2; i++) {
            Notification.Action action = n.actions[i];
            assertEquals(labels[i], action.title.toString());
            Spanned title = (Spanned) action.title;
            // Each button label is a Spanned whose first ForegroundColorSpan holds its colour; for
            // i = 0, "buticon1" = "#00FF00" must give Color.GREEN.
            assertEquals(colors[i], title.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor());
            assertEquals(links[i], shadowOf(action.actionIntent).getSavedIntent().getDataString());
        }
    }

    @Test
    public void dialog3OpensLinkOnTap() throws Exception {
        push("aks112", png(), "linkk112", "http://p.ir");
        Dialog3 dialog = Robolectric.buildActivity(Dialog3.class, next()).setup().get();
        loadPictures();
        dialog.findViewById(R.id.dialog_picture).performClick();
        assertEquals("http://p.ir", next().getDataString());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void dialog20ClosesAfterItsTime() throws Exception {
        push("webcrpt", "http://w.ir", "webcrpttime", "500");
        Dialog20 dialog = Robolectric.buildActivity(Dialog20.class, next()).setup().get();
        assertEquals("http://w.ir", shadowOf((WebView) dialog.findViewById(R.id.dialog_web)).getLastLoadedUrl());
        // Main-looper time is advanced by hand: after 400 ms the dialog is still open, and after
        // 100 ms more, 500 in all as "webcrpttime" gives, it is finishing.
        ShadowLooper.idleMainLooper(400, MILLISECONDS);
        assertFalse(dialog.isFinishing());
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void malformedPayloadAndDelaysSkipOnlyTheirOwnPart() throws Exception {
        // A payload that is not JSON must start nothing, and it must not throw out of
        // startCommand, or the test would fail here.
        Robolectric.buildService(MyService.class, new Intent().putExtra("me.cheshmak.data", "not json"))
                .create().startCommand(0, 1);
        assertNull(next());

        // The timed dialog gets a delay of "1.5" and the web dialog gets an empty close time; the
        // Dialog2 part carries no delay.
        push("titrt", "T", "matnt", "M", "akst", "p", "linkt", "http://a.ir", "doct", "Go", "code", "1.5",
                "titr2", "T2", "matn2", "M", "aks2", "p", "link2", "http://a.ir", "doc2", "Go",
                "webcrpt", "http://w.ir", "webcrpttime", "");
        Dialog20 web = Robolectric.buildActivity(Dialog20.class, next()).setup().get();
        // A full second of main-looper time passes and the web dialog stays open, so an empty time
        // schedules no close within it.
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertFalse(web.isFinishing());
        assertEquals(Dialog2.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void dialog5AppliesColoursAndShowsWithoutUnreadablePicture() throws Exception {
        // No test creates "file:/none.png", so the picture cannot be read.
        push("titr3", "T", "matn3", "M", "aks3", "file:/none.png",
                "link3", "http://a.ir", "doc3", "Go", "color30", "#FF0000", "color31", "#00FF00", "color32", "#0000FF",
                "colfont31", "#FFFFFF", "colfont32", "#000000", "colfont33", "#FFFF00");
        Dialog5 dialog = Robolectric.buildActivity(Dialog5.class, next()).setup().get();
        loadPictures();
        int[] ids = {R.id.dialog_title, R.id.dialog_text, R.id.dialog_button};
        // Backgrounds come from color30 to color32 and text colours from colfont31 to colfont33,
        // so the title (i = 0) must show color30 red behind colfont31 white.
        int[] backs = {Color.RED, Color.GREEN, Color.BLUE};
        int[] fores = {Color.WHITE, Color.BLACK, Color.YELLOW};
        for (int i = 0; i < 3; i++) {
            TextView view = dialog.findViewById(ids[i]);
            // The cast fails unless each background is a plain colour drawable.
            assertEquals(backs[i], ((ColorDrawable) view.getBackground()).getColor());
            assertEquals(fores[i], view.getCurrentTextColor());
        }

        assertEquals("T", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // GONE rather than INVISIBLE: a picture that fails to load leaves no empty space in the
        // layout.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_image).getVisibility());
    }
}
