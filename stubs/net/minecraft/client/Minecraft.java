// Stand-in for Minecraft's Minecraft (the client).
package net.minecraft.client;
import net.minecraft.client.gui.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.color.block.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.world.entity.player.*;
public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public final Font font = new Font();
	public final GameRenderer gameRenderer = new GameRenderer();
	public ClientLevel level;
	public Player player;
	private final ModelManager modelManager = new ModelManager();
	public static Minecraft getInstance() { return INSTANCE; }
	/**
	 * Returns a new empty BlockColors on each call, while Minecraft returns one shared instance
	 * that is filled with colour handlers.
	 */
	public BlockColors getBlockColors() { return new BlockColors(); }
	public ModelManager getModelManager() { return modelManager; }
}
