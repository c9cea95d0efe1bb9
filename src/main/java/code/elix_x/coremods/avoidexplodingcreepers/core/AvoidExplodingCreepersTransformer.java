/*
 * Rewrites two game entity classes as they load so that their per-tick update reports to
 * ExplosionSrcManager. transform compares each loading class name with translator-mapped names for
 * the primed-TNT and creeper classes, stores the matched name in a static field, then hands the
 * bytes to a patch method; all other classes pass through unchanged. Each patch method parses the
 * class into a tree, finds onUpdate by mapped name and descriptor, finds the first write to a
 * marker field, inserts a static call right after it, and writes the class back out.
 */
package code.elix_x.coremods.avoidexplodingcreepers.core;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class AvoidExplodingCreepersTransformer implements IClassTransformer{

	/**
	 * Set in transform just before the matching patch method runs; the patch methods read it to
	 * match field owners and build descriptors, so it must be assigned first.
	 */
	private static String EntityCreeperClass = "";
	private static String EntityTNTPrimedClass = "";

	@Override
	public byte[] transform(String name, String transformedName, byte[] bytes){
		if(name.equals(AvoidExplodingCreepersTranslator.getMapedClassName("entity.item.EntityTNTPrimed"))){
			System.out.println("##################################################");
			System.out.println("Patching EntityTNTPrimed");

			EntityTNTPrimedClass = AvoidExplodingCreepersTranslator.getMapedClassName("entity.item.EntityTNTPrimed");

			byte[] patched = patchEntityTNTPrimed(name, bytes);

			System.out.println("Patching EntityTNTPrimed Completed");
			System.out.println("##################################################");

			return patched;
		}else if(name.equals(AvoidExplodingCreepersTranslator.getMapedClassName("entity.monster.EntityCreeper"))){
			System.out.println("##################################################");
			System.out.println("Patching EntityCreeper");

			EntityCreeperClass = AvoidExplodingCreepersTranslator.getMapedClassName("entity.monster.EntityCreeper");

			byte[] patched = patchEntityCreeper(name, bytes);

			System.out.println("Patching EntityCreeper Completed");
			System.out.println("##################################################");

			return patched;
		}
		return bytes;
	}

	private byte[] patchEntityCreeper(String name, byte[] bytes){
		// Both the method name and descriptor must match, so an overload with another signature is
		// not patched.
		String onUpdate = AvoidExplodingCreepersTranslator.getMapedMethodName("EntityCreeper", "func_70071_h_", "onUpdate");
		String onUpdateDesc = AvoidExplodingCreepersTranslator.getMapedMethodDesc("EntityCreeper", "func_70071_h_", "()V");
		ClassNode classNode = new ClassNode();
		ClassReader classReader = new ClassReader(bytes);
		// Flags 0 keep debug info and frames as read, so the inserted code sits among the existing
		// frames.
		classReader.accept(classNode, 0);
		for(MethodNode method : classNode.methods)
			if(method.name.equals(onUpdate) && method.desc.equals(onUpdateDesc))
			{
				try{
					System.out.println("**************************************************");
					System.out.println("Patching onUpdate");

					AbstractInsnNode targetNode = null;

					// Stops at the first PUTFIELD that writes timeSinceIgnited on the creeper
					// class, so the hook runs right after the fuse counter changes and sees its
					// new value.
					for(AbstractInsnNode currentNode : method.instructions.toArray())
					{
						if(currentNode.getOpcode() == Opcodes.PUTFIELD){
							FieldInsnNode field = (FieldInsnNode)currentNode;
							// ASM keeps owners in slash form, so the owner is turned to dotted
							// form before comparing with the stored class name.
							if(field.owner.replace("/", ".").equals(EntityCreeperClass) && field.name.equals(AvoidExplodingCreepersTranslator.getMapedFieldName("EntityCreeper", "field_70833_d", "timeSinceIgnited"))){
								targetNode = currentNode;
								break;
							}
						}
					}

					// Builds the call ExplosionSrcManager.onUpdate(this, this.timeSinceIgnited,
					// this.fuseTime, this.explosionRadius): one ALOAD 0 is the creeper argument
					// and each later ALOAD 0 feeds a GETFIELD, leaving the object and three ints
					// on the stack to match the (LEntityCreeper;III)V descriptor.
					InsnList list = new InsnList();
					list.add(new LabelNode());
					list.add(new VarInsnNode(Opcodes.ALOAD, 0));
					list.add(new VarInsnNode(Opcodes.ALOAD, 0));
					list.add(new FieldInsnNode(Opcodes.GETFIELD, EntityCreeperClass.replace(".", "/"), AvoidExplodingCreepersTranslator.getMapedFieldName("EntityCreeper", "field_70833_d", "timeSinceIgnited"), "I"));
					list.add(new VarInsnNode(Opcodes.ALOAD, 0));
					list.add(new FieldInsnNode(Opcodes.GETFIELD, EntityCreeperClass.replace(".", "/"), AvoidExplodingCreepersTranslator.getMapedFieldName("EntityCreeper", "field_82225_f", "fuseTime"), "I"));
					list.add(new VarInsnNode(Opcodes.ALOAD, 0));
					list.add(new FieldInsnNode(Opcodes.GETFIELD, EntityCreeperClass.replace(".", "/"), AvoidExplodingCreepersTranslator.getMapedFieldName("EntityCreeper", "field_82226_g", "explosionRadius"), "I"));
					// The owner and descriptor need slash-separated internal names, hence the
					// replace calls on the dotted names.
					list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "code.elix_x.coremods.avoidexplodingcreepers.explosions.ExplosionSrcManager".replace(".", "/"), "onUpdate", "(L"+EntityCreeperClass.replace(".", "/")+";III)V"));

					// Inserting after the target keeps the original write in place; the call
					// consumes everything it pushed, so the stack is left as before.
					method.instructions.insert(targetNode, list);

					System.out.println("Patching onUpdate Completed");
					System.out.println("**************************************************");
				}catch(Exception e){
					System.out.println("Patching onUpdate Failed With Exception:");
					e.printStackTrace();
					System.out.println("**************************************************");
				}
			}

		// COMPUTE_MAXS recomputes stack and local sizes, needed because the inserted code pushes
		// up to four values; stack map frames are not recomputed.
		ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
		classNode.accept(writer);
		return writer.toByteArray();
	}

	private byte[] patchEntityTNTPrimed(String name, byte[] bytes){
		String onUpdate = AvoidExplodingCreepersTranslator.getMapedMethodName("EntityTNTPrimed", "func_70071_h_", "onUpdate");
		String onUpdateDesc = AvoidExplodingCreepersTranslator.getMapedMethodDesc("EntityTNTPrimed", "func_70071_h_", "()V");
		ClassNode classNode = new ClassNode();
		ClassReader classReader = new ClassReader(bytes);
		classReader.accept(classNode, 0);
		for(MethodNode method : classNode.methods)
			if(method.name.equals(onUpdate) && method.desc.equals(onUpdateDesc))
			{
				try{
					System.out.println("**************************************************");
					System.out.println("Patching onUpdate");

					AbstractInsnNode targetNode = null;

					for(AbstractInsnNode currentNode : method.instructions.toArray())
					{
						if(currentNode.getOpcode() == Opcodes.PUTFIELD){
							FieldInsnNode field = (FieldInsnNode)currentNode;
							// The motionZ name is mapped under Entity, yet the owner must equal
							// the TNT class, which matches only writes made through this class's
							// own reference.
							if(field.owner.replace("/", ".").equals(EntityTNTPrimedClass) && field.name.equals(AvoidExplodingCreepersTranslator.getMapedFieldName("Entity", "field_70179_y", "motionZ"))){
								targetNode = currentNode;
								break;
							}
						}
					}

					InsnList list = new InsnList();
					list.add(new LabelNode());
					list.add(new VarInsnNode(Opcodes.ALOAD, 0));
					// Only the entity itself is passed; ExplosionSrcManager reads power and fuse
					// on its own side.
					list.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "code.elix_x.coremods.avoidexplodingcreepers.explosions.ExplosionSrcManager".replace(".", "/"), "onUpdate", "(L"+EntityTNTPrimedClass.replace(".", "/")+";)V"));

					method.instructions.insert(targetNode, list);

					System.out.println("Patching onUpdate Completed");
					System.out.println("**************************************************");
				}catch(Exception e){
					System.out.println("Patching onUpdate Failed With Exception:");
					e.printStackTrace();
					System.out.println("**************************************************");
				}
			}

		ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
		classNode.accept(writer);
		return writer.toByteArray();
	}

}
