// Stand-in for the host client's API: the scene's local player.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import net.unethicalite.api.Scene;

public final class Players {

    private Players() {
    }

    public static Player getLocal() {
        return Scene.local;
    }
}
