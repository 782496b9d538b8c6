// Stand-in for Minecraft's ScreenRectangle.
package net.minecraft.client.gui.navigation;
import java.lang.Math;
import org.joml.*;
public record ScreenRectangle(int left, int top, int width, int height) {
	public ScreenRectangle intersection(ScreenRectangle other) {
		int x0 = Math.max(left, other.left), y0 = Math.max(top, other.top);
		int x1 = Math.min(left + width, other.left + other.width), y1 = Math.min(top + height, other.top + other.height);
		return x0 < x1 && y0 < y1 ? new ScreenRectangle(x0, y0, x1 - x0, y1 - y0) : null;
	}
	/**
	 * Transforms only two opposite corners; Minecraft transforms all four, so rotated bounds
	 * differ.
	 */
	public ScreenRectangle transformMaxBounds(Matrix3x2fc pose) {
		Vector2f a = pose.transformPosition(left, top, new Vector2f()), b = pose.transformPosition(left + width, top + height, new Vector2f());
		int x0 = (int) Math.floor(Math.min(a.x, b.x)), y0 = (int) Math.floor(Math.min(a.y, b.y));
		return new ScreenRectangle(x0, y0, (int) Math.ceil(Math.max(a.x, b.x)) - x0, (int) Math.ceil(Math.max(a.y, b.y)) - y0);
	}
}
