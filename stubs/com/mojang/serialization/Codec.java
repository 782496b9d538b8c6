// Stand-in for DataFixerUpper's Codec.
package com.mojang.serialization;
import com.mojang.datafixers.util.*;
import java.util.*;
import java.util.function.*;
@SuppressWarnings("unchecked")
public interface Codec<A> {
	<T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);
	<T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);
	default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return encode(input, ops, ops.empty()); }
	default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops, input).map(Pair::getFirst); }
	Codec<Boolean> BOOL = primitive(DynamicOps::getBooleanValue, DynamicOps::createBoolean);
	Codec<Integer> INT = primitive((ops, t) -> ops.getNumberValue(t).map(Number::intValue), DynamicOps::createNumeric);
	Codec<Float> FLOAT = primitive((ops, t) -> ops.getNumberValue(t).map(Number::floatValue), DynamicOps::createNumeric);
	Codec<String> STRING = primitive(DynamicOps::getStringValue, DynamicOps::createString);
	private static <A> Codec<A> primitive(BiFunction<DynamicOps<Object>, Object, DataResult<A>> read, BiFunction<DynamicOps<Object>, A, Object> write) {
		return new Codec<>() {
			public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return ops.mergeToPrimitive(prefix, (T) write.apply((DynamicOps<Object>) ops, input)); }
			public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) { return read.apply((DynamicOps<Object>) ops, input).map(a -> Pair.of(a, ops.empty())); }
		};
	}
	static Codec<Integer> intRange(int min, int max) { return range(INT, min, max); }
	static Codec<Float> floatRange(float min, float max) { return range(FLOAT, min, max); }
	private static <N extends Comparable<N>> Codec<N> range(Codec<N> codec, N min, N max) {
		return codec.validate(v -> v.compareTo(min) >= 0 && v.compareTo(max) <= 0 ? DataResult.success(v)
			: DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"));
	}
	static <A> Codec<A> withAlternative(Codec<A> primary, Codec<? extends A> alternative) {
		return new Codec<>() {
			public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return primary.encode(input, ops, prefix); }
			public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
				DataResult<Pair<A, T>> first = primary.decode(ops, input);
				if (first.isSuccess()) return first;
				DataResult<Pair<A, T>> second = alternative.decode(ops, input).map(p -> Pair.of(p.getFirst(), p.getSecond()));
				// When both fail, only the primary's error is returned; DataFixerUpper's
				// withAlternative reports both, as either does.
				return second.isSuccess() ? second : first;
			}
		};
	}
	static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
		return new Codec<>() {
			public <T> DataResult<T> encode(Either<F, S> input, DynamicOps<T> ops, T prefix) {
				return input.map(l -> first.encode(l, ops, prefix), r -> second.encode(r, ops, prefix));
			}
			public <T> DataResult<Pair<Either<F, S>, T>> decode(DynamicOps<T> ops, T input) {
				DataResult<Pair<Either<F, S>, T>> left = first.decode(ops, input).map(p -> Pair.of(Either.left(p.getFirst()), p.getSecond()));
				if (left.isSuccess()) return left;
				DataResult<Pair<Either<F, S>, T>> right = second.decode(ops, input).map(p -> Pair.of(Either.right(p.getFirst()), p.getSecond()));
				return right.isSuccess() ? right : DataResult.error(() -> "Failed to parse either. First: " + left.error().orElseThrow().message()
					+ "; Second: " + right.error().orElseThrow().message());
			}
		};
	}
	static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
		return new Codec<>() {
			public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
				Map<T, T> map = new LinkedHashMap<>();
				for (Map.Entry<K, V> entry : input.entrySet()) {
					DataResult<T> key = keyCodec.encodeStart(ops, entry.getKey()), value = elementCodec.encodeStart(ops, entry.getValue());
					if (key.isError()) return key;
					if (value.isError()) return value;
					map.put(key.getOrThrow(), value.getOrThrow());
				}
				return ops.mergeToMap(prefix, map);
			}
			public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
				return ops.getMapValues(input).flatMap(entries -> {
					Map<K, V> map = new LinkedHashMap<>();
					List<String> errors = new ArrayList<>();
					entries.forEach(entry -> {
						DataResult<K> key = keyCodec.parse(ops, entry.getFirst()).ifError(e -> errors.add(e.message()));
						DataResult<V> value = elementCodec.parse(ops, entry.getSecond()).ifError(e -> errors.add(e.message()));
						if (key.isSuccess() && value.isSuccess()) map.put(key.getOrThrow(), value.getOrThrow());
					});
					// Map.copyOf drops the insertion order the LinkedHashMap kept;
					// DataFixerUpper's map codec keeps the decoded order.
					return errors.isEmpty() ? DataResult.success(Pair.of(Map.copyOf(map), input)) : DataResult.error(() -> String.join("; ", errors));
				});
			}
		};
	}
	default Codec<List<A>> listOf() {
		Codec<A> element = this;
		return new Codec<>() {
			public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
				List<T> values = new ArrayList<>();
				for (A a : input) {
					DataResult<T> value = element.encodeStart(ops, a);
					if (value.isError()) return value;
					values.add(value.getOrThrow());
				}
				return ops.mergeToPrimitive(prefix, ops.createList(values.stream()));
			}
			public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
				return ops.getStream(input).flatMap(stream -> {
					List<A> values = new ArrayList<>();
					List<String> errors = new ArrayList<>();
					stream.forEach(t -> element.parse(ops, t).ifSuccess(values::add).ifError(e -> errors.add(e.message())));
					return errors.isEmpty() ? DataResult.success(Pair.of(List.copyOf(values), ops.empty())) : DataResult.error(() -> String.join("; ", errors));
				});
			}
		};
	}
	default MapCodec<A> fieldOf(String name) {
		Codec<A> codec = this;
		return new MapCodec<>() {
			public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
				T value = input.get(name);
				return value == null ? DataResult.error(() -> "No key " + name + " in " + input) : codec.parse(ops, value);
			}
			public <T> void encode(A input, DynamicOps<T> ops, Map<String, DataResult<T>> out) { out.put(name, codec.encodeStart(ops, input)); }
		};
	}
	default MapCodec<Optional<A>> optionalFieldOf(String name) {
		Codec<A> codec = this;
		return new MapCodec<>() {
			public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
				T value = input.get(name);
				return value == null ? DataResult.success(Optional.empty()) : codec.parse(ops, value).map(Optional::of);
			}
			public <T> void encode(Optional<A> input, DynamicOps<T> ops, Map<String, DataResult<T>> out) { input.ifPresent(a -> out.put(name, codec.encodeStart(ops, a))); }
		};
	}
	default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue), a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
	}
	default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
	}
	default Codec<A> validate(Function<A, DataResult<A>> checker) { return flatXmap(checker, checker); }
	default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
		Codec<A> codec = this;
		return new Codec<>() {
			public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) { return ((DataResult<A>) from.apply(input)).flatMap(a -> codec.encode(a, ops, prefix)); }
			public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
				return codec.decode(ops, input).flatMap(p -> ((DataResult<S>) to.apply(p.getFirst())).map(s -> Pair.of(s, p.getSecond())));
			}
		};
	}
	default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
		Codec<A> typeCodec = this;
		return new MapCodec<E>() {
			public <T> DataResult<E> decode(DynamicOps<T> ops, Map<String, T> input) {
				T typeValue = input.get(typeKey);
				if (typeValue == null) return DataResult.error(() -> "Input does not contain a key [" + typeKey + "]: " + input);
				return typeCodec.parse(ops, typeValue).flatMap(a -> {
					MapCodec<? extends E> valueCodec = codec.apply(a);
					return valueCodec == null ? DataResult.error(() -> "No codec for " + typeKey + " " + a) : valueCodec.decode(ops, input).map(e -> (E) e);
				});
			}
			public <T> void encode(E input, DynamicOps<T> ops, Map<String, DataResult<T>> out) {
				A a = type.apply(input);
				MapCodec<E> valueCodec = (MapCodec<E>) codec.apply(a);
				out.put(typeKey, valueCodec == null ? DataResult.error(() -> "No codec for " + typeKey + " " + a) : typeCodec.encodeStart(ops, a));
				if (valueCodec != null) valueCodec.encode(input, ops, out);
			}
		}.codec();
	}
}
