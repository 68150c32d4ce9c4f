// Stand-in for the Tapsell ad SDK, which no registry serves: a plain stand-in that lets Splash
// start. It shows no ads and contacts no server.
package ir.tapsell.sdk;

import android.content.Context;

public class Tapsell {
    public static void initialize(Context context, String appKey) {
    }
}
