// Stand-in for Minecraft's Enchantment.
package net.minecraft.world.item.enchantment;
import com.mojang.serialization.*;
import net.minecraft.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
public record Enchantment(Component description, int maxLevel) {
	public static final Codec<Holder<Enchantment>> CODEC = RegistryCodecs.homogeneousList(Registries.ENCHANTMENT).xmap(set -> set.contents().getFirst(), HolderSet::direct);
	public int getMaxLevel() { return maxLevel; }
	/**
	 * Always gray; the game colors curses red.
	 */
	public static Component getFullname(Holder<Enchantment> enchantment, int level) {
		var name = Component.empty().append(enchantment.value().description());
		if (level != 1 || enchantment.value().getMaxLevel() != 1) name.append(" ").append(Component.translatable("enchantment.level." + level));
		return name.withStyle(ChatFormatting.GRAY);
	}
}
