package ru.fendavex.puncher.a;

/**
 * Holds no data. No event class in this package extends it.
 */
public class BaseEvent {
}
