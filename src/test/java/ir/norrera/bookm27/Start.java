package ir.norrera.bookm27;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does, under Robolectric: Splash first, then the screen it opens,
 * and prints the tabs and drawer items a user sees. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Exits 0 only when launch passes, so the start command fails when the test does.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    /**
     * Starts Splash and returns the intent it opens MainActivity with, once the first start's
     * copy of the database, which runs off the main thread, is done.
     */
    static Intent startSplash() throws InterruptedException {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The copy runs off the main thread, so this polls up to 100 times every 100 ms (10 s),
        // idling the main looper to run what it posted; null if Splash opens nothing.
        for (int i = 0; next == null && i < 100; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void launch() throws Exception {
        Intent next = startSplash();
        System.out.println("Splash opened " + next.getComponent().getShortClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        System.out.println("Tabs:");
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // The current tab is marked with *.
            System.out.println((i == pager.getCurrentItem() ? " * " : "   ") + pager.getAdapter().getPageTitle(i));
        }
        System.out.println("Drawer:");
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Hidden drawer items are left out, since a user does not see them.
            if (menu.getItem(i).isVisible()) {
                System.out.println("   " + menu.getItem(i).getTitle());
            }
        }
    }
}
