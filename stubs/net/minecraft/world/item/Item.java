// Stand-in for Minecraft's Item.
package net.minecraft.world.item;
import java.util.*;
import net.minecraft.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
public class Item implements ItemLike {
	public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
	/**
	 * Properties are ignored here, while Minecraft takes the item's default components and
	 * settings from them.
	 */
	public Item(Properties properties) {}
	public Item asItem() { return this; }
	public String getDescriptionId() { return Util.makeDescriptionId("item", BuiltInRegistries.ITEM.getKey(this)); }
	public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }
	public static class Properties {}
	public interface TooltipContext {
		static TooltipContext of(Level level) { return new TooltipContext() {}; }
	}
}
