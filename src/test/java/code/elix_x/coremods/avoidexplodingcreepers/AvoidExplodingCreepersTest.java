/*
 * Runs the mod end to end through Launch and checks which entities the game loop prints as dead or
 * alive. Other tests drive the translator, the transformer, ExplosionSrcManager and the world-tick
 * handler directly on worlds built by hand. Each launch builds a new LaunchClassLoader. The
 * classes it defines keep their own static state, such as the event bus, apart from the copies the
 * other tests use.
 */
package code.elix_x.coremods.avoidexplodingcreepers;

import static code.elix_x.coremods.avoidexplodingcreepers.core.AvoidExplodingCreepersTranslator.*;
import static code.elix_x.coremods.avoidexplodingcreepers.explosions.ExplosionSource.get;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.util.HashMap;
import java.util.Map;

import code.elix_x.coremods.avoidexplodingcreepers.core.*;
import code.elix_x.coremods.avoidexplodingcreepers.explosions.ExplosionSrcManager;
import net.minecraft.entity.*;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.gameevent.TickEvent.*;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.Test;

/** The jobs, started through the stand-in launcher, then the rules they rest on, on the stand-in world. */
class AvoidExplodingCreepersTest{

	/**
	 * Swaps System.out for a buffer while Launch runs, so the text the launched game prints comes
	 * back as a string.
	 */
	static String launch(String... args) throws Exception{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		Launch.main(args);
		System.setOut(out);
		return printed.toString();
	}

	static void assertCreatureFled(String kind, String source) throws Exception{
		// Arguments go in fours, kind then x, y, z: the explosive at the origin, a player one
		// block away, and a creature about 2.24 blocks off, inside both the creeper's power 3 and
		// the TNT's power 4 unless it walks away.
		String printed = launch(kind, "0", "64", "0", "player", "1", "64", "0", "creature", "2", "64", "1");
		assertTrue(printed.contains("Patching " + source + " Completed"));
		assertTrue(printed.contains("New explosion source by " + source));
		assertTrue(printed.contains("EntityPlayer[1.0, 64.0, 0.0] died"));
		// The creature's final position varies, so only its class and the word survived are
		// matched.
		assertTrue(printed.matches("(?s).*EntityCreature\\[[^\\]]*\\] survived.*"));
	}

	@Test
	void creaturesFleeAnIgnitedCreeper() throws Exception{
		assertCreatureFled("creeper", "EntityCreeper");
		// Launch's loader defines its own copy of the core class, so mcDir is read from that copy;
		// it must hold the mcLocation Launch injects.
		assertEquals(new File("."), Launch.classLoader.loadClass(AvoidExplodingCreepersCore.class.getName()).getField("mcDir").get(null));
	}

	@Test
	void creaturesFleePrimedTnt() throws Exception{
		assertCreatureFled("tnt", "EntityTNTPrimed");
	}

	@Test
	void creeperWithNoPlayerNearNeverIgnites() throws Exception{
		// With no player within 3 blocks, the creeper's count falls and is clamped at 0, so it
		// never reaches its fuse of 30.
		String printed = launch("creeper", "0", "64", "0", "creature", "2", "64", "1");
		assertFalse(printed.contains("New explosion source"));
		assertTrue(printed.contains("EntityCreeper[0.0, 64.0, 0.0] survived"));
		assertTrue(printed.contains("EntityCreature[2.0, 64.0, 1.0] survived"));
	}


	@Test
	void translatorGivesDevelopmentOrObfuscatedNames() throws Exception{
		AvoidExplodingCreepersTranslator translator = new AvoidExplodingCreepersTranslator();
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("runtimeDeobfuscationEnabled", false);
		translator.injectData(data);
		translator.call();
		// With the flag clear, names come back as given, and the class gets net.minecraft. in
		// front.
		assertEquals("net.minecraft.entity.monster.EntityCreeper", getMapedClassName("entity.monster.EntityCreeper"));
		assertEquals("timeSinceIgnited", getMapedFieldName("EntityCreeper", "field_70833_d", "timeSinceIgnited"));
		data.put("runtimeDeobfuscationEnabled", true);
		data.put("deobfuscationFileName", "/deobfuscation_data-1.8.lzma");
		translator.injectData(data);
		translator.call();
		assertEquals("field_70833_d", getMapedFieldName("EntityCreeper", "field_70833_d", "timeSinceIgnited"));
		assertEquals("()V", getMapedMethodDesc("EntityTNTPrimed", "func_70071_h_", "()V"));
		// Member keys carry the class the mapping file lists, so this field asked for under
		// EntityCreeper gives null.
		assertNull(getMapedFieldName("EntityCreeper", "field_70179_y", "motionZ"));
	}

	@Test
	void otherClassesPassUnchanged(){
		byte[] bytes = {1, 2, 3};
		// assertSame requires the very array passed in, not a copy, for a class the transformer
		// leaves alone.
		assertSame(bytes, new AvoidExplodingCreepersTransformer().transform("a.B", "a.B", bytes));
	}

	@Test
	void eachOtherCreatureIsSentAwayOnce(){
		World world = new World(false);
		EntityCreeper creeper = world.spawn(new EntityCreeper(world), 0, 64, 0);
		EntityCreature first = world.spawn(new EntityCreature(world), 2, 64, 1);
		world.spawn(new EntityPlayer(world), 1, 64, 0);
		world.spawn(new EntityLivingBase(world), 0, 64, 1);
		// A creature that finds no place away is tried again at the next update.
		for(int tick = 1; tick < 4; tick++) ExplosionSrcManager.onUpdate(creeper, tick, 30, 3);
		// Once its path is cleared, the first creature can only move again if it is sent off a
		// second time, which the position check below rules out.
		first.func_70661_as().func_75499_g();
		EntityCreature later = world.spawn(new EntityCreature(world), -2, 64, 1);
		for(int tick = 4; tick < 7; tick++) ExplosionSrcManager.onUpdate(creeper, tick, 30, 3);
		first.func_70071_h_();
		later.func_70071_h_();
		assertEquals("EntityCreature[2.0, 64.0, 1.0]", first.toString());
		// A creature that arrives after the first updates must still be sent away.
		assertNotEquals("EntityCreature[-2.0, 64.0, 1.0]", later.toString());
	}

	@Test
	void noSourceInARemoteWorldOrBeforeIgnition(){
		World remote = new World(true), world = new World(false);
		EntityCreeper creeper = new EntityCreeper(remote), idle = new EntityCreeper(world);
		EntityTNTPrimed tnt = new EntityTNTPrimed(remote);
		ExplosionSrcManager.onUpdate(creeper, 1, 30, 3);
		ExplosionSrcManager.onUpdate(tnt);
		// The idle creeper sits in a local world but is passed 0 where the others get 1; it must
		// still give no source.
		ExplosionSrcManager.onUpdate(idle, 0, 30, 3);
		assertNull(get(creeper));
		assertNull(get(tnt));
		assertNull(get(idle));
	}

	@Test
	void worldTickDropsDeadSourcesAtTheStartOfServerTicks() throws Exception{
		World world = new World(false);
		EntityCreeper creeper = new EntityCreeper(world), other = new EntityCreeper(world);
		ExplosionSrcManager.onUpdate(creeper, 1, 30, 3);
		ExplosionSrcManager.onUpdate(other, 1, 30, 3);
		creeper.field_70128_L = other.field_70128_L = true;
		new AvoidCreepersBase().init(null);
		EventBus bus = FMLCommonHandler.instance().bus();
		// Neither a client START nor a server END post may drop the dead sources; only the server
		// START below does.
		bus.post(new WorldTickEvent(Side.CLIENT, Phase.START, world));
		bus.post(new WorldTickEvent(Side.SERVER, Phase.END, world));
		assertNotNull(get(creeper));
		bus.post(new WorldTickEvent(Side.SERVER, Phase.START, world));
		assertNull(get(creeper));
		assertNull(get(other));
	}

}
