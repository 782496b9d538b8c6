// Stand-in for Minecraft's StateDefinition.
package net.minecraft.world.level.block.state;
import java.util.*;
import java.util.function.*;
import net.minecraft.world.level.block.state.properties.*;
import org.jetbrains.annotations.*;
public final class StateDefinition<O, S> {
	private Map<String, Property<?>> properties = new LinkedHashMap<>();
	private Map<Map<Property<?>, Comparable<?>>, S> states = new LinkedHashMap<>();
	public S any() { return getPossibleStates().get(0); }
	public List<S> getPossibleStates() { return List.copyOf(states.values()); }
	public @Nullable Property<?> getProperty(String name) { return properties.get(name); }
	@Nullable S find(Map<Property<?>, Comparable<?>> values) { return states.get(values); }
	public static class Builder<O, S> {
		private O owner;
		private StateDefinition<O, S> definition = new StateDefinition<>();
		public Builder(O owner) { this.owner = owner; }
		public Builder<O, S> add(Property<?>... properties) {
			// A repeated name silently replaces the earlier property; the game's builder throws on
			// a duplicate name.
			for (Property<?> p : properties) definition.properties.put(p.getName(), p);
			return this;
		}
		public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
			List<Map<Property<?>, Comparable<?>>> all = List.of(Map.of());
			for (var p : definition.properties.values()) all = all.stream().flatMap(c -> p.getPossibleValues().stream().map(v -> {
				var values = new LinkedHashMap<Property<?>, Comparable<?>>(c);
				values.put(p, v);
				return Collections.unmodifiableMap(values);
			})).toList();
			for (var values : all) definition.states.put(values, factory.apply(owner, values));
			return definition;
		}
	}
}
