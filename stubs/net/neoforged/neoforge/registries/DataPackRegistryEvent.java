// Stand-in for NeoForge's DataPackRegistryEvent.
package net.neoforged.neoforge.registries;
import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.event.*;
public abstract class DataPackRegistryEvent extends Event implements IModBusEvent {
	public static final class NewRegistry extends DataPackRegistryEvent {
		private final List<RegistryDataLoader.RegistryData<?>> registries = new ArrayList<>();
		public <T> void dataPackRegistry(ResourceKey<Registry<T>> registryKey, Codec<T> codec) {
			registries.add(new RegistryDataLoader.RegistryData<>(registryKey, codec));
		}
		public List<RegistryDataLoader.RegistryData<?>> getRegistries() { return registries; }
	}
}
