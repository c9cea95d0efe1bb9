// Stand-in for Minecraft's EntityTNTPrimed.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityTNTPrimed extends Entity{

	public int field_70516_a = 80; //fuse

	public EntityTNTPrimed(World world){
		super(world);
	}

	/**
	 * Unlike Minecraft's, this never moves the entity.
	 */
	@Override
	public void func_70071_h_(){ //onUpdate
		field_70179_y *= 0.98;
		if(--field_70516_a <= 0) field_70170_p.explode(this, 4);
	}

}
