// Stand-in for Minecraft's BonusLevelTableCondition.
package net.minecraft.world.level.storage.loot.predicates;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.util.context.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
public record BonusLevelTableCondition(Holder<Enchantment> enchantment, List<Float> values) implements LootItemCondition {
	static final MapCodec<BonusLevelTableCondition> MAP_CODEC = LootItemConditions.register("table_bonus", RecordCodecBuilder.mapCodec(i -> i.group(
			Enchantment.CODEC.fieldOf("enchantment").forGetter(BonusLevelTableCondition::enchantment),
			Codec.FLOAT.listOf().fieldOf("chances").forGetter(BonusLevelTableCondition::values)).apply(i, BonusLevelTableCondition::new)));
	public boolean test(LootContext context) {
		int level = context.getOptionalParameter(LootContextParams.TOOL) instanceof ItemStack stack ? EnchantmentHelper.getItemEnchantmentLevel(enchantment, stack) : 0;
		return context.getRandom().nextFloat() < values.get(Math.min(level, values.size() - 1));
	}
	public Set<ContextKey<?>> getReferencedContextParams() { return Set.of(LootContextParams.TOOL); }
	public MapCodec<BonusLevelTableCondition> codec() { return MAP_CODEC; }
}
