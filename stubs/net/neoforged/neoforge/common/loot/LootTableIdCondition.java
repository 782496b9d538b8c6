// Stand-in for NeoForge's LootTableIdCondition ("neoforge:loot_table_id").
package net.neoforged.neoforge.common.loot;
import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.predicates.*;
public record LootTableIdCondition(Identifier targetLootTableId) implements LootItemCondition {
	public static final MapCodec<LootTableIdCondition> CODEC = Registry.register(BuiltInRegistries.LOOT_CONDITION_TYPE, Identifier.fromNamespaceAndPath("neoforge", "loot_table_id"),
			Identifier.CODEC.fieldOf("loot_table_id").xmap(LootTableIdCondition::new, LootTableIdCondition::targetLootTableId));
	public boolean test(LootContext context) { return context.getQueriedLootTableId().equals(targetLootTableId); }
	public MapCodec<LootTableIdCondition> codec() { return CODEC; }
}
