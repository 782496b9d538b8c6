// Stand-in for Minecraft's VillagerTrades.
package net.minecraft.world.entity.npc.villager;
import it.unimi.dsi.fastutil.ints.*;
import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.trading.*;
public class VillagerTrades {
	/**
	 * Both maps start empty here, while Minecraft fills them with the built-in trades.
	 */
	public static final Map<ResourceKey<VillagerProfession>, Int2ObjectMap<ItemListing[]>> TRADES = new HashMap<>();
	public static final Int2ObjectMap<ItemListing[]> WANDERING_TRADER_TRADES = new Int2ObjectOpenHashMap<>();
	public interface ItemListing { MerchantOffer getOffer(ServerLevel level, Entity trader, RandomSource random); }
}
