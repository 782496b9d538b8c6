// Stand-in for Minecraft's LootParams.
package net.minecraft.world.level.storage.loot;
import java.util.*;
import net.minecraft.server.level.*;
import net.minecraft.util.context.*;
public class LootParams {
	final ServerLevel level;
	private final Map<ContextKey<?>, Object> params;
	LootParams(ServerLevel level, Map<ContextKey<?>, Object> params) {
		this.level = level;
		this.params = Map.copyOf(params);
	}
	boolean has(ContextKey<?> key) { return params.containsKey(key); }
	<T> T get(ContextKey<T> key) { return (T) params.get(key); }
	public static class Builder {
		private final ServerLevel level;
		private final Map<ContextKey<?>, Object> params = new HashMap<>();
		public Builder(ServerLevel level) { this.level = level; }
		public <T> Builder withParameter(ContextKey<T> key, T value) {
			params.put(key, value);
			return this;
		}
		public LootParams create(ContextKeySet set) {
			for (var key : params.keySet()) if (!set.allowed().contains(key)) throw new IllegalArgumentException("Parameter not allowed in this parameter set: " + key.name());
			for (var key : set.required()) if (!params.containsKey(key)) throw new IllegalArgumentException("Missing required parameter: " + key.name());
			return new LootParams(level, params);
		}
	}
}
