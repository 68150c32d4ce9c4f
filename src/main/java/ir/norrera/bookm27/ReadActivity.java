/*
 * Loads one Sh_Flower by id and fills the title and content views. It styles the content from
 * MainActivity's shared preferences and keeps the favourite button's label in step with the item's
 * fav flag. The DBAdapter is kept in a field, but it is opened only around each read or write and
 * closed again.
 */
package ir.norrera.bookm27;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import ir.norrera.extera.DBAdapter;
import ir.norrera.extera.Sh_Flower;

/**
 * Reading screen for the item whose id comes under MainActivity.EXTRA_ID. The content uses the
 * font and size chosen in the settings dialog, and the button marks or unmarks a favourite.
 */
public class ReadActivity extends AppCompatActivity {

    private DBAdapter db;
    private Sh_Flower itm;
    private Button btn_fav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);

        db = new DBAdapter(this);
        db.open();
        // Without the extra the id is 0.
        itm = db.getItm(getIntent().getIntExtra(MainActivity.EXTRA_ID, 0));
        db.close();

        TextView txt_title = findViewById(R.id.txt_title);
        TextView txt_content = findViewById(R.id.txt_content);
        txt_title.setText(itm.getTitle());
        txt_content.setText(itm.getContent());
        // Same keys and defaults as MainActivity's settings dialog.
        txt_content.setTypeface(Typeface.createFromAsset(getAssets(), MainActivity.shp.getString("font", "B Nazanin.ttf")));
        txt_content.setTextSize(MainActivity.shp.getInt("SLIDER_SIZE", 19));
        if (MainActivity.shp.getBoolean("SCREEN_ON", true))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        btn_fav = findViewById(R.id.btn_fav);
        showFav();
        btn_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag: 1 becomes 0, and 0 or any other value becomes 1. The change is
                // made in memory first, then written, then shown on the button, and ListFragment
                // picks it up on its next resume.
                itm.setfav(itm.getfav() == 1 ? 0 : 1);
                db.open();
                db.updateFavItem(itm);
                db.close();
                showFav();
            }
        });
    }

    /**
     * The label follows the in-memory flag, so it must be called after each change to fav.
     */
    private void showFav() {
        btn_fav.setText(itm.getfav() == 1 ? R.string.fav_remove : R.string.fav_add);
    }
}
