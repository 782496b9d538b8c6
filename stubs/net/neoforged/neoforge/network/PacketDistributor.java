// Stand-in for NeoForge's PacketDistributor.
package net.neoforged.neoforge.network;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.server.level.*;
import net.neoforged.neoforge.network.registration.*;
public final class PacketDistributor {
	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
		// The payload goes straight to the registered handler in this process instead of over the
		// player's connection, as NeoForge sends it.
		NetworkRegistry.deliverToClient(player.level().registryAccess(), payload);
	}
}
