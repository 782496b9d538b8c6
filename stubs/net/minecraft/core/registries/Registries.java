// Stand-in for Minecraft's Registries.
package net.minecraft.core.registries;
import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.npc.villager.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.dimension.*;
import net.minecraft.world.level.levelgen.feature.*;
import net.minecraft.world.level.levelgen.placement.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.predicates.*;
/**
 * Only some of Minecraft's registry keys are declared here, and each is built the same way as in
 * Minecraft, as a root-level key in the default namespace.
 */
public interface Registries {
	ResourceKey<Registry<Item>> ITEM = create("item");
	ResourceKey<Registry<Block>> BLOCK = create("block");
	ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE = create("entity_type");
	ResourceKey<Registry<Fluid>> FLUID = create("fluid");
	ResourceKey<Registry<VillagerProfession>> VILLAGER_PROFESSION = create("villager_profession");
	ResourceKey<Registry<RecipeSerializer<?>>> RECIPE_SERIALIZER = create("recipe_serializer");
	ResourceKey<Registry<RecipeType<?>>> RECIPE_TYPE = create("recipe_type");
	ResourceKey<Registry<MapCodec<? extends LootItemCondition>>> LOOT_CONDITION_TYPE = create("loot_condition_type");
	ResourceKey<Registry<DataComponentType<?>>> DATA_COMPONENT_TYPE = create("data_component_type");
	ResourceKey<Registry<Recipe<?>>> RECIPE = create("recipe");
	ResourceKey<Registry<LootTable>> LOOT_TABLE = create("loot_table");
	ResourceKey<Registry<Enchantment>> ENCHANTMENT = create("enchantment");
	ResourceKey<Registry<Biome>> BIOME = create("worldgen/biome");
	ResourceKey<Registry<ConfiguredFeature<?, ?>>> CONFIGURED_FEATURE = create("worldgen/configured_feature");
	ResourceKey<Registry<PlacedFeature>> PLACED_FEATURE = create("worldgen/placed_feature");
	ResourceKey<Registry<DimensionType>> DIMENSION_TYPE = create("dimension_type");
	ResourceKey<Registry<Level>> DIMENSION = create("dimension");
	private static <T> ResourceKey<Registry<T>> create(String name) { return ResourceKey.createRegistryKey(Identifier.withDefaultNamespace(name)); }
}
