// Stand-in for Minecraft's RegistryAccess.
package net.minecraft.core;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
public interface RegistryAccess extends HolderLookup.Provider {
	<E> Optional<Registry<E>> lookup(ResourceKey<? extends Registry<? extends E>> key);
	default <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) { return this.<E>lookup(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key)); }
	interface Frozen extends RegistryAccess {}
	final class ImmutableRegistryAccess implements Frozen {
		private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();
		public ImmutableRegistryAccess(List<? extends Registry<?>> registries) { registries.forEach(r -> this.registries.put(r.key(), r)); }
		public <E> Optional<Registry<E>> lookup(ResourceKey<? extends Registry<? extends E>> key) {
			// Unlisted keys fall back to the built-in registries here, unlike the game, which
			// searches only this map.
			return Optional.ofNullable((Registry<E>) registries.getOrDefault(key, BuiltInRegistries.REGISTRY.getValue(key.identifier())));
		}
	}
}
