// Stand-in for DataFixerUpper's DynamicOps (a serialized format's primitives, lists and maps).
package com.mojang.serialization;
import com.mojang.datafixers.util.*;
import java.util.*;
import java.util.stream.*;
public interface DynamicOps<T> {
	T empty();
	T createNumeric(Number number);
	T createBoolean(boolean value);
	T createString(String value);
	T createList(Stream<T> input);
	DataResult<Number> getNumberValue(T input);
	DataResult<Boolean> getBooleanValue(T input);
	DataResult<String> getStringValue(T input);
	DataResult<Stream<T>> getStream(T input);
	DataResult<Stream<Pair<T, T>>> getMapValues(T input);
	DataResult<T> mergeToMap(T map, Map<T, T> values);
	default DataResult<T> mergeToPrimitive(T prefix, T value) {
		return Objects.equals(prefix, empty()) ? DataResult.success(value) : DataResult.error(() -> "Do not know how to append a primitive value " + value + " to " + prefix);
	}
	/**
	 * Gives a plain string-keyed map and throws on a non-string key, where DataFixerUpper's getMap
	 * gives a MapLike.
	 */
	default DataResult<Map<String, T>> getMap(T input) {
		return getMapValues(input).map(entries -> {
			Map<String, T> map = new LinkedHashMap<>();
			entries.forEach(e -> map.put(getStringValue(e.getFirst()).getOrThrow(), e.getSecond()));
			return map;
		});
	}
}
