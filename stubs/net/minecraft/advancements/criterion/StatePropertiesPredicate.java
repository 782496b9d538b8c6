// Stand-in for Minecraft's StatePropertiesPredicate (exact block state property values, by property name).
package net.minecraft.advancements.criterion;
import java.util.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
public record StatePropertiesPredicate(Map<String, String> properties) {
	public boolean matches(BlockState state) {
		return properties.entrySet().stream().allMatch(entry -> state.getProperties().stream().anyMatch(property -> property.getName().equals(entry.getKey()) && matches(state, property, entry.getValue())));
	}
	private static <T extends Comparable<T>> boolean matches(BlockState state, Property<T> property, String value) {
		return property.getValue(value).filter(typed -> state.getValue(property).compareTo(typed) == 0).isPresent();
	}
	public static class Builder {
		private final Map<String, String> properties = new LinkedHashMap<>();
		public static Builder properties() { return new Builder(); }
		public Builder hasProperty(Property<Integer> property, int value) {
			properties.put(property.getName(), Integer.toString(value));
			return this;
		}
		/**
		 * The predicate keeps this builder's map, so later hasProperty calls change it; Minecraft
		 * copies the matchers when building.
		 */
		public Optional<StatePropertiesPredicate> build() { return Optional.of(new StatePropertiesPredicate(properties)); }
	}
}
