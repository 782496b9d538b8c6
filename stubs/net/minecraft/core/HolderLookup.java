// Stand-in for Minecraft's HolderLookup.
package net.minecraft.core;
import com.mojang.serialization.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
public interface HolderLookup<T> {
	Optional<Holder.Reference<T>> get(ResourceKey<T> key);
	Optional<HolderSet.Named<T>> get(TagKey<T> tag);
	Stream<Holder.Reference<T>> listElements();
	default Stream<ResourceKey<T>> listElementIds() { return listElements().map(Holder.Reference::key); }
	interface RegistryLookup<T> extends HolderLookup<T> {}
	interface Provider {
		<T> Optional<? extends RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key);
		default <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) { return this.<T>lookup(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key)); }
		default <V> RegistryOps<V> createSerializationContext(DynamicOps<V> ops) { return RegistryOps.create(ops, this); }
	}
}
