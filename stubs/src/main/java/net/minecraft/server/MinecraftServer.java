// Stand-in for Minecraft's server, with FML's mod loading.
package net.minecraft.server;

import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

public class MinecraftServer{

	public static void main(String[] args) throws Exception{
		List<Object> mods = new ArrayList<Object>();
		for(File location : Launch.modLocations){
			Path root = location.isDirectory() ? location.toPath() : FileSystems.newFileSystem(location.toPath(), (ClassLoader)null).getPath("/");
			for(Iterator<Path> files = Files.walk(root).iterator(); files.hasNext();){
				String name = root.relativize(files.next()).toString();
				if(!name.endsWith(".class") || name.startsWith("META-INF")) continue;
				Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, MinecraftServer.class.getClassLoader());
				if(type.isAnnotationPresent(Mod.class)) mods.add(type.newInstance());
			}
		}
		for(Object event : new Object[]{new FMLPreInitializationEvent(), new FMLInitializationEvent(), new FMLPostInitializationEvent()})
			for(Object mod : mods) EventBus.dispatch(mod, Mod.EventHandler.class, event);

		World world = new World(false);
		for(int i = 0; i + 3 < args.length; i += 4){
			Entity entity = args[i].equals("creeper") ? new EntityCreeper(world) : args[i].equals("tnt") ? new EntityTNTPrimed(world) : args[i].equals("player") ? new EntityPlayer(world) : new EntityCreature(world);
			world.spawn(entity, Double.parseDouble(args[i + 1]), Double.parseDouble(args[i + 2]), Double.parseDouble(args[i + 3]));
		}
		EventBus bus = FMLCommonHandler.instance().bus();
		// Runs exactly 100 ticks; Minecraft's server ticks until stopped.
		for(int tick = 0; tick < 100; tick++){
			bus.post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.START, world));
			world.updateEntities();
			bus.post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.END, world));
		}
		for(Entity entity : world.loadedEntityList) System.out.println(entity + (entity.field_70128_L ? " died" : " survived"));
	}

}
