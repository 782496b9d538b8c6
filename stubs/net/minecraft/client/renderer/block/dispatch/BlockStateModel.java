// Stand-in for Minecraft's BlockStateModel.
package net.minecraft.client.renderer.block.dispatch;
import java.util.*;
import net.minecraft.client.renderer.block.model.*;
public record BlockStateModel(List<BakedQuad> quads) {}
