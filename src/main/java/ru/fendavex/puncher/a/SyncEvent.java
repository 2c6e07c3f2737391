package ru.fendavex.puncher.a;

/**
 * No fields and no Lombok equality, so instances compare by identity.
 */
public class SyncEvent {}
