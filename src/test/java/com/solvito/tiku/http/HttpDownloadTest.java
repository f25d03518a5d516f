/*
 * Checks HttpDownload against the local AppServer: which app headers it sends, how it builds the
 * body, and how each kind of failure reaches the caller.
 */
package com.solvito.tiku.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.util.DeviceUuidFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileNotFoundException;
import java.util.Map;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HttpDownloadTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    @Test
    public void getContentSendsTheAppHeadersAndReturnsTheBodyLineByLine() throws Exception {
        // The Token header is read from this static value when the request is made, so it must be
        // set before getContent().
        ExamApplication.Token = "tok-1";
        String content = new HttpDownload("http://localhost:18321/Api/HeadMaster/Get?masterId=18").getContent();

        assertTrue(content.startsWith("{\"S\":1"));
        // Each line read is followed by a newline, so the result ends with a newline even after
        // the closing brace.
        assertTrue(content.endsWith("}\n"));
        // The server records the headers of each request, and index 0 is the only call made to
        // this path.
        Map<String, String> headers = server.requestsTo("/Api/HeadMaster/Get").get(0).headers;
        assertEquals("tok-1", headers.get("Token"));
        assertEquals("0", headers.get("Userid"));
        assertEquals("715", headers.get("Subjectparentid"));
        assertEquals(DeviceUuidFactory.getDeviceUuid().toString(), headers.get("Devicenumberheader"));
        assertEquals("android/1", headers.get("Useragent"));
    }

    @Test
    public void failuresComeBackAsTheCodeSays() throws Exception {
        // An HttpDownload built without a URL returns an empty string instead of throwing.
        assertEquals("", new HttpDownload().getContent());
        try {
            // For an error status, reading the response through HttpURLConnection throws
            // FileNotFoundException, and getContent lets it propagate.
            new HttpDownload("http://localhost:18321/Api/Nothing").getContent();
            throw new AssertionError("a missing page must fail");
        } catch (FileNotFoundException expected) {
            // the response read fails
        }
        try {
            // Nothing listens on port 1, so the connection fails before any response is read.
            new HttpDownload("http://localhost:1/Api/Nothing").getContent();
            throw new AssertionError("a refused connection must fail");
        } catch (HttpDownloadException expected) {
            // the connection setup fails
        }
    }
}
