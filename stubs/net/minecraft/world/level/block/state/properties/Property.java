// Stand-in for Minecraft's Property.
package net.minecraft.world.level.block.state.properties;
import java.util.*;
public abstract class Property<T extends Comparable<T>> {
	private String name;
	private List<T> values;
	protected Property(String name, List<T> values) { this.name = name; this.values = values; }
	public String getName() { return name; }
	public List<T> getPossibleValues() { return values; }
	public Optional<T> getValue(String name) { return values.stream().filter(v -> v.toString().equals(name)).findFirst(); }
}
