package com.example.n270x;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;

/**
 * Another program holds the app's local port 8899 and doesn't share it. A class of its own, since
 * the app binds its port when it starts its link.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkPortTest {

    @Test
    public void withItsPortTakenTheAppStillHearsTheSampler() throws Exception {
        // Resources close in reverse order, so the app shuts down before the other socket lets go
        // of the port.
        try (DatagramSocket other = new DatagramSocket(new InetSocketAddress("127.0.0.1", 8899));
             AppDriver app = new AppDriver()) {
            app.connect();
            assertEquals("(ID: 0001)", app.text(R.id.tv2_linkIc));
        }
    }
}
