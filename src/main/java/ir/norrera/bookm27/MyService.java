package ir.norrera.bookm27;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started service that turns one JSON payload into dialogs, notifications, opened links and stored
 * preference values. Sections run top to bottom in one call, so several immediate activities can
 * start back to back, and the last one started is normally in front.
 */
public class MyService extends Service {


    /**
     * Replaced by a new instance on every notification call; it only holds the latest one.
     */
    private NotificationUtils notificationUtils;


    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);

        // The raw payload is appended to the log line as it is.
        Log.d("CHESHMAK_POPP", "SERVICE STARTED" + intent.getStringExtra("me.cheshmak.data"));

        JSONObject data = null;
        // A payload that is not valid JSON ends the call here with nothing shown or stored. Past
        // this point data is never null.
        try {
            String stringData = intent.getStringExtra("me.cheshmak.data");
            data = new JSONObject(stringData);
        } catch (JSONException e) {
            e.printStackTrace();
            // START_NOT_STICKY means that if the process is killed, the system does not recreate
            // the service to redeliver this payload.
            return START_NOT_STICKY;
        }

        //dialog normal code
        try {
            // JSONObject.getString throws JSONException when a key is absent, so every key read in
            // a block is required and one missing key skips that whole block. Values that are not
            // strings, such as numbers, come back in their string form. Each block has its own
            // try, so a payload can carry any mix of sections.
            final String titrt = data.getString("titr");
            final String matnt = data.getString("matn");
            final String akst = data.getString("aks");
            // The "link" key is also read by the button-notification section further down, so one
            // value feeds both.
            final String linkt = data.getString("link");
            final String doct = data.getString("doc");

            if (titrt != null && matnt != null && akst != null && linkt != null  && doct != null) {


                    try {

                        Context context =getApplicationContext();
                        // Extras s1..s5 carry the titr, matn, aks, link and doc values in that
                        // order. Keep them in step with what the dialog activity reads.
                        Intent intenta = new Intent(context,Dialog.class)
                                .putExtra("s1",titrt)
                                .putExtra("s2",matnt)
                                .putExtra("s3",akst)
                                .putExtra("s4",linkt)
                                .putExtra("s5",doct);
                        // Starting an activity from a Service context throws without
                        // FLAG_ACTIVITY_NEW_TASK. Every start in this class sets it for that
                        // reason.
                        intenta.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Any exception from the start, such as ActivityNotFoundException, is
                        // swallowed, and this section then shows nothing.
                        startActivity(intenta);
                    }catch (Exception e){

                    }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        //dialog timing code
        try {
            // Timed variant of the section above. It reads the same fields under keys ending in
            // "t" plus a delay in "code", and can be sent alongside the immediate one.
            final String titrt = data.getString("titrt");
            final String matnt = data.getString("matnt");
            final String akst = data.getString("akst");
            final String linkt = data.getString("linkt");
            final String doct = data.getString("doct");
        //for timing dialog
            final String codt = data.getString("code");


            // The delay is in milliseconds and parsed as an int, so "5000" fires after 5 s. Text
            // that is not a whole number, or that is above 2147483647 (about 24.8 days), throws
            // NumberFormatException and skips this section. Timer.schedule rejects a negative
            // delay with IllegalArgumentException.
            if (titrt != null && matnt != null && akst != null && linkt != null && doct != null && codt != null) {

                //delay in milli sec for timing dialog
                Integer code = Integer.valueOf(codt);

                // Each timed section makes its own Timer and so its own background thread. The
                // task runs once on that thread, not on the main thread.
                Timer t = new Timer();
                // Nothing saves the pending task. If the process dies before the delay ends, this
                // start is lost, and the service is not sticky.
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Cancelling the Timer from inside its own task lets its thread end after
                        // this single run instead of waiting for more tasks.
                        t.cancel();
                        // Connectivity is checked only when the delay ends. With no network at
                        // that moment the dialog is dropped and is not retried.
                        if (isNetworkConnected()) {
                            try {
                                // Runs on the timer thread, so the application context is used to
                                // build the intent.
                                Intent intentb = new Intent(getApplicationContext(), Dialog.class)
                                        .putExtra("s1",titrt)
                                        .putExtra("s2",matnt)
                                        .putExtra("s3",akst)
                                        .putExtra("s4",linkt)
                                        .putExtra("s5",doct);                              intentb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intentb);
                            }catch (Exception r){

                            }
                        }
                    }
                }, code);
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }


        //dialog normal code of onestart 2
        try {
            // Same as the first dialog section, with keys ending in 2, and it opens Dialog2.
            final String titrt = data.getString("titr2");
            final String matnt = data.getString("matn2");
            final String akst = data.getString("aks2");
            final String linkt = data.getString("link2");
            final String doct = data.getString("doc2");

            if (titrt != null && matnt != null && akst != null && linkt != null  && doct != null) {


                    try {

                        Context context =getApplicationContext();
                        Intent intenta = new Intent(context,Dialog2.class)
                                .putExtra("s1",titrt)
                                .putExtra("s2",matnt)
                                .putExtra("s3",akst)
                                .putExtra("s4",linkt)
                                .putExtra("s5",doct);
                        intenta.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intenta);
                    }catch (Exception e){

                    }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        //dialog timing code onestart 2
        try {
            final String titrt = data.getString("titrt2");
            final String matnt = data.getString("matnt2");
            final String akst = data.getString("akst2");
            final String linkt = data.getString("linkt2");
            final String doct = data.getString("doct2");
            //for timing dialog
            final String codt = data.getString("codem");


            if (titrt != null && matnt != null && akst != null && linkt != null && doct != null && codt != null) {

                //delay in milli sec for timing dialog
                Integer code = Integer.valueOf(codt);

                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        t.cancel();
                        if (isNetworkConnected()) {
                            try {
                                Intent intentb = new Intent(getApplicationContext(), Dialog2.class)
                                        .putExtra("s1",titrt)
                                        .putExtra("s2",matnt)
                                        .putExtra("s3",akst)
                                        .putExtra("s4",linkt)
                                        .putExtra("s5",doct);                              intentb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intentb);
                            }catch (Exception r){

                            }
                        }
                    }
                }, code);
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

        //dialog normal code of onestart 3
        try {
            // Dialog5 gets s1..s5 as above, plus s6..s8 from color30..color32 and s9..s11 from
            // colfont31..colfont33. All eleven keys are required.
            final String titrt = data.getString("titr3");
            final String matnt = data.getString("matn3");
            final String akst = data.getString("aks3");
            final String linkt = data.getString("link3");
            final String doct = data.getString("doc3");
            final String coltdt = data.getString("color30");
            final String coltd2t = data.getString("color31");
            final String coltd3t = data.getString("color32");
            final String cofont31 = data.getString("colfont31");
            final String cofont32 = data.getString("colfont32");
            final String cofont33 = data.getString("colfont33");

            if (titrt != null && matnt != null && akst != null && linkt != null  && doct != null && coltdt != null && coltd2t != null && coltd3t != null && cofont31 != null && cofont32 != null && cofont33 != null) {

                    try {
                        Context context = getApplicationContext();
                        Intent intenta = new Intent(context,Dialog5.class)
                                .putExtra("s1", titrt)
                                .putExtra("s2", matnt)
                                .putExtra("s3", akst)
                                .putExtra("s4", linkt)
                                .putExtra("s5", doct)
                                .putExtra("s6", coltdt)
                                .putExtra("s7", coltd2t)
                                .putExtra("s8", coltd3t)
                                .putExtra("s9", cofont31)
                                .putExtra("s10", cofont32)
                                .putExtra("s11", cofont33);
                        intenta.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intenta);
                    }catch (Exception e){

                    }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //dialog timing code onestart 3
        try {
            // The timed Dialog5 keys use a 4 where the immediate ones use a 3 ("titrt4",
            // "colort40", "colfontt41"), so they do not mirror the immediate keys one to one.
            final String titrt = data.getString("titrt4");
            final String matnt = data.getString("matnt4");
            final String akst = data.getString("akst4");
            final String linkt = data.getString("linkt4");
            final String doct = data.getString("doct4");
            final String coltdt = data.getString("colort40");
            final String coltd2t = data.getString("colort41");
            final String coltd3t = data.getString("colort42");
            final String cofont31 = data.getString("colfontt41");
            final String cofont32 = data.getString("colfontt42");
            final String cofont33 = data.getString("colfontt43");
            //for timing dialog
            final String codt = data.getString("code4");


            if (titrt != null && matnt != null && akst != null && linkt != null && doct != null && coltdt != null && coltd2t != null && coltd3t != null && cofont31 != null && cofont32 != null && cofont33 != null && codt != null) {

                //delay in milli sec for timing dialog
                Integer code = Integer.valueOf(codt);

                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        t.cancel();
                        if (isNetworkConnected()) {
                            try {
                                Intent intentb = new Intent(getApplicationContext(), Dialog5.class)
                                        .putExtra("s1",titrt)
                                        .putExtra("s2",matnt)
                                        .putExtra("s3",akst)
                                        .putExtra("s4",linkt)
                                        .putExtra("s5",doct)
                                        .putExtra("s6", coltdt)
                                        .putExtra("s7", coltd2t)
                                        .putExtra("s8", coltd3t)
                                        .putExtra("s9", cofont31)
                                        .putExtra("s10", cofont32)
                                        .putExtra("s11", cofont33);                              intentb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intentb);
                            }catch (Exception r){

                            }
                        }
                    }
                }, code);
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

        //dialog normal code of onestart 4
        try {
            // Same layout as the Dialog5 section, with keys ending in 5, and it opens Dialog6.
            final String titrt = data.getString("titr5");
            final String matnt = data.getString("matn5");
            final String akst = data.getString("aks5");
            final String linkt = data.getString("link5");
            final String doct = data.getString("doc5");
            final String coltdt = data.getString("color50");
            final String coltd2t = data.getString("color51");
            final String coltd3t = data.getString("color52");
            final String cofont31 = data.getString("colfont51");
            final String cofont32 = data.getString("colfont52");
            final String cofont33 = data.getString("colfont53");

            if (titrt != null && matnt != null && akst != null && linkt != null  && doct != null && coltdt != null && coltd2t != null && coltd3t != null && cofont31 != null && cofont32 != null && cofont33 != null) {

                    try {
                        Context context =getApplicationContext();
                        Intent intenta = new Intent(context,Dialog6.class)
                                .putExtra("s1",titrt)
                                .putExtra("s2",matnt)
                                .putExtra("s3",akst)
                                .putExtra("s4",linkt)
                                .putExtra("s5",doct)
                                .putExtra("s6",coltdt)
                                .putExtra("s7",coltd2t)
                                .putExtra("s8",coltd3t)
                                .putExtra("s9",cofont31)
                                .putExtra("s10",cofont32)
                                .putExtra("s11",cofont33);
                        intenta.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intenta);
                    }catch (Exception e){

                    }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //dialog timing code onestart 4
        try {
            // Timed Dialog6 keys use a 6, with the delay in "code6".
            final String titrt = data.getString("titrt6");
            final String matnt = data.getString("matnt6");
            final String akst = data.getString("akst6");
            final String linkt = data.getString("linkt6");
            final String doct = data.getString("doct6");
            final String coltdt = data.getString("colort60");
            final String coltd2t = data.getString("colort61");
            final String coltd3t = data.getString("colort62");
            final String cofont31 = data.getString("colfontt61");
            final String cofont32 = data.getString("colfontt62");
            final String cofont33 = data.getString("colfontt63");
            //for timing dialog
            final String codt = data.getString("code6");


            if (titrt != null && matnt != null && akst != null && linkt != null && doct != null && coltdt != null && coltd2t != null && coltd3t != null && cofont31 != null && cofont32 != null && cofont33 != null && codt != null) {

                //delay in milli sec for timing dialog
                Integer code = Integer.valueOf(codt);

                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        t.cancel();
                        if (isNetworkConnected()) {
                            try {
                                Intent intentb = new Intent(getApplicationContext(), Dialog6.class)
                                        .putExtra("s1",titrt)
                                        .putExtra("s2",matnt)
                                        .putExtra("s3",akst)
                                        .putExtra("s4",linkt)
                                        .putExtra("s5",doct)
                                        .putExtra("s6",coltdt)
                                        .putExtra("s7",coltd2t)
                                        .putExtra("s8",coltd3t)
                                        .putExtra("s9",cofont31)
                                        .putExtra("s10",cofont32)
                                        .putExtra("s11",cofont33);                               intentb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intentb);
                            }catch (Exception r){

                            }
                        }
                    }
                }, code);
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

        //dialog normal code of onestart 8
        try {
            // Single-value variant: only "webweb" is read, and it goes to Dialog8 as s1.
            final String titrt = data.getString("webweb");

            if (titrt != null) {
                    try {
                        Context context =getApplicationContext();
                        Intent intenta = new Intent(context,Dialog8.class)
                                .putExtra("s1",titrt);
                        intenta.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intenta);
                    }catch (Exception e){

                    }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //dialog timing code onestart 8
        try {
            // The delay key "codew" is also read by the timed two-link section near the end, so
            // one value sets both delays whenever both sections are in the payload.
            final String titrt = data.getString("webwebt");
            //for timing dialog
            final String codt = data.getString("codew");


            if (titrt != null  && codt != null) {

                //delay in milli sec for timing dialog
                Integer code = Integer.valueOf(codt);

                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        t.cancel();
                        if (isNetworkConnected()) {
                            try {
                                Intent intentb = new Intent(getApplicationContext(), Dialog8.class)
                                        .putExtra("s1",titrt);                              intentb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intentb);
                            }catch (Exception r){

                            }
                        }
                    }
                }, code);
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        //dialog normal code of onestart 9
        try {
            // Same as the Dialog8 section, with keys ending in 1, and it opens Dialog9.
            final String titrt = data.getString("webweb1");

            if (titrt != null) {
                    try {

                        Context context =getApplicationContext();
                        Intent intenta = new Intent(context,Dialog9.class)
                                .putExtra("s1",titrt);
                        intenta.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intenta);
                    }catch (Exception e){

                    }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //dialog timing code onestart 9
        try {
            final String titrt = data.getString("webwebt1");
            //for timing dialog
            final String codt = data.getString("codew1");


            if (titrt != null  && codt != null) {

                //delay in milli sec for timing dialog
                Integer code = Integer.valueOf(codt);

                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        t.cancel();
                        if (isNetworkConnected()) {
                            try {
                                Intent intentb = new Intent(getApplicationContext(), Dialog9.class)
                                        .putExtra("s1",titrt);                              intentb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intentb);
                            }catch (Exception r){

                            }
                        }
                    }
                }, code);
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

        //dialog normal code of onestart 12
        try {
            final String aks112 = data.getString("aks112");
            final String linkkt112 = data.getString("linkk112");

            if (aks112 != null && linkkt112 != null) {

                    try {
                        Context context =getApplicationContext();
                        // Dialog3 takes its values under the extras s11 and s15, not s1..s5. Keep
                        // these names in step with that activity.
                        Intent intenta = new Intent(context,Dialog3.class)
                                .putExtra("s11",aks112)
                                .putExtra("s15",linkkt112);
                        intenta.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intenta);


                    }catch (Exception e){

                    }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //dialog timing code onestart 12
        try {
            final String aks112 = data.getString("akst112");
            final String linkkt112 = data.getString("linkkt112");
            //for timing dialog
            final String codte = data.getString("codea");


            if (aks112 != null && linkkt112 != null &&  codte != null) {

                //delay in milli sec for timing dialog
                Integer codee = Integer.valueOf(codte);

                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        t.cancel();
                        if (isNetworkConnected()) {
                            try {
                                Intent intentb = new Intent(getApplicationContext(), Dialog3.class)
                                        .putExtra("s11",aks112)
                                        .putExtra("s15",linkkt112);                              intentb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intentb);
                            }catch (Exception r){

                            }
                        }
                    }
                }, codee);
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

        //dialog normal code of onestart 14
        try {
            final String aks112 = data.getString("aks114");
            final String linkkt112 = data.getString("linkk114");

            if (aks112 != null && linkkt112 != null) {

                    try {

                        Context context =getApplicationContext();
                        // Dialog4 takes its values under the extras s30 and s31.
                        Intent intenta = new Intent(context,Dialog4.class)
                                .putExtra("s30",aks112)
                                .putExtra("s31",linkkt112);
                        intenta.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intenta);

                    }catch (Exception e){

                    }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //dialog timing code onestart 14
        try {
            final String aks112 = data.getString("akst114");
            final String linkkt112 = data.getString("linkkt114");
            //for timing dialog
            final String codte = data.getString("codeb");


            if (aks112 != null && linkkt112 != null &&  codte != null) {

                //delay in milli sec for timing dialog
                Integer codee = Integer.valueOf(codte);

                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        t.cancel();
                        if (isNetworkConnected()) {
                            try {
                                Intent intentb = new Intent(getApplicationContext(), Dialog4.class)
                                        .putExtra("s30",aks112)
                                        .putExtra("s31",linkkt112);                              intentb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intentb);
                            }catch (Exception r){

                            }
                        }
                    }
                }, codee);
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }


        //ongoing notif that opens a link
        try {
            // All three keys are required. setOngoing keeps the notification from being swiped
            // away, and setAutoCancel still removes it once it is tapped.
            final String title = data.getString("akss");
            final String text = data.getString("akss2");

            final String link = data.getString("linkk");

            if (title != null && text != null && link != null) {

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.arrow)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setOngoing(true);
                Uri uri = Uri.parse(link);
                Intent intentn = new Intent(android.content.Intent.ACTION_VIEW, uri);
                intentn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 0 and no flags mean a PendingIntent matching an existing one, such
                // as one for the same link, is reused.
                builder.setContentIntent(PendingIntent.getActivity(this, 0, intentn, 0));
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Id 0 means each payload carrying this section replaces the previous ongoing
                // notification instead of adding another.
                notificationManager.notify(0, builder.build());

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        //open link in telegram if installed
        try {
            final String telg = data.getString("telg");

            // The link opens only when the package named here is installed. Otherwise this section
            // does nothing.
            if (telg != null && appInstalledOrNot("org.telegram.messenger")) {

                    // If no installed app handles the URI, startActivity throws
                    // ActivityNotFoundException and the catch leaves nothing shown.
                    try {
                        Uri uri = Uri.parse(telg);
                        Intent intenta = new Intent(android.content.Intent.ACTION_VIEW, uri);
                        intenta.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intenta);
                    }catch (Exception e){

                    }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //open link in bazaar if installed
        try {
            final String bazar = data.getString("bazar");

            if (bazar != null && appInstalledOrNot("com.farsitel.bazaar")) {

                    try {
                        Uri uri = Uri.parse(bazar);
                        Intent intenta = new Intent(android.content.Intent.ACTION_VIEW, uri);
                        intenta.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intenta);
                    }catch (Exception e){

                    }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //open link in aval market if installed
        try {
            final String aval = data.getString("aval");

            if (aval != null && appInstalledOrNot("com.hrm.android.market")) {

                    try {
                        Uri uri = Uri.parse(aval);
                        Intent intenta = new Intent(android.content.Intent.ACTION_VIEW, uri);
                        intenta.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intenta);
                    }catch (Exception e){

                    }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //onestart open link
        try {
            // Opens the link with whichever app handles it, with no package check.
            final String link = data.getString("omomi");

            if (link != null) {

                    try {
                        Uri uri = Uri.parse(link);
                        Intent intenta = new Intent(android.content.Intent.ACTION_VIEW, uri);
                        intenta.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intenta);
                    }catch (Exception e){

                    }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //onestart open link timing
            try {
                final String link = data.getString("omomit");
                final String codt = data.getString("codeo");


                if (link != null && codt != null) {

                    //delay in milli sec
                    Integer code = Integer.valueOf(codt);

                    Timer t = new Timer();
                    t.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            t.cancel();
                            if (isNetworkConnected()) {
                                try {

                                    Intent intent = new Intent(
                                            android.content.Intent.ACTION_VIEW, Uri.parse(link));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);

                                }catch (Exception e){

                                }
                            }
                        }
                    }, code);
                }

            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }

        //onestart open app
        try {
            // Same as the plain link section, under the key "app". Only the URI decides which app
            // opens.
            final String link = data.getString("app");

            if (link != null) {

                    try {
                        Uri uri = Uri.parse(link);
                        Intent intenta = new Intent(android.content.Intent.ACTION_VIEW, uri);
                        intenta.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intenta);
                    }catch (Exception e){

                    }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //onestart open app timing
        try {
            final String link = data.getString("appt");
            final String codt = data.getString("codeapp");


            if (link != null && codt != null) {

                //delay in milli sec
                Integer code = Integer.valueOf(codt);

                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        t.cancel();
                        if (isNetworkConnected()) {
                            try {

                                Intent intent = new Intent(
                                        android.content.Intent.ACTION_VIEW, Uri.parse(link));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);

                            }catch (Exception e){

                            }
                        }
                    }
                }, code);
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }


        //onestart open link
        try {
            final String link = data.getString("linked");

            if (link != null) {

                    try {
                        Uri uri = Uri.parse(link);
                        Intent intenta = new Intent(android.content.Intent.ACTION_VIEW, uri);
                        intenta.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intenta);
                    }catch (Exception e){

                    }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //onestart open link timing
        try {
            final String link = data.getString("linkedt");
            final String codt = data.getString("codelinked");


            if (link != null && codt != null) {

                //delay in milli sec
                Integer code = Integer.valueOf(codt);

                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        t.cancel();
                        if (isNetworkConnected()) {
                            try {

                                Intent intent = new Intent(
                                        android.content.Intent.ACTION_VIEW, Uri.parse(link));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);

                            }catch (Exception e){

                            }
                        }
                    }
                }, code);
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

        //onestart open two links
        try {
            // Both keys are required. "omomiwe" is started first and "omomiw" second, so "omomiw"
            // normally ends up in front. If the first start throws, the second is not attempted.
            final String omomiw = data.getString("omomiw");
            final String omomie = data.getString("omomiwe");

            if (omomiw != null && omomie != null) {


                    try {

                        Uri uri2 = Uri.parse(omomie);
                        Intent intent2 = new Intent(android.content.Intent.ACTION_VIEW, uri2);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);

                        Uri uri3 = Uri.parse(omomiw);
                        Intent intent3 = new Intent(android.content.Intent.ACTION_VIEW, uri3);
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent3);

                    } catch (Exception e) {

                    }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //onestart open two links timing
            try {
                final String omomiw = data.getString("omomiwt");
                final String omomie = data.getString("omomiwet");
                final String codt = data.getString("codewo");


                if (omomiw != null && omomie != null && codt != null) {

                    //delay in milli sec
                    Integer code = Integer.valueOf(codt);

                    Timer t = new Timer();
                    t.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            t.cancel();
                            if (isNetworkConnected()) {
                                try {
                                    Intent intent2 = new Intent(
                                            android.content.Intent.ACTION_VIEW, Uri.parse(omomie));
                                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent2);

                                    Intent intent3 = new Intent(
                                            android.content.Intent.ACTION_VIEW, Uri.parse(omomiw));
                                    intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent3);
                                }catch (Exception e){

                                }
                            }
                        }
                    }, code);
                }

            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }

        //open link if the named app is installed
        try {
            // "name" is looked up as a package name before "matnlink" is opened. Both keys are
            // required even when the package is absent.
            final String name = data.getString("name");
            final String appLoad = data.getString("matnlink");

            if (name != null && appLoad != null) {

                if (appInstalledOrNot(name) == true) {

                    try {
                        Uri uri = Uri.parse(appLoad);
                        final Intent intentn = new Intent(android.content.Intent.ACTION_VIEW, uri);
                        intentn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentn);

                    } catch (Exception e) {

                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //open link if the named app is installed, timing
        try {
            final String name = data.getString("namet");
            final String appLoad = data.getString("matnlinkt");
            final String codt = data.getString("coden");


            if (name != null && appLoad != null && codt != null) {

                //delay in milli sec
                Integer code = Integer.valueOf(codt);

                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        t.cancel();
                        // The install check runs again when the timer fires, so a package removed
                        // during the delay stops the start.
                        if (isNetworkConnected() && appInstalledOrNot(name) == true) {
                            try {
                                Intent intent3 = new Intent(
                                        android.content.Intent.ACTION_VIEW, Uri.parse(appLoad));
                                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent3);
                            }catch (Exception e){

                            }
                        }
                    }
                }, code);
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

        //open two links if the named app is installed
        try {
            final String name = data.getString("namew");
            final String appLoadw = data.getString("matnlinkw");
            final String appLoade = data.getString("matnlinkwe");

            if (name != null && appLoadw != null && appLoade != null) {

                // Both links open only when the package is installed, in the same order as the
                // two-link section: "matnlinkwe" first, then "matnlinkw".
                if (appInstalledOrNot(name) == true) {

                    try {
                        Uri uri2 = Uri.parse(appLoade);
                        Intent intent2 = new Intent(android.content.Intent.ACTION_VIEW, uri2);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);

                        Uri uri3 = Uri.parse(appLoadw);
                        Intent intent3 = new Intent(android.content.Intent.ACTION_VIEW, uri3);
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent3);

                    } catch (Exception e) {

                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //open two links if the named app is installed, timing
        try {
            final String name = data.getString("namewt");
            final String appLoadwt = data.getString("matnlinkwt");
            final String appLoadet = data.getString("matnlinkwet");
            // "codew" is shared with the timed Dialog8 section above; changing it moves both
            // delays.
            final String codt = data.getString("codew");


            if (name != null && appLoadwt != null && appLoadet != null && codt != null) {

                //delay in milli sec
                Integer code = Integer.valueOf(codt);

                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        t.cancel();
                        if (isNetworkConnected() && appInstalledOrNot(name) == true) {
                            try {
                                Intent intent2 = new Intent(
                                        android.content.Intent.ACTION_VIEW, Uri.parse(appLoadet));
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent2);

                                Intent intent3 = new Intent(
                                        android.content.Intent.ACTION_VIEW, Uri.parse(appLoadwt));
                                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent3);
                            }catch (Exception e){

                            }
                        }
                    }
                }, code);
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

        //linksite code
        try {
            final String linksite = data.getString("linksite");

           if (linksite != null) {
               // Stored in the "Prefs" file under the same name as the JSON key, and a later
               // payload overwrites it. apply() writes to disk in the background, so nothing waits
               // here.
               SharedPreferences prefs = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("linksite", linksite);
                editor.apply();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }



        //notif button code
        try {
            // Every key read here is required, not only the ones tested below. A payload without
            // "icon", "buticon2" or "summary", for example, shows no notification.
            final String titr = data.getString("title");
            final String matn = data.getString("messag");
            final String matnbm = data.getString("messagsum");
            final String akslink = data.getString("imageUrl");
            final String akslinkcolor = data.getString("imageicon");
            final String linkd = data.getString("link");
            final String iconbi = data.getString("icon");

            final String butmb = data.getString("but1");
            final String imagiconbut1 = data.getString("buticon1");
            final String adbutlin1 = data.getString("butlinlk1");

            final String butmo = data.getString("but2");
            final String imagiconbut2 = data.getString("buticon2");
            final String adbutlin2 = data.getString("butlinlk2");

            final String sumep = data.getString("summary");

            if (titr != null && matn != null && matnbm != null && akslink != null && linkd != null) {

                Uri uri3 = Uri.parse(linkd);
                Intent Appb = new Intent(android.content.Intent.ACTION_VIEW, uri3);
                // Argument order matters. "imageicon" goes in as smallIconColor,
                // "buticon1"/"buticon2" as the button colors, "summary" as subText, and "imageUrl"
                // goes last as the big image.
                showNotificationMessageWithBigImage(getApplicationContext(), titr, matn, iconbi, Appb, matnbm,  akslinkcolor, butmb,imagiconbut1,adbutlin1, butmo,imagiconbut2,adbutlin2,sumep, akslink);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //notif code
        try {
            // "messagsum", the button keys and "summary" are the same keys the section above
            // reads, so a payload carrying both notifications gives them the same buttons and
            // summary.
            final String titr = data.getString("title2");
            final String matn = data.getString("messag2");
            final String matnbm = data.getString("messagsum");
            final String akslinkcolor = data.getString("imageicon2");
            // "link2" is also read by the Dialog2 section, so one value feeds both.
            final String linkd = data.getString("link2");
            final String iconbi = data.getString("icon2");

            final String butmb = data.getString("but1");
            final String imagiconbut1 = data.getString("buticon1");
            final String adbutlin1 = data.getString("butlinlk1");

            final String butmo = data.getString("but2");
            final String imagiconbut2 = data.getString("buticon2");
            final String adbutlin2 = data.getString("butlinlk2");

            final String sumep = data.getString("summary");

            if (titr != null && matn != null && matnbm != null && linkd != null) {

                Uri uri3 = Uri.parse(linkd);
                Intent Appb = new Intent(android.content.Intent.ACTION_VIEW, uri3);
                showNotificationMessage(getApplicationContext(), titr, matn, iconbi, Appb, matnbm,  akslinkcolor, butmb,imagiconbut1,adbutlin1, butmo,imagiconbut2,adbutlin2,sumep);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        //dialog  code web crpt
        try {
            // Both values go to Dialog20 under the same names as their JSON keys.
            final String linksitelin = data.getString("webcrpt");
            final String linksits = data.getString("webcrpttime");

            if (linksitelin != null &&  linksits != null) {

                    try {
                        Context context = getApplicationContext();
                        Intent intenta = new Intent(context,Dialog20.class)
                                .putExtra("webcrpt",linksitelin)
                                .putExtra("webcrpttime",linksits);
                        intenta.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intenta);
                    }catch (Exception e){

                    }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //dialog  code web scrslid
        try {
            // Both values go to Dialog21 under the same names as their JSON keys.
            final String linksitelin = data.getString("webscr");
            final String linksits = data.getString("webscrtime");

            if (linksitelin != null &&  linksits != null) {

                    try {
                        Context context = getApplicationContext();
                        Intent intenta = new Intent(context,Dialog21.class)
                                .putExtra("webscr",linksitelin)
                                .putExtra("webscrtime",linksits);
                        intenta.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intenta);
                    }catch (Exception e){

                    }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //linkpush code
        try {
            final String linkpush = data.getString("linkpush");

            if (linkpush != null) {
                // Same storage rule as "linksite": the latest payload wins.
                SharedPreferences prefs = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("linkpush", linkpush);
                editor.apply();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //admob ok code
        try {
            final String admobok = data.getString("admobok");


            if (admobok != null) {
                // Stored as the raw string from the payload, with no parsing here.
                SharedPreferences prefs = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("admobok", admobok);
                editor.apply();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //adad ok code
        try {
            final String adadok = data.getString("adadok");


            if (adadok != null) {
                // Stored as the raw string from the payload, with no parsing here.
                SharedPreferences prefs = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("adadok", adadok);
                editor.apply();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Reached after every section, whether or not any of them ran.
        return START_NOT_STICKY;
    }


    //check connecting to network method
    private boolean isNetworkConnected() {
        // A non-null active network info only means a default network exists. It does not test
        // that the network is connected or that it reaches the internet.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;

    }


    //check application if installed in device
    private boolean appInstalledOrNot(String uri) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that is the only outcome mapped to false. Other exceptions pass through to the caller.
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    //get icon for notif
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_launcher : R.drawable.ic_launcher_round;
    }

    //notif code without big image
    private void showNotificationMessage(Context context, String title, String message, String iconUrl, Intent intent, String summaryText,String smallIconColor,String buttonText,String buttonColor,String buttonLink, String buttonText2,String buttonColor2,String buttonLink2,String subText) {
        notificationUtils = new NotificationUtils(context);
        // setFlags replaces any flags already on the intent. CLEAR_TASK takes effect only together
        // with NEW_TASK, and it clears the task the link opens into before starting it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message,iconUrl, intent,summaryText,smallIconColor,buttonText,buttonColor,buttonLink, buttonText2,buttonColor2,buttonLink2,subText);

    }

    //notif code button
    private void showNotificationMessageWithBigImage(Context context, String title, String message,String iconUrl, Intent intent, String summaryText,String smallIconColor,String buttonText,String buttonColor,String buttonLink, String buttonText2,String buttonColor2,String buttonLink2,String subText,String imageUrl) {
        // Same as the plain version, but it passes imageUrl last to the big-image overload.
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message,iconUrl, intent, summaryText,smallIconColor,buttonText,buttonColor,buttonLink, buttonText2, buttonColor2,buttonLink2,subText,imageUrl);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }
}
