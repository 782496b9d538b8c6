// Stand-in for Minecraft's PreparableReloadListener: run once per data load, after the data-pack registries are loaded.
package net.minecraft.server.packs.resources;
import net.minecraft.core.*;
public interface PreparableReloadListener {
	void reload(ResourceManager resourceManager, HolderLookup.Provider registries);
}
