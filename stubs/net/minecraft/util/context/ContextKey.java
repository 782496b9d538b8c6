// Stand-in for Minecraft's ContextKey (a named parameter of a context such as a loot context).
package net.minecraft.util.context;
import net.minecraft.resources.*;
public record ContextKey<T>(Identifier name) {
	public static <T> ContextKey<T> vanilla(String name) { return new ContextKey<>(Identifier.withDefaultNamespace(name)); }
	public String toString() { return "<parameter " + name + ">"; }
}
