// Stand-in for Minecraft's EntityCreeper.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityCreeper extends EntityCreature{

	private int field_70833_d; //timeSinceIgnited
	private int field_82225_f = 30; //fuseTime
	private int field_82226_g = 3; //explosionRadius

	public EntityCreeper(World world){
		super(world);
	}

	@Override
	public void func_70071_h_(){ //onUpdate
		// Here any player within 3 blocks swells it, not Minecraft's AI target.
		field_70833_d += field_70170_p.near(this, EntityPlayer.class, 3).isEmpty() ? -1 : 1;
		if(field_70833_d < 0) field_70833_d = 0;
		if(field_70833_d >= field_82225_f) field_70170_p.explode(this, field_82226_g);
		super.func_70071_h_();
	}

}
