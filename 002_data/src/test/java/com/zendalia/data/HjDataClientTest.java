package com.zendalia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zendalia.data.content.raw.HjRequestFrom;
import com.zendalia.data.content.raw.listener.IHjRequestItemDetailListener;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HjDataClientTest {

    private final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();
    private HjDataClient client;

    @Before
    public void setUp() {
        client = HjDataClient.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A listener of any of the client's listener types that records each callback as {name, args...}. */
    @SuppressWarnings("unchecked")
    private <T> T listener(Class<?> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getName();
            }
            Object[] call = new Object[1 + (args == null ? 0 : args.length)];
            call[0] = method.getName();
            if (args != null) {
                System.arraycopy(args, 0, call, 1, args.length);
            }
            calls.add(call);
            return null;
        });
    }

    /** Waits for the next callback and checks its name; returns {name, args...}. */
    private Object[] next(String name) throws InterruptedException {
        Object[] call = calls.poll(20, TimeUnit.SECONDS);
        assertNotNull("no callback, expected " + name, call);
        assertEquals(Arrays.toString(call), name, call[0]);
        return call;
    }

    @Test
    public void networkErrorReachesListener() throws Exception {
        IHjRequestItemDetailListener<?> l = listener(IHjRequestItemDetailListener.class);
        client.requestInfoDetail((IHjRequestItemDetailListener) l, "a1", HjRequestFrom.hj_default);
        Object[] call = next("onFailed");
        assertEquals(0, call[1]);
    }
}
