/*
 * Decides at startup whether the bundled book database still has to be copied out of assets. ChkDb
 * counts the rows with the flower subject through DBAdapter; none starts FirstLoad, while any go
 * straight to MainActivity. FirstLoad shows a blocking progress dialog, copies the asset over the
 * database file on a background thread, and opens MainActivity only when the copy succeeded. The
 * splash finishes in every branch.
 */
package ir.norrera.bookm27;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import co.ronash.pushe.Pushe;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import ir.norrera.extera.DBAdapter;
import ir.norrera.extera.Sh_Flower;
import ir.tapsell.sdk.Tapsell;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Startup screen: sets up push and ad services, then copies the bundled database from assets on
 * first run and opens MainActivity either way, unless that copy fails.
 */
public class Splash extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SharedPreferences prefs = getSharedPreferences("Prefs", MODE_PRIVATE);


        // A missing linkpush key counts as true, so a fresh install initialises the push library;
        // only a stored value other than true skips it.
        if (prefs.getString("linkpush","true").equals("true")){
            Pushe.initialize(this, false);
        }

        Tapsell.initialize(getApplicationContext(), "YOUR_TAPSELL_APP_KEY");
        
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        String token = task.getResult().getToken();
                    }
                });


        // ChkDb returns true when there are no flower rows, as on a fresh install where the helper
        // has just created an empty table, so the copy runs; a database that already holds those
        // rows skips it.
        if (ChkDb()) {
            new FirstLoad().execute();
        } else {
            startActivity(new Intent(getBaseContext(), MainActivity.class));
            finish();
        }
    }

    /**
     * Opening through DBAdapter creates the database file and an empty main table if they are
     * absent, so this query does not fail on first run; the helper is closed again before
     * FirstLoad overwrites the file.
     */
    private boolean ChkDb() {
        DBAdapter db = new DBAdapter(getBaseContext());
        db.open();
        List<Sh_Flower> flowers = db.getAllItms(DBAdapter.SUB_FLOWER);
        db.close();
        Log.i(DBAdapter.TAG, "result: flowers.size():" + flowers.size());
        return flowers.size() <= 0;
    }

    /**
     * The dialog is created in onPreExecute and dismissed in onPostExecute, both on the UI thread,
     * so P_dialog is always set before it is dismissed.
     */
    class FirstLoad extends AsyncTask<String, String, String> {
        MaterialDialog P_dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            P_dialog = new MaterialDialog.Builder(Splash.this)
                    .title("بارگزاری پایگاه داده")
                    .content("لطفا صبر کنید")
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
            Log.i(DBAdapter.TAG, "shorue copy");
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i(DBAdapter.TAG, "dar hal copy");
            // Writes straight onto the file getDatabasePath gives for the name DBAdapter opens,
            // overwriting the empty file ChkDb just created.
            try (InputStream myInput = getAssets().open("md_book");
                 OutputStream myOutput = new FileOutputStream(getDatabasePath("md_book"))) {

                // Copies in 1 KB chunks until read returns -1 at end of stream; a 2,500-byte
                // asset, for example, is written as 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                return null;

            } catch (IOException e) {
                e.printStackTrace();
                return e.toString();
            }

        }

        @Override
        protected void onPostExecute(String result) {
            // doInBackground returns null once the copy succeeded, and the error otherwise; after
            // a failed copy MainActivity is not opened, and the next start copies again.
            P_dialog.dismiss();
            if (result != null) {
                finish();
                return;
            }
            Log.i(DBAdapter.TAG, "finish");
            startActivity(new Intent(getBaseContext(), MainActivity.class));
            finish();
        }
    }
}
