// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;
import java.util.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
public class PlayerList {
	private MinecraftServer server;
	private List<ServerPlayer> players = new ArrayList<>();
	public PlayerList(MinecraftServer server) { this.server = server; }
	public MinecraftServer getServer() { return server; }
	public List<ServerPlayer> getPlayers() { return players; }
}
