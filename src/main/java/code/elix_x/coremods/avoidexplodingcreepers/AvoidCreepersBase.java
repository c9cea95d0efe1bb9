/*
 * Registers the mod with Forge and, once initialization runs, subscribes a world-tick handler that
 * prunes finished explosion sources at the start of each server world tick; the pre- and
 * post-initialization handlers do nothing.
 */
package code.elix_x.coremods.avoidexplodingcreepers;

import code.elix_x.coremods.avoidexplodingcreepers.explosions.ExplosionSource;

import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Mod.EventHandler;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

@Mod(modid = "avoidexplodingcreepers", version = "1.1", name = "Avoid Exploding Creepers", acceptableRemoteVersions = "*", acceptedMinecraftVersions = "[1.8]")
public class AvoidCreepersBase{

	@EventHandler
	public void preinit(FMLPreInitializationEvent event){

	}

	@EventHandler
	public void init(FMLInitializationEvent event){
		// The handler only cleans the shared source list; sources are created and steered from the
		// patched entity update methods, not from this event.
		FMLCommonHandler.instance().bus().register(new ExplosionSource.OnWorldTickEvent());
	}

	@EventHandler
	public void postinit(FMLPostInitializationEvent event){

	}

}
