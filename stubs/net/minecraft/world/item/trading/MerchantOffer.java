// Stand-in for Minecraft's MerchantOffer.
package net.minecraft.world.item.trading;
import java.util.*;
import net.minecraft.world.item.*;
public record MerchantOffer(ItemCost costA, Optional<ItemCost> costB, ItemStack getResult, int maxUses, int xp, float priceMultiplier) {
	/**
	 * Base cost only here; Minecraft's getCostA adjusts the count for demand and special price.
	 */
	public ItemStack getCostA() { return costA.itemStack(); }
	public ItemStack getCostB() { return costB.map(ItemCost::itemStack).orElse(ItemStack.EMPTY); }
}
