// Stand-in for Minecraft's RecipeHolder.
package net.minecraft.world.item.crafting;
import net.minecraft.core.registries.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.resources.*;
public record RecipeHolder<R extends Recipe<?>>(ResourceKey<Recipe<?>> id, R value) {
	public static final StreamCodec<RegistryFriendlyByteBuf, RecipeHolder<?>> STREAM_CODEC = StreamCodec.of((buf, holder) -> {
		RecipeSerializer serializer = holder.value.getSerializer();
		Identifier.STREAM_CODEC.encode(buf, holder.id.identifier());
		// The serializer is sent as an identifier here, where Minecraft sends its numeric registry
		// id.
		Identifier.STREAM_CODEC.encode(buf, BuiltInRegistries.RECIPE_SERIALIZER.getKey(serializer));
		serializer.streamCodec().encode(buf, holder.value);
	}, buf -> new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, Identifier.STREAM_CODEC.decode(buf)), BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.STREAM_CODEC.decode(buf)).streamCodec().decode(buf)));
}
