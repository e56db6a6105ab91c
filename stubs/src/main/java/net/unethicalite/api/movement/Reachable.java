// Stand-in for the host client's API: reachability as the scene sets it.
package net.unethicalite.api.movement;

import net.runelite.api.TileObject;
import net.unethicalite.api.Scene;

public final class Reachable {

    private Reachable() {
    }

    public static boolean isInteractable(TileObject object) {
        return !Scene.unreachable.contains(object);
    }
}
