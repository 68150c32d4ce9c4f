/*
 * A TextView that draws its text in the BRoya.ttf font from assets; each of the three constructors
 * loads the font and applies it everywhere except in the layout editor's preview.
 */
package ir.norrera.extera;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTxtView extends TextView {
    Typeface font;
    public CustomTxtView(Context context) {
        super(context);
        font = Typeface.createFromAsset(getResources().getAssets(), "BRoya.ttf");
        // In the layout editor isInEditMode is true and the typeface is not set, so previews fall
        // back to the default font.
        if(!isInEditMode())
            setTypeface(font);
    }

    public CustomTxtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        font = Typeface.createFromAsset(getResources().getAssets(), "BRoya.ttf");
        if(!isInEditMode())
            setTypeface(font);
    }

    public CustomTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        font = Typeface.createFromAsset(getResources().getAssets(), "BRoya.ttf");
        if(!isInEditMode())
            setTypeface(font);
    }

}
