// Stand-in for Minecraft's PictureInPictureRenderer.
package net.minecraft.client.gui.render.pip;
import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.gui.render.state.pip.*;
import net.minecraft.client.renderer.*;
public abstract class PictureInPictureRenderer<T extends PictureInPictureRenderState> {
	protected final MultiBufferSource.BufferSource bufferSource;
	protected PictureInPictureRenderer(MultiBufferSource.BufferSource bufferSource) { this.bufferSource = bufferSource; }
	public abstract Class<T> getRenderStateClass();
	protected float getTranslateY(int height, int guiScale) { return height; }
	protected abstract String getTextureLabel();
	protected abstract void renderToTexture(T state, PoseStack poseStack);
	public final String prepare(T state) {
		PoseStack poseStack = new PoseStack();
		// The GUI scale is fixed at 1 here, while Minecraft passes the window's current GUI scale.
		poseStack.translate((state.x1() - state.x0()) / 2.0F, getTranslateY(state.y1() - state.y0(), 1), 0);
		poseStack.scale(state.scale(), state.scale(), -state.scale());
		renderToTexture(state, poseStack);
		bufferSource.endBatch();
		return getTextureLabel();
	}
}
