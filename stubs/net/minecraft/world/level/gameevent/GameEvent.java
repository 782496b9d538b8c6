// Stand-in for Minecraft's GameEvent.
package net.minecraft.world.level.gameevent;
public class GameEvent {
	public record Context() {}
}
