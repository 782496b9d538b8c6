// Stand-in for Minecraft's PictureInPictureRenderState.
package net.minecraft.client.gui.render.state.pip;
import net.minecraft.client.gui.navigation.*;
import org.joml.*;
public interface PictureInPictureRenderState {
	int x0();
	int x1();
	int y0();
	int y1();
	float scale();
	ScreenRectangle bounds();
	static ScreenRectangle getBounds(int x0, int y0, int x1, int y1, Matrix3x2f pose, ScreenRectangle scissorArea) {
		ScreenRectangle area = new ScreenRectangle(x0, y0, x1 - x0, y1 - y0).transformMaxBounds(pose);
		return scissorArea != null ? scissorArea.intersection(area) : area;
	}
}
