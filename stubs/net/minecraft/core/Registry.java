// Stand-in for Minecraft's Registry.
package net.minecraft.core;
import com.mojang.serialization.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.resources.*;
import net.neoforged.neoforge.registries.datamaps.*;
public interface Registry<T> extends Iterable<T>, HolderLookup.RegistryLookup<T> {
	ResourceKey<? extends Registry<T>> key();
	Optional<ResourceKey<T>> getResourceKey(T value);
	int getId(T value);
	T byId(int id);
	Optional<Holder.Reference<T>> get(Identifier id);
	<A> Map<ResourceKey<T>, A> getDataMap(DataMapType<T, A> type);
	default Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return get(key.identifier()); }
	default Identifier getKey(T value) { return getResourceKey(value).map(ResourceKey::identifier).orElse(null); }
	default T getValue(Identifier id) { return get(id).map(Holder::value).orElse(null); }
	default boolean containsKey(Identifier id) { return get(id).isPresent(); }
	default int size() { return (int) listElements().count(); }
	default Stream<T> stream() { return listElements().map(Holder::value); }
	default Iterator<T> iterator() { return stream().iterator(); }
	default Holder<T> wrapAsHolder(T value) { return getResourceKey(value).flatMap(this::get).<Holder<T>>map(h -> h).orElseGet(() -> Holder.direct(value)); }
	default Codec<T> byNameCodec() {
		return Identifier.CODEC.flatXmap(id -> Optional.ofNullable(getValue(id)).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key() + ": " + id)),
			v -> Optional.ofNullable(getKey(v)).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry element in " + key() + ": " + v)));
	}
	static <T> T register(Registry<? super T> registry, Identifier id, T value) {
		((MappedRegistry) registry).register(ResourceKey.create((ResourceKey) registry.key(), id), value);
		return value;
	}
	static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) { return ((MappedRegistry<T>) registry).register(ResourceKey.create(registry.key(), id), value); }
}
