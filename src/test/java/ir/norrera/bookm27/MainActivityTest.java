/*
 * Robolectric tests for MainActivity's tabs, its drawer section items and the path from a list row
 * to ReadActivity, plus static helpers that DrawerTest reuses. Each test puts the database asset
 * in place, can edit it with SQL, and starts the activity. Tab and drawer titles are compared with
 * MORE, indexed by row id minus one. Clearing a row's more column removes its tab and hides its
 * drawer item, while the other items still reach their tabs.
 */
package ir.norrera.bookm27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** `more` of rows 1..11 in the shipped md_book. */
    private static final String[] MORE = {"علاقه‌مندی‌ها", "نکته‌ها", "سبزی‌ها", "گیاهان آپارتمانی",
            "آفت‌ها", "خاک و کود", "آبیاری", "کاشت", "گیاهان دارویی", "گل‌ها", "درختان"};

    /**
     * Shared with DrawerTest: puts the shipped md_book on the file Splash copies it to, runs sql
     * on it when given, and starts MainActivity.
     */
    static ActivityController<MainActivity> start(String sql) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // mkdirs is needed because the databases directory may not exist before the first test.
        File db = app.getDatabasePath("md_book");
        db.getParentFile().mkdirs();
        // REPLACE_EXISTING restores the shipped file, so SQL edits from one start do not leak into
        // the next.
        Files.copy(app.getAssets().open("md_book"), db.toPath(), StandardCopyOption.REPLACE_EXISTING);
        if (sql != null) {
            // Flag 0 is OPEN_READWRITE, which the UPDATE statements need.
            SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, 0);
            d.execSQL(sql);
            d.close();
        }
        // setup runs create, start and resume, and the idle that follows lets the pager's
        // fragments build their lists.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** Shared with DrawerTest: chooses a drawer item as a tap does. */
    static void pick(MainActivity a, int id) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shared with DrawerTest: lays out a list and returns the titles of its rows. */
    static List<String> titles(RecyclerView rv) {
        // The exact 480 by 2000 size forces a layout, since an unlaid RecyclerView has no child
        // views. Only rows that fit in 2000 pixels are returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Each row view is the title TextView itself.
            out.add(((TextView) rv.getChildAt(i)).getText().toString());
        }
        return out;
    }

    private static int nav(MainActivity a, int row) {
        // Drawer ids are looked up by name: row 7 gives nav_messages7.
        return a.getResources().getIdentifier("nav_messages" + row, "id", a.getPackageName());
    }

    private static ViewPager pager(MainActivity a) {
        return a.findViewById(R.id.viewpager);
    }

    private static String tab(MainActivity a) {
        return pager(a).getAdapter().getPageTitle(pager(a).getCurrentItem()).toString();
    }

    private static RecyclerView list(MainActivity a) {
        MainActivity.Adapter adapter = (MainActivity.Adapter) pager(a).getAdapter();
        // The fragment's view is the RecyclerView that ListFragment.onCreateView returns.
        return (RecyclerView) adapter.getItem(pager(a).getCurrentItem()).getView();
    }

    /** Taps the first row of the current tab and shows the reading screen it opens. */
    private static ReadActivity read(ActivityController<MainActivity> c, int id) {
        list(c.get()).getChildAt(0).performClick();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra(MainActivity.EXTRA_ID, 0));
        // Pausing here lets a later c.resume rerun ListFragment.onResume, which reloads the lists
        // after a favourite changes.
        c.pause();
        return Robolectric.buildActivity(ReadActivity.class, next).setup().get();
    }

    @Test
    public void shippedBookGivesEachSectionATabAndADrawerItem() throws Exception {
        MainActivity a = start(null).get();
        Menu menu = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
        assertEquals(11, pager(a).getAdapter().getCount());
        // The pager opens on its last tab, position 10 of 11.
        assertEquals(10, pager(a).getCurrentItem());
        // Pager order: row 1 (favourites), then rows 11 down to 2.
        for (int pos = 0; pos < 11; pos++) {
            // Position 0 is row 1, and the rest count down: position 1 is row 11, and position 10
            // is row 2.
            int row = pos == 0 ? 1 : 12 - pos;
            assertEquals(MORE[row - 1], pager(a).getAdapter().getPageTitle(pos).toString());
            assertEquals(MORE[row - 1], menu.findItem(nav(a, row)).getTitle().toString());
            pick(a, nav(a, row));
            assertEquals(pos, pager(a).getCurrentItem());
        }
    }

    @Test
    public void missingSectionsHaveNoTabAndTheOthersKeepTheirDrawerItems() throws Exception {
        // Clearing more on rows 11 and 9 leaves 9 tabs, with the pager on position 8.
        MainActivity a = start("UPDATE main SET more = NULL WHERE id IN (11, 9)").get();
        Menu menu = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
        assertEquals(9, pager(a).getAdapter().getCount());
        assertEquals(8, pager(a).getCurrentItem());
        for (int pos = 0; pos < 9; pos++) {
            String title = pager(a).getAdapter().getPageTitle(pos).toString();
            assertFalse(title.equals(MORE[10]) || title.equals(MORE[8]));
        }
        assertFalse(menu.findItem(R.id.nav_messages11).isVisible());
        assertFalse(menu.findItem(R.id.nav_messages9).isVisible());
        // The remaining items still reach their own tabs, even though the positions have shifted.
        for (int row : new int[] {10, 8, 2}) {
            pick(a, nav(a, row));
            assertEquals(MORE[row - 1], tab(a));
        }

        // Removes the favourites row and a middle row instead, so the ends of the order are
        // checked too.
        a = start("UPDATE main SET more = NULL WHERE id IN (1, 10)").get();
        for (int row : new int[] {11, 9, 2}) {
            pick(a, nav(a, row));
            assertEquals(MORE[row - 1], tab(a));
        }
    }

    @Test
    public void readItemInStoredSizeAndToggleItsFavourite() throws Exception {
        ActivityController<MainActivity> c = start(null);
        MainActivity a = c.get();
        // Set before ReadActivity is built, because it reads the size only in onCreate.
        MainActivity.shp.edit().putInt("SLIDER_SIZE", 25).commit();
        pick(a, R.id.nav_messages11);
        // The first row here is id 12, which read then expects to open.
        assertEquals(Arrays.asList("چنار", "سرو"), titles(list(a)));

        ReadActivity r = read(c, 12);
        TextView content = r.findViewById(R.id.txt_content);
        assertEquals("چنار", ((TextView) r.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("چنار درختی بلند", content.getText().toString().substring(0, 15));
        assertEquals(25f, content.getTextSize() / r.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        TextView fav = r.findViewById(R.id.btn_fav);
        assertEquals(r.getString(R.string.fav_add), fav.getText().toString());
        fav.performClick();
        assertEquals(r.getString(R.string.fav_remove), fav.getText().toString());
        // Resume reloads the lists, so the favourites tab now shows the item just marked.
        c.resume();
        pick(a, R.id.nav_messages1);
        assertEquals(Arrays.asList("چنار"), titles(list(a)));

        r = read(c, 12);
        fav = r.findViewById(R.id.btn_fav);
        assertEquals(r.getString(R.string.fav_remove), fav.getText().toString());
        fav.performClick();
        c.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Unmarking the only favourite leaves that tab empty after the reload.
        assertEquals(0, titles(list(a)).size());
    }
}
