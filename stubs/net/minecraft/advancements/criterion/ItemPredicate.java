// Stand-in for Minecraft's ItemPredicate (its items part).
package net.minecraft.advancements.criterion;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.item.*;
public record ItemPredicate(Optional<HolderSet<Item>> items) implements Predicate<ItemInstance> {
	public boolean test(ItemInstance stack) { return items.isEmpty() || items.get().contains(BuiltInRegistries.ITEM.wrapAsHolder(stack.getItem())); }
}
