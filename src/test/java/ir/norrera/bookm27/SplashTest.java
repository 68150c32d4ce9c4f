/*
 * Checks that the first start waits for Splash to copy the database before opening MainActivity,
 * and that a later start opens MainActivity at once without a dialog. It also checks that a
 * favourite marked in between survives, so the second start does not copy the database over again.
 */
package ir.norrera.bookm27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ir.norrera.extera.DBAdapter;
import ir.norrera.extera.Sh_Flower;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void firstStartCopiesTheDatabaseThenLaterStartsOpenMainAtOnce() throws Exception {
        Intent next = Start.startSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The dialog shown while the first start works is no longer showing once MainActivity's
        // intent is out.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        assertEquals(2, db.getAllItms(DBAdapter.SUB_FLOWER).size());
        Sh_Flower itm = db.getAllItms(DBAdapter.SUB_TREE).get(0);
        itm.setfav(1);
        db.updateFavItem(itm);
        db.close();

        ShadowDialog.reset();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        db.open();
        assertEquals(itm.getId(), db.getFavItms().get(0).getId());
        db.close();
    }
}
