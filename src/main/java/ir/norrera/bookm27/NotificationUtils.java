/*
 * Builds and posts push notifications from plain string fields. Both public methods start from
 * builder, which sets the title, texts, colour, tap intent and two link buttons. The big-text
 * variant posts as id 1. The picture variant first reads imageUrl through ImageLoader and then
 * posts as id 2. post reads the large icon through a second ImageLoader before notifying, so the
 * notification is shown only in a later main-thread callback, never during the call. A second
 * message of the same kind replaces the first because it uses the same id.
 */
package ir.norrera.bookm27;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * Posts the push notifications MyService hands over, with two coloured link buttons and pictures read off the main
 * thread.
 */
public class NotificationUtils {

    /**
     * Used both when building and when creating the channel in post, so the two must stay equal.
     */
    private static final String CHANNEL_ID = "push";

    private final Context mContext;

    public NotificationUtils(Context context) {
        mContext = context;
    }

    /**
     * Posts a notification showing the whole message as big text.
     */
    public void showNotificationMessage(String title, String message, String iconUrl, Intent intent, String summaryText,
                                        String smallIconColor, String buttonText, String buttonColor, String buttonLink,
                                        String buttonText2, String buttonColor2, String buttonLink2, String subText) {
        // Uses Color.parseColor, which throws IllegalArgumentException for a colour string it
        // cannot parse.
        NotificationCompat.Builder builder = builder(title, message, intent, smallIconColor, buttonText, buttonColor,
                buttonLink, buttonText2, buttonColor2, buttonLink2, subText);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message).setSummaryText(summaryText));
        // Id 1 is fixed, so each text notification replaces the previous text notification.
        post(builder, iconUrl, 1);
    }

    /**
     * Posts a notification showing the big picture read from imageUrl, or none when it cannot be read.
     */
    public void showNotificationMessage(String title, String message, final String iconUrl, Intent intent,
                                        final String summaryText, String smallIconColor, String buttonText,
                                        String buttonColor, String buttonLink, String buttonText2, String buttonColor2,
                                        String buttonLink2, String subText, String imageUrl) {
        final NotificationCompat.Builder builder = builder(title, message, intent, smallIconColor, buttonText,
                buttonColor, buttonLink, buttonText2, buttonColor2, buttonLink2, subText);
        // The picture is read before anything is posted, so the notification appears only after
        // both the picture and the icon reads have finished.
        new ImageLoader(new ImageLoader.Callback() {
            @Override
            public void onLoaded(Bitmap picture) {
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture)
                        .setSummaryText(summaryText));
                // Id 2 keeps picture notifications separate from text ones, so one of each kind
                // can show at once.
                post(builder, iconUrl, 2);
            }
        }).execute(imageUrl);
    }

    /**
     * setAutoCancel removes the notification when it is tapped. The content intent uses request
     * code 0, and the buttons use 1 and 2, so their pending intents stay distinct even when the
     * links match.
     */
    private NotificationCompat.Builder builder(String title, String message, Intent intent, String smallIconColor,
                                               String buttonText, String buttonColor, String buttonLink,
                                               String buttonText2, String buttonColor2, String buttonLink2,
                                               String subText) {
        return new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setSubText(subText)
                .setColor(Color.parseColor(smallIconColor))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(mContext, 0, intent, 0))
                .addAction(action(buttonText, buttonColor, buttonLink, 1))
                .addAction(action(buttonText2, buttonColor2, buttonLink2, 2));
    }

    /**
     * A button labelled in the given colour that opens the link.
     */
    private NotificationCompat.Action action(String label, String color, String link, int requestCode) {
        // The colour span runs from 0 to label.length(), so it covers the whole label.
        SpannableString title = new SpannableString(label);
        title.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, label.length(), 0);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Icon 0 adds the button with no icon.
        return new NotificationCompat.Action(0, title, PendingIntent.getActivity(mContext, requestCode, intent, 0));
    }

    /**
     * Reads the large icon, then posts the notification with it, or without it when it cannot be read.
     */
    private void post(final NotificationCompat.Builder builder, String iconUrl, final int id) {
        // Reads iconUrl, then notifies from onLoaded, which runs on the main thread.
        new ImageLoader(new ImageLoader.Callback() {
            @Override
            public void onLoaded(Bitmap icon) {
                // A null icon from a failed read leaves the notification without a large icon.
                builder.setLargeIcon(icon);
                NotificationManager manager =
                        (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // With targetSdk 26 and above a notification without a channel is dropped on Android 8 and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating the channel on every post is allowed, because a channel that
                    // already exists is not recreated.
                    manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                            mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
                }
                // Posting with the id of a notification already shown replaces it.
                manager.notify(id, builder.build());
            }
        }).execute(iconUrl);
    }
}
