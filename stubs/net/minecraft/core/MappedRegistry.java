// Stand-in for Minecraft's MappedRegistry.
package net.minecraft.core;
import java.util.*;
import java.util.stream.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.neoforged.neoforge.registries.datamaps.*;
public class MappedRegistry<T> implements Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final List<Holder.Reference<T>> byId = new ArrayList<>();
	private final Map<Identifier, Holder.Reference<T>> byLocation = new HashMap<>();
	private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
	private final Map<TagKey<T>, HolderSet.Named<T>> tags = new HashMap<>();
	private final Map<DataMapType<T, ?>, Map<ResourceKey<T>, ?>> dataMaps = new HashMap<>();
	public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
	/**
	 * No frozen check is made here, so a new key can be registered at any time; Minecraft's
	 * registry throws once it is frozen.
	 */
	public Holder.Reference<T> register(ResourceKey<T> key, T value) {
		if (byLocation.containsKey(key.identifier()) || byValue.containsKey(value)) throw new IllegalStateException("Duplicate " + key + " in registry " + this.key);
		var holder = new Holder.Reference<>(key, value);
		byId.add(holder);
		byLocation.put(key.identifier(), holder);
		byValue.put(value, holder);
		return holder;
	}
	public HolderSet.Named<T> bindTag(TagKey<T> tag, List<? extends Holder<T>> members) {
		var set = tags.computeIfAbsent(tag, t -> new HolderSet.Named<>(t, new ArrayList<>()));
		set.contents().forEach(old -> ((Holder.Reference<T>) old).tags.remove(tag));
		set.contents().clear();
		members.forEach(m -> set.contents().add(Objects.requireNonNull(byValue.get(m.value()), () -> "Tag " + tag + " names an unregistered value")));
		set.contents().forEach(r -> ((Holder.Reference<T>) r).tags.add(tag));
		return set;
	}
	public <A> void setDataMap(DataMapType<T, A> type, Map<ResourceKey<T>, A> values) { dataMaps.put(type, new LinkedHashMap<>(values)); }
	public ResourceKey<? extends Registry<T>> key() { return key; }
	public Optional<ResourceKey<T>> getResourceKey(T value) { return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key); }
	public int getId(T value) { return byId.indexOf(byValue.get(value)); }
	public T byId(int id) { return id >= 0 && id < byId.size() ? byId.get(id).value() : null; }
	public Optional<Holder.Reference<T>> get(Identifier id) { return Optional.ofNullable(byLocation.get(id)); }
	public Optional<HolderSet.Named<T>> get(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)); }
	public Stream<Holder.Reference<T>> listElements() { return byId.stream(); }
	public <A> Map<ResourceKey<T>, A> getDataMap(DataMapType<T, A> type) { return (Map<ResourceKey<T>, A>) dataMaps.getOrDefault(type, Map.of()); }
}
