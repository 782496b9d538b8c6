// Stand-in for NeoForge's NeoForgeRegistries.
package net.neoforged.neoforge.registries;
import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.neoforged.neoforge.common.loot.*;
public final class NeoForgeRegistries {
	public static final Registry<MapCodec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
			new MappedRegistry<>(ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("neoforge", "global_loot_modifier_serializers")));
}
