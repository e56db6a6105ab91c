package gg.normetro.runecrafting.essence;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Activating Blood Essence"
)
public class ActivateBloodEssenceTask extends Task {

    private static final int BLOOD_ESSENCE_ID = 26390;
    private static final int BLOOD_ESSENCE_ACTIVE_ID = 26392;

    /**
     * Decoded once, when the class loads. If the decode fails, the constant is null.
     */
    private static final String ACTIVATE_ACTION = decrypt("HzXqI0KUVn8ZF+5sfyi+pQ==", "codtO");

    // Decodes a Base64 Blowfish string keyed by the MD5 digest of the given key
    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean run() {
        // A full inventory ends the run before any essence check is made.
        if (Inventory.isFull()) {
            return false;
        }

        // Already has an active blood essence
        if (Inventory.contains(BLOOD_ESSENCE_ACTIVE_ID)) {
            return false;
        }

        // Nothing to activate
        if (!Inventory.contains(BLOOD_ESSENCE_ID)) {
            return false;
        }

        Inventory.getFirst(BLOOD_ESSENCE_ID).interact(ACTIVATE_ACTION);
        return true;
    }
}
