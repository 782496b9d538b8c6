// Stand-in for Mojang's Axis.
package com.mojang.math;
import org.joml.*;
public interface Axis {
	Axis XP = radians -> new Quaternionf().rotationX(radians);
	/**
	 * Only XP and YP here; Mojang's Axis also has Z and negative axes.
	 */
	Axis YP = radians -> new Quaternionf().rotationY(radians);
	Quaternionf rotation(float radians);
	default Quaternionf rotationDegrees(float degrees) { return rotation((float) java.lang.Math.toRadians(degrees)); }
}
