// Stand-in for Minecraft's ResourceKey (an id inside a named registry).
package net.minecraft.resources;
import com.mojang.serialization.*;
import net.minecraft.core.*;
public record ResourceKey<T>(Identifier registryName, Identifier identifier) {
	private static final Identifier ROOT = Identifier.withDefaultNamespace("root");
	public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier identifier) { return new ResourceKey<>(registry.identifier, identifier); }
	public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier identifier) { return new ResourceKey<>(ROOT, identifier); }
	public static <T> Codec<ResourceKey<T>> codec(ResourceKey<? extends Registry<T>> registry) { return Identifier.CODEC.xmap(id -> create(registry, id), ResourceKey::identifier); }
	public String toString() { return "ResourceKey[" + registryName + " / " + identifier + "]"; }
}
