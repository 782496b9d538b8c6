// Stand-in for Minecraft's RegistryCodecs.
package net.minecraft.core;
import com.mojang.datafixers.util.*;
import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
public final class RegistryCodecs {
	private static final Codec<List<String>> IDS = Codec.either(Codec.STRING, Codec.STRING.listOf()).xmap(e -> e.map(List::of, l -> l), l -> l.size() == 1 ? Either.left(l.getFirst()) : Either.right(l));
	public static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> key) {
		return new Codec<>() {
			public <T> DataResult<T> encode(HolderSet<E> input, DynamicOps<T> ops, T prefix) {
				return IDS.encode(input.unwrap().map(tag -> List.of("#" + tag.location()), l -> l.stream().map(h -> h.unwrapKey().orElseThrow().identifier().toString()).toList()), ops, prefix);
			}
			public <T> DataResult<Pair<HolderSet<E>, T>> decode(DynamicOps<T> ops, T input) {
				// Without RegistryOps holding this registry, ids are looked up in the built-in
				// registry of that key; Minecraft's codec returns an error there instead.
				HolderLookup<E> lookup = (ops instanceof RegistryOps<T> r ? r.<E>lookup(key) : Optional.empty()).map(l -> (HolderLookup<E>) l).orElse((Registry<E>) BuiltInRegistries.REGISTRY.getValue(key.identifier()));
				return IDS.parse(ops, input).<HolderSet<E>>flatMap(ids -> {
					if (ids.size() == 1 && ids.getFirst().startsWith("#")) return (DataResult) Identifier.read(ids.getFirst().substring(1)).flatMap(id -> lookup.get(TagKey.create(key, id))
						.map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Missing tag: " + id + " in " + key.identifier())));
					List<Holder<E>> holders = new ArrayList<>();
					for (String s : ids) {
						DataResult<Holder.Reference<E>> holder = Identifier.read(s).flatMap(id -> lookup.get(ResourceKey.create(key, id)).map(DataResult::success)
							.orElseGet(() -> DataResult.error(() -> "Missing element " + id + " in " + key.identifier())));
						if (holder.isError()) return (DataResult) holder;
						holders.add(holder.getOrThrow());
					}
					return DataResult.success(HolderSet.direct(holders));
				}).map(set -> Pair.of(set, ops.empty()));
			}
		};
	}
}
