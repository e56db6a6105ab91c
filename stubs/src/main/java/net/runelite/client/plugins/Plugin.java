// Stand-in for the host client's API: a plug-in that the host starts.
package net.runelite.client.plugins;

public abstract class Plugin {

    protected void startUp() throws Exception {
    }
}
