// Stand-in for Minecraft's RandomPositionGenerator.
package net.minecraft.entity.ai;

import java.util.Random;

import net.minecraft.entity.EntityCreature;
import net.minecraft.util.Vec3;

public class RandomPositionGenerator{

	private static final Random random = new Random();

	/** Of 10 random places within reach of the creature on the side away from "from", the farthest from it, or null. */
	public static Vec3 func_75461_b(EntityCreature creature, int xz, int y, Vec3 from){ //findRandomTargetBlockAwayFrom
		double ax = creature.field_70165_t - from.field_72450_a, ay = creature.field_70163_u - from.field_72448_b, az = creature.field_70161_v - from.field_72449_c;
		Vec3 best = null;
		double bestDistance = 0;
		for(int i = 0; i < 10; i++){
			int x = random.nextInt(2 * xz + 1) - xz, dy = random.nextInt(2 * y + 1) - y, z = random.nextInt(2 * xz + 1) - xz;
			double distance = (ax + x) * (ax + x) + (ay + dy) * (ay + dy) + (az + z) * (az + z);
			if(x * ax + dy * ay + z * az > 0 && distance > bestDistance){
				best = new Vec3(creature.field_70165_t + x, creature.field_70163_u + dy, creature.field_70161_v + z);
				bestDistance = distance;
			}
		}
		return best;
	}

}
