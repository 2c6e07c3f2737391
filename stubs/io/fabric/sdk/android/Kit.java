// Stand-in for the Fabric SDK (not available here): a component that Fabric starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
