// Stand-in for Minecraft's merchant offer: what the player pays, what they get, and how often it was used.
package net.minecraft.world.item.trading;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import net.minecraft.world.item.ItemStack;

/**
 * Only one cost, a result and a use count are kept; Minecraft's offer also has a second cost, a
 * use limit, xp and price changes, and its getCostA applies those price changes.
 */
public class MerchantOffer {
    public static final Codec<MerchantOffer> CODEC = Codec.of(offer -> {
        JsonObject json = new JsonObject();
        json.add("cost", ItemStack.CODEC.encode(offer.cost));
        json.add("result", ItemStack.CODEC.encode(offer.result));
        json.addProperty("uses", offer.uses);
        return json;
    }, json -> {
        JsonObject object = json.getAsJsonObject();
        MerchantOffer offer = new MerchantOffer(ItemStack.CODEC.decode(object.get("cost")), ItemStack.CODEC.decode(object.get("result")));
        offer.uses = object.get("uses").getAsInt();
        return offer;
    });

    private final ItemStack cost;
    private final ItemStack result;
    private int uses;

    public MerchantOffer(ItemStack cost, ItemStack result) {
        this.cost = cost;
        this.result = result;
    }

    public ItemStack getCostA() {
        return cost;
    }

    public ItemStack getResult() {
        return result;
    }

    public int getUses() {
        return uses;
    }

    public void increaseUses() {
        uses++;
    }

    public MerchantOffer copy() {
        MerchantOffer copy = new MerchantOffer(cost.copy(), result.copy());
        copy.uses = uses;
        return copy;
    }

    @Override
    public String toString() {
        return cost + " -> " + result + (uses == 0 ? "" : " (used " + uses + ")");
    }
}
