// Stand-in for the host client's API: a plug-in that the host ticks, waiting the returned milliseconds between ticks.
package net.unethicalite.api.plugins;

import net.runelite.client.plugins.Plugin;

public abstract class LoopedPlugin extends Plugin {

    protected abstract int loop();
}
