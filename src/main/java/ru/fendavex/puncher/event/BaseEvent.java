/*
 * Empty event class; none of the event classes alongside it extend it.
 */
package ru.fendavex.puncher.event;

public class BaseEvent {
}
