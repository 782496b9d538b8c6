// Stand-in for NeoForge's LootModifierManager (the server reload listener that loads the global loot modifiers).
package net.neoforged.neoforge.common.loot;
import com.google.gson.*;
import com.mojang.logging.*;
import com.mojang.serialization.*;
import java.io.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.*;
import org.slf4j.*;
public class LootModifierManager implements PreparableReloadListener {
	private static final Logger LOGGER = LogUtils.getLogger();
	private static final Identifier INDEX = Identifier.fromNamespaceAndPath("neoforge", "loot_modifiers/global_loot_modifiers.json");
	public static LootModifierManager loaded;
	private final Map<IGlobalLootModifier, Identifier> modifiers = new LinkedHashMap<>();
	public void reload(ResourceManager resources, HolderLookup.Provider registries) {
		var ops = registries.createSerializationContext(JsonOps.INSTANCE);
		List<Identifier> entries = new ArrayList<>();
		modifiers.clear();
		try {
			// Only the index from the highest-priority pack is read here, whereas NeoForge merges
			// the index file of every pack and clears the list when one sets replace to true.
			if (resources.getResource(INDEX).isPresent()) for (JsonElement entry : read(resources, INDEX).getAsJsonObject().getAsJsonArray("entries")) {
				entries.remove(Identifier.parse(entry.getAsString()));
				entries.add(Identifier.parse(entry.getAsString()));
			}
		} catch (Exception e) {
			LOGGER.error("Couldn't read global loot modifier list {}", INDEX, e);
		}
		for (Identifier id : entries) {
			try {
				IGlobalLootModifier.DIRECT_CODEC.parse(ops, read(resources, id.withPath("loot_modifiers/" + id.getPath() + ".json"))).ifSuccess(modifier -> modifiers.put(modifier, id))
						.ifError(error -> LOGGER.warn("Could not decode GlobalLootModifier with json id {} - error: {}", id, error.message()));
			} catch (Exception e) {
				LOGGER.error("Couldn't parse loot modifier {}", id, e);
			}
		}
		loaded = this;
		LOGGER.info("Loaded {} global loot modifiers", modifiers.size());
	}
	private static JsonElement read(ResourceManager resources, Identifier file) throws IOException {
		try (Reader reader = resources.getResource(file).orElseThrow().openAsReader()) {
			return JsonParser.parseReader(reader);
		}
	}
	public Collection<IGlobalLootModifier> getSortedModifiers() { return modifiers.keySet(); }
	public Identifier getId(IGlobalLootModifier modifier) { return modifiers.get(modifier); }
}
