// Stand-in for Minecraft's EntityCreature.
package net.minecraft.entity;

import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.world.World;

public class EntityCreature extends EntityLivingBase{

	private final PathNavigate navigator = new PathNavigate(this);

	public EntityCreature(World world){
		super(world);
	}

	public PathNavigate func_70661_as(){ //getNavigator
		return navigator;
	}

	/**
	 * Only walks the path here, unlike Minecraft.
	 */
	@Override
	public void func_70071_h_(){ //onUpdate
		navigator.update();
	}

}
