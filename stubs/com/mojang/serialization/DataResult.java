// Stand-in for DataFixerUpper's DataResult.
package com.mojang.serialization;
import java.util.*;
import java.util.function.*;
public sealed interface DataResult<R> {
	static <R> DataResult<R> success(R result) { return new Success<>(result); }
	/**
	 * Builds the error message at once and keeps no partial result or lifecycle, unlike
	 * DataFixerUpper, whose errors hold the message supplier lazily and can carry a partial value.
	 */
	static <R> DataResult<R> error(Supplier<String> message) { return new Error<>(message.get()); }
	default Optional<R> result() { return this instanceof Success<R> s ? Optional.of(s.value()) : Optional.empty(); }
	default Optional<Error<R>> error() { return this instanceof Error<R> e ? Optional.of(e) : Optional.empty(); }
	default <T> DataResult<T> map(Function<? super R, ? extends T> function) { return flatMap(r -> success(function.apply(r))); }
	default <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
		return this instanceof Success<R> s ? function.apply(s.value()) : new Error<>(((Error<R>) this).message());
	}
	default boolean isSuccess() { return this instanceof Success; }
	default boolean isError() { return this instanceof Error; }
	default DataResult<R> ifSuccess(Consumer<? super R> consumer) { result().ifPresent(consumer); return this; }
	default DataResult<R> ifError(Consumer<? super Error<R>> consumer) { error().ifPresent(consumer); return this; }
	default R getOrThrow() { return getOrThrow(IllegalStateException::new); }
	default <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
		if (this instanceof Error<R> e) throw exception.apply(e.message());
		return ((Success<R>) this).value();
	}
	record Success<R>(R value) implements DataResult<R> {}
	record Error<R>(String message) implements DataResult<R> {}
}
