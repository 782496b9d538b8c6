// Stand-in for NeoForge's DataMapType.
package net.neoforged.neoforge.registries.datamaps;
import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
public record DataMapType<R, T>(Identifier id, ResourceKey<Registry<R>> registryKey, Codec<T> codec) {
	public static <T, R> Builder<T, R> builder(Identifier id, ResourceKey<Registry<R>> registry, Codec<T> codec) {
		var type = new DataMapType<>(id, registry, codec);
		return () -> type;
	}
	public interface Builder<T, R> { DataMapType<R, T> build(); }
}
