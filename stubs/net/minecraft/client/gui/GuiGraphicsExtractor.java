// Stand-in for Minecraft's GuiGraphicsExtractor: records what is drawn, in GUI coordinates.
package net.minecraft.client.gui;
import java.lang.Math;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.navigation.*;
import net.minecraft.client.gui.render.pip.*;
import net.minecraft.client.gui.render.state.pip.*;
import net.minecraft.network.chat.*;
import org.joml.*;
public class GuiGraphicsExtractor {
	private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
	private final List<Drawn> drawn = new ArrayList<>();
	public Matrix3x2fStack pose() { return pose; }
	/**
	 * Always null, because this stub keeps no scissor stack; Minecraft returns the innermost
	 * active scissor area.
	 */
	public ScreenRectangle peekScissorStack() { return null; }
	public void text(Font font, Component text, int x, int y, int color, boolean shadow) { text(font, text.getString(), x, y, color, shadow); }
	/**
	 * The shadow flag is ignored here, and only the transformed position, width and colour are
	 * recorded.
	 */
	public void text(Font font, String text, int x, int y, int color, boolean shadow) {
		Vector2f at = pose.transformPosition(x, y, new Vector2f());
		drawn.add(new Text(text, Math.round(at.x), Math.round(at.y), font.width(text), color));
	}
	public void fill(int x0, int y0, int x1, int y1, int color) {
		Vector2f a = pose.transformPosition(x0, y0, new Vector2f()), b = pose.transformPosition(x1, y1, new Vector2f());
		drawn.add(new Fill(Math.round(Math.min(a.x, b.x)), Math.round(Math.min(a.y, b.y)), Math.round(Math.max(a.x, b.x)), Math.round(Math.max(a.y, b.y)), color));
	}
	public void submitPictureInPictureRenderState(PictureInPictureRenderState state) {
		var gameRenderer = Minecraft.getInstance().gameRenderer;
		var renderer = (PictureInPictureRenderer<PictureInPictureRenderState>) gameRenderer.pictureInPictureRenderer(state.getClass());
		drawn.add(renderer == null ? new Picture("no renderer for " + state.getClass().getName(), state.bounds(), List.of())
				: new Picture(renderer.prepare(state), state.bounds(), gameRenderer.bufferSource().takeDrawn()));
	}
	public List<Drawn> drawn() { return drawn; }
	public sealed interface Drawn {}
	public record Text(String text, int x, int y, int width, int color) implements Drawn {}
	public record Fill(int x0, int y0, int x1, int y1, int color) implements Drawn {}
	public record Picture(String label, ScreenRectangle bounds, List<String> drawn) implements Drawn {}
}
