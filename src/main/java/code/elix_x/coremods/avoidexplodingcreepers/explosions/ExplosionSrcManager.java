/*
 * Static entry points called from the patched onUpdate of creepers and primed TNT. On the server,
 * each looks up or creates the ExplosionSource for its entity and updates it every tick until the
 * entity dies.
 */
package code.elix_x.coremods.avoidexplodingcreepers.explosions;

import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.entity.monster.EntityCreeper;

public class ExplosionSrcManager{

	/**
	 * A source is created only once the creeper is ignited, with fuseTime as its tick count, so
	 * ticksLeft counts from the full fuse.
	 */
	public static void onUpdate(EntityCreeper creeper, int timeSinceIgnited, int fuseTime, int power){
		if(!creeper.field_70170_p.field_72995_K){ //worldObj //isRemote
			if(creeper != null && !creeper.field_70128_L && timeSinceIgnited > 0){ //isDead
				ExplosionSource esrc = ExplosionSource.get(creeper);
				if(esrc == null)
					esrc = new ExplosionSource(creeper, power, fuseTime);
				ExplosionSource.update(esrc);
			}
		}
	}

	public static void onUpdate(EntityTNTPrimed tnt){
		if(!tnt.field_70170_p.field_72995_K){ //worldObj //isRemote
			if(tnt != null && !tnt.field_70128_L){ //isDead
				ExplosionSource esrc = ExplosionSource.get(tnt);
				if(esrc == null)
					esrc = new ExplosionSource(tnt, 4, tnt.field_70516_a);
				ExplosionSource.update(esrc);
			}
		}
	}

}
