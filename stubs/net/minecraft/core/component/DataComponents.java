// Stand-in for Minecraft's DataComponents.
package net.minecraft.core.component;
import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.enchantment.*;
public interface DataComponents {
	/**
	 * Only these four types are registered in this stub; the game's DataComponents defines many
	 * more.
	 */
	DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments", ItemEnchantments.CODEC, ItemEnchantments.STREAM_CODEC),
		STORED_ENCHANTMENTS = register("stored_enchantments", ItemEnchantments.CODEC, ItemEnchantments.STREAM_CODEC);
	DataComponentType<FireworkExplosion> FIREWORK_EXPLOSION = register("firework_explosion", FireworkExplosion.CODEC, FireworkExplosion.STREAM_CODEC);
	DataComponentType<Fireworks> FIREWORKS = register("fireworks", Fireworks.CODEC, Fireworks.STREAM_CODEC);
	private static <T> DataComponentType<T> register(String name, Codec<T> codec, StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
		return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.withDefaultNamespace(name), new DataComponentType<>(codec, streamCodec));
	}
}
