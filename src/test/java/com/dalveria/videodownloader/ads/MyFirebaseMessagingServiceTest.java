/*
 * Checks how the app's messaging service handles the two kinds of push payload by handing it a
 * RECEIVE intent directly. deliver finds the service class through the package manager, creates
 * and starts it with that intent, and then drains the main looper, so anything the service posts
 * there has run before the assertions. A payload with a notification title must post a
 * notification that opens the splash screen in a fresh task. A payload with only a data key must
 * enqueue a worker that succeeds and must post no notification.
 */
package com.dalveria.videodownloader.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.utils.SynchronousExecutor;

import com.dalveria.videodownloader.Activity.ActivityViewSplash;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Executors;

/** J8: a push message delivered to the messaging service the manifest names. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** FCM's part: the service that takes MESSAGING_EVENT gets the message as a RECEIVE intent. */
    private void deliver(Intent message) throws Exception {
        // get(0) takes the first matching service, so the test fails with an index error if no
        // service of this package declares the action.
        String name = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).get(0).serviceInfo.name;
        // startCommand(0, 1) passes flags 0 and start id 1, after create() has run as it would on
        // a device.
        Robolectric.buildService(Class.forName(name).asSubclass(Service.class), message).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationPayloadPostsANotificationThatOpensTheSplash() throws Exception {
        deliver(new Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("gcm.notification.title", "New videos today"));

        // getNotification(0) reads the notification posted under id 0 with no tag, so the service
        // must post under that id.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("fcm_default_channel", notification.getChannelId());
        assertEquals("New videos today", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActivityViewSplash.class.getName(), opens.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, opens.getFlags());
    }

    @Test
    public void dataPayloadRunsTheWorker() throws Exception {
        // WorkManager's own initialisation (the library's startup provider does it on a device):
        // its database work on one background thread, the worker run on that thread.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(app, new Configuration.Builder()
                    .setTaskExecutor(Executors.newSingleThreadExecutor()).setExecutor(new SynchronousExecutor()).build());
        }
        deliver(new Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("campaign", "spring"));

        List<WorkInfo> work = null;
        // Polls at most 200 times, 10 ms apart (about two seconds), because the enqueue and the
        // worker run on the task executor's thread; the loop ends once the first WorkInfo reaches
        // a finished state.
        for (int wait = 0; wait < 200 && (work == null || work.isEmpty() || !work.get(0).getState().isFinished()); wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // WorkManager tags every request with its worker's class name, which is why the lookup
            // uses that name.
            work = WorkManager.getInstance(app).getWorkInfosByTag(MyFirebaseMessagingService.MyWorker.class.getName()).get();
        }
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.SUCCEEDED, work.get(0).getState());
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }
}
