/*
 * Tracks entities about to explode and steers nearby non-player creatures away from them. Each
 * source sits in one shared static list from construction until its entity is found dead, by
 * update or by the tick-driven cleanNullValues. The patched update methods look a source up with
 * get, create it if absent, and call the static update, which sends each creature in range once
 * toward a random point away from the source.
 */
package code.elix_x.coremods.avoidexplodingcreepers.explosions;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.RandomPositionGenerator;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

public class ExplosionSource{

	/**
	 * Shared by every world and entity; the constructor adds to it, and only update and
	 * cleanNullValues remove entries.
	 */
	private static List<ExplosionSource> sources = new ArrayList<ExplosionSource>();

	/**
	 * A dead source is dropped before the contains check, so its last call does no steering.
	 */
	public static void update(ExplosionSource source){
		if(source.source.field_70128_L){ //isDead
			sources.remove(source);
		}
		if(sources.contains(source)){
			source.update();
		}
	}

	public static void cleanNullValues(){
		// Iterates a copy so removing from the real list does not break the loop.
		for(ExplosionSource source : new ArrayList<ExplosionSource>(sources)){
			if(source == null || source.source == null || source.source.field_70128_L){ //isDead
				sources.remove(source);
			}
		}
	}

	/**
	 * Linear scan by reference identity, returning the first match or null.
	 */
	public static ExplosionSource get(Entity entity){
		for(ExplosionSource source : sources){
			if(source.source == entity){
				return source;
			}
		}
		return null;
	}

	/**
	 * Holds creatures already sent away by this source, so each one gets a path only once.
	 */
	private final List<EntityCreature> affectedEntites = new ArrayList();
	private final Entity source;
	private final World world;
	private final int power;
	private int ticksLeft;

	public ExplosionSource(Entity entity, int epower, int delay){
		this.source = entity;
		this.world = entity.field_70170_p; //worldObj
		this.power = epower;
		this.ticksLeft = delay;
		sources.add(this);
		System.out.println("New explosion source by "+entity+" in "+delay);
	}

	public void update(){
		ticksLeft--;
		// The search box reaches power * 1.5 blocks each way from the source; for power 3 that is
		// 4.5, a 9-block cube.
		AxisAlignedBB box = new AxisAlignedBB(source.field_70165_t - power * 1.5, source.field_70163_u - power * 1.5, source.field_70161_v - power * 1.5, source.field_70165_t + power * 1.5, source.field_70163_u + power * 1.5, source.field_70161_v + power * 1.5); //posX, posY, posZ
		for(Object object : world.func_72872_a(EntityLivingBase.class, box)) //getEntitiesWithinAABB
			if(!(object instanceof EntityPlayer) && object != source && object instanceof EntityCreature){
				EntityCreature entity = (EntityCreature)object;
				if(entity != null && !entity.field_70128_L && !affectedEntites.contains(entity)){ //isDead
					try{
						// Looks for a point away from the source within power * 5 blocks
						// horizontally and power * 3 vertically, so 15 and 9 for power 3.
						Vec3 target = RandomPositionGenerator.func_75461_b(entity, power * 5, power * 3, new Vec3(source.field_70165_t, source.field_70163_u, source.field_70161_v)); //posX, posY, posZ //findRandomTargetBlockAwayFrom
						double distance = entity.func_70092_e(target.field_72450_a, target.field_72448_b, target.field_72449_c); //getDistanceSq //xCoord, yCoord, zCoord
						// Squared distance spread over the ticks left before the blast; a target
						// 16 squared away with 8 ticks left gives speed 2.0.
						double speed = distance / ticksLeft;
						PathNavigate navigator = entity.func_70661_as(); //getNavigator
						navigator.func_75499_g(); //clearPathEntity
						navigator.func_75492_a(target.field_72450_a, target.field_72448_b, target.field_72449_c, speed); //tryMoveToXYZ //xCoord, yCoord, zCoord
						affectedEntites.add(entity);
					}catch(Exception e){
						System.out.println("Problems occured while checking next entity ("+entity+"):");
						e.printStackTrace();
					}
				}
			}
	}

	public static class OnWorldTickEvent{

		@SubscribeEvent
		public void worldTick(TickEvent.WorldTickEvent event){
			// Runs once per server world tick, on the START phase only, so client ticks and the
			// END phase leave the list alone.
			if(event.side == Side.SERVER && event.phase == TickEvent.Phase.START){
				try{
					ExplosionSource.cleanNullValues();
				}catch(ConcurrentModificationException e){}
			}
		}

	}

}
