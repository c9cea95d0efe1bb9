// Stand-in for Minecraft's Entity.
package net.minecraft.entity;

import net.minecraft.world.World;

public class Entity{

	public World field_70170_p; //worldObj
	public double field_70165_t; //posX
	public double field_70163_u; //posY
	public double field_70161_v; //posZ
	public double field_70179_y; //motionZ
	public boolean field_70128_L; //isDead

	public Entity(World world){
		field_70170_p = world;
	}

	/**
	 * Empty in this stub; Minecraft's runs the entity's base update.
	 */
	public void func_70071_h_(){ //onUpdate
	}

	public double func_70092_e(double x, double y, double z){ //getDistanceSq
		double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
		return dx * dx + dy * dy + dz * dz;
	}

	@Override
	public String toString(){
		return getClass().getSimpleName() + "[" + field_70165_t + ", " + field_70163_u + ", " + field_70161_v + "]";
	}

}
