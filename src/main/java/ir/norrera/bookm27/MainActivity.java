/*
 * Main screen of a reader app. onCreate reads the items with ids 1 to 11 from DBAdapter once and
 * keeps them in fields. Each item whose getMore value is non-null gets both a navigation drawer
 * entry and a pager tab with that value as its title. setupViewPager adds the tabs in the order 1,
 * 11, 10 down to 2 and writes each tab's index into the "Prefs" file under CurrentItemN keys; the
 * drawer listener reads those keys to move the pager. The drawer also opens a search dialog that
 * queries the database, a settings dialog that writes to shp, and store pages.
 */
package ir.norrera.bookm27;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.Slider;

import ir.norrera.extera.DBAdapter;
import ir.norrera.extera.Sh_Flower;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Loaded in onCreate before the drawer menu and the pager are built, because both read them. A
     * null getMore means the item gets no drawer entry and no tab.
     */
    Sh_Flower this_flower1, this_flower2, this_flower3, this_flower4, this_flower5, this_flower6,this_flower7,
            this_flower8,this_flower9,this_flower10,this_flower11;
    /**
     * Kept open only around each query: onCreate closes it after the eleven reads, and
     * refreshSearchList opens and closes it again for each search.
     */
    DBAdapter db;

    public static final String EXTRA_ID = "flower_name";
    /**
     * Preference key for the asset path of the chosen font, written by the font spinner in
     * Setting.
     */
    private static final String FONT = "font";
    private static final String FONT_INDEX = "font2";
    /**
     * The drawer is used from its END edge: the toolbar icon opens it there and onBackPressed
     * checks that side.
     */
    private DrawerLayout mDrawerLayout;
    /**
     * Static and reassigned on every onCreate, so it is null until the first onCreate has run.
     */
    public static SharedPreferences shp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // open must come before the eleven getItm calls, and close at the end of the block ends
        // the connection once they are done.
        db = new DBAdapter(this);
        db.open();
        this_flower1 = db.getItm(1);
        this_flower2 = db.getItm(2);
        this_flower3 = db.getItm(3);
        this_flower4 = db.getItm(4);
        this_flower5 = db.getItm(5);
        this_flower6 = db.getItm(6);
        this_flower7 = db.getItm(7);
        this_flower8 = db.getItm(8);
        this_flower9 = db.getItm(9);
        this_flower10 = db.getItm(10);
        this_flower11= db.getItm(11);

        db.close();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // shp is the activity's own preference file. It holds the display settings (SCREEN_ON,
        // SLIDER_SIZE, FONT, FONT_INDEX) and is separate from the shared "Prefs" file.
        shp = getPreferences(MODE_PRIVATE);
        mDrawerLayout = findViewById(R.id.drawer_layout);

        NavigationView navigationView = findViewById(R.id.nav_view);
        // The drawer setup runs only when the layout has a nav_view. When it does not, no item
        // listener is installed.
        if (navigationView != null) {
            setupDrawerContent(navigationView);

            Menu m = navigationView.getMenu();

            // All eleven blocks use the same null test as setupViewPager, so the visible drawer
            // entries match the tabs that exist. Entry N is titled with item N's getMore value.
            if (this_flower1.getMore()!=null){
                m.findItem(R.id.nav_messages1).setTitle(this_flower1.getMore());
                m.findItem(R.id.nav_messages1).setVisible(true);
            }else
                m.findItem(R.id.nav_messages1).setVisible(false);

            if (this_flower2.getMore()!=null){
                m.findItem(R.id.nav_messages2).setTitle(this_flower2.getMore());
                m.findItem(R.id.nav_messages2).setVisible(true);
            }else
                m.findItem(R.id.nav_messages2).setVisible(false);

            if (this_flower3.getMore()!=null){
                m.findItem(R.id.nav_messages3).setTitle(this_flower3.getMore());
                m.findItem(R.id.nav_messages3).setVisible(true);
            }else
                m.findItem(R.id.nav_messages3).setVisible(false);

            if (this_flower4.getMore()!=null){
                m.findItem(R.id.nav_messages4).setTitle(this_flower4.getMore());
                m.findItem(R.id.nav_messages4).setVisible(true);
            }else
                m.findItem(R.id.nav_messages4).setVisible(false);

            if (this_flower5.getMore()!=null){
                m.findItem(R.id.nav_messages5).setTitle(this_flower5.getMore());
                m.findItem(R.id.nav_messages5).setVisible(true);
            }else
                m.findItem(R.id.nav_messages5).setVisible(false);

            if (this_flower6.getMore()!=null){
                m.findItem(R.id.nav_messages6).setTitle(this_flower6.getMore());
                m.findItem(R.id.nav_messages6).setVisible(true);
            }else
                m.findItem(R.id.nav_messages6).setVisible(false);

            if (this_flower7.getMore()!=null){
                m.findItem(R.id.nav_messages7).setTitle(this_flower7.getMore());
                m.findItem(R.id.nav_messages7).setVisible(true);
            }else
                m.findItem(R.id.nav_messages7).setVisible(false);

            if (this_flower8.getMore()!=null){
                m.findItem(R.id.nav_messages8).setTitle(this_flower8.getMore());
                m.findItem(R.id.nav_messages8).setVisible(true);
            }else
                m.findItem(R.id.nav_messages8).setVisible(false);

            if (this_flower9.getMore()!=null){
                m.findItem(R.id.nav_messages9).setTitle(this_flower9.getMore());
                m.findItem(R.id.nav_messages9).setVisible(true);
            }else
                m.findItem(R.id.nav_messages9).setVisible(false);

            if (this_flower10.getMore()!=null){
                m.findItem(R.id.nav_messages10).setTitle(this_flower10.getMore());
                m.findItem(R.id.nav_messages10).setVisible(true);
            }else
                m.findItem(R.id.nav_messages10).setVisible(false);

            if (this_flower11.getMore()!=null){
                m.findItem(R.id.nav_messages11).setTitle(this_flower11.getMore());
                m.findItem(R.id.nav_messages11).setVisible(true);
            }else
                m.findItem(R.id.nav_messages11).setVisible(false);
        }

        // setupViewPager must run before setupWithViewPager so the adapter and its titles exist
        // when the tabs are built. The tab labels come from Adapter.getPageTitle.
        ViewPager viewPager = findViewById(R.id.viewpager);
        if (viewPager != null) {
            setupViewPager(viewPager);
        }
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // The toolbar's menu icon opens the drawer from the END edge, the same side that
        // onBackPressed checks and closes.
        ImageView mnu = findViewById(R.id.appbar_menu);
        mnu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.END);
            }
        });
    }

    /**
     * A back press while the drawer is open only closes it. Otherwise a confirmation dialog is
     * shown: the positive button finishes this activity, the negative button only dismisses the
     * dialog, and the neutral button opens the developer's store listing.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.END))
            mDrawerLayout.closeDrawers();
        else {
            new MaterialDialog.Builder(this)
                    .title("خروج از برنامه")
                    .content("آیا قصد خروج از برنامه را دارید؟")
                    .positiveText("بله")
                    .neutralText("سایر برنامه ها")
                    .negativeText("خیر")
                    .callback(new MaterialDialog.ButtonCallback() {
                        // Only the default behaviour runs, so the dialog closes and the activity
                        // stays.
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                        }

                        @Override
                        public void onNeutral(MaterialDialog dialog) {
                            super.onNeutral(dialog);

                            // The link is read from the "Prefs" file, and the built-in store URI
                            // is used when no value is stored. If no installed app handles that
                            // URI, startActivity throws and the catch opens linkweb with
                            // ACTION_VIEW instead.
                            SharedPreferences prefs = getSharedPreferences("Prefs", MODE_PRIVATE);
                            String linksite = prefs.getString("linksite", "bazaar://collection?slug=by_author&aid=exampledev");
                            String linkweb = prefs.getString("linksite", "https://cafebazaar.ir/developer/exampledev/?l=fa");
                            Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                            try {
                                rateIntent.setData(Uri.parse(linksite));
                                startActivity(rateIntent);
                            } catch (Exception e) {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(linkweb));
                                startActivity(i);
                            }
                        }

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            // Ends only this activity. Nothing else is saved here.
                            finish();
                        }
                    }).show();
        }
    }

    /**
     * Builds the tab list and, in the same pass, stores each tab's position in "Prefs" as
     * CurrentItemN. With all eleven items present, the tabs are item 1 at 0, item 11 at 1, item 10
     * at 2, and so on down to item 2 at 10. The position keys are rewritten on every call.
     */
    private void setupViewPager(ViewPager viewPager) {
        Adapter adapter = new Adapter(getSupportFragmentManager());

        Bundle bundle;

        // Stores each tab's pager position so the drawer items can jump to it
        SharedPreferences.Editor editor = getSharedPreferences("Prefs", MODE_PRIVATE).edit();

        // Each tab gets its own ListFragment, and the FRG argument string is the only thing that
        // tells them apart. Item 1 uses "FAV", item 11 uses "TREE", item 10 uses "FLOWER", and
        // items 9 to 2 use FLOW1 to FLOW8.
        if (this_flower1.getMore()!=null) {
            bundle = new Bundle();
            bundle.putString("FRG", "FAV");
            ListFragment listFragment = new ListFragment();
            listFragment.setArguments(bundle);
            adapter.addFragment(listFragment, this_flower1.getMore());
            // This is the first tab added, so its position is 0. CurrentItem1 is only written when
            // item 1 exists; otherwise its drawer entry is hidden.
            editor.putInt("CurrentItem1", 0);
            editor.apply();
        }

        // When item 11 exists its tab follows the favourites tab, at 1 when that exists, and items
        // 10 down to 2 follow at 2 to 10. The else branch shifts them all down by one because that
        // slot is empty.
        if (this_flower11.getMore()!=null) {
            bundle = new Bundle();
            bundle.putString("FRG", "TREE");
            ListFragment listFragment = new ListFragment();
            listFragment.setArguments(bundle);
            adapter.addFragment(listFragment, this_flower11.getMore());
            // Read after addFragment, so getCount minus one is this tab's own index: 1 when the
            // item 1 tab exists, 0 when it does not.
            editor.putInt("CurrentItem11", adapter.getCount() - 1);
            editor.putInt("CurrentItem10", 2);
            editor.putInt("CurrentItem9", 3);
            editor.putInt("CurrentItem8", 4);
            editor.putInt("CurrentItem7", 5);
            editor.putInt("CurrentItem6", 6);
            editor.putInt("CurrentItem5", 7);
            editor.putInt("CurrentItem4", 8);
            editor.putInt("CurrentItem3", 9);
            editor.putInt("CurrentItem2", 10);
            editor.apply();
        }else{
            editor.putInt("CurrentItem10", 1);
            editor.putInt("CurrentItem9", 2);
            editor.putInt("CurrentItem8", 3);
            editor.putInt("CurrentItem7", 4);
            editor.putInt("CurrentItem6", 5);
            editor.putInt("CurrentItem5", 6);
            editor.putInt("CurrentItem4", 7);
            editor.putInt("CurrentItem3", 8);
            editor.putInt("CurrentItem2", 9);
            editor.apply();
        }

        // Each missing item from here on rewrites the positions of all items after it as if every
        // item before it were missing too, so each tab that is added then stores its own position,
        // the number of tabs before it. For example, with items 11 and 9 both missing, item 10
        // ends at 1, item 8 ends at 2 and item 2 ends at 8.
        if (this_flower10.getMore()!=null) {
            bundle = new Bundle();
            bundle.putString("FRG", "FLOWER");
            ListFragment listFragment = new ListFragment();
            listFragment.setArguments(bundle);
            // Read before addFragment, so getCount is the index this tab is about to take. For
            // example, with items 1 and 11 present the count is 2, and item 10 is stored at 2.
            editor.putInt("CurrentItem10", adapter.getCount());
            adapter.addFragment(listFragment, this_flower10.getMore());
        }else{
            editor.putInt("CurrentItem9", 1);
            editor.putInt("CurrentItem8", 2);
            editor.putInt("CurrentItem7", 3);
            editor.putInt("CurrentItem6", 4);
            editor.putInt("CurrentItem5", 5);
            editor.putInt("CurrentItem4", 6);
            editor.putInt("CurrentItem3", 7);
            editor.putInt("CurrentItem2", 8);
            editor.apply();
        }
        // The rewrites run in the same order the tabs are added, so a tab added later stores its
        // position over whatever an else branch wrote for it.
        if (this_flower9.getMore()!=null) {
            bundle = new Bundle();
            bundle.putString("FRG", "FLOW1");
            ListFragment listFragment = new ListFragment();
            listFragment.setArguments(bundle);
            // Same pattern as item 10: the current count is stored first, then the tab is added at
            // that index. These branches only put values; the apply after the last block writes
            // them.
            editor.putInt("CurrentItem9", adapter.getCount());
            adapter.addFragment(listFragment, this_flower9.getMore());
        }else{
            editor.putInt("CurrentItem8", 1);
            editor.putInt("CurrentItem7", 2);
            editor.putInt("CurrentItem6", 3);
            editor.putInt("CurrentItem5", 4);
            editor.putInt("CurrentItem4", 5);
            editor.putInt("CurrentItem3", 6);
            editor.putInt("CurrentItem2", 7);
            editor.apply();
        }
        if (this_flower8.getMore()!=null) {
            bundle = new Bundle();
            bundle.putString("FRG", "FLOW2");
            ListFragment listFragment = new ListFragment();
            listFragment.setArguments(bundle);
            // For example, with items 1, 11, 10 and 9 present, the count here is 4, so item 8 is
            // stored at 4 and its tab becomes the fifth.
            editor.putInt("CurrentItem8", adapter.getCount());
            adapter.addFragment(listFragment, this_flower8.getMore());
        }else{
            editor.putInt("CurrentItem7", 1);
            editor.putInt("CurrentItem6", 2);
            editor.putInt("CurrentItem5", 3);
            editor.putInt("CurrentItem4", 4);
            editor.putInt("CurrentItem3", 5);
            editor.putInt("CurrentItem2", 6);
            editor.apply();
        }
        if (this_flower7.getMore()!=null) {
            bundle = new Bundle();
            bundle.putString("FRG", "FLOW3");
            ListFragment listFragment = new ListFragment();
            listFragment.setArguments(bundle);
            editor.putInt("CurrentItem7", adapter.getCount());
            adapter.addFragment(listFragment, this_flower7.getMore());
        }else{
            editor.putInt("CurrentItem6", 1);
            editor.putInt("CurrentItem5", 2);
            editor.putInt("CurrentItem4", 3);
            editor.putInt("CurrentItem3", 4);
            editor.putInt("CurrentItem2", 5);
            editor.apply();
        }
        if (this_flower6.getMore()!=null) {
            bundle = new Bundle();
            bundle.putString("FRG", "FLOW4");
            ListFragment listFragment = new ListFragment();
            listFragment.setArguments(bundle);
            // When item 7 is the only missing one among 11 to 6, items 1, 11, 10, 9 and 8 give a
            // count of 5, so item 6 is stored at 5. That overwrites the 1 to 4 that the item 7
            // else branch wrote for items 5 to 2.
            editor.putInt("CurrentItem6", adapter.getCount());
            adapter.addFragment(listFragment, this_flower6.getMore());
        }else{
            editor.putInt("CurrentItem5", 1);
            editor.putInt("CurrentItem4", 2);
            editor.putInt("CurrentItem3", 3);
            editor.putInt("CurrentItem2", 4);
            editor.apply();
        }
        if (this_flower5.getMore()!=null) {
            bundle = new Bundle();
            bundle.putString("FRG", "FLOW5");
            ListFragment listFragment = new ListFragment();
            listFragment.setArguments(bundle);
            editor.putInt("CurrentItem5", adapter.getCount());
            adapter.addFragment(listFragment, this_flower5.getMore());
        }else{
            editor.putInt("CurrentItem4", 1);
            editor.putInt("CurrentItem3", 2);
            editor.putInt("CurrentItem2", 3);
            editor.apply();
        }
        if (this_flower4.getMore()!=null) {
            bundle = new Bundle();
            bundle.putString("FRG", "FLOW6");
            ListFragment listFragment = new ListFragment();
            listFragment.setArguments(bundle);
            // Same as the blocks above: the index of the next free slot is stored before the tab
            // is added.
            editor.putInt("CurrentItem4", adapter.getCount());
            adapter.addFragment(listFragment, this_flower4.getMore());
        }else{
            editor.putInt("CurrentItem3", 1);
            editor.putInt("CurrentItem2", 2);
            editor.apply();
        }

        if (this_flower3.getMore()!=null) {
            bundle = new Bundle();
            bundle.putString("FRG", "FLOW7");
            ListFragment listFragment = new ListFragment();
            listFragment.setArguments(bundle);
            editor.putInt("CurrentItem3", adapter.getCount());
            adapter.addFragment(listFragment, this_flower3.getMore());
        }else{
            editor.putInt("CurrentItem2", 1);
            editor.apply();
        }
        // Item 2 is always added last, and it has no else branch because no item comes after it.
        if (this_flower2.getMore()!=null) {
            bundle = new Bundle();
            bundle.putString("FRG", "FLOW8");
            ListFragment listFragment = new ListFragment();
            listFragment.setArguments(bundle);
            editor.putInt("CurrentItem2", adapter.getCount());
            adapter.addFragment(listFragment, this_flower2.getMore());
        }

        // The tab-adding branches call putInt without apply, so this apply is what saves their
        // positions. apply writes every pending change made through this editor.
        editor.apply();
        // The adapter is set only after every fragment has been added. Its lists are not changed
        // after this point.
        viewPager.setAdapter(adapter);
        // ViewPager clamps an index past the end to the last page. With eleven tabs, 10 opens item
        // 2's tab; with fewer tabs, the last tab added is shown.
        viewPager.setCurrentItem(10);
    }

    /**
     * Keeps fragments and titles in two parallel lists, so position i gives both fragment i and
     * title i. FragmentPagerAdapter asks getItem for a position only when the fragment manager
     * holds no fragment for it yet.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Appends to both lists together so they stay the same length. This method is only called
         * before setAdapter.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

    /**
     * Drawer entries nav_messages1 to nav_messages11 read their CurrentItemN position from
     * "Prefs", with 0 as the default, and move the pager there. The other entries open the search
     * dialog, the settings dialog, the store pages or the Web activity.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {

                        SharedPreferences prefs = getSharedPreferences("Prefs", MODE_PRIVATE);

                        switch (menuItem.getItemId()) {

                            case R.id.nav_messages1:
                                // The pager is looked up again on each click rather than kept in a
                                // field. The position was stored by setupViewPager during this
                                // activity's creation.
                                ViewPager changePager = findViewById(R.id.viewpager);
                                int currentPagePosition = prefs.getInt("CurrentItem1", 0);
                                changePager.setCurrentItem(currentPagePosition);
                                break;
                            case R.id.nav_messages2:
                                ViewPager changePager2 = findViewById(R.id.viewpager);
                                int currentPagePosition2 = prefs.getInt("CurrentItem2", 0);
                                changePager2.setCurrentItem(currentPagePosition2);
                                break;
                            case R.id.nav_messages3:
                                ViewPager changePager3 = findViewById(R.id.viewpager);
                                int currentPagePosition3 = prefs.getInt("CurrentItem3", 0);
                                changePager3.setCurrentItem(currentPagePosition3);
                                break;
                            case R.id.nav_messages4:
                                ViewPager changePager4 = findViewById(R.id.viewpager);
                                int currentPagePosition4 = prefs.getInt("CurrentItem4", 0);
                                changePager4.setCurrentItem(currentPagePosition4);
                                break;
                            case R.id.nav_messages5:
                                ViewPager changePager5 = findViewById(R.id.viewpager);
                                int currentPagePosition5 = prefs.getInt("CurrentItem5", 0);
                                changePager5.setCurrentItem(currentPagePosition5);
                                break;
                            case R.id.nav_messages6:
                                ViewPager changePager6 = findViewById(R.id.viewpager);
                                int currentPagePosition6 = prefs.getInt("CurrentItem6", 0);
                                changePager6.setCurrentItem(currentPagePosition6);
                                break;
                            case R.id.nav_messages7:
                                ViewPager changePager7 = findViewById(R.id.viewpager);
                                int currentPagePosition7 = prefs.getInt("CurrentItem7", 0);
                                changePager7.setCurrentItem(currentPagePosition7);
                                break;
                            case R.id.nav_messages8:
                                ViewPager changePager8 = findViewById(R.id.viewpager);
                                int currentPagePosition8 = prefs.getInt("CurrentItem8", 0);
                                changePager8.setCurrentItem(currentPagePosition8);
                                break;
                            case R.id.nav_messages9:
                                ViewPager changePager9 = findViewById(R.id.viewpager);
                                int currentPagePosition9 = prefs.getInt("CurrentItem9", 0);
                                changePager9.setCurrentItem(currentPagePosition9);
                                break;
                            case R.id.nav_messages10:
                                ViewPager changePager10 = findViewById(R.id.viewpager);
                                int currentPagePosition10 = prefs.getInt("CurrentItem10", 0);
                                changePager10.setCurrentItem(currentPagePosition10);
                                break;
                            case R.id.nav_messages11:
                                ViewPager changePager11 = findViewById(R.id.viewpager);
                                int currentPagePosition11 = prefs.getInt("CurrentItem11", 0);
                                changePager11.setCurrentItem(currentPagePosition11);
                                break;

                            // Search closes the drawer itself before showing its dialog. Setting
                            // does not; the drawer is closed after the switch anyway.
                            case R.id.dr_srch:
                                Search();
                                break;

                            case R.id.dr_setting:
                                Setting();

                                break;

                            case R.id.dr_apps:

                                // Same store-opening logic as the exit dialog's neutral button.
                                // The web fallback here also adds FLAG_ACTIVITY_NEW_TASK.
                                String linksite = prefs.getString("linksite", "bazaar://collection?slug=by_author&aid=exampledev");
                                String linkweb = prefs.getString("linksite", "https://cafebazaar.ir/developer/exampledev/?l=fa");
                                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                                try {
                                    rateIntent.setData(Uri.parse(linksite));
                                    startActivity(rateIntent);
                                } catch (Exception e) {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(linkweb));
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                }

                                break;

                            case R.id.dr_apps1:
                                // Opens the Web activity through the application context, with no
                                // extras.
                                Intent intent = new Intent(getApplicationContext(), Web.class);
                                startActivity(intent);

                                break;

                            case R.id.dr_apps3:
                                try {
                                    // Asks the store app to open this package's page with
                                    // ACTION_EDIT. If no app handles that intent, the catch opens
                                    // the store's web page for the same package.
                                    Intent r = new Intent(Intent.ACTION_EDIT);
                                    r.setData(Uri.parse("bazaar://details?id=ir.norrera.bookm27"));
                                    startActivity(r);
                                } catch (Exception ex) {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://cafebazaar.ir/app/ir.norrera.bookm27"));
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                }
                        }
                        // Runs for every entry, including the external links, so the clicked entry
                        // is marked as checked and the drawer closes. Returning true tells
                        // NavigationView the selection was handled.
                        menuItem.setChecked(true);
                        mDrawerLayout.closeDrawers();
                        return true;
                    }
                });
    }

    /**
     * Shows a search dialog whose result list is rebuilt whenever the scope spinner changes or the
     * query text changes. The first call passes the literal "ALL" as the query text before the
     * user has typed anything.
     */
    public void Search() {
        mDrawerLayout.closeDrawers();

        MaterialDialog md = new MaterialDialog.Builder(MainActivity.this)
                .title("جستجو")
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.alert_search, false)
                .show();

        // Both views are read from the dialog's custom view after show. The listeners below
        // capture them along with md.
        final Spinner sp_subjs = (Spinner) md.findViewById(R.id.sp_subjs);
        final EditText et_srch = (EditText) md.findViewById(R.id.et_srch);

        refreshSearchList(md, sp_subjs, "ALL");
        sp_subjs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A change of scope re-runs the search with the text currently in the box, not the
                // text from the previous call.
                refreshSearchList(md, sp_subjs, et_srch.getText().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        et_srch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s){

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after){

            }

            public void onTextChanged(CharSequence s, int start, int before, int count){
                // Searches on every keystroke. The text passed in is the whole current contents of
                // the box.
                refreshSearchList(md, sp_subjs, s.toString());

            }
        });
    }

    /**
     * Chooses the query by the spinner's visible label: the title label calls findSh_Flower and
     * the text label calls findSh_Flower1. Any other label leaves the list empty. Each call builds
     * a new adapter and layout manager and replaces the old ones in the dialog's RecyclerView.
     */
    private void refreshSearchList(MaterialDialog dialog, Spinner sp, String txt) {
        List<Sh_Flower> itms = new ArrayList<Sh_Flower>();
        // The database is opened only for this query and closed again before the views are
        // touched.
        db.open();
        if (sp.getSelectedItem().toString().equals("جستجو در عنوان"))
            itms = db.findSh_Flower(txt);

        if (sp.getSelectedItem().toString().equals("جستجو در متن"))
            itms = db.findSh_Flower1(txt);
        db.close();

        RecyclerView rv = (RecyclerView) dialog.findViewById(R.id.recyclerview);
        // Reuses ListFragment's list adapter so search results look like the tab lists. This
        // activity is passed as its context.
        ListFragment.SimpleStringRecyclerViewAdapter m = new ListFragment.SimpleStringRecyclerViewAdapter(this, itms);
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setAdapter(m);
    }

    /**
     * The font choice is saved as soon as a spinner entry is selected, but SCREEN_ON and
     * SLIDER_SIZE are saved only by the positive button. Dismissing the dialog keeps the new font
     * and drops the checkbox and size changes.
     */
    private void Setting() {

        MaterialDialog dialogsetting = new MaterialDialog.Builder(MainActivity.this)
                .title("تنظیمات")
                .customView(R.layout.alert_setting, true)
                .positiveText("ذخیره")
                .cancelable(true)
                .show();

        final CheckBox chk_onScreen = (CheckBox) dialogsetting.findViewById(R.id.chk_onScreen);
        final TextView txt_size = (TextView) dialogsetting.findViewById(R.id.txt_size);
        final Slider slider_size = (Slider) dialogsetting.findViewById(R.id.slider_size);

        // When nothing is stored, the checkbox starts checked.
        chk_onScreen.setChecked(shp.getBoolean("SCREEN_ON", true));
        // The default of 19 must match the slider's default below, so the preview text and the
        // slider agree on first use.
        txt_size.setTextSize(shp.getInt("SLIDER_SIZE", 19));

        // The second argument asks the slider to animate to the stored value.
        slider_size.setValue(shp.getInt("SLIDER_SIZE", 19), true);
        slider_size.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                // The preview updates live, but nothing is saved until the positive button is
                // pressed.
                txt_size.setTextSize(newValue);
            }
        });

        final Spinner sp_subjs2 = (Spinner) dialogsetting.findViewById(R.id.sp_subjs2);

        // FONT_INDEX holds the spinner index, so the dialog reopens on the last chosen font. The
        // indexes 0 to 8 written below must follow the spinner's entry order.
        sp_subjs2.setSelection(shp.getInt(FONT_INDEX, 0));

        sp_subjs2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each branch stores the asset file name under FONT, previews it on the sample
                // text and records its spinner index under FONT_INDEX.
                if (sp_subjs2.getSelectedItem().toString().equals("فونت نازنین")) {
                    // apply updates the in-memory preferences at once, so the getString right
                    // after it returns the name just stored. The fallback value is never used
                    // here.
                    shp.edit().putString(FONT, "B Nazanin.ttf").apply();
                    Typeface font = Typeface.createFromAsset(getAssets(), shp.getString(FONT, "B Nazanin.ttf"));
                    txt_size.setTypeface(font);
                    shp.edit().putInt(FONT_INDEX, 0).apply();
                }
                // The branches are independent if statements, not else-if. Because the labels
                // differ, at most one of them matches.
                if (sp_subjs2.getSelectedItem().toString().equals("فونت ساده")) {
                    shp.edit().putString(FONT, "Akhbar.ttf").apply();
                    Typeface font = Typeface.createFromAsset(getAssets(), shp.getString(FONT, "Akhbar.ttf"));
                    txt_size.setTypeface(font);
                    shp.edit().putInt(FONT_INDEX,1).apply();
                }
                if (sp_subjs2.getSelectedItem().toString().equals("فونت بردیا")) {

                    shp.edit().putString(FONT, "B Bardiya.ttf").apply();
                    Typeface font = Typeface.createFromAsset(getAssets(), shp.getString(FONT, "B Bardiya.ttf"));
                    txt_size.setTypeface(font);
                    shp.edit().putInt(FONT_INDEX, 2).apply();
                }
                if (sp_subjs2.getSelectedItem().toString().equals("فونت فانتزی")) {
                    shp.edit().putString(FONT, "BFANTEZY.ttf").apply();
                    Typeface font = Typeface.createFromAsset(getAssets(), shp.getString(FONT, "BFANTEZY.ttf"));
                    txt_size.setTypeface(font);
                    shp.edit().putInt(FONT_INDEX, 3).apply();
                }

                if (sp_subjs2.getSelectedItem().toString().equals("فونت رویا")) {
                    shp.edit().putString(FONT, "BRoya.ttf").apply();
                    Typeface font = Typeface.createFromAsset(getAssets(), shp.getString(FONT, "BRoya.ttf"));
                    txt_size.setTypeface(font);
                    shp.edit().putInt(FONT_INDEX, 4).apply();
                }
                if (sp_subjs2.getSelectedItem().toString().equals("فونت زر")) {
                    shp.edit().putString(FONT, "BZar.ttf").apply();
                    Typeface font = Typeface.createFromAsset(getAssets(), shp.getString(FONT, "BZar.ttf"));
                    txt_size.setTypeface(font);
                    shp.edit().putInt(FONT_INDEX, 5).apply();
                }
                if (sp_subjs2.getSelectedItem().toString().equals("فونت یکان")) {
                    shp.edit().putString(FONT, "IranNastaliq.ttf").apply();
                    Typeface font = Typeface.createFromAsset(getAssets(), shp.getString(FONT, "IranNastaliq.ttf"));
                    txt_size.setTypeface(font);
                    shp.edit().putInt(FONT_INDEX, 6).apply();
                }
                if (sp_subjs2.getSelectedItem().toString().equals("فونت معراج")) {
                    shp.edit().putString(FONT, "mearaj.ttf").apply();
                    Typeface font = Typeface.createFromAsset(getAssets(), shp.getString(FONT, "mearaj.ttf"));
                    txt_size.setTypeface(font);
                    shp.edit().putInt(FONT_INDEX, 7).apply();
                }
                // A label that matches none of the nine branches leaves both FONT and FONT_INDEX
                // unchanged.
                if (sp_subjs2.getSelectedItem().toString().equals("فونت بولد")) {
                    shp.edit().putString(FONT, "sols.ttf").apply();
                    Typeface font = Typeface.createFromAsset(getAssets(), shp.getString(FONT, "sols.ttf"));
                    txt_size.setTypeface(font);
                    shp.edit().putInt(FONT_INDEX, 8).apply();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                // commit writes synchronously, unlike the apply calls used elsewhere. It saves the
                // checkbox state and the slider's integer value.
                shp.edit()
                        .putBoolean("SCREEN_ON", chk_onScreen.isChecked())
                        .putInt("SLIDER_SIZE", slider_size.getValue())
                        .commit();
            }

        };

        // The callback is attached through the dialog's builder after show. This relies on the
        // dialog reading its builder's callback when a button is clicked.
        dialogsetting.getBuilder().callback(callback);
    }

}
