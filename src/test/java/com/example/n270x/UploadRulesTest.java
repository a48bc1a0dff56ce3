/*
 * Runs uploads against a MockWebServer that answers each posted record in turn, and after each
 * checks the toast and the stored rows through AppDriver. An accepted reply and a 400 reply both
 * mark their row, while an empty body, a body that is not JSON and a stopped server mark nothing.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Each record's upload ends accepted, rejected or unsent, and its row follows. */
@RunWith(RobolectricTestRunner.class)
public class UploadRulesTest {

    @Test
    public void acceptedAndRejectedRowsAreMarkedUnsentOnesKept() throws Exception {
        try (AppDriver app = new AppDriver(AppDriver.QUIET); MockWebServer server = new MockWebServer()) {
            AppDriver.storeSampleRecord("A1");
            AppDriver.storeSampleRecord("B2");
            server.enqueue(new MockResponse().setBody(UploadTest.ACCEPTED));
            server.enqueue(new MockResponse().setResponseCode(400).setBody(
                    "{\"result\":\"false\",\"total\":1,\"message\":\"not a sample record\",\"tag\":\"\",\"stateCode\":400}"));
            UploadTest.setHost(server);
            UploadTest.upload(app);
            // Accepted cans are listed after CanNo: with Upload Success and rejected ones with
            // Upload Failed, each group ending in a semicolon.
            assertEquals("CanNo:A1Upload Success;B2Upload Failed;", app.toast());
            assertEquals("A1-1:1 B2-1:1", AppDriver.sampleRecords());

            // A reply whose body is empty or no JSON accepts nothing; the row waits for the next upload.
            AppDriver.storeSampleRecord("C3");
            server.enqueue(new MockResponse().setBody(""));
            UploadTest.upload(app);
            assertEquals("Connect Server error, Please check the WiFi", app.toast());
            server.enqueue(new MockResponse().setBody("<html>busy</html>"));
            UploadTest.upload(app);
            // Only C3 was waiting, so each of the two replies above answered the only request of
            // its upload, and C3 still reads :0.
            assertEquals("A1-1:1 B2-1:1 C3:0", AppDriver.sampleRecords());

            server.shutdown();
            UploadTest.upload(app);
            assertEquals("Connect Server error, Please check the WiFi", app.toast());
            assertEquals("A1-1:1 B2-1:1 C3:0", AppDriver.sampleRecords());
        }
    }
}
