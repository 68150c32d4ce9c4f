// Stand-in for Firebase Cloud Messaging, which no registry reachable here serves: a plain
// stand-in for the push service, whose server cannot be reached here.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}
