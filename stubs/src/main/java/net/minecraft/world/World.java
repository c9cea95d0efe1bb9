// Stand-in for Minecraft's World.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.AxisAlignedBB;

public class World{

	public final boolean field_72995_K; //isRemote
	public final List<Entity> loadedEntityList = new ArrayList<Entity>();

	public World(boolean remote){
		field_72995_K = remote;
	}

	public <T extends Entity> T spawn(T entity, double x, double y, double z){
		entity.field_70165_t = x;
		entity.field_70163_u = y;
		entity.field_70161_v = z;
		loadedEntityList.add(entity);
		return entity;
	}

	public List<Entity> func_72872_a(Class<?> type, AxisAlignedBB box){ //getEntitiesWithinAABB
		List<Entity> found = new ArrayList<Entity>();
		for(Entity entity : loadedEntityList)
			if(!entity.field_70128_L && type.isInstance(entity) && entity.field_70165_t >= box.minX && entity.field_70165_t <= box.maxX && entity.field_70163_u >= box.minY && entity.field_70163_u <= box.maxY && entity.field_70161_v >= box.minZ && entity.field_70161_v <= box.maxZ) found.add(entity);
		return found;
	}

	/** The entities of that type within radius blocks of the center. */
	public List<Entity> near(Entity center, Class<?> type, double radius){
		List<Entity> found = new ArrayList<Entity>();
		for(Entity entity : func_72872_a(type, new AxisAlignedBB(center.field_70165_t - radius, center.field_70163_u - radius, center.field_70161_v - radius, center.field_70165_t + radius, center.field_70163_u + radius, center.field_70161_v + radius)))
			if(entity.func_70092_e(center.field_70165_t, center.field_70163_u, center.field_70161_v) <= radius * radius) found.add(entity);
		return found;
	}

	public void updateEntities(){
		// Dead entities are skipped but kept here; Minecraft's removes them from the list.
		for(int i = 0; i < loadedEntityList.size(); i++)
			if(!loadedEntityList.get(i).field_70128_L) loadedEntityList.get(i).func_70071_h_();
	}

	/** Kills the entity and every living entity within power blocks. */
	public void explode(Entity entity, int power){
		System.out.println(entity + " exploded with power " + power);
		// This stub only kills; Minecraft's explosion deals damage that falls off with distance
		// and breaks blocks.
		entity.field_70128_L = true;
		for(Entity victim : near(entity, EntityLivingBase.class, power)) victim.field_70128_L = true;
	}

}
