// Stand-in for Minecraft's Holder.
package net.minecraft.core;
import java.util.*;
import java.util.stream.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
public interface Holder<T> {
	T value();
	default Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
	default boolean is(TagKey<T> tag) { return tags().anyMatch(tag::equals); }
	default Stream<TagKey<T>> tags() { return Stream.empty(); }
	static <T> Holder<T> direct(T value) { return new Direct<>(value); }
	record Direct<T>(T value) implements Holder<T> {}
	final class Reference<T> implements Holder<T> {
		private final ResourceKey<T> key;
		private final T value;
		final Set<TagKey<T>> tags = new HashSet<>();
		Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
		public ResourceKey<T> key() { return key; }
		public T value() { return value; }
		public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
		public Stream<TagKey<T>> tags() { return tags.stream(); }
	}
}
