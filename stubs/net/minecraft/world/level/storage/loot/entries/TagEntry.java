// Stand-in for Minecraft's TagEntry.
package net.minecraft.world.level.storage.loot.entries;
import java.util.function.*;
import net.minecraft.core.registries.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
public class TagEntry extends LootPoolSingletonContainer {
	public final TagKey<Item> tag;
	public final boolean expand;
	private TagEntry(TagKey<Item> tag, boolean expand, Builder builder) {
		super(builder);
		this.tag = tag;
		this.expand = expand;
	}
	/**
	 * Ignores expand; Minecraft then makes each tagged item its own weighted pick.
	 */
	void createItemStack(Consumer<ItemStack> output, LootContext context) {
		BuiltInRegistries.ITEM.get(tag).ifPresent(set -> set.forEach(item -> output.accept(new ItemStack(item.value()))));
	}
}
