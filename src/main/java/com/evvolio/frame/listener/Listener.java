/*
 * An abstract handler that takes an event object and returns a result.
 */
package com.evvolio.frame.listener;

public abstract class Listener {
    public abstract Object execute(Object event);
}
