/*
 * Serves a note from a local HttpServer and follows a link to it through the app. The VIEW intent
 * must resolve to HandyNoteDownloader. That activity starts HandyNoteDownloaderService, which the
 * test builds from the started intent and runs. The download happens on another thread, so the
 * test polls for the HandyNoteDownloaderCallback activity and checks that the file it received
 * holds the served bytes under the link's file name.
 */
package com.dorlanex.handyNote.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opening a link to a note: fetched over HTTP (here from this machine) and handed to the import. */
@RunWith(RobolectricTestRunner.class)
public class HandyNoteDownloaderServiceTest {
    /**
     * Stopped after each test, so the port and its thread do not outlive the test.
     */
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void linkToANoteIsDownloadedAndHandedToTheImport() throws Exception {
        final byte[] note = "zip bytes of a shared note".getBytes();
        // Port 0 lets the system pick a free port on the loopback address, and the URL is built
        // from the port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/notes/Trip.hnf", exchange -> {
            // Sends a fixed content length, then writes the body and closes it to end the
            // response.
            exchange.sendResponseHeaders(200, note.length);
            OutputStream out = exchange.getResponseBody();
            out.write(note);
            out.close();
        });
        server.start();
        Uri url = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/notes/Trip.hnf");

        // a browser hands the link on by a VIEW intent; the downloader hands it to its service
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, url).addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest's filter must route a browsable VIEW of this URL to HandyNoteDownloader.
        ResolveInfo handler = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(HandyNoteDownloader.class.getName(), handler.activityInfo.name);
        // Only create runs. The downloader's only shown effect is to start the service, whose
        // intent is read back next.
        Robolectric.buildActivity(HandyNoteDownloader.class, view.setClassName(app, handler.activityInfo.name)).create();
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(HandyNoteDownloaderService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        Intent done = null;
        // Polls every 10 ms, up to 6000 times, which is about a minute, until the callback
        // activity has been started.
        for (int i = 0; i < 6000 && done == null; i++) {
            Thread.sleep(10);
            done = shadowOf(app).getNextStartedActivity();
        }

        assertEquals(HandyNoteDownloaderCallback.class.getName(), done.getComponent().getClassName());
        // The file named by the callback's data must hold exactly the served bytes and keep the
        // name Trip.hnf.
        assertArrayEquals(note, Files.readAllBytes(new File(done.getData().getPath()).toPath()));
        assertEquals("Trip.hnf", done.getData().getLastPathSegment());
    }
}
