package cy.jdkdigital.jeistuff.client;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.state.pip.PictureInPictureRenderState;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2f;

/**
 * One block drawn into the GUI square from (x0, y0) to (x1, y1), under the pose and scissor that
 * were current when it was queued. The bounds are worked out once, when the state is made.
 */
public record BlockSceneRenderState(
        BlockState state,
        int x0, int y0, int x1, int y1,
        float scale,
        Matrix3x2f pose,
        @Nullable ScreenRectangle scissorArea,
        @Nullable ScreenRectangle bounds
) implements PictureInPictureRenderState
{
    public BlockSceneRenderState(BlockState state, int x0, int y0, int x1, int y1, float scale, Matrix3x2f pose, @Nullable ScreenRectangle scissorArea) {
        // The square is moved through the pose first, then clipped to the scissor, so a block
        // scrolled out of view has no bounds at all.
        this(state, x0, y0, x1, y1, scale, pose, scissorArea, PictureInPictureRenderState.getBounds(x0, y0, x1, y1, pose, scissorArea));
    }
}
