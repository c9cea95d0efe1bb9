// Stand-in for Minecraft's Vec3.
package net.minecraft.util;

public class Vec3{

	public final double field_72450_a; //xCoord
	public final double field_72448_b; //yCoord
	public final double field_72449_c; //zCoord

	public Vec3(double x, double y, double z){
		field_72450_a = x;
		field_72448_b = y;
		field_72449_c = z;
	}

}
