// Stand-in for the Pushe push-notification SDK, which no registry serves: a plain stand-in that
// lets Splash start. No push server is reachable here, so it does nothing.
package co.ronash.pushe;

import android.content.Context;

public class Pushe {
    public static void initialize(Context context, boolean showDialog) {
    }
}
