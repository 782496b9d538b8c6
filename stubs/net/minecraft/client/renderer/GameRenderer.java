// Stand-in for Minecraft's GameRenderer: lighting, and the picture-in-picture renderers with their buffers.
package net.minecraft.client.renderer;
import com.mojang.blaze3d.platform.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.client.gui.render.pip.*;
import net.minecraft.client.gui.render.state.pip.*;
public class GameRenderer {
	private final Lighting lighting = new Lighting();
	private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();
	private final Map<Class<?>, PictureInPictureRenderer<?>> pictureInPictureRenderers = new HashMap<>();
	public Lighting getLighting() { return lighting; }
	public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }
	public <S extends PictureInPictureRenderState> void addPictureInPictureRenderer(Class<S> stateClass, Function<MultiBufferSource.BufferSource, PictureInPictureRenderer<S>> factory) {
		pictureInPictureRenderers.put(stateClass, factory.apply(bufferSource));
	}
	public PictureInPictureRenderer<?> pictureInPictureRenderer(Class<?> stateClass) { return pictureInPictureRenderers.get(stateClass); }
}
