// Stand-in for FML's TickEvent.
package net.minecraftforge.fml.common.gameevent;

import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;

public class TickEvent{

	public enum Phase{
		START, END
	}

	public final Side side;
	public final Phase phase;

	/**
	 * Lacks FML's type argument and field.
	 */
	public TickEvent(Side side, Phase phase){
		this.side = side;
		this.phase = phase;
	}

	public static class WorldTickEvent extends TickEvent{

		public final World world;

		public WorldTickEvent(Side side, Phase phase, World world){
			super(side, phase);
			this.world = world;
		}

	}

}
