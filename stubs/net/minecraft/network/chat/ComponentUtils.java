// Stand-in for Minecraft's ComponentUtils (joining components).
package net.minecraft.network.chat;
import java.util.*;
public final class ComponentUtils {
	public static Component formatList(Collection<? extends Component> components, Component separator) {
		MutableComponent out = Component.empty();
		for (Component component : components) {
			if (!out.getSiblings().isEmpty()) out.append(separator);
			out.append(component);
		}
		return out;
	}
}
