// Stand-in for Minecraft's RegistryDataLoader (loads the data-pack registries from a data pack).
package net.minecraft.resources;
import com.google.gson.*;
import com.mojang.serialization.*;
import java.io.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.packs.resources.*;
import org.slf4j.*;
@SuppressWarnings({"unchecked", "rawtypes"})
public final class RegistryDataLoader {
	private static final Logger LOGGER = LoggerFactory.getLogger(RegistryDataLoader.class);
	public record RegistryData<T>(ResourceKey<? extends Registry<T>> key, Codec<T> elementCodec) {
		private void load(ResourceManager resources, DynamicOps<JsonElement> ops, MappedRegistry<T> registry) {
			Identifier dir = key.identifier();
			String directory = dir.getNamespace().equals("minecraft") ? dir.getPath() : dir.getNamespace() + "/" + dir.getPath();
			resources.listResources(directory, id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
				String path = file.getPath();
				Identifier id = file.withPath(path.substring(directory.length() + 1, path.length() - ".json".length()));
				// A failed parse here is only logged and its entry skipped, while Minecraft
				// collects such errors and then fails the whole registry load with an exception.
				try (Reader reader = resource.openAsReader()) {
					elementCodec.parse(ops, JsonParser.parseReader(reader))
						.ifSuccess(value -> Registry.register(registry, id, value))
						.ifError(error -> LOGGER.error("Failed to parse {} from pack {} for registry {}: {}", id, resource.sourcePackId(), key.identifier(), error.message()));
				} catch (Exception e) {
					LOGGER.error("Failed to parse {} from pack {} for registry {}", id, resource.sourcePackId(), key.identifier(), e);
				}
			});
		}
	}
	public static RegistryAccess.Frozen load(ResourceManager resources, List<? extends Registry<?>> context, List<RegistryData<?>> registries) {
		List<MappedRegistry<?>> loaded = new ArrayList<>();
		registries.forEach(data -> loaded.add(new MappedRegistry<>(data.key())));
		List<Registry<?>> visible = new ArrayList<>(context);
		visible.addAll(loaded);
		DynamicOps<JsonElement> ops = new RegistryAccess.ImmutableRegistryAccess(visible).createSerializationContext(JsonOps.INSTANCE);
		for (int i = 0; i < registries.size(); i++) {
			registries.get(i).load(resources, ops, (MappedRegistry) loaded.get(i));
		}
		loaded.forEach(registry -> LOGGER.info("Loaded {} entries into data pack registry {}", registry.size(), registry.key().identifier()));
		return new RegistryAccess.ImmutableRegistryAccess(loaded);
	}
}
