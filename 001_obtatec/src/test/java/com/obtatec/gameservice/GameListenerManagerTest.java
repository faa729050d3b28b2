/*
 * Robolectric tests for GameListenerManager's static registry. Plain listeners keep hearing their
 * ids, once listeners hear one event, static listeners survive exit(), and removal works from
 * inside a callback. Each test ends with exit(), which drops the non-static listeners it added.
 */
package com.obtatec.gameservice;

import static org.junit.Assert.assertEquals;

import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.listener.GameListenerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameListenerManagerTest {

    private final List<String> mHeard = new ArrayList<String>();

    private GameListener listener(final String name) {
        return new GameListener() {
            @Override
            public void onEvent(int eventId, Object... body) {
                // Records name, event id and the first body element when it is a String; for
                // example, "n" hearing event 1 with body "x" records "n1x".
                mHeard.add(name + eventId + (body.length > 0 && body[0] instanceof String ? body[0] : ""));
            }
        };
    }

    @Test
    public void dispatchesToNormalOnceAndStaticListenersUntilRemovedOrExited() {
        GameListener normal = listener("n");
        GameListener removed = listener("r");
        GameListenerManager.addListener(normal, new int[] {1, 2});
        GameListenerManager.addListener(removed, 1);
        GameListenerManager.addOnceListener(listener("o"), 1);
        GameListenerManager.addStaticListener(listener("s"), 1);
        GameListenerManager.removeListener(removed);

        GameListenerManager.onEvent(1, "x");
        GameListenerManager.onEvent(1);
        GameListenerManager.onEvent(2);
        GameListenerManager.exit();
        GameListenerManager.onEvent(1);
        GameListenerManager.onEvent(2);

        // Trace: event 1 with "x" reaches n, o and s. The second event 1 reaches n and s because o
        // is spent. Event 2 reaches n. After exit only s remains, and it hears event 1 but not 2.
        assertEquals("[n1x, o1x, s1x, n1, s1, n2, s1]", mHeard.toString());
    }

    @Test
    public void aListenerMayRemoveItselfWhileItIsCalled() {
        GameListenerManager.addListener(new GameListener() {
            @Override
            public void onEvent(int eventId, Object... body) {
                mHeard.add("self" + eventId);
                // Removing during dispatch must not skip the other listener: n still hears both
                // events, while this one hears only the first.
                GameListenerManager.removeListener(this);
            }
        }, 5);
        GameListenerManager.addListener(listener("n"), 5);

        GameListenerManager.onEvent(5, "a");
        GameListenerManager.onEvent(5, "b");
        GameListenerManager.exit();

        assertEquals("[self5, n5a, n5b]", mHeard.toString());
    }
}
