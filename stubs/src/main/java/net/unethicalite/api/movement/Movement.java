// Stand-in for the host client's API: records walks; moves nobody.
package net.unethicalite.api.movement;

import java.util.Arrays;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Scene;

public final class Movement {

    private Movement() {
    }

    public static void walkTo(WorldPoint destination) {
        Scene.record.add(Arrays.asList("walk", destination));
    }

    /** True while no walk is under way. */
    public static boolean shouldWalk() {
        return !Scene.walking;
    }
}
