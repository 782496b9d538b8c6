// Stand-in for Minecraft's ContextKeySet (which parameters a context requires and allows).
package net.minecraft.util.context;
import java.util.*;
public record ContextKeySet(Set<ContextKey<?>> required, Set<ContextKey<?>> allowed) {
	public static final class Builder {
		private final Set<ContextKey<?>> required = new LinkedHashSet<>();
		private final Set<ContextKey<?>> allowed = new LinkedHashSet<>();
		public Builder required(ContextKey<?> key) {
			required.add(key);
			allowed.add(key);
			return this;
		}
		public Builder optional(ContextKey<?> key) {
			allowed.add(key);
			return this;
		}
		public ContextKeySet build() { return new ContextKeySet(Collections.unmodifiableSet(required), Collections.unmodifiableSet(allowed)); }
	}
}
