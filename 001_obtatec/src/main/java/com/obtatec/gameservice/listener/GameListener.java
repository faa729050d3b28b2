/*
 * A single callback that carries an event id and any payload values.
 */
package com.obtatec.gameservice.listener;

/**
 * Receives the events dispatched by GameListenerManager.
 */
public interface GameListener {
    void onEvent(int eventId, Object... body);
}
