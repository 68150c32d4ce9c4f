package ir.norrera.bookm27;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/**
 * Push dialog showing the picture s11; tapping it opens link s15.
 */
public class Dialog3 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picture);
        final Intent intent = getIntent();
        // Final because the loader's callback sets the bitmap after onCreate returns.
        final ImageView image = findViewById(R.id.dialog_picture);

        // The layout's placeholder stays when the picture cannot be read.
        new ImageLoader(new ImageLoader.Callback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    image.setImageBitmap(bitmap);
                }
            }
        }).execute(intent.getStringExtra(pictureKey()));

        // The tap works while the placeholder still shows, before or without the picture.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // linkKey() is called at tap time, so a subclass's key applies here too.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra(linkKey())))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            }
        });
    }

    /**
     * Name of the extra holding the picture address.
     */
    protected String pictureKey() {
        // Dialog4 overrides this and linkKey; layout and tap behaviour stay the same.
        return "s11";
    }

    /**
     * Name of the extra holding the link.
     */
    protected String linkKey() {
        return "s15";
    }
}
