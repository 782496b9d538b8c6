// Stand-in for FML's ModContainer.
package net.neoforged.fml;
import net.neoforged.bus.api.*;
import net.neoforged.fml.config.*;
import net.neoforged.neoforge.common.*;
public abstract class ModContainer {
	private final String modId;
	protected ModContainer(String modId) { this.modId = modId; }
	public String getModId() { return modId; }
	/**
	 * This stub ignores the spec; FML registers it and loads its config file.
	 */
	public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {}
	public abstract IEventBus getEventBus();
}
