/*
 * Feeds text chunks to N2703Helper.LoadMsg, which splits received data into lines. The test then
 * reads the lines the helper puts on its static queue and msgQueue. Both queues are static and
 * outlive a test, so @Before empties them before each one.
 */
package com.example.n270x;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class N2703HelperTest {

    @Before
    public void emptyQueues() {
        N2703Helper.queue.clear();
        N2703Helper.msgQueue.clear();
    }

    @Test
    public void fragmentsAreJoinedIntoOneLine() {
        // A chunk with no line end is held back, so the queue stays empty until the rest arrives.
        N2703Helper.LoadMsg("QA12");
        assertTrue(N2703Helper.queue.isEmpty());
        N2703Helper.LoadMsg("34\r\n");
        // The joined line keeps its \r\n.
        assertArrayEquals(new Object[]{"QA1234\r\n"}, N2703Helper.queue.toArray());

        // A complete line while fragments wait drops them and is not handled either.
        N2703Helper.queue.clear();
        N2703Helper.LoadMsg("L(00");
        N2703Helper.LoadMsg("V1.45\r\n");
        assertTrue(N2703Helper.queue.isEmpty());
        assertTrue(N2703Helper.msgQueue.isEmpty());
    }

    @Test
    public void completeLinesAreQueuedAsTheParserReadsThem() {
        // Two identical readings give one queue entry, with the line end removed.
        N2703Helper.LoadMsg("L(0001)(-14.6000)(0.00)\r\n");
        N2703Helper.LoadMsg("L(0001)(-14.6000)(0.00)\r\n");
        // The last stored sample of several, the first leak-check line of several.
        N2703Helper.LoadMsg("E(1)(2)(3)(0)5\r\nE(1)(2)(3)(1)5\r\n");
        N2703Helper.LoadMsg("QS\r\nQOPASS(1)-(2)=3\r\n");
        // Several other lines one by one, readings left out; a lone ")" rejoins its line.
        N2703Helper.LoadMsg("T(21530)\r\nL(0001)(1)(2)\r\nI(AB12\r\n)\r\n");
        assertArrayEquals(new Object[]{"L(0001)(-14.6000)(0.00)", "E(1)(2)(3)(1)5\r\n", "QS\r\n",
                "T(21530)", "I(AB12)"}, N2703Helper.queue.toArray());
        // None of these lines reach msgQueue.
        assertEquals(0, N2703Helper.msgQueue.size());
    }
}
