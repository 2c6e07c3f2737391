/*
 * Holds a single constant flag, set to false, which PuncherApp.isUnlocked checks first.
 */
package ru.fendavex.puncher;

public final class DebugFlags {
    public static final Boolean DEBUG_MODE = false;
}
