// Stand-in for Minecraft's HolderSet.
package net.minecraft.core;
import com.mojang.datafixers.util.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.tags.*;
public interface HolderSet<T> extends Iterable<Holder<T>> {
	List<Holder<T>> contents();
	default Either<TagKey<T>, List<Holder<T>>> unwrap() { return this instanceof Named<T> n ? Either.left(n.key) : Either.right(contents()); }
	default Stream<Holder<T>> stream() { return contents().stream(); }
	default int size() { return contents().size(); }
	/**
	 * Checks list membership even for named sets; Minecraft checks those through the holder's tag.
	 */
	default boolean contains(Holder<T> holder) { return contents().contains(holder); }
	default Iterator<Holder<T>> iterator() { return contents().iterator(); }
	@SafeVarargs
	static <T> HolderSet<T> direct(Holder<T>... holders) { return new Direct<>(List.of(holders)); }
	static <T> HolderSet<T> direct(List<? extends Holder<T>> holders) { return new Direct<>(List.copyOf(holders)); }
	record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {}
	record Named<T>(TagKey<T> key, List<Holder<T>> contents) implements HolderSet<T> {}
}
