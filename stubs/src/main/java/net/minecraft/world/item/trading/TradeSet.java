// Stand-in for Minecraft's trade set: the candidate offers of one villager level and how many of them to roll.
package net.minecraft.world.item.trading;

import java.util.List;

public record TradeSet(List<MerchantOffer> candidates, int amount) {
}
