// Stand-in for DataFixerUpper's JsonOps (DynamicOps over gson's JsonElement).
package com.mojang.serialization;
import com.google.gson.*;
import com.mojang.datafixers.util.*;
import java.util.*;
import java.util.stream.*;
public class JsonOps implements DynamicOps<JsonElement> {
	public static final JsonOps INSTANCE = new JsonOps();
	public JsonElement empty() { return JsonNull.INSTANCE; }
	public JsonElement createNumeric(Number number) { return new JsonPrimitive(number); }
	public JsonElement createBoolean(boolean value) { return new JsonPrimitive(value); }
	public JsonElement createString(String value) { return new JsonPrimitive(value); }
	public JsonElement createList(Stream<JsonElement> input) {
		JsonArray array = new JsonArray();
		input.forEach(array::add);
		return array;
	}
	public DataResult<Number> getNumberValue(JsonElement input) {
		if (input instanceof JsonPrimitive p && (p.isNumber() || p.isBoolean())) return DataResult.success(p.isNumber() ? p.getAsNumber() : p.getAsBoolean() ? 1 : 0);
		return DataResult.error(() -> "Not a number: " + input);
	}
	public DataResult<Boolean> getBooleanValue(JsonElement input) {
		if (input instanceof JsonPrimitive p && (p.isNumber() || p.isBoolean())) return DataResult.success(p.isBoolean() ? p.getAsBoolean() : p.getAsNumber().byteValue() != 0);
		return DataResult.error(() -> "Not a boolean: " + input);
	}
	public DataResult<String> getStringValue(JsonElement input) {
		return input instanceof JsonPrimitive p && p.isString() ? DataResult.success(p.getAsString()) : DataResult.error(() -> "Not a string: " + input);
	}
	public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
		return input instanceof JsonArray a ? DataResult.success(a.asList().stream().map(e -> e instanceof JsonNull ? null : e)) : DataResult.error(() -> "Not a json array: " + input);
	}
	public DataResult<Stream<Pair<JsonElement, JsonElement>>> getMapValues(JsonElement input) {
		if (input instanceof JsonObject o) return DataResult.success(o.entrySet().stream().filter(e -> !(e.getValue() instanceof JsonNull)).map(e -> Pair.of(new JsonPrimitive(e.getKey()), e.getValue())));
		return DataResult.error(() -> "Not a JSON object: " + input);
	}
	public DataResult<JsonElement> mergeToMap(JsonElement map, Map<JsonElement, JsonElement> values) {
		if (!(map instanceof JsonObject) && map != empty()) return DataResult.error(() -> "mergeToMap called with not a map: " + map);
		JsonObject result = map instanceof JsonObject o ? o.deepCopy() : new JsonObject();
		// Keys go through getAsString with no check, so a number key is accepted, where
		// DataFixerUpper's JsonOps returns an error for keys that are not JSON strings.
		values.forEach((k, v) -> result.add(k.getAsString(), v));
		return DataResult.success(result);
	}
}
