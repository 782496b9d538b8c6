// Stand-in for Minecraft's EnchantmentHelper.
package net.minecraft.world.item.enchantment;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
public final class EnchantmentHelper {
	public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
		ItemEnchantments enchantments = stack.get(DataComponents.ENCHANTMENTS);
		return enchantments == null ? 0 : enchantments.getLevel(enchantment);
	}
	/**
	 * Scans every slot; the game checks only the enchantment's own slots.
	 */
	public static int getEnchantmentLevel(Holder<Enchantment> enchantment, LivingEntity entity) {
		int level = 0;
		for (EquipmentSlot slot : EquipmentSlot.values()) level = Math.max(level, getItemEnchantmentLevel(enchantment, entity.getItemBySlot(slot)));
		return level;
	}
}
