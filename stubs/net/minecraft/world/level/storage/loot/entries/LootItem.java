// Stand-in for Minecraft's LootItem entry.
package net.minecraft.world.level.storage.loot.entries;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.loot.*;
public class LootItem extends LootPoolSingletonContainer {
	public final Holder<Item> item;
	private LootItem(Holder<Item> item, LootPoolSingletonContainer.Builder builder) {
		super(builder);
		this.item = item;
	}
	public static Builder lootTableItem(ItemLike item) { return new Builder(BuiltInRegistries.ITEM.wrapAsHolder(item.asItem())); }
	void createItemStack(Consumer<ItemStack> output, LootContext context) { output.accept(new ItemStack(item.value())); }
	public static class Builder extends LootPoolSingletonContainer.Builder {
		Builder(Holder<Item> item) { super(b -> new LootItem(item, b)); }
	}
}
