/*
 * Tests DBAdapter's queries against three rows inserted into its "main" table before each test.
 * The adapter is opened before each test and closed after it. Since getAllItms() returns exactly
 * three rows, the table starts each test empty.
 */
package ir.norrera.extera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {
    private DBAdapter adapter;

    @Before
    public void fill() {
        adapter = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        // "rose" appears only in the titles of 12 and 14, and "spring" only in the contents of 12
        // and 13. So the search tests show which column each search reads.
        adapter.db.execSQL("INSERT INTO main (id, title, content, subject, fav) VALUES"
                + " (12, 'Red rose', 'Blooms in spring', 'flower', 1),"
                + " (13, 'Tulip', 'A bulb of spring', 'flower', 2),"
                + " (14, 'Cypress rose', 'Always green', 'tree', 0)");
    }

    @After
    public void close() {
        adapter.close();
    }

    private static List<Integer> ids(List<Sh_Flower> itms) {
        List<Integer> ids = new ArrayList<>();
        for (Sh_Flower itm : itms) {
            ids.add(itm.getId());
        }
        return ids;
    }

    @Test
    public void listsBySubjectAndFavourite() {
        assertEquals("[12, 13]", ids(adapter.getAllItms(DBAdapter.SUB_FLOWER)).toString());
        // A null subject matches no row; it does not mean every subject.
        assertEquals("[]", ids(adapter.getAllItms((String) null)).toString());
        assertEquals(3, adapter.getAllItms().size());
        // fav = 2 is not a favourite: only 1 counts.
        assertEquals("[12]", ids(adapter.getFavItms()).toString());
    }

    @Test
    public void searchesTitlesAndContent() {
        assertEquals("[12, 14]", ids(adapter.findSh_Flower("rose")).toString());
        // The subject narrows the title match for "rose" from 12 and 14 down to the one tree.
        assertEquals("[14]", ids(adapter.findSh_Flower("rose", DBAdapter.SUB_TREE)).toString());
        assertEquals("[12, 13]", ids(adapter.findSh_Flower1("spring")).toString());
        assertEquals("[]", ids(adapter.findSh_Flower1("autumn")).toString());
    }

    @Test
    public void readsOneItemAndUpdatesItsFavourite() {
        Sh_Flower itm = adapter.getItm(14);
        assertEquals("Cypress rose", itm.getTitle());
        assertEquals("Always green", itm.getContent());
        assertEquals(0, itm.getfav());

        itm.setfav(1);
        assertTrue(adapter.updateFavItem(itm));
        assertEquals("[12, 14]", ids(adapter.getFavItms()).toString());
        // No row has id 99, so the update changes nothing and reports false; the update is matched
        // by id, not by the other fields.
        itm.setId(99);
        assertFalse(adapter.updateFavItem(itm));
    }
}
