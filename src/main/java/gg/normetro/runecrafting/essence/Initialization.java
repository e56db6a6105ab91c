/*
 * Runs the handler's one-time processing while its count is still -1, then reports that it acted.
 * Once the count holds any other value, run() returns false and does nothing.
 */
package gg.normetro.runecrafting.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

@TaskDesc(name = "Initialization")
public class Initialization extends Task {

    private final ZeahEssenceHandler handler;
    private static int[] constants;

    private static boolean isNotEqual(int a, int b) {
        return a != b;
    }

    @Inject
    public Initialization(ZeahEssenceHandler handler) {
        this.handler = handler;
    }

    public boolean run() {
        if (Initialization.isNotEqual(this.handler.getCount(), constants[0])) {
            return constants[1] != 0;
        }
        this.handler.process();
        return constants[2] != 0;
    }

    private static void initConstants() {
        constants = new int[3];
        // Evaluates to -1, the count value that run() treats as not yet processed.
        constants[0] = -" ".length();
        // Both XORs give 0x2C, and 0x2C & ~0x2C is zero, so this entry is 0 and run() returns
        // false after initialisation.
        constants[1] = ((0xB3 ^ 0x9F) & ~(0x73 ^ 0x5F)) != 0 ? 1 : 0;
        constants[2] = " ".length();
    }

    static {
        Initialization.initConstants();
    }
}
