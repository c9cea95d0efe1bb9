// Stand-in for Minecraft's PathNavigate.
package net.minecraft.pathfinding;

import net.minecraft.entity.EntityCreature;
import net.minecraft.util.Vec3;

public class PathNavigate{

	private final EntityCreature creature;
	private Vec3 target;
	private double speed;

	public PathNavigate(EntityCreature creature){
		this.creature = creature;
	}

	public void func_75499_g(){ //clearPathEntity
		target = null;
	}

	/**
	 * Sets a straight-line target here; Minecraft's finds a path and returns whether it did.
	 */
	public void func_75492_a(double x, double y, double z, double speed){ //tryMoveToXYZ
		target = new Vec3(x, y, z);
		this.speed = speed;
	}

	/** Walks the creature toward the target at speed x 0.25 blocks a tick. */
	public void update(){
		if(target == null) return;
		double step = speed * 0.25 / Math.sqrt(creature.func_70092_e(target.field_72450_a, target.field_72448_b, target.field_72449_c));
		if(!(step < 1)) step = 1;
		creature.field_70165_t += (target.field_72450_a - creature.field_70165_t) * step;
		creature.field_70163_u += (target.field_72448_b - creature.field_70163_u) * step;
		creature.field_70161_v += (target.field_72449_c - creature.field_70161_v) * step;
	}

}
