package gg.normetro.runecrafting.essence;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

/**
 * Singleton, so the count set here is the same one BreakEssenceBlocksTask reads when it checks the
 * limit.
 */
@Singleton
public class ZeahEssenceHandler {

    private static final int DARK_ESSENCE_FRAGMENTS_ID = 7938;
    private static final int BLOOD_RUNE_ID = 565;
    private static final int BLOOD_ESSENCE_ID = 26390;
    private static final int BLOOD_ESSENCE_ACTIVE_ID = 26392;

    /**
     * These strings are decoded once, when the class loads. If a decode fails, the constant stays
     * null.
     */
    private static final String FRAGMENTS_ACTION = decrypt("OonhGRVZfKM=", "kXUHB");
    private static final String COUNT_OUTER_SEPARATOR = decrypt("gQSCgqQ4TT8=", "yhHIT");
    private static final String COUNT_INNER_SEPARATOR = decrypt("pTAzYEZEkk0=", "XhWJr");
    private static final String BONUS_ITEM_NAME_PART = decrypt("AY0ZXLkGD4g=", "jMfQX");

    private final static int MAX_ESSENCE_PER_TRIP = 108;
    private final static int ESSENCE_PER_BONUS_ITEM = 4;
    /**
     * This value is negative, so it always stays below the limit of 92 to 108, and block breaking
     * does not stop on it.
     */
    private final static int DIALOG_ERROR_VALUE = -5;
    private final SquireZeahRunecrafter runecrafter;
    private int count;

    @Inject
    public ZeahEssenceHandler(SquireZeahRunecrafter runecrafter) {
        this.runecrafter = runecrafter;
    }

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

    public int getRemainingEssence() {
        // The limit is 108 minus 4 for each bonus item kind carried. With all four kinds, it is
        // 108 - 16 = 92.
        return MAX_ESSENCE_PER_TRIP - countBonusItems();
    }

    public int getCount() {
        return count;
    }

    /**
     * Without fragments, the counter restarts at 0. When a dialog is open, its text is read before
     * the fragments are used again.
     */
    public void process() {
        if (!Inventory.contains(DARK_ESSENCE_FRAGMENTS_ID)) {
            startRunecrafting();
            return;
        }

        if (isDialogOpen()) {
            String dialogTxt = Widgets.get(WidgetInfo.DIALOG_SPRITE_TEXT).getText();
            handleDialogText(dialogTxt);
            return;
        }

        useFragments();
    }

    /**
     * Null text, a text without the count's separator or a non-numeric count stores -5 and leaves
     * the running flag unchanged.
     */
    public void handleDialogText(String txt) {
        if (txt == null) {
            setCount(DIALOG_ERROR_VALUE);
            return;
        }
        try {
            int totalCount = parseCount(txt);
            setCount(totalCount);
            runecrafter.setRunning(true);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
            setCount(DIALOG_ERROR_VALUE);
        }
    }

    private void useFragments() {
        Inventory.getFirst(DARK_ESSENCE_FRAGMENTS_ID).interact(FRAGMENTS_ACTION);
    }

    private boolean isDialogOpen() {
        return Widgets.get(WidgetInfo.DIALOG_SPRITE_TEXT) != null;
    }

    // Each carried bonus item lowers the remaining essence limit
    private int countBonusItems() {
        // Each kind adds 4 once, however many of that item are carried.
        int essence = 0;

        if (Inventory.contains(BLOOD_RUNE_ID)) {
            essence += ESSENCE_PER_BONUS_ITEM;
        }

        if (Inventory.contains(item -> item.getName().contains(BONUS_ITEM_NAME_PART))) {
            essence += ESSENCE_PER_BONUS_ITEM;
        }

        if (Inventory.contains(BLOOD_ESSENCE_ID)) {
            essence += ESSENCE_PER_BONUS_ITEM;
        }

        if (Inventory.contains(BLOOD_ESSENCE_ACTIVE_ID)) {
            essence += ESSENCE_PER_BONUS_ITEM;
        }

        return essence;
    }

    private int parseCount(String txt) {
        // Takes the text before the first outer separator, then the piece after the first inner
        // separator.
        return Integer.parseInt(txt.split(COUNT_OUTER_SEPARATOR)[0]
            .split(COUNT_INNER_SEPARATOR)[1]);
    }

    public void setCount(int count) {
        this.count = count;
    }

    private void startRunecrafting() {
        runecrafter.setRunning(true);
        setCount(0);
    }
}
