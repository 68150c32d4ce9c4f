/*
 * Shows a push message screen built from intent extras. Title, text and button label are set at
 * once, the picture is read off the main thread by ImageLoader and revealed only if it decodes,
 * and the button opens the link extra and closes the screen. Subclasses such as Dialog5 restyle
 * the view fields after this onCreate returns.
 */
package ir.norrera.bookm27;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Push dialog with title s1, text s2, picture s3 and a button labelled s5 that opens link s4.
 */
public class Dialog extends AppCompatActivity {

    /**
     * Package-visible and filled in onCreate so that subclasses can style them after calling
     * super.onCreate.
     */
    TextView title, text;
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text);
        final Intent intent = getIntent();

        title = findViewById(R.id.dialog_title);
        text = findViewById(R.id.dialog_text);
        button = findViewById(R.id.dialog_button);
        final ImageView image = findViewById(R.id.dialog_image);

        title.setText(intent.getStringExtra("s1"));
        text.setText(intent.getStringExtra("s2"));
        button.setText(intent.getStringExtra("s5"));

        // The picture stays hidden unless it can be read.
        new ImageLoader(new ImageLoader.Callback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    image.setImageBitmap(bitmap);
                    image.setVisibility(View.VISIBLE);
                }
            }
        }).execute(intent.getStringExtra("s3"));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("s4")))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                // finish takes the dialog off the back stack, so leaving the opened link does not
                // show it again.
                finish();
            }
        });
    }
}
