// Stand-in for NeoForge's AddServerReloadListenersEvent.
package net.neoforged.neoforge.event;
import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.*;
import net.neoforged.bus.api.*;
public class AddServerReloadListenersEvent extends Event {
	private final Map<Identifier, PreparableReloadListener> listeners = new LinkedHashMap<>();
	public void addListener(Identifier id, PreparableReloadListener listener) { listeners.put(id, listener); }
	public Map<Identifier, PreparableReloadListener> getListeners() { return listeners; }
}
