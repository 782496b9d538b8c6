// Stand-in for Minecraft's LootItemRandomChanceCondition (its codec reads a constant chance).
package net.minecraft.world.level.storage.loot.predicates;
import com.mojang.serialization.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.providers.number.*;
public record LootItemRandomChanceCondition(NumberProvider chance) implements LootItemCondition {
	static final MapCodec<LootItemRandomChanceCondition> MAP_CODEC = LootItemConditions.register("random_chance",
			Codec.FLOAT.fieldOf("chance").xmap(chance -> new LootItemRandomChanceCondition(ConstantValue.exactly(chance)), condition -> condition.chance.getFloat(null)));
	public static LootItemCondition.Builder randomChance(float chance) { return () -> new LootItemRandomChanceCondition(ConstantValue.exactly(chance)); }
	public boolean test(LootContext context) { return context.getRandom().nextFloat() < chance.getFloat(context); }
	public MapCodec<LootItemRandomChanceCondition> codec() { return MAP_CODEC; }
}
