// Stand-in for Minecraft's LootItemConditions (the condition types in BuiltInRegistries.LOOT_CONDITION_TYPE; here those encoded or named).
package net.minecraft.world.level.storage.loot.predicates;
import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.neoforged.neoforge.common.loot.*;
public final class LootItemConditions {
	static final Codec<MapCodec<? extends LootItemCondition>> TYPE_CODEC = Identifier.CODEC.flatXmap(id -> {
		var codec = BuiltInRegistries.LOOT_CONDITION_TYPE.getValue(id);
		return codec != null ? DataResult.success(codec) : DataResult.error(() -> "Unknown loot condition type: " + id);
	}, codec -> {
		var id = BuiltInRegistries.LOOT_CONDITION_TYPE.getKey(codec);
		return id != null ? DataResult.success(id) : DataResult.error(() -> "Unregistered loot condition type: " + codec);
	});
	static {
		// Each condition type registers its codec when its class loads, so load them once here.
		Arrays.asList(LootItemRandomChanceCondition.MAP_CODEC, LootItemKilledByPlayerCondition.MAP_CODEC, LootTableIdCondition.CODEC,
				ExplosionCondition.MAP_CODEC, BonusLevelTableCondition.MAP_CODEC, LootItemRandomChanceWithEnchantedBonusCondition.MAP_CODEC);
	}
	static <T extends LootItemCondition> MapCodec<T> register(String name, MapCodec<T> codec) {
		return Registry.register(BuiltInRegistries.LOOT_CONDITION_TYPE, Identifier.withDefaultNamespace(name), codec);
	}
}
