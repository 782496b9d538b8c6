// Stand-in for Minecraft's LootItemRandomChanceWithEnchantedBonusCondition.
package net.minecraft.world.level.storage.loot.predicates;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.util.context.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
public record LootItemRandomChanceWithEnchantedBonusCondition(float unenchantedChance, LevelBasedValue enchantedChance, Holder<Enchantment> enchantment) implements LootItemCondition {
	static final MapCodec<LootItemRandomChanceWithEnchantedBonusCondition> MAP_CODEC = LootItemConditions.register("random_chance_with_enchanted_bonus", RecordCodecBuilder.mapCodec(i -> i.group(
			Codec.floatRange(0F, 1F).fieldOf("unenchanted_chance").forGetter(LootItemRandomChanceWithEnchantedBonusCondition::unenchantedChance),
			LevelBasedValue.CODEC.fieldOf("enchanted_chance").forGetter(LootItemRandomChanceWithEnchantedBonusCondition::enchantedChance),
			Enchantment.CODEC.fieldOf("enchantment").forGetter(LootItemRandomChanceWithEnchantedBonusCondition::enchantment)).apply(i, LootItemRandomChanceWithEnchantedBonusCondition::new)));
	public boolean test(LootContext context) {
		int level = context.getOptionalParameter(LootContextParams.ATTACKING_ENTITY) instanceof LivingEntity living ? EnchantmentHelper.getEnchantmentLevel(enchantment, living) : 0;
		return context.getRandom().nextFloat() < (level > 0 ? enchantedChance.calculate(level) : unenchantedChance);
	}
	public Set<ContextKey<?>> getReferencedContextParams() { return Set.of(LootContextParams.ATTACKING_ENTITY); }
	public MapCodec<LootItemRandomChanceWithEnchantedBonusCondition> codec() { return MAP_CODEC; }
}
