/*
 * Event with no data; without an equals override, each instance equals only itself.
 */
package ru.fendavex.puncher.event;

public class SyncEvent {}
