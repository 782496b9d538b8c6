// Stand-in for Minecraft's DataComponentType.
package net.minecraft.core.component;
import com.mojang.serialization.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
public final class DataComponentType<T> {
	private final Codec<T> codec;
	private final StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;
	DataComponentType(Codec<T> codec, StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) { this.codec = codec; this.streamCodec = streamCodec; }
	/**
	 * A null codec is returned here, where the game throws.
	 */
	public Codec<T> codecOrThrow() { return codec; }
	public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() { return streamCodec; }
}
