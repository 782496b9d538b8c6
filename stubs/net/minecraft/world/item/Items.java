// Stand-in for Minecraft's Items.
package net.minecraft.world.item;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.*;
public interface Items {
	/**
	 * All but iron ore and the spawn egg are plain default Items here, while Minecraft gives
	 * buckets, shears and fishing rods their own item classes.
	 */
	Item AIR = item("air"), BARRIER = item("barrier"), BELL = item("bell"), BOOK = item("book"), CHEST = item("chest"), DIAMOND = item("diamond"),
		DIAMOND_HOE = item("diamond_hoe"), DIAMOND_PICKAXE = item("diamond_pickaxe"), DIAMOND_SWORD = item("diamond_sword"),
		EMERALD = item("emerald"), ENCHANTED_BOOK = item("enchanted_book"), FEATHER = item("feather"), FIRE_CHARGE = item("fire_charge"),
		FIREWORK_ROCKET = item("firework_rocket"), FIREWORK_STAR = item("firework_star"), FISHING_ROD = item("fishing_rod"),
		GLOWSTONE_DUST = item("glowstone_dust"), GOLD_INGOT = item("gold_ingot"), GOLD_NUGGET = item("gold_nugget"), GUNPOWDER = item("gunpowder"),
		IRON_ORE = register("iron_ore", new BlockItem(Blocks.IRON_ORE, new Item.Properties())), LAVA_BUCKET = item("lava_bucket"),
		PAPER = item("paper"), SHEARS = item("shears"),
		WANDERING_TRADER_SPAWN_EGG = register("wandering_trader_spawn_egg", new SpawnEggItem(EntityType.WANDERING_TRADER, new Item.Properties())),
		WHEAT_SEEDS = item("wheat_seeds");
	private static Item item(String name) { return register(name, new Item(new Item.Properties())); }
	private static Item register(String name, Item item) { return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), item); }
}
