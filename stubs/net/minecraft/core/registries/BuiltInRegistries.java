// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;
import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.npc.villager.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.storage.loot.predicates.*;
public interface BuiltInRegistries {
	MappedRegistry<Registry<?>> REGISTRY = new MappedRegistry<>(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("root")));
	Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = create(Registries.DATA_COMPONENT_TYPE);
	/**
	 * Block, fluid, item and entity-type registries are plain MappedRegistry here with no default
	 * entry, unlike the game's defaulted registries.
	 */
	Registry<Block> BLOCK = create(Registries.BLOCK);
	Registry<Fluid> FLUID = create(Registries.FLUID);
	Registry<Item> ITEM = create(Registries.ITEM);
	Registry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE);
	Registry<VillagerProfession> VILLAGER_PROFESSION = create(Registries.VILLAGER_PROFESSION);
	Registry<RecipeType<?>> RECIPE_TYPE = create(Registries.RECIPE_TYPE);
	Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = create(Registries.RECIPE_SERIALIZER);
	Registry<MapCodec<? extends LootItemCondition>> LOOT_CONDITION_TYPE = create(Registries.LOOT_CONDITION_TYPE);
	private static <T> Registry<T> create(ResourceKey<? extends Registry<T>> key) {
		MappedRegistry<T> registry = new MappedRegistry<>(key);
		REGISTRY.register(ResourceKey.create(REGISTRY.key(), key.identifier()), registry);
		return registry;
	}
}
