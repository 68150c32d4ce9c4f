package ir.norrera.bookm27;

import android.os.Bundle;
import android.os.Handler;

/**
 * Web push dialog showing the page in "webcrpt" and closing itself after "webcrpttime" milliseconds.
 */
public class Dialog20 extends Dialog8 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long time;
        try {
            // A missing extra also lands in the catch, since Long.parseLong(null) throws
            // NumberFormatException.
            time = Long.parseLong(getIntent().getStringExtra(timeKey()));
        } catch (NumberFormatException e) {
            // A time that is not a whole number leaves the page open until it is closed.
            return;
        }
        // The page is already loading from super.onCreate; this only adds the close, e.g. "5000"
        // closes after five seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, time);
    }

    @Override
    protected String pageKey() {
        return "webcrpt";
    }

    /**
     * Name of the extra holding the time shown, in milliseconds.
     */
    protected String timeKey() {
        return "webcrpttime";
    }
}
