/*
 * Answers Minecraft class, method, field and method-descriptor names as the running game uses
 * them. injectData must run before call. Only when the injected flag is set does call fill the two
 * static maps from the LZMA-packed mapping file, and the getters then read those maps. With the
 * flag clear nothing is read, and each getter hands back the development name it was given,
 * prefixing net.minecraft. for classes.
 */
package code.elix_x.coremods.avoidexplodingcreepers.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLCallHook;

import org.tukaani.xz.LZMAInputStream;

/**
 * Setup class that gives the transformer class, method and field names as the runtime holds them:
 * the obfuscated names from FML's deobfuscation data, or the development (MCP) names.
 */
public class AvoidExplodingCreepersTranslator implements IFMLCallHook{

	private static boolean obfuscated;
	private static String deobfuscationFileName;

	// Keyed by "net/minecraft/entity/Entity" for classes, "Entity/field_70179_y" for members.
	private static final Map<String, String> names = new HashMap<String, String>();
	private static final Map<String, String> descs = new HashMap<String, String>();

	@Override
	public void injectData(Map<String, Object> data){
		obfuscated = (Boolean)data.get("runtimeDeobfuscationEnabled");
		deobfuscationFileName = (String)data.get("deobfuscationFileName");
	}

	@Override
	public Void call() throws Exception{
		if(obfuscated){
			BufferedReader reader = new BufferedReader(new InputStreamReader(new LZMAInputStream(AvoidExplodingCreepersTranslator.class.getResourceAsStream(deobfuscationFileName)), "UTF-8"));
			for(String line; (line = reader.readLine()) != null;){
				String[] parts = line.split(" ");
				if(parts[0].equals("CL:")){
					names.put(parts[2], parts[1]);
				}else if(parts[0].equals("FD:")){
					names.put(member(parts[2]), parts[1].substring(parts[1].lastIndexOf('/') + 1));
				}else if(parts[0].equals("MD:")){
					names.put(member(parts[3]), parts[1].substring(parts[1].lastIndexOf('/') + 1));
					descs.put(member(parts[3]), parts[2]);
				}
			}
			reader.close();
		}
		return null;
	}

	private static String member(String deobf){
		// Keeps the last two slash-separated segments, e.g.
		// "net/minecraft/entity/Entity/field_70179_y" becomes "Entity/field_70179_y"; with fewer
		// than two slashes the whole string is returned.
		return deobf.substring(deobf.lastIndexOf('/', deobf.lastIndexOf('/') - 1) + 1);
	}

	public static String getMapedClassName(String name){
		// With the flag set, a class the map lacks leaves names.get null, and the replace then
		// throws a NullPointerException.
		return obfuscated ? names.get("net/minecraft/" + name.replace('.', '/')).replace('/', '.') : "net.minecraft." + name;
	}

	public static String getMapedMethodName(String className, String srgName, String mcpName){
		// Keys use the owner's simple name, e.g. "EntityCreeper/field_70833_d"; a member missing
		// under that owner gives null.
		return obfuscated ? names.get(className + "/" + srgName) : mcpName;
	}

	public static String getMapedMethodDesc(String className, String srgName, String desc){
		return obfuscated ? descs.get(className + "/" + srgName) : desc;
	}

	public static String getMapedFieldName(String className, String srgName, String mcpName){
		return obfuscated ? names.get(className + "/" + srgName) : mcpName;
	}

}
