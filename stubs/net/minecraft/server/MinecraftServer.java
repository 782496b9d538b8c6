// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.players.*;
import net.minecraft.world.level.*;
import org.jetbrains.annotations.*;
public class MinecraftServer {
	private RegistryAccess access;
	private ReloadableServerRegistries.Holder reloadable;
	private Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private PlayerList playerList = new PlayerList(this);
	public MinecraftServer(RegistryAccess registryAccess, ReloadableServerRegistries.Holder reloadableRegistries) { access = registryAccess; reloadable = reloadableRegistries; }
	/**
	 * Minecraft's server has no such method and builds its own levels at startup; here overworld
	 * and getLevel find only the levels added this way.
	 */
	public void addLevel(ServerLevel level) { levels.put(level.dimension(), level); }
	public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
	public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
	public @Nullable ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
	public RegistryAccess registryAccess() { return access; }
	public ReloadableServerRegistries.Holder reloadableRegistries() { return reloadable; }
	public PlayerList getPlayerList() { return playerList; }
}
