package com.dalveria.videodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The start: runs the app in Robolectric as Android would. Robolectric creates the Application named in the
 * manifest; this sends the launcher intent, runs the main looper on as time passes, follows each activity the
 * app starts, prints its name and writes a PNG of its window to target/screens/. A service the app binds is created
 * and bound as the system would ({@link ServiceHost}). HTTP stays on this machine. It does nothing of the app's own.
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppStart.ServiceHost.class)
public class AppStart {

    private static final int SECONDS_PER_SCREEN = 30;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // No outside network here: the country lookup fails at once and the app goes on without it.
        com.dalveria.videodownloader.Activity.Launch.keepHttpLocal();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        for (int index = 1; next != null && index <= 20; index++) {
            String name = next.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("Not built yet: " + name + " (see the excludes of pom.xml)");
                return;
            }
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("Screen: " + name);
            next = null;
            for (int second = 0; second < SECONDS_PER_SCREEN && next == null && !activity.isFinishing(); second++) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            writePng(activity, new File(screens, String.format("%02d-%s.png", index, type.getSimpleName())));
        }
    }

    private static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  window: " + file);
    }

    /**
     * The system's part of bindService and startService: create the service once, hand its binder to the
     * connection, deliver each start to onStartCommand.
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class ServiceHost extends ShadowContextImpl {
        private static final Map<String, Service> CREATED = new HashMap<>();
        private static final Map<String, IBinder> BOUND = new HashMap<>();
        private static int startId;
        private static Application process;

        /** The services of this process (the test's application); those of an earlier test are gone. */
        private static void dropEarlierProcess() {
            if (process != RuntimeEnvironment.getApplication()) {
                process = RuntimeEnvironment.getApplication();
                CREATED.clear();
                BOUND.clear();
            }
        }

        /** The service of the intent's component, created on the main thread at its first use. */
        private static Service created(Intent intent) {
            dropEarlierProcess();
            String name = intent.getComponent().getClassName();
            Service service = CREATED.get(name);
            if (service == null) {
                ServiceController<? extends Service> controller = Robolectric.buildService(serviceClass(intent), intent);
                // Known before onCreate: create() runs the main looper, which may deliver this service's next bind or start.
                service = controller.get();
                CREATED.put(name, service);
                controller.create();
            }
            return service;
        }

        private static Class<? extends Service> serviceClass(Intent intent) {
            try {
                return intent.getComponent() == null ? null
                        : Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }

        /** As the system does, from any thread: the service is created and connected later, on the main thread. */
        @Implementation
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                return super.bindService(intent, connection, flags);
            }
            if (serviceClass(intent) == null) {
                return false;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                dropEarlierProcess();
                IBinder binder = BOUND.get(component.getClassName());
                if (binder == null) {
                    binder = created(intent).onBind(intent);
                    BOUND.put(component.getClassName(), binder);
                    System.out.println("  bound service: " + component.getClassName());
                }
                connection.onServiceConnected(component, binder);
            });
            return true;
        }

        @Implementation
        protected ComponentName startService(Intent intent) {
            ComponentName name = super.startService(intent);
            if (serviceClass(intent) != null) {
                new Handler(Looper.getMainLooper()).post(() -> created(intent).onStartCommand(intent, 0, ++startId));
            }
            return name;
        }

        @Implementation
        protected ComponentName startForegroundService(Intent intent) {
            return startService(intent);
        }
    }
}
