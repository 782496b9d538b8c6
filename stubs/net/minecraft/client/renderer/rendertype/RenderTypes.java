// Stand-in for Minecraft's RenderTypes.
package net.minecraft.client.renderer.rendertype;
import net.minecraft.resources.*;
public final class RenderTypes {
	public static RenderType cutoutMovingBlock() { return new RenderType("cutout_moving_block"); }
	public static RenderType entityTranslucent(Identifier texture) { return new RenderType("entity_translucent(" + texture + ")"); }
}
