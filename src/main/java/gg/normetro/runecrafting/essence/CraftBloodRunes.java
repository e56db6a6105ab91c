/*
 * Decides whether a crafting step is due and, if so, clicks the nearest reachable matching object
 * or walks to a fixed point in the work area. run() acts only while the runecrafter is running and
 * shouldCraft() holds. shouldCraft() accepts either a fully loaded inventory or the player
 * standing in the work area with the right items. Item ids, object ids and coordinates all come
 * from a static constants table that is filled before anything else reads it.
 */
package gg.normetro.runecrafting.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Crafting Blood Runes")
public class CraftBloodRunes extends Task {

	private final SquireZeahRunecrafter runecrafter;
	private final ZeahEssenceHandler handler;
	/**
	 * Holds the single interaction action name, which initActions() fills once the constants
	 * exist.
	 */
	private static String[] actions;
	private static int[] constants;
	private static final WorldArea workArea;
	private static final WorldPoint walkTarget;

	/**
	 * True only when no constants[2] item is held, the handler's remaining essence equals its
	 * count, and the inventory is full; bit 0 of the chosen constant (1 or 0) gives the result.
	 */
	private boolean isFullyLoaded() {
		int loaded;
		if (!Inventory.contains(constants[2]) && isEqual(handler.getRemainingEssence(), handler.getCount()) && Inventory.isFull()) {
			loaded = constants[1];
		} else {
			loaded = constants[0];
		}
		return (loaded & 1) != 0;
	}

	private static boolean isNotNull(Object item) {
		return item != null;
	}

	private static boolean isLessThan(int a, int b) {
		return a < b;
	}

	// Base64-decodes the input and XORs it with the repeating key.
	private static String xorDecode(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyArray = key.toCharArray();
		int n = constants[0];
		// The key index starts at zero and wraps, so with a three-character key the fourth
		// character is XORed with the first key character again.
		for (char c : encoded.toCharArray()) {
			sb.append((char) (c ^ keyArray[n++ % keyArray.length]));
		}
		return String.valueOf(sb);
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}

	private static void initActions() {
		actions = new String[constants[1]];
		actions[constants[0]] = xorDecode("", "");
	}

	private void interactWith(TileObject tileObject) {
		tileObject.interact(actions[constants[0]]);
	}

	private void walkToPoint() {
		Movement.walkTo(walkTarget);
	}

	/**
	 * True when the player is inside workArea, holds no constants[3] item and holds at least one
	 * constants[4] item.
	 */
	private boolean isReadyAtArea() {
		boolean ready;
		if (workArea.contains(Players.getLocal()) && !Inventory.contains(constants[3]) && Inventory.contains(constants[4])) {
			ready = true;
		} else {
			ready = false;
		}
		return ready;
	}

	@Inject
	public CraftBloodRunes(ZeahEssenceHandler handler, SquireZeahRunecrafter runecrafter) {
		this.handler = handler;
		this.runecrafter = runecrafter;
	}

	/**
	 * Returns null both when no object with id constants[5] exists and when one exists but cannot
	 * be interacted with from here, so run() then walks instead.
	 */
	private TileObject findNearestObject() {
		TileObject tileObject = TileObjects.getNearest(constants[5]);
		TileObject interactable;
		if (isNotNull(tileObject) && Reachable.isInteractable(tileObject)) {
			interactable = tileObject;
		} else {
			interactable = null;
		}
		return interactable;
	}

	/**
	 * Crafting proceeds when either condition holds; only when both fail does bit 0 of
	 * constants[0] make the result false.
	 */
	private boolean shouldCraft() {
		int craft;
		if (!isFullyLoaded() && !isReadyAtArea()) {
			craft = constants[0];
		} else {
			craft = constants[1];
		}
		return (craft & 1) != 0;
	}

	// Item and object ids, work area bounds and the walk target coordinates.
	private static void initConstants() {
		constants = new int[12];
		constants[0] = 0;
		constants[1] = 1;
		constants[2] = 13445;
		constants[3] = 13446;
		constants[4] = 7938;
		constants[5] = 27978;
		constants[6] = 1710;
		constants[7] = 3821;
		constants[8] = 18;
		constants[9] = 17;
		constants[10] = 1719;
		constants[11] = 3828;
	}

	static {
		// initConstants must run first because initActions, xorDecode and both field initialisers
		// below index into constants.
		initConstants();
		initActions();
		// WorldArea takes x, y, width, height and plane, so this spans x 1710 to 1727 and y 3821
		// to 3837 on plane 0; walkTarget at 1719, 3828 lies inside it.
		workArea = new WorldArea(constants[6], constants[7], constants[8], constants[9], constants[0]);
		walkTarget = new WorldPoint(constants[10], constants[11], constants[0]);
	}

	/**
	 * Returns true when it acted this tick, by interacting or walking, and false when the
	 * runecrafter is not running or there is nothing to craft.
	 */
	public boolean run() {
		if (runecrafter.isRunning() && shouldCraft()) {
			TileObject tileObject = findNearestObject();
			if (isNotNull(tileObject)) {
				interactWith(tileObject);
			} else {
				walkToPoint();
			}
			return constants[1] != 0;
		}
		return constants[0] != 0;
	}
}
