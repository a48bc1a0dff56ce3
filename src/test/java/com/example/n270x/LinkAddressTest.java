package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The sampler at an address that has a name (127.0.0.1, localhost): its replies are taken by
 * address. A class of its own, since the address is read when the app starts its link.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkAddressTest {

    @Test
    public void repliesFromASamplerWhoseAddressHasANameAreRead() throws Exception {
        // The current value is kept so the finally block can put it back.
        String device = System.getProperty("n270x.device");
        System.setProperty("n270x.device", "127.0.0.1");
        try (DatagramSocket sampler = new DatagramSocket(null)) {
            // Address reuse must be set before binding, which is why the socket is made unbound
            // with null; it lets this socket and the app's both hold port 8899.
            sampler.setReuseAddress(true);
            sampler.bind(new InetSocketAddress("127.0.0.1", 8899));
            // The app is launched only after the property is set, because the address is read when
            // the link starts.
            ActivityController<MainActivity> app = AppDriver.launch();
            // The app's socket takes every local address on port 8899; sent to 127.0.0.2, the
            // reading reaches the app and not this socket, and comes from 127.0.0.1:8899.
            byte[] reading = (AppDriver.READING + "\r\n").getBytes(StandardCharsets.US_ASCII);
            TextView link = app.get().findViewById(R.id.tv2_linkIc);
            long deadline = System.currentTimeMillis() + 20000;
            // The reading is sent again on each pass, since the app may not yet be bound when the
            // first one goes out; idling lets the posted UI updates run.
            while (!link.getText().toString().startsWith("(ID")) {
                if (System.currentTimeMillis() > deadline) {
                    fail("the reading never reached the main screen");
                }
                sampler.send(new DatagramPacket(reading, reading.length, new InetSocketAddress("127.0.0.2", 8899)));
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("(ID: 0001)", link.getText().toString());
            // Destroying the activity closes the app's link before the sampler socket is closed.
            app.destroy();
        } finally {
            System.setProperty("n270x.device", device);
        }
    }
}
