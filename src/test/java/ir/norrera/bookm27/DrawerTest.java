/*
 * Robolectric tests for MainActivity's drawer items: search, settings, help, other apps, rate, and
 * the back button. Each test starts MainActivity on a fresh copy of the shipped database through
 * MainActivityTest.start and chooses items with pick. It then checks the latest dialog shown, the
 * next started intent or the shared preferences. The tests idle the main looper after steps that
 * post work, so that work has run before the asserts.
 */
package ir.norrera.bookm27;

import static ir.norrera.bookm27.MainActivityTest.pick;
import static ir.norrera.bookm27.MainActivityTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.Slider;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * The web page that the rate item opens when no store app handles its own link.
     */
    private static final String RATE_WEB = "https://cafebazaar.ir/app/ir.norrera.bookm27";

    private MainActivity a;

    @Before
    public void setUp() throws Exception {
        // start overwrites the database each time, so favourites or edits from another test do not
        // carry over.
        a = MainActivityTest.start(null).get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the drawer's slide to its end, as the frames after a tap would. */
    private static void settle(DrawerLayout drawer) {
        // Advances the clock one second so the drawer animation can end. computeScroll then
        // applies its final position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
    }

    /**
     * Assumes the item shows a MaterialDialog, which is the latest dialog Robolectric recorded.
     */
    private MaterialDialog dialog(int item) {
        pick(a, item);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Pops from the queue of started intents, so each call consumes one intent.
     */
    private Intent next() {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Opens row 12 with the current preferences, so the settings take effect without restarting
     * MainActivity.
     */
    private ReadActivity read() {
        Intent i = new Intent(a, ReadActivity.class).putExtra(MainActivity.EXTRA_ID, 12);
        return Robolectric.buildActivity(ReadActivity.class, i).setup().get();
    }

    @Test
    public void searchListsTitleOrContentMatchesAndRerunsOnSpinnerChange() {
        MaterialDialog d = dialog(R.id.dr_srch);
        Spinner sp = (Spinner) d.findViewById(R.id.sp_subjs);
        EditText et = (EditText) d.findViewById(R.id.et_srch);
        RecyclerView rv = (RecyclerView) d.findViewById(R.id.recyclerview);
        et.setText("گل");
        // With the first spinner entry, the text typed narrows the list to two titles.
        assertEquals(Arrays.asList("گل سرخ", "گلدان مناسب"), titles(rv));
        // Changing the spinner reruns the current query without new text, widening the same text
        // to four rows.
        sp.setSelection(1);
        idle();
        assertEquals(Arrays.asList("گل سرخ", "لاله", "بابونه", "گلدان مناسب"), titles(rv));
        et.setText("بهار");
        assertEquals(Arrays.asList("گل سرخ", "لاله"), titles(rv));
        et.setText("xyz");
        assertEquals(0, titles(rv).size());

        et.setText("سرو");
        // Called only to lay the list out, so that getChildAt(0) has a row to click.
        titles(rv);
        rv.getChildAt(0).performClick();
        assertEquals(13, next().getIntExtra(MainActivity.EXTRA_ID, 0));
    }

    @Test
    public void settingsOpenOnStoredValuesAndSaveFeedsReadActivity() {
        SharedPreferences shp = MainActivity.shp;
        // The preferences are written before the dialog opens, so it must show the stored values
        // rather than defaults.
        shp.edit().putBoolean("SCREEN_ON", false).putInt("SLIDER_SIZE", 30).putInt("font2", 3).commit();
        MaterialDialog d = dialog(R.id.dr_setting);
        CheckBox chk = (CheckBox) d.findViewById(R.id.chk_onScreen);
        Slider slider = (Slider) d.findViewById(R.id.slider_size);
        Spinner sp = (Spinner) d.findViewById(R.id.sp_subjs2);
        // Text size in pixels divided by scaledDensity gives sp, which is the unit stored under
        // SLIDER_SIZE.
        float density = a.getResources().getDisplayMetrics().scaledDensity;
        assertFalse(chk.isChecked());
        assertEquals(30, slider.getValue());
        assertEquals(30f, ((TextView) d.findViewById(R.id.txt_size)).getTextSize() / density, 0.01f);
        assertEquals(3, sp.getSelectedItemPosition());

        // The font spinner saves at once, writing both the file name and its position.
        sp.setSelection(5);
        idle();
        assertEquals("BZar.ttf", shp.getString("font", null));
        assertEquals(5, shp.getInt("font2", 0));

        chk.setChecked(true);
        slider.setValue(24, false);
        // The slider only changes the dialog until the positive button saves it, so 30 is still
        // stored here.
        assertEquals(30, shp.getInt("SLIDER_SIZE", 0));
        d.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(shp.getBoolean("SCREEN_ON", false));
        assertEquals(24, shp.getInt("SLIDER_SIZE", 0));
        ReadActivity r = read();
        assertEquals(24f, ((TextView) r.findViewById(R.id.txt_content)).getTextSize() / density, 0.01f);
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertEquals(keepOn, r.getWindow().getAttributes().flags & keepOn);

        d = dialog(R.id.dr_setting);
        ((CheckBox) d.findViewById(R.id.chk_onScreen)).setChecked(false);
        d.getActionButton(DialogAction.POSITIVE).performClick();
        // Saving with the box cleared must leave the keep-screen-on flag off for the next
        // ReadActivity.
        assertEquals(0, read().getWindow().getAttributes().flags & keepOn);
    }

    @Test
    public void helpOtherAppsAndRateOpenTheirPages() throws Exception {
        pick(a, R.id.dr_apps1);
        Web web = Robolectric.buildActivity(Web.class, next()).setup().get();
        assertEquals("file:///android_asset/html/help/help.html",
                shadowOf((WebView) web.findViewById(R.id.webView11)).getLastLoadedUrl());
        // Opening the asset proves that the page the help screen loads is shipped.
        a.getAssets().open("html/help/help.html").close();

        pick(a, R.id.dr_apps);
        // With no linksite preference, the other-apps item opens the store's author link.
        assertEquals("bazaar://collection?slug=by_author&aid=exampledev", next().getDataString());
        // A linksite value in the Prefs file replaces that link.
        a.getSharedPreferences("Prefs", 0).edit().putString("linksite", "https://example.com/apps").commit();
        pick(a, R.id.dr_apps);
        Intent apps = next();
        assertEquals(Intent.ACTION_VIEW, apps.getAction());
        assertEquals("https://example.com/apps", apps.getDataString());

        pick(a, R.id.dr_apps3);
        Intent rate = next();
        // Rating goes to the store app with ACTION_EDIT.
        assertEquals(Intent.ACTION_EDIT, rate.getAction());
        assertEquals("bazaar://details?id=ir.norrera.bookm27", rate.getDataString());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        // From here on, only intents with a registered handler start. Only the web page gets one,
        // so the store intent fails and the fallback is exercised.
        shadowOf(a.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(RATE_WEB));
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(web, browser);
        pick(a, R.id.dr_apps3);
        Intent opened = next();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(RATE_WEB, opened.getDataString());
    }

    @Test
    public void backClosesTheDrawerElseAsksBeforeExiting() {
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        a.findViewById(R.id.appbar_menu).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        // The first back press only closes the open drawer and shows no dialog.
        a.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertNull(ShadowDialog.getLatestDialog());

        // With the drawer closed, back asks before leaving. The negative button stays, the neutral
        // button opens the author link, and the positive button finishes the activity.
        a.onBackPressed();
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        d.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        d = (MaterialDialog) ShadowDialog.getLatestDialog();
        d.getActionButton(DialogAction.NEUTRAL).performClick();
        assertEquals("bazaar://collection?slug=by_author&aid=exampledev", next().getDataString());
        a.onBackPressed();
        d = (MaterialDialog) ShadowDialog.getLatestDialog();
        d.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(a.isFinishing());
    }
}
