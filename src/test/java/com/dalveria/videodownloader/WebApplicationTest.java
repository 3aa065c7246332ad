package com.dalveria.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import app.download.media.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebApplicationTest {

    // J1: the application the manifest names starts the process: English locale, the default
    // settings stored, FileDownloader holding the app and saving in its files (no external storage
    // is mounted here).
    @Test
    public void processStartStoresDefaultSettingsAndSetsUpTheDownloader() {
        WebApplication app = (WebApplication) RuntimeEnvironment.getApplication();

        assertSame(app, WebApplication.getInstance());
        assertEquals("en", app.getResources().getConfiguration().locale.getLanguage());
        Setting_Modal stored = new SettingsStore(app).getSettings();
        assertEquals(new Gson().toJson(new Setting_Modal()), new Gson().toJson(stored));
        assertSame(app.getApplicationContext(), FileDownloadHelper.getAppContext());
        assertEquals(app.getFilesDir().getPath(), FileDownloadUtils.getDefaultSaveRootPath());
        assertTrue(app.userAgent.startsWith("Video Player/"));
    }
}
