package ir.norrera.bookm27;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

/**
 * Push dialog like Dialog, with background colours s6, s7, s8 and text colours s9, s10, s11 for its title, text and
 * button.
 */
public class Dialog5 extends Dialog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: it sets the layout and finds title, text and button.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // Each extra is a colour string such as "#FF0000"; Color.parseColor throws
        // IllegalArgumentException on anything it cannot read.
        title.setBackgroundColor(Color.parseColor(intent.getStringExtra("s6")));
        text.setBackgroundColor(Color.parseColor(intent.getStringExtra("s7")));
        button.setBackgroundColor(Color.parseColor(intent.getStringExtra("s8")));
        title.setTextColor(Color.parseColor(intent.getStringExtra("s9")));
        text.setTextColor(Color.parseColor(intent.getStringExtra("s10")));
        button.setTextColor(Color.parseColor(intent.getStringExtra("s11")));
    }
}
