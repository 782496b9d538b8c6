// Stand-in for Minecraft's EnchantRandomlyFunction.
package net.minecraft.world.level.storage.loot.functions;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.storage.loot.*;
public class EnchantRandomlyFunction extends LootItemConditionalFunction {
	public final Optional<HolderSet<Enchantment>> options;
	EnchantRandomlyFunction(HolderSet<Enchantment> options) { this.options = Optional.of(options); }
	public static LootItemFunction.Builder randomEnchantment(HolderSet<Enchantment> options) { return () -> new EnchantRandomlyFunction(options); }
	public ItemStack apply(ItemStack stack, LootContext context) {
		// Unlike Minecraft, no filtering to enchantments the item accepts and no warning on empty.
		List<Holder<Enchantment>> candidates = options.get().stream().toList();
		if (candidates.isEmpty()) return stack;
		Holder<Enchantment> enchantment = candidates.get(context.getRandom().nextInt(candidates.size()));
		// Minecraft draws from the minimum level, not 1.
		int level = 1 + context.getRandom().nextInt(Math.max(1, enchantment.value().getMaxLevel()));
		boolean book = stack.is(Items.BOOK);
		ItemStack result = book ? new ItemStack(Items.ENCHANTED_BOOK, stack.getCount()) : stack;
		var component = book ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
		ItemEnchantments existing = result.get(component);
		ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(existing == null ? ItemEnchantments.EMPTY : existing);
		enchantments.set(enchantment, level);
		result.set(component, enchantments.toImmutable());
		return result;
	}
}
