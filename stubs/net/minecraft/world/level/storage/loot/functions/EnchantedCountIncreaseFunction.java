// Stand-in for Minecraft's EnchantedCountIncreaseFunction (looting-style count bonus).
package net.minecraft.world.level.storage.loot.functions;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.minecraft.world.level.storage.loot.providers.number.*;
public class EnchantedCountIncreaseFunction extends LootItemConditionalFunction {
	public final Holder<Enchantment> enchantment;
	public final NumberProvider value;
	/**
	 * The limit is fixed at 0 in this stub, so the count is never capped; Minecraft takes a limit
	 * from its builder and caps the count whenever that limit is positive.
	 */
	public final int limit = 0;
	EnchantedCountIncreaseFunction(Holder<Enchantment> enchantment, NumberProvider value) {
		this.enchantment = enchantment;
		this.value = value;
	}
	public ItemStack apply(ItemStack stack, LootContext context) {
		int level = context.getOptionalParameter(LootContextParams.ATTACKING_ENTITY) instanceof LivingEntity living ? EnchantmentHelper.getEnchantmentLevel(enchantment, living) : 0;
		if (level > 0) stack.setCount(stack.getCount() + Math.round(level * value.getFloat(context)));
		return stack;
	}
	public record Builder(Holder<Enchantment> enchantment, NumberProvider count) implements LootItemFunction.Builder {
		public LootItemFunction build() { return new EnchantedCountIncreaseFunction(enchantment, count); }
	}
}
