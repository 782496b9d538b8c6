// Stand-in for DataFixerUpper's MapCodec (a codec for some fields of a map).
package com.mojang.serialization;
import com.mojang.datafixers.util.*;
import com.mojang.serialization.codecs.*;
import java.util.*;
import java.util.function.*;
public abstract class MapCodec<A> {
	/**
	 * Decodes from a plain string-keyed map, where DataFixerUpper's MapCodec decodes from a
	 * MapLike and encodes into a RecordBuilder.
	 */
	public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);
	public abstract <T> void encode(A input, DynamicOps<T> ops, Map<String, DataResult<T>> out);
	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(getter, this); }
	public Codec<A> codec() {
		MapCodec<A> self = this;
		return new Codec<>() {
			public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
				return ops.getMap(input).flatMap(map -> self.decode(ops, map)).map(a -> Pair.of(a, input));
			}
			public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
				Map<String, DataResult<T>> out = new LinkedHashMap<>();
				self.encode(input, ops, out);
				Map<T, T> map = new LinkedHashMap<>();
				List<String> errors = new ArrayList<>();
				out.forEach((k, v) -> v.ifSuccess(t -> map.put(ops.createString(k), t)).ifError(e -> errors.add(e.message())));
				return errors.isEmpty() ? ops.mergeToMap(prefix, map) : DataResult.error(() -> String.join("; ", errors));
			}
		};
	}
	public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		MapCodec<A> self = this;
		return new MapCodec<>() {
			public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> input) { return self.decode(ops, input).map(to); }
			public <T> void encode(S input, DynamicOps<T> ops, Map<String, DataResult<T>> out) { self.encode(from.apply(input), ops, out); }
		};
	}
	public static <A> MapCodec<A> unit(A value) {
		return new MapCodec<>() {
			public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) { return DataResult.success(value); }
			public <T> void encode(A input, DynamicOps<T> ops, Map<String, DataResult<T>> out) {}
		};
	}
}
