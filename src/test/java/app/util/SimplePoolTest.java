/*
 * Tests SimplePool in two roles. The first is a bounded last-in-first-out object pool, also
 * through its SynchronizedPool subclass. The second, built through the EventBuilder constructor,
 * is a task continuation whose then sends the built payload with an event code through the task's
 * EventLogger.
 */
package app.util;

import static org.junit.Assert.*;

import android.os.RemoteException;

import com.google.android.gms.tasks.Tasks;

import gmsinternal.EventBuilder;
import gmsinternal.EventLogger;
import gmsinternal.LogSink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimplePoolTest {
    @Test
    public void poolKeepsUpToCapacityLastInFirstOut() {
        SimplePool pool = new SynchronizedPool<Object>(2);
        Object a = new Object(), b = new Object();
        assertTrue(pool.release(a));
        assertTrue(pool.release(b));
        // Capacity 2 is full, so a third release is refused with false.
        assertFalse(pool.release(new Object()));
        assertSame(b, pool.acquire());
        assertSame(a, pool.acquire());
        assertNull(pool.acquire());
        // A capacity of 0 is rejected.
        assertThrows(IllegalArgumentException.class, () -> new SimplePool(0));
    }

    @Test
    public void doubleReleaseThrows() {
        SimplePool pool = new SimplePool(3);
        Object a = new Object();
        pool.release(a);
        // Releasing an object already held in the pool throws instead of storing it twice.
        assertThrows(IllegalStateException.class, () -> pool.release(a));
    }

    @Test
    public void thenSendsThePayloadOnlyWhenEnabled() throws Exception {
        byte[] payload = {1, 2};
        LogSink sink = new LogSink();
        SimplePool continuation = new SimplePool(new EventBuilder(payload), 7);
        // An enabled logger gets the payload once, with status 0 and the event code 7 given to the
        // constructor.
        assertEquals(Boolean.TRUE, continuation.then(Tasks.forResult(new EventLogger(true, sink))));
        assertArrayEquals(payload, sink.payload);
        assertEquals(0, sink.statusCode);
        assertEquals(7, sink.eventCode);
        assertEquals(1, sink.sent);

        LogSink off = new LogSink();
        assertEquals(Boolean.TRUE, continuation.then(Tasks.forResult(new EventLogger(false, off))));
        assertEquals(0, off.sent);
        // Only the failed task gives FALSE; a disabled logger still gives TRUE.
        assertEquals(Boolean.FALSE, continuation.then(Tasks.forException(new Exception("no logger"))));

        LogSink failing = new LogSink() {
            @Override
            public void send() throws RemoteException {
                throw new RemoteException("gone");
            }
        };
        // A RemoteException from send does not escape then, which still returns TRUE.
        assertEquals(Boolean.TRUE, continuation.then(Tasks.forResult(new EventLogger(true, failing))));
    }
}
