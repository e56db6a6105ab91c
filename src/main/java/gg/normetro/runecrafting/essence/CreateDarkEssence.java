/*
 * Handles a full inventory by interacting with the nearest matching object within a few tiles, or
 * by walking toward a fixed point when none is close. run() acts only while the runecrafter is
 * running and the inventory is both full and holds a constants[2] item. Otherwise it returns false
 * without doing anything. The action name is decrypted once in the static block, after the
 * constants table it depends on is filled.
 */
package gg.normetro.runecrafting.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Creating Dark Essence")
public class CreateDarkEssence extends Task {

    private final SquireZeahRunecrafter runecrafter;
    private static String[] actions;
    private static int[] constants;
    private static final int maxDistance;
    private static final WorldPoint walkTarget;

    @Inject
    public CreateDarkEssence(SquireZeahRunecrafter runecrafter) {
        this.runecrafter = runecrafter;
    }

    private static boolean isNotNull(Object n) {
        return n != null;
    }

    private static boolean isAtMost(int a, int b) {
        return a <= b;
    }

    /**
     * Filters by distance as well as id: an object with id constants[4] six tiles away is
     * rejected, because maxDistance is 5 and the check is inclusive.
     */
    private TileObject findNearest() {
        return TileObjects.getNearest(tileObject -> {
            int n;
            if (isAtMost(tileObject.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), maxDistance) && isEqual(tileObject.getId(), constants[4])) {
                n = constants[1];
            } else {
                n = constants[0];
            }
            return (n & 1) != 0;
        });
    }

    public boolean run() {
        // Masking with constants[1], which is 1, turns the 1/0 flag back into a boolean, so
        // running simply equals isRunning().
        int isRunning = this.runecrafter.isRunning() ? 1 : 0;
        boolean running = (isRunning & constants[1]) != 0;
        if (!running || !this.hasItemAndFull()) {
            return constants[0] != 0;
        }
        this.interactNearest();
        return constants[1] != 0;
    }

    private boolean hasItemAndFull() {
        boolean fullWithItem;
        int isFull = Inventory.isFull() ? 1 : 0;
        // The same masking applies here, so this is true only when the inventory is full and
        // contains at least one constants[2] item.
        if ((isFull & constants[1]) != 0 && Inventory.contains(constants[2])) {
            fullWithItem = true;
        } else {
            fullWithItem = false;
        }
        return fullWithItem;
    }

    /**
     * Movement.shouldWalk() gates the walk; when it returns false, this tick does nothing even
     * though no object was found.
     */
    private void walkIfNeeded() {
        int shouldWalk = Movement.shouldWalk() ? 1 : 0;
        if ((shouldWalk & constants[1]) != 0) {
            Movement.walkTo(walkTarget);
        }
    }

    /**
     * Called only after run() has confirmed a full inventory; the first stored action name is used
     * for the interaction.
     */
    private void interactNearest() {
        TileObject tileObject = this.findNearest();
        if (isNotNull(tileObject)) {
            tileObject.interact(actions[constants[0]]);
        } else {
            this.walkIfNeeded();
        }
    }

    static {
        // Constants must be filled before initActions, since decryptBlowfish reads constants[7]
        // for the cipher mode.
        CreateDarkEssence.initConstants();
        CreateDarkEssence.initActions();
        maxDistance = constants[3];
        walkTarget = new WorldPoint(constants[5], constants[6], constants[0]);
    }

    // Item and object ids, the search distance, the walk target and the cipher mode.
    private static void initConstants() {
        constants = new int[8];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 13445;
        constants[3] = 5;
        constants[4] = 27979;
        constants[5] = 1718;
        constants[6] = 3882;
        // 2 equals Cipher.DECRYPT_MODE, the mode passed to cipher.init.
        constants[7] = 2;
    }

    private static void initActions() {
        actions = new String[constants[1]];
        actions[constants[0]] = CreateDarkEssence.decryptBlowfish("", "");
    }

    // Base64-decodes the input and decrypts it with Blowfish, keyed by a digest of the given key.
    private static String decryptBlowfish(String encoded, String key) {
        try {
            // The digest of the key string, not the key string itself, supplies the Blowfish key
            // bytes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[7], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }
}
