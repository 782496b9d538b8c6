// Stand-in for Minecraft's NestedLootTable entry (a table by key or inline).
package net.minecraft.world.level.storage.loot.entries;
import com.mojang.datafixers.util.*;
import java.util.function.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
public class NestedLootTable extends LootPoolSingletonContainer {
	public final Either<ResourceKey<LootTable>, LootTable> contents;
	private NestedLootTable(Either<ResourceKey<LootTable>, LootTable> contents, Builder builder) {
		super(builder);
		this.contents = contents;
	}
	public static Builder lootTableReference(ResourceKey<LootTable> table) { return new Builder(b -> new NestedLootTable(Either.left(table), b)); }
	void createItemStack(Consumer<ItemStack> output, LootContext context) {
		contents.map(key -> context.getLevel().getServer().reloadableRegistries().getLootTable(key), table -> table).getRandomItemsRaw(context, output);
	}
}
